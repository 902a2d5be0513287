/*
 * A read-only configuration tree made of an access token and a mobile configuration. The mobile
 * configuration splits into tenant branding (name, links, logos, colours) and SDK settings for the
 * selfie, document, NFC and location steps. Only getters are declared, so nothing in these classes
 * writes the fields. Every level has field-by-field equals, hashCode and toString. Equality is
 * therefore structural down the whole tree: a null field matches only another null, and lists
 * match element by element in order. Each hashCode folds its children's hashes with multiplier 31
 * in the same field order as its equals, so the equals and hashCode contract holds at every level.
 */
package com.welrora.fourthlinekyc;

import java.util.Date;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * The root holds two nullable children. Two roots are equal when both the token and the mobile
 * configuration are equal under Intrinsics.areEqual, which treats two nulls as equal and otherwise
 * calls equals on the first value.
 */
public final class KycAppConfiguration {
   private KycAppConfiguration.KycAccessToken kycAccessToken;
   private KycAppConfiguration.MobileConfiguration mobileConfiguration;

   /**
    * Returns the stored reference as is, which can be null, because nothing in the class assigns
    * it and hashCode has a null branch for it; callers must handle null.
    */
   public final KycAppConfiguration.KycAccessToken getKycAccessToken() {
      return this.kycAccessToken;
   }

   public final KycAppConfiguration.MobileConfiguration getMobileConfiguration() {
      return this.mobileConfiguration;
   }

   @Override
   public boolean equals(Object other) {
      // The identity check returns true at once. The instanceof test also rejects null, since
      // instanceof is false for null. The children are then compared token first, and the first
      // mismatch returns false.
      if(this != other) {
         if(!(other instanceof KycAppConfiguration)) {
            return false;
         }

         KycAppConfiguration that = (KycAppConfiguration)other;
         if(!Intrinsics.areEqual(this.kycAccessToken, that.kycAccessToken)) {
            return false;
         }

         if(!Intrinsics.areEqual(this.mobileConfiguration, that.mobileConfiguration)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Combines as tokenHash*31 + mobileHash, with null children counting as 0. For example, a
      // token hashing to 5 with a null mobile configuration gives 5*31+0 = 155, and two null
      // children give 0.
      int mobileConfigurationHash = 0;
      KycAppConfiguration.KycAccessToken accessToken = this.kycAccessToken;
      int accessTokenHash;
      if(accessToken != null) {
         accessTokenHash = accessToken.hashCode();
      } else {
         accessTokenHash = 0;
      }

      int result = accessTokenHash * 31;
      KycAppConfiguration.MobileConfiguration configuration = this.mobileConfiguration;
      if(configuration != null) {
         mobileConfigurationHash = configuration.hashCode();
      }

      return result + mobileConfigurationHash;
   }

   @Override
   public String toString() {
      // Builds the text from the children's own toString output, so the result recursively lists
      // every field of the tree, including the raw token string.
      return "KycAppConfiguration(kycAccessToken=" + this.kycAccessToken + ", mobileConfiguration=" + this.mobileConfiguration + ")";
   }

   /**
    * Holds a token string, an expiry Date, a sandbox flag and a verification id. sandboxMode takes
    * part in equals, hashCode and toString, so two tokens that differ only in that flag are
    * unequal.
    */
   public static final class KycAccessToken {
      private Date expiryDateTime;
      private boolean sandboxMode;
      private String token;
      private String verificationId;

      public final Date getExpiryDateTime() {
         return this.expiryDateTime;
      }

      public final String getToken() {
         return this.token;
      }

      public final String getVerificationId() {
         return this.verificationId;
      }

      /**
       * Compares in the order token, expiry, sandbox flag and verification id. Dates are compared
       * through Date.equals, which compares the millisecond instant, so two dates at the same
       * instant match even when they are different objects.
       */
      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(!(other instanceof KycAppConfiguration.KycAccessToken)) {
               return false;
            }

            KycAppConfiguration.KycAccessToken that = (KycAppConfiguration.KycAccessToken)other;
            if(!Intrinsics.areEqual(this.token, that.token)) {
               return false;
            }

            if(!Intrinsics.areEqual(this.expiryDateTime, that.expiryDateTime)) {
               return false;
            }

            if(this.sandboxMode != that.sandboxMode) {
               return false;
            }

            if(!Intrinsics.areEqual(this.verificationId, that.verificationId)) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // The local variable hash is reused for the token, the expiry and the verification id,
         // while sandboxHash is 1 or 0. The result is ((t*31+e)*31+s)*31+v, so the sandbox flag is
         // folded in before the verification id. For example, with every field null except
         // sandboxMode true, the result is ((0*31+0)*31+1)*31+0 = 31.
         int sandboxHash = 0;
         String tokenValue = this.token;
         int hash;
         if(tokenValue != null) {
            hash = tokenValue.hashCode();
         } else {
            hash = 0;
         }

         int result = hash * 31;
         Date expiry = this.expiryDateTime;
         if(expiry != null) {
            hash = expiry.hashCode();
         } else {
            hash = 0;
         }

         // By this point the token and expiry are folded into result, and the sandbox flag comes
         // next; moving this step would change every stored hash.
         result = (result + hash) * 31;
         if(this.sandboxMode) {
            sandboxHash = 1;
         }

         String verification = this.verificationId;
         if(verification != null) {
            hash = verification.hashCode();
         } else {
            hash = 0;
         }

         return (result + sandboxHash) * 31 + hash;
      }

      @Override
      public String toString() {
         return "KycAccessToken(token=" + this.token + ", expiryDateTime=" + this.expiryDateTime + ", sandboxMode=" + this.sandboxMode + ", verificationId=" + this.verificationId + ")";
      }
   }

   /**
    * Pairs tenant branding with the SDK settings. Both children may be null, and each null child
    * counts as 0 in the hash.
    */
   public static final class MobileConfiguration {
      private KycAppConfiguration.MobileConfiguration.SdkConfiguration sdkConfig;
      private KycAppConfiguration.MobileConfiguration.Tenant tenant;

      public final KycAppConfiguration.MobileConfiguration.SdkConfiguration getSdkConfig() {
         return this.sdkConfig;
      }

      public final KycAppConfiguration.MobileConfiguration.Tenant getTenant() {
         return this.tenant;
      }

      @Override
      public boolean equals(Object other) {
         // Compares the tenant first and then sdkConfig; the order only affects which difference
         // is found first, not the boolean result.
         if(this != other) {
            if(!(other instanceof KycAppConfiguration.MobileConfiguration)) {
               return false;
            }

            KycAppConfiguration.MobileConfiguration that = (KycAppConfiguration.MobileConfiguration)other;
            if(!Intrinsics.areEqual(this.tenant, that.tenant)) {
               return false;
            }

            if(!Intrinsics.areEqual(this.sdkConfig, that.sdkConfig)) {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // Returns tenantHash*31 + sdkHash. Swapping the two terms would change the value, so the
         // order must stay in line with the other hashCode methods that depend on it.
         int sdkConfigHash = 0;
         KycAppConfiguration.MobileConfiguration.Tenant tenantValue = this.tenant;
         int tenantHash;
         if(tenantValue != null) {
            tenantHash = tenantValue.hashCode();
         } else {
            tenantHash = 0;
         }

         int result = tenantHash * 31;
         KycAppConfiguration.MobileConfiguration.SdkConfiguration sdkConfigValue = this.sdkConfig;
         if(sdkConfigValue != null) {
            sdkConfigHash = sdkConfigValue.hashCode();
         }

         return result + sdkConfigHash;
      }

      @Override
      public String toString() {
         return "MobileConfiguration(tenant=" + this.tenant + ", sdkConfig=" + this.sdkConfig + ")";
      }

      /**
       * Groups the per-step settings for document, location, NFC and selfie, and each of them may
       * be null. equals, hashCode and toString use the order selfie, document, nfc, location, not
       * the declaration order.
       */
      public static final class SdkConfiguration {
         private KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig document;
         private KycAppConfiguration.MobileConfiguration.SdkConfiguration.LocationConfig location;
         private KycAppConfiguration.MobileConfiguration.SdkConfiguration.NfcConfig nfc;
         private KycAppConfiguration.MobileConfiguration.SdkConfiguration.SelfieConfig selfie;

         public final KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig getDocument() {
            return this.document;
         }

         public final KycAppConfiguration.MobileConfiguration.SdkConfiguration.LocationConfig getLocation() {
            return this.location;
         }

         public final KycAppConfiguration.MobileConfiguration.SdkConfiguration.NfcConfig getNfc() {
            return this.nfc;
         }

         public final KycAppConfiguration.MobileConfiguration.SdkConfiguration.SelfieConfig getSelfie() {
            return this.selfie;
         }

         @Override
         public boolean equals(Object other) {
            // Checks selfie, document, nfc and location in that order, using null-safe areEqual
            // for each.
            if(this != other) {
               if(!(other instanceof KycAppConfiguration.MobileConfiguration.SdkConfiguration)) {
                  return false;
               }

               KycAppConfiguration.MobileConfiguration.SdkConfiguration that = (KycAppConfiguration.MobileConfiguration.SdkConfiguration)other;
               if(!Intrinsics.areEqual(this.selfie, that.selfie)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.document, that.document)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.nfc, that.nfc)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.location, that.location)) {
                  return false;
               }
            }

            return true;
         }

         @Override
         public int hashCode() {
            // Computes ((selfie*31+document)*31+nfc)*31+location, with the local variable hash
            // reused for document and nfc and each null counting as 0. For example, with only
            // location set to a LocationConfig whose required is true (hash 1), the result is
            // ((0*31+0)*31+0)*31+1 = 1.
            int locationHash = 0;
            KycAppConfiguration.MobileConfiguration.SdkConfiguration.SelfieConfig selfieValue = this.selfie;
            int result;
            if(selfieValue != null) {
               result = selfieValue.hashCode();
            } else {
               result = 0;
            }

            result *= 31;
            KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig documentValue = this.document;
            int hash;
            if(documentValue != null) {
               hash = documentValue.hashCode();
            } else {
               hash = 0;
            }

            result = (result + hash) * 31;
            KycAppConfiguration.MobileConfiguration.SdkConfiguration.NfcConfig nfcValue = this.nfc;
            if(nfcValue != null) {
               hash = nfcValue.hashCode();
            } else {
               hash = 0;
            }

            result = (result + hash) * 31;
            KycAppConfiguration.MobileConfiguration.SdkConfiguration.LocationConfig locationValue = this.location;
            if(locationValue != null) {
               locationHash = locationValue.hashCode();
            }

            return result + locationHash;
         }

         @Override
         public String toString() {
            return "SdkConfiguration(selfie=" + this.selfie + ", document=" + this.document + ", nfc=" + this.nfc + ", location=" + this.location + ")";
         }

         /**
          * Settings for the document step: the capture flags recordVideo, angledSteps,
          * intermediateScreen and expirationDateValidation, a minimum age int, an MRZ policy
          * string and a list of supported documents grouped by issuing country. The policy string
          * is compared by content only, and no set of allowed values is enforced here.
          */
         public static final class DocumentConfig {
            private boolean angledSteps;
            /**
             * A primitive int, so it has no null case, defaults to 0 and enters the hash as its
             * raw value, including negative values.
             */
            private int birthDateMinimumAge;
            private boolean expirationDateValidation;
            private boolean intermediateScreen;
            private String mrzValidationPolicy;
            private boolean recordVideo;
            /**
             * Equality and hashing delegate to the List contract: elements are compared pairwise
             * in order, so the same documents listed in a different order make two configurations
             * unequal.
             */
            private List<KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument> supportedDocuments;

            public final boolean getAngledSteps() {
               return this.angledSteps;
            }

            public final int getBirthDateMinimumAge() {
               return this.birthDateMinimumAge;
            }

            public final boolean getExpirationDateValidation() {
               return this.expirationDateValidation;
            }

            public final boolean getIntermediateScreen() {
               return this.intermediateScreen;
            }

            public final String getMrzValidationPolicy() {
               return this.mrzValidationPolicy;
            }

            @Override
            public boolean equals(Object other) {
               if(this != other) {
                  if(!(other instanceof KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig)) {
                     return false;
                  }

                  KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig that = (KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig)other;
                  if(this.recordVideo != that.recordVideo) {
                     return false;
                  }

                  if(this.angledSteps != that.angledSteps) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.mrzValidationPolicy, that.mrzValidationPolicy)) {
                     return false;
                  }

                  if(this.intermediateScreen != that.intermediateScreen) {
                     return false;
                  }

                  if(this.birthDateMinimumAge != that.birthDateMinimumAge) {
                     return false;
                  }

                  if(this.expirationDateValidation != that.expirationDateValidation) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.supportedDocuments, that.supportedDocuments)) {
                     return false;
                  }
               }

               return true;
            }

            public final boolean getRecordVideo() {
               return this.recordVideo;
            }

            public final List<KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument> getSupportedDocuments() {
               return this.supportedDocuments;
            }

            @Override
            public int hashCode() {
               int recordVideoHash = this.recordVideo ? 1 : 0;
               int angledStepsHash = this.angledSteps ? 1 : 0;

               String policy = this.mrzValidationPolicy;
               int policyHash;
               if(policy != null) {
                  policyHash = policy.hashCode();
               } else {
                  policyHash = 0;
               }

               int result = (recordVideoHash * 31 + angledStepsHash) * 31 + policyHash;
               int intermediateScreenHash = this.intermediateScreen ? 1 : 0;

               // Adds birthDateMinimumAge raw and then multiplies by 31 ahead of the expiration
               // flag. Large values simply wrap, because Java int multiplication overflows
               // silently.
               result = ((result * 31 + intermediateScreenHash) * 31 + this.birthDateMinimumAge) * 31;
               int expirationHash = this.expirationDateValidation ? 1 : 0;

               List<KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument> documents = this.supportedDocuments;
               int documentsHash;
               if(documents != null) {
                  documentsHash = documents.hashCode();
               } else {
                  documentsHash = 0;
               }

               return (result + expirationHash) * 31 + documentsHash;
            }

            @Override
            public String toString() {
               return "DocumentConfig(recordVideo=" + this.recordVideo + ", angledSteps=" + this.angledSteps + ", mrzValidationPolicy=" + this.mrzValidationPolicy + ", intermediateScreen=" + this.intermediateScreen + ", birthDateMinimumAge=" + this.birthDateMinimumAge + ", expirationDateValidation=" + this.expirationDateValidation + ", supportedDocuments=" + this.supportedDocuments + ")";
            }

            /**
             * One issuing country string, compared exactly and case-sensitively by String.equals,
             * together with its ordered list of accepted IdDocument entries. Either value may be
             * null.
             */
            public static final class SupportedIdDocument {
               private List<KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument> idDocuments;
               private String issuingCountry;

               public final List<KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument> getIdDocuments() {
                  return this.idDocuments;
               }

               public final String getIssuingCountry() {
                  return this.issuingCountry;
               }

               @Override
               public boolean equals(Object other) {
                  if(this != other) {
                     if(!(other instanceof KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument)) {
                        return false;
                     }

                     KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument that = (KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument)other;
                     if(!Intrinsics.areEqual(this.issuingCountry, that.issuingCountry)) {
                        return false;
                     }

                     if(!Intrinsics.areEqual(this.idDocuments, that.idDocuments)) {
                        return false;
                     }
                  }

                  return true;
               }

               /**
                * Returns countryHash*31 + listHash, with nulls counting as 0. The list hash comes
                * from List.hashCode, which in turn calls IdDocument.hashCode for each element.
                */
               @Override
               public int hashCode() {
                  int documentsHash = 0;
                  String country = this.issuingCountry;
                  int result = 0;
                  if(country != null) {
                     result = country.hashCode();
                  }

                  result *= 31;
                  List<KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument> documents = this.idDocuments;
                  if(documents != null) {
                     documentsHash = documents.hashCode();
                  }

                  return result + documentsHash;
               }

               @Override
               public String toString() {
                  return "SupportedIdDocument(issuingCountry=" + this.issuingCountry + ", idDocuments=" + this.idDocuments + ")";
               }

               /**
                * A document type string and an optional NFC issue date. Equality needs both values
                * to match, with dates compared by instant.
                */
               public static final class IdDocument {
                  private Date nfcIssueDate;
                  private String type;

                  public final Date getNfcIssueDate() {
                     return this.nfcIssueDate;
                  }

                  public final String getType() {
                     return this.type;
                  }

                  @Override
                  public boolean equals(Object other) {
                     if(this != other) {
                        if(!(other instanceof KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument)) {
                           return false;
                        }

                        KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument that = (KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument)other;
                        if(!Intrinsics.areEqual(this.type, that.type)) {
                           return false;
                        }

                        if(!Intrinsics.areEqual(this.nfcIssueDate, that.nfcIssueDate)) {
                           return false;
                        }
                     }

                     return true;
                  }

                  /**
                   * Returns typeHash*31 + dateHash, with nulls counting as 0. For example, a null
                   * type with a null date gives 0.
                   */
                  @Override
                  public int hashCode() {
                     int issueDateHash = 0;
                     String typeValue = this.type;
                     int result;
                     if(typeValue != null) {
                        result = typeValue.hashCode();
                     } else {
                        result = 0;
                     }

                     result *= 31;
                     Date issueDate = this.nfcIssueDate;
                     if(issueDate != null) {
                        issueDateHash = issueDate.hashCode();
                     }

                     return result + issueDateHash;
                  }

                  @Override
                  public String toString() {
                     return "IdDocument(type=" + this.type + ", nfcIssueDate=" + this.nfcIssueDate + ")";
                  }
               }
            }
         }

         /**
          * A single flag. hashCode maps true to 1 and false to 0, so equals and hashCode agree
          * exactly and exactly two hash values are possible.
          */
         public static final class LocationConfig {
            private boolean required;

            public final boolean getRequired() {
               return this.required;
            }

            @Override
            public boolean equals(Object other) {
               if(this != other) {
                  if(!(other instanceof KycAppConfiguration.MobileConfiguration.SdkConfiguration.LocationConfig)) {
                     return false;
                  }

                  KycAppConfiguration.MobileConfiguration.SdkConfiguration.LocationConfig that = (KycAppConfiguration.MobileConfiguration.SdkConfiguration.LocationConfig)other;
                  if(this.required != that.required) {
                     return false;
                  }
               }

               return true;
            }

            @Override
            public int hashCode() {
               return this.required ? 1 : 0;
            }

            @Override
            public String toString() {
               return "LocationConfig(required=" + this.required + ")";
            }
         }

         /**
          * A required flag and a free-form information string. Equality compares the flag first
          * and then the string, null-safely.
          */
         public static final class NfcConfig {
            private String nfcInformation;
            private boolean required;

            public final String getNfcInformation() {
               return this.nfcInformation;
            }

            public final boolean getRequired() {
               return this.required;
            }

            @Override
            public boolean equals(Object other) {
               if(this != other) {
                  if(!(other instanceof KycAppConfiguration.MobileConfiguration.SdkConfiguration.NfcConfig)) {
                     return false;
                  }

                  KycAppConfiguration.MobileConfiguration.SdkConfiguration.NfcConfig that = (KycAppConfiguration.MobileConfiguration.SdkConfiguration.NfcConfig)other;
                  if(this.required != that.required) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.nfcInformation, that.nfcInformation)) {
                     return false;
                  }
               }

               return true;
            }

            /**
             * Returns informationHash + required*31, which is the same value as required*31 +
             * informationHash. For example, required true with a null string gives 31.
             */
            @Override
            public int hashCode() {
               int requiredHash = this.required ? 1 : 0;

               int result = requiredHash * 31;
               String information = this.nfcInformation;
               int informationHash;
               if(information != null) {
                  informationHash = information.hashCode();
               } else {
                  informationHash = 0;
               }

               return informationHash + result;
            }

            @Override
            public String toString() {
               return "NfcConfig(required=" + this.required + ", nfcInformation=" + this.nfcInformation + ")";
            }
         }

         /**
          * Settings for the selfie step: two flags and a liveness check type string, which is
          * compared by exact content.
          */
         public static final class SelfieConfig {
            private String livenessCheckType;
            private boolean manualPolicy;
            private boolean recordVideo;

            public final String getLivenessCheckType() {
               return this.livenessCheckType;
            }

            public final boolean getManualPolicy() {
               return this.manualPolicy;
            }

            public final boolean getRecordVideo() {
               return this.recordVideo;
            }

            @Override
            public boolean equals(Object other) {
               if(this != other) {
                  if(!(other instanceof KycAppConfiguration.MobileConfiguration.SdkConfiguration.SelfieConfig)) {
                     return false;
                  }

                  KycAppConfiguration.MobileConfiguration.SdkConfiguration.SelfieConfig that = (KycAppConfiguration.MobileConfiguration.SdkConfiguration.SelfieConfig)other;
                  if(this.recordVideo != that.recordVideo) {
                     return false;
                  }

                  if(this.manualPolicy != that.manualPolicy) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.livenessCheckType, that.livenessCheckType)) {
                     return false;
                  }
               }

               return true;
            }

            /**
             * Computes (recordVideo*31+manualPolicy)*31+checkTypeHash. For example, with only
             * recordVideo true the result is 961, and with only manualPolicy true it is 31, so the
             * two flags give different hashes.
             */
            @Override
            public int hashCode() {
               int recordVideoHash = this.recordVideo ? 1 : 0;
               int manualPolicyHash = this.manualPolicy ? 1 : 0;

               String checkType = this.livenessCheckType;
               int checkTypeHash;
               if(checkType != null) {
                  checkTypeHash = checkType.hashCode();
               } else {
                  checkTypeHash = 0;
               }

               return (recordVideoHash * 31 + manualPolicyHash) * 31 + checkTypeHash;
            }

            @Override
            public String toString() {
               return "SelfieConfig(recordVideo=" + this.recordVideo + ", manualPolicy=" + this.manualPolicy + ", livenessCheckType=" + this.livenessCheckType + ")";
            }
         }
      }

      /**
       * Tenant branding: the name, URL, dark and light logo strings, terms and privacy statement
       * strings, and a nested Colors object. Every string is compared exactly, and name takes part
       * in equality even though no getter reads it.
       */
      public static final class Tenant {
         private KycAppConfiguration.MobileConfiguration.Tenant.Colors colors;
         private String logoDark;
         private String logoLight;
         private String name;
         private String privacyStatement;
         private String termsConditions;
         private String url;

         public final KycAppConfiguration.MobileConfiguration.Tenant.Colors getColors() {
            return this.colors;
         }

         public final String getLogoDark() {
            return this.logoDark;
         }

         public final String getLogoLight() {
            return this.logoLight;
         }

         public final String getPrivacyStatement() {
            return this.privacyStatement;
         }

         public final String getTermsConditions() {
            return this.termsConditions;
         }

         @Override
         public boolean equals(Object other) {
            if(this != other) {
               if(!(other instanceof KycAppConfiguration.MobileConfiguration.Tenant)) {
                  return false;
               }

               KycAppConfiguration.MobileConfiguration.Tenant that = (KycAppConfiguration.MobileConfiguration.Tenant)other;
               if(!Intrinsics.areEqual(this.name, that.name)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.url, that.url)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.logoDark, that.logoDark)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.logoLight, that.logoLight)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.termsConditions, that.termsConditions)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.privacyStatement, that.privacyStatement)) {
                  return false;
               }

               if(!Intrinsics.areEqual(this.colors, that.colors)) {
                  return false;
               }
            }

            return true;
         }

         public final String getUrl() {
            return this.url;
         }

         /**
          * The local variable value is reused for each of the six strings and hash for each
          * string's hash. Each step computes (result + hash)*31, and the Colors hash is added last
          * without a further *31. Nulls, including a null colors object, count as 0.
          */
         @Override
         public int hashCode() {
            int colorsHash = 0;
            String value = this.name;
            int result;
            if(value != null) {
               result = value.hashCode();
            } else {
               result = 0;
            }

            result *= 31;
            value = this.url;
            int hash;
            if(value != null) {
               hash = value.hashCode();
            } else {
               hash = 0;
            }

            result = (result + hash) * 31;
            value = this.logoDark;
            if(value != null) {
               hash = value.hashCode();
            } else {
               hash = 0;
            }

            result = (result + hash) * 31;
            value = this.logoLight;
            if(value != null) {
               hash = value.hashCode();
            } else {
               hash = 0;
            }

            result = (result + hash) * 31;
            value = this.termsConditions;
            if(value != null) {
               hash = value.hashCode();
            } else {
               hash = 0;
            }

            result = (result + hash) * 31;
            value = this.privacyStatement;
            if(value != null) {
               hash = value.hashCode();
            } else {
               hash = 0;
            }

            result = (result + hash) * 31;
            KycAppConfiguration.MobileConfiguration.Tenant.Colors colorsValue = this.colors;
            if(colorsValue != null) {
               colorsHash = colorsValue.hashCode();
            }

            return result + colorsHash;
         }

         @Override
         public String toString() {
            return "Tenant(name=" + this.name + ", url=" + this.url + ", logoDark=" + this.logoDark + ", logoLight=" + this.logoLight + ", termsConditions=" + this.termsConditions + ", privacyStatement=" + this.privacyStatement + ", colors=" + this.colors + ")";
         }

         /**
          * Six colour strings. They are stored and compared as given, and no format is parsed or
          * checked here.
          */
         public static final class Colors {
            private String darkAnimationBackground;
            private String lightAnimationBackground;
            private String link;
            private String primary;
            private String secondary;
            private String tertiary;

            public final String getDarkAnimationBackground() {
               return this.darkAnimationBackground;
            }

            public final String getLightAnimationBackground() {
               return this.lightAnimationBackground;
            }

            public final String getLink() {
               return this.link;
            }

            public final String getPrimary() {
               return this.primary;
            }

            public final String getSecondary() {
               return this.secondary;
            }

            @Override
            public boolean equals(Object other) {
               if(this != other) {
                  if(!(other instanceof KycAppConfiguration.MobileConfiguration.Tenant.Colors)) {
                     return false;
                  }

                  KycAppConfiguration.MobileConfiguration.Tenant.Colors that = (KycAppConfiguration.MobileConfiguration.Tenant.Colors)other;
                  if(!Intrinsics.areEqual(this.primary, that.primary)) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.secondary, that.secondary)) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.tertiary, that.tertiary)) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.link, that.link)) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.darkAnimationBackground, that.darkAnimationBackground)) {
                     return false;
                  }

                  if(!Intrinsics.areEqual(this.lightAnimationBackground, that.lightAnimationBackground)) {
                     return false;
                  }
               }

               return true;
            }

            public final String getTertiary() {
               return this.tertiary;
            }

            @Override
            public int hashCode() {
               int lightHash = 0;
               String value = this.primary;
               int result;
               if(value != null) {
                  result = value.hashCode();
               } else {
                  result = 0;
               }

               result *= 31;
               value = this.secondary;
               int hash;
               if(value != null) {
                  hash = value.hashCode();
               } else {
                  hash = 0;
               }

               result = (result + hash) * 31;
               value = this.tertiary;
               if(value != null) {
                  hash = value.hashCode();
               } else {
                  hash = 0;
               }

               result = (result + hash) * 31;
               value = this.link;
               if(value != null) {
                  hash = value.hashCode();
               } else {
                  hash = 0;
               }

               result = (result + hash) * 31;
               value = this.darkAnimationBackground;
               if(value != null) {
                  hash = value.hashCode();
               } else {
                  hash = 0;
               }

               value = this.lightAnimationBackground;
               if(value != null) {
                  lightHash = value.hashCode();
               }

               return (result + hash) * 31 + lightHash;
            }

            @Override
            public String toString() {
               return "Colors(primary=" + this.primary + ", secondary=" + this.secondary + ", tertiary=" + this.tertiary + ", link=" + this.link + ", darkAnimationBackground=" + this.darkAnimationBackground + ", lightAnimationBackground=" + this.lightAnimationBackground + ")";
            }
         }
      }
   }
}
