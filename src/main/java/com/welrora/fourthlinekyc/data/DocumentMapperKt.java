/*
 * Converts backend configuration values into SDK types. Supported documents become
 * DocumentConfiguration lists, type names become DocumentType constants, and policy or check-type
 * strings become scan-step and liveness settings. Any string outside the recognised set raises
 * IllegalArgumentException naming the value. shouldShowNfcScreen ties these together: it maps the
 * supported documents lazily and looks for one of the requested type that carries an NFC issue
 * date.
 */
package com.welrora.fourthlinekyc.data;

import kotlin.collections.CollectionsKt;
import com.welrora.fourthlinekyc.DocumentType;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.welrora.fourthlinekyc.KycAppConfiguration;
import kotlin.jvm.internal.Lambda;
import com.welrora.fourthlinekyc.LivenessCheckType;
import com.welrora.fourthlinekyc.LivenessConfig;
import com.welrora.fourthlinekyc.MrzValidationPolicy;
import com.welrora.fourthlinekyc.ScanStep;
import kotlin.sequences.SequencesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DocumentMapperKt {
   public static final List<DocumentConfiguration> toDocuments(
      KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument supportedDocument
   ) {
      return mapDocuments(supportedDocument);
   }

   /**
    * Returns false whenever NFC is not required, without reading the document list. Otherwise it
    * returns true only if some configured document of documentType has a non-null NFC issue date.
    */
   public static final boolean shouldShowNfcScreen(final KycAppConfiguration.MobileConfiguration.SdkConfiguration sdkConfiguration, final DocumentType documentType) {
      boolean defaultResult = false;
      Intrinsics.checkNotNullParameter(sdkConfiguration, "$this$shouldShowNfcScreen");
      Intrinsics.checkNotNullParameter(documentType, "documentType");
      boolean result;
      if(sdkConfiguration.getNfc().getRequired()) {
         // Keeps only the configured documents of the requested type.
         final class DocumentTypeFilter extends Lambda implements Function1 {
            DocumentTypeFilter() {
               super(1);
            }

            /**
             * Plain == is enough because each DocumentType constant is a single instance.
             */
            public final boolean matchesDocumentType(DocumentConfiguration configuration) {
               boolean matches;
               if(configuration.getType() == documentType) {
                  matches = true;
               } else {
                  matches = false;
               }

               return matches;
            }

            @Override
            public Object invoke(Object item) {
               return this.matchesDocumentType((DocumentConfiguration)item);
            }
         }

         // The chain is lazy: an entry is mapped through DocumentListMapper only when the iterator
         // reaches it. Scanning therefore stops at the first match and later entries are never
         // converted, but an unknown type name in an entry reached before that makes this method
         // throw.
         Iterator iterator = SequencesKt.filter(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(sdkConfiguration.getDocument().getSupportedDocuments()), (Function1)DocumentListMapper.INSTANCE)), new DocumentTypeFilter()).iterator();

         // Each pass resets result to false. The loop exits with false when the iterator runs out,
         // or with true once a matching document has an issue date. Example: for PASSPORT with
         // [passport without date, passport with date], the first pass gives false and the second
         // gives true, ending the loop.
         do {
            result = defaultResult;
            if(!iterator.hasNext()) {
               break;
            }

            if(((DocumentConfiguration)iterator.next()).getNfcIssueDate() != null) {
               result = true;
            } else {
               result = false;
            }
         } while(!result);
      } else {
         result = false;
      }

      return result;
   }

   private static final List<DocumentConfiguration> mapDocuments(
      KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument supportedDocument
   ) {
      List<DocumentConfiguration> documents = new ArrayList<>();
      // Produces one DocumentConfiguration per IdDocument, in the given order, all sharing the
      // entry's issuing country; an entry with no IdDocuments yields an empty list.
      for(KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument idDocument : supportedDocument.getIdDocuments()) {
         documents.add(new DocumentConfiguration(supportedDocument.getIssuingCountry(), toDocumentType(idDocument, supportedDocument.getIssuingCountry()), idDocument.getNfcIssueDate()));
      }

      return documents;
   }

   public static final DocumentType toDocumentType(
      KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument idDocument,
      String countryCode
   ) {
      Intrinsics.checkNotNullParameter(idDocument, "$this$toDocumentType");
      Intrinsics.checkNotNullParameter(countryCode, "countryCode");
      String typeName = idDocument.getType();
      // A switch on a String calls hashCode on it, so a null type name throws NullPointerException
      // before any case is tried.
      switch(typeName) {
      case "NationalIDCard":
         // The country refines only two cases. An exact "FRA" turns a national ID card into
         // FRENCH_ID_CARD, and an exact "NLD" turns a driving licence into DUTCH_DRIVERS_LICENSE;
         // the comparison is case-sensitive.
         return Intrinsics.areEqual(countryCode, "FRA") ? DocumentType.FRENCH_ID_CARD : DocumentType.ID_CARD;
      case "ResidencePermit":
         return DocumentType.RESIDENCE_PERMIT;
      case "DrivingLicense":
         return Intrinsics.areEqual(countryCode, "NLD") ? DocumentType.DUTCH_DRIVERS_LICENSE : DocumentType.DRIVERS_LICENSE;
      case "PaperID":
         return DocumentType.PAPER_ID;
      case "Passport":
         return DocumentType.PASSPORT;
      default:
         break;
      }

      throw new IllegalArgumentException("Backend sent incorrect value: " + idDocument.getType());
   }

   public static DocumentType toDocumentType$default(
      KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument idDocument,
      String countryCode,
      int mask,
      Object marker
   ) {
      // With bit 1 set, the country becomes "ignore", which equals neither "FRA" nor "NLD".
      // National IDs and driving licences then always map to the generic ID_CARD and
      // DRIVERS_LICENSE.
      if((mask & 1) != 0) {
         countryCode = "ignore";
      }

      return toDocumentType(idDocument, countryCode);
   }

   public static final ScanStep toScannerConfig(KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig documentConfig, DocumentType type) {
      Intrinsics.checkNotNullParameter(documentConfig, "$this$toScannerConfig");
      Intrinsics.checkNotNullParameter(type, "type");
      boolean recordVideo = documentConfig.getRecordVideo();
      boolean angledSteps = documentConfig.getAngledSteps();
      MrzValidationPolicy policy;
      String policyName = documentConfig.getMrzValidationPolicy();
      // Each case matches on the string's hash and then confirms with equals, so another string
      // with the same hash still falls through to the exception. Matching is case-sensitive, so
      // "Normal" is rejected.
      switch(policyName.hashCode()) {
      case -1039745817:
         if(!policyName.equals("normal")) {
            break;
         }

         policy = MrzValidationPolicy.NORMAL;
         // angledSteps and recordVideo pass through unchanged; the third ScanStep argument is
         // always false on this path.
         return new ScanStep(type, angledSteps, false, recordVideo, policy);
      case -891980137:
         if(!policyName.equals("strong")) {
            break;
         }

         policy = MrzValidationPolicy.STRONG;
         return new ScanStep(type, angledSteps, false, recordVideo, policy);
      case 3645304:
         if(!policyName.equals("weak")) {
            break;
         }

         policy = MrzValidationPolicy.WEAK;
         return new ScanStep(type, angledSteps, false, recordVideo, policy);
      default:
      }

      // Reached for every unrecognised name, including an empty string.
      throw new IllegalArgumentException("Backend sent incorrect value: " + documentConfig.getMrzValidationPolicy());
   }

   public static final LivenessConfig toLivenessConfig(KycAppConfiguration.MobileConfiguration.SdkConfiguration.SelfieConfig selfieConfig) {
      Intrinsics.checkNotNullParameter(selfieConfig, "$this$toScannerConfig");
      boolean recordVideo = selfieConfig.getRecordVideo();
      boolean manualPolicy = selfieConfig.getManualPolicy();
      LivenessCheckType checkType;
      String checkTypeName = selfieConfig.getLivenessCheckType();
      // Only "headTurn" and "none" are accepted, using the same hash-then-equals matching as the
      // MRZ policy.
      switch(checkTypeName.hashCode()) {
      case -1115762051:
         if(!checkTypeName.equals("headTurn")) {
            break;
         }

         checkType = LivenessCheckType.HEAD_TURN;
         // The first LivenessConfig argument is always false here; recordVideo and manualPolicy
         // come from the selfie config.
         return new LivenessConfig(false, recordVideo, manualPolicy, checkType);
      case 3387192:
         if(!checkTypeName.equals("none")) {
            break;
         }

         checkType = LivenessCheckType.NONE;
         return new LivenessConfig(false, recordVideo, manualPolicy, checkType);
      default:
      }

      throw new IllegalArgumentException("Backend sent incorrect value: " + selfieConfig.getLivenessCheckType());
   }
}
