/*
 * Describes one document that the configuration supports: a country code and a DocumentType, plus
 * an optional NFC issue date. The constructor rejects a null country or type, while the date may
 * be null. equals and hashCode use all three fields, so two configurations with the same values
 * act as the same key in sets and maps.
 */
package com.welrora.fourthlinekyc.data;

import com.welrora.fourthlinekyc.DocumentType;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

final class DocumentConfiguration {
   private final String country;
   private final DocumentType type;
   private final Date nfcIssueDate;

   public DocumentConfiguration(String countryCode, DocumentType type, Date nfcIssueDate) {
      // When countryCode is null this throws, and the message names the parameter "country".
      Intrinsics.checkNotNullParameter(countryCode, "country");
      Intrinsics.checkNotNullParameter(type, "type");
      this.country = countryCode;
      this.type = type;
      this.nfcIssueDate = nfcIssueDate;
   }

   public final Date getNfcIssueDate() {
      return nfcIssueDate;
   }

   public final DocumentType getType() {
      return type;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this != other) {
         if(other instanceof DocumentConfiguration) {
            DocumentConfiguration that = (DocumentConfiguration)other;
            // For enum constants, areEqual comes down to identity, so type matches only the same
            // constant.
            if(Intrinsics.areEqual(country, that.country) && Intrinsics.areEqual(type, that.type) && Intrinsics.areEqual(nfcIssueDate, that.nfcIssueDate)) {
               result = true;
               return result;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      String countryValue = country;
      int countryHash;
      if(countryValue != null) {
         countryHash = countryValue.hashCode();
      } else {
         countryHash = 0;
      }

      DocumentType typeValue = type;
      int typeHash;
      if(typeValue != null) {
         typeHash = typeValue.hashCode();
      } else {
         typeHash = 0;
      }

      Date dateValue = nfcIssueDate;
      int dateHash = 0;
      if(dateValue != null) {
         dateHash = dateValue.hashCode();
      }

      // Example: with a null date the last term adds 0, so the hash is countryHash * 961 +
      // typeHash * 31.
      return (countryHash * 31 + typeHash) * 31 + dateHash;
   }

   @Override
   public String toString() {
      return "ConfigurationDocument(country=" + country + ", type=" + type + ", nfcIssueDate=" + nfcIssueDate + ")";
   }
}
