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

/**
 * Maps backend configuration strings to SDK types. Each mapper throws IllegalArgumentException on
 * a value it does not list, so a new backend value fails here rather than falling back to a
 * default.
 */
public final class DocumentMapperKt {
   public static final List<DocumentConfiguration> toDocuments(
      KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument $this$toDocuments
   ) {
      return mapDocuments($this$toDocuments);
   }

   /**
    * True only when NFC is enabled and at least one configured document of documentType, in any
    * country, has a non-null NFC issue date. No matching document, or an empty list, gives false.
    */
   public static final boolean shouldShowNfcScreen(final KycAppConfiguration.MobileConfiguration.SdkConfiguration $this$shouldShowNfcScreen, final DocumentType documentType) {
      boolean defaultResult = false;
      Intrinsics.checkNotNullParameter($this$shouldShowNfcScreen, "$this$shouldShowNfcScreen");
      Intrinsics.checkNotNullParameter(documentType, "documentType");
      boolean result;
      if($this$shouldShowNfcScreen.getNfc().getRequired()) {
         // Keeps only the configured documents of the requested type.
         final class DocumentTypeFilter extends Lambda implements Function1 {
            DocumentTypeFilter() {
               super(1);
            }

            public final boolean matchesDocumentType(DocumentConfiguration configuration) {
               boolean matches;
               // DocumentType is an enum, so an identity comparison is enough.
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

         Iterator iterator = SequencesKt.filter(SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence($this$shouldShowNfcScreen.getDocument().getSupportedDocuments()), (Function1)DocumentListMapper.INSTANCE)), (Function1)(new DocumentTypeFilter())).iterator();

         // Stops at the first match; later documents are not inspected.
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

   /**
    * Builds one entry per IdDocument, all with the supported document's country. An unknown type
    * throws before any list is returned.
    */
   private static final List<DocumentConfiguration> mapDocuments(
      KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument supportedDocument
   ) {
      List<DocumentConfiguration> documents = new ArrayList<>();
      for(KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument idDocument : supportedDocument.getIdDocuments()) {
         documents.add(new DocumentConfiguration(supportedDocument.getIssuingCountry(), toDocumentType(idDocument, supportedDocument.getIssuingCountry()), idDocument.getNfcIssueDate()));
      }

      return documents;
   }

   public static final DocumentType toDocumentType(
      KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument $this$toDocumentType,
      String countryCode
   ) {
      Intrinsics.checkNotNullParameter($this$toDocumentType, "$this$toDocumentType");
      Intrinsics.checkNotNullParameter(countryCode, "countryCode");
      String typeName = $this$toDocumentType.getType();
      DocumentType documentType;
      // A null type makes this string switch throw NullPointerException rather than the
      // IllegalArgumentException below.
      switch(typeName) {
      case "NationalIDCard":
         // Only a country of "FRA" picks the French card; every other code gives ID_CARD.
         documentType = Intrinsics.areEqual(countryCode, "FRA") ? DocumentType.FRENCH_ID_CARD : DocumentType.ID_CARD;
         return documentType;
      case "ResidencePermit":
         documentType = DocumentType.RESIDENCE_PERMIT;
         return documentType;
      case "DrivingLicense":
         // Only "NLD" picks the Dutch licence; every other code gives DRIVERS_LICENSE.
         documentType = Intrinsics.areEqual(countryCode, "NLD") ? DocumentType.DUTCH_DRIVERS_LICENSE : DocumentType.DRIVERS_LICENSE;
         return documentType;
      case "PaperID":
         documentType = DocumentType.PAPER_ID;
         return documentType;
      case "Passport":
         documentType = DocumentType.PASSPORT;
         return documentType;
      default:
         break;
      }

      throw new IllegalArgumentException("Backend sent incorrect value: " + $this$toDocumentType.getType());
   }

   public static DocumentType toDocumentType$default(
      KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig.SupportedIdDocument.IdDocument idDocument,
      String countryCode,
      int mask,
      Object marker
   ) {
      // Bit 1 marks a missing countryCode. "ignore" matches neither "FRA" nor "NLD", so ID cards
      // and driving licences map to their generic types.
      if((mask & 1) != 0) {
         countryCode = "ignore";
      }

      return toDocumentType(idDocument, countryCode);
   }

   public static final ScanStep toScannerConfig(KycAppConfiguration.MobileConfiguration.SdkConfiguration.DocumentConfig $this$toScannerConfig, DocumentType type) {
      Intrinsics.checkNotNullParameter($this$toScannerConfig, "$this$toScannerConfig");
      Intrinsics.checkNotNullParameter(type, "type");
      boolean recordVideo = $this$toScannerConfig.getRecordVideo();
      boolean angledSteps = $this$toScannerConfig.getAngledSteps();
      MrzValidationPolicy policy;
      String policyName = $this$toScannerConfig.getMrzValidationPolicy();
      // Case labels are hash codes of the literals, and each case's equals check turns away a
      // colliding string. Names must match exactly, so "Normal" throws.
      switch(policyName.hashCode()) {
      case -1039745817:
         if(!policyName.equals("normal")) {
            break;
         }

         policy = MrzValidationPolicy.NORMAL;
         // The third ScanStep argument is false for every policy.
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

      IllegalArgumentException error = new IllegalArgumentException("Backend sent incorrect value: " + $this$toScannerConfig.getMrzValidationPolicy());
      throw error;
   }

   public static final LivenessConfig toLivenessConfig(KycAppConfiguration.MobileConfiguration.SdkConfiguration.SelfieConfig $this$toScannerConfig) {
      Intrinsics.checkNotNullParameter($this$toScannerConfig, "$this$toScannerConfig");
      boolean recordVideo = $this$toScannerConfig.getRecordVideo();
      boolean manualPolicy = $this$toScannerConfig.getManualPolicy();
      LivenessCheckType checkType;
      String checkTypeName = $this$toScannerConfig.getLivenessCheckType();
      // Only "headTurn" and "none" are accepted; anything else throws below. The first
      // LivenessConfig argument is always false.
      switch(checkTypeName.hashCode()) {
      case -1115762051:
         if(!checkTypeName.equals("headTurn")) {
            break;
         }

         checkType = LivenessCheckType.HEAD_TURN;
         return new LivenessConfig(false, recordVideo, manualPolicy, checkType);
      case 3387192:
         if(!checkTypeName.equals("none")) {
            break;
         }

         checkType = LivenessCheckType.NONE;
         return new LivenessConfig(false, recordVideo, manualPolicy, checkType);
      default:
      }

      IllegalArgumentException error = new IllegalArgumentException("Backend sent incorrect value: " + $this$toScannerConfig.getLivenessCheckType());
      throw error;
   }
}
