/*
 * Gathers the outcome of one identity check into a fixed holder: selfie result, scanned document,
 * NFC chip data and device metadata, where only the metadata is required. The no-argument and
 * bitmask constructors fill in defaults, and copyDefault merges a source with new values through
 * copy, which checks again that metadata is not null. The nested Document records one scanned
 * document. Its type and per-step results are fixed at construction, while document number, dates
 * and MRZ data can be set later; all of them take part in equals and hashCode.
 */
package com.welrora.fourthlinekyc.data;

import com.welrora.fourthlinekyc.DocumentData;
import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentScannerStepResult;
import com.welrora.fourthlinekyc.DocumentType;
import com.welrora.fourthlinekyc.MrzInfo2;
import com.welrora.fourthlinekyc.SelfieScannerResult;

import java.net.URI;
import java.util.Date;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Kyc {
   private final Kyc.Document document;
   private final DeviceMetadata metadata;
   private final DocumentData nfc;
   private final SelfieScannerResult selfie;

   public Kyc() {
      // Mask 15 sets all four bits, so selfie, document and nfc become null, and metadata becomes
      // a new DeviceMetadata whose fields are all null; metadata itself therefore stays non-null.
      this(null, null, null, null, 15, null);
   }

   public Kyc(SelfieScannerResult selfie, Kyc.Document document, DocumentData nfc, DeviceMetadata metadata) {
      // Only metadata is enforced; selfie, document and nfc may be null.
      Intrinsics.checkNotNullParameter(metadata, "metadata");
      this.selfie = selfie;
      this.document = document;
      this.nfc = nfc;
      this.metadata = metadata;
   }

   // Each set bit of mask replaces the matching argument with its default.
   public Kyc(SelfieScannerResult selfie, Kyc.Document document, DocumentData nfc, DeviceMetadata metadata, int mask, DefaultConstructorMarker marker) {
      // Unlike the other three, metadata defaults to an empty DeviceMetadata (mask 1023 nulls all
      // ten of its fields) rather than null. Example: mask 8 keeps the given selfie, document and
      // nfc and replaces only metadata.
      this((mask & 1) != 0 ? null : selfie,
         (mask & 2) != 0 ? null : document,
         (mask & 4) != 0 ? null : nfc,
         (mask & 8) != 0 ? new DeviceMetadata(null, null, null, null, null, null, null, null, null, null, 1023, null) : metadata);
   }

   // Each set bit of mask keeps the matching value of source.
   public static Kyc copyDefault(Kyc source, SelfieScannerResult selfie, Kyc.Document document, DocumentData nfc, DeviceMetadata metadata, int mask, Object marker) {
      // Example: mask 12 keeps source's nfc and metadata and takes selfie and document from the
      // arguments; marker is never read.
      SelfieScannerResult newSelfie;
      if((mask & 1) != 0) {
         newSelfie = source.selfie;
      } else {
         newSelfie = selfie;
      }

      if((mask & 2) != 0) {
         document = source.document;
      }

      if((mask & 4) != 0) {
         nfc = source.nfc;
      }

      if((mask & 8) != 0) {
         metadata = source.metadata;
      }

      // If bit 8 is clear and the metadata argument is null, copy rejects it. Otherwise the result
      // is a new Kyc, and source is left unchanged.
      return source.copy(newSelfie, document, nfc, metadata);
   }

   public final Kyc copy(SelfieScannerResult selfie, Kyc.Document document, DocumentData nfc, DeviceMetadata metadata) {
      Intrinsics.checkNotNullParameter(metadata, "metadata");
      return new Kyc(selfie, document, nfc, metadata);
   }

   public final Kyc.Document getDocument() {
      return this.document;
   }

   public final DeviceMetadata getMetadata() {
      return this.metadata;
   }

   public final DocumentData getNfc() {
      return this.nfc;
   }

   public final SelfieScannerResult getSelfie() {
      return this.selfie;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(this != other) {
         if(other instanceof Kyc) {
            Kyc that = (Kyc)other;
            // Document and metadata compare through their own equals, so two Kyc values are equal
            // when each of the four parts is field-wise equal or null in both.
            if(Intrinsics.areEqual(this.selfie, that.selfie) && Intrinsics.areEqual(this.document, that.document) && Intrinsics.areEqual(this.nfc, that.nfc) && Intrinsics.areEqual(this.metadata, that.metadata)) {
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
      SelfieScannerResult selfieValue = this.selfie;
      int documentHash = 0;
      int selfieHash;
      if(selfieValue != null) {
         selfieHash = selfieValue.hashCode();
      } else {
         selfieHash = 0;
      }

      Kyc.Document documentValue = this.document;
      if(documentValue != null) {
         documentHash = documentValue.hashCode();
      }

      DocumentData nfcValue = this.nfc;
      int nfcHash;
      if(nfcValue != null) {
         nfcHash = nfcValue.hashCode();
      } else {
         nfcHash = 0;
      }

      DeviceMetadata metadataValue = this.metadata;
      int metadataHash = 0;
      if(metadataValue != null) {
         metadataHash = metadataValue.hashCode();
      }

      // Uses the same multiply-by-31 fold as the parts, with null parts adding 0.
      return ((selfieHash * 31 + documentHash) * 31 + nfcHash) * 31 + metadataHash;
   }

   @Override
   public String toString() {
      return "Kyc(selfie=" + this.selfie + ", document=" + this.document + ", nfc=" + this.nfc + ", metadata=" + this.metadata + ")";
   }

   /**
    * Unlike Kyc, a Document can be changed through its setters. Changing one after the Document is
    * used as a map key or set element changes its hash, and it may no longer be found.
    */
   public static final class Document {
      private Date dateOfBirth;
      private String documentNumber;
      private Date expirationDate;
      private MrzInfo2 mrzInfo;
      private Map<DocumentScannerStep, DocumentScannerStepResult> stepResults;
      private DocumentType type;
      private URI videoUrl;

      public Document(DocumentType type, Map<DocumentScannerStep, DocumentScannerStepResult> stepResults, URI videoUrl, String documentNumber, Date dateOfBirth, Date expirationDate, MrzInfo2 mrzInfo) {
         // type and stepResults must not be null, while the other five arguments are optional.
         Intrinsics.checkNotNullParameter(type, "type");
         Intrinsics.checkNotNullParameter(stepResults, "stepResults");
         this.type = type;
         this.stepResults = stepResults;
         this.videoUrl = videoUrl;
         this.documentNumber = documentNumber;
         this.dateOfBirth = dateOfBirth;
         this.expirationDate = expirationDate;
         this.mrzInfo = mrzInfo;
      }

      // Each set bit of mask replaces the matching argument with its default, null.
      public Document(DocumentType type, Map stepResults, URI videoUrl, String documentNumber, Date dateOfBirth, Date expirationDate, MrzInfo2 mrzInfo, int mask, DefaultConstructorMarker marker) {
         // Only bits 4 through 64 are read, covering the last five arguments. type and stepResults
         // are always passed through and still null-checked, so bits 1 and 2 have no effect.
         // Example: mask 96 nulls expirationDate and mrzInfo.
         this(type, stepResults,
            (mask & 4) != 0 ? null : videoUrl,
            (mask & 8) != 0 ? null : documentNumber,
            (mask & 16) != 0 ? null : dateOfBirth,
            (mask & 32) != 0 ? null : expirationDate,
            (mask & 64) != 0 ? null : mrzInfo);
      }

      public final Date getDateOfBirth() {
         return this.dateOfBirth;
      }

      public final String getDocumentNumber() {
         return this.documentNumber;
      }

      public final Date getExpirationDate() {
         return this.expirationDate;
      }

      public final MrzInfo2 getMrzInfo() {
         return this.mrzInfo;
      }

      public final Map<DocumentScannerStep, DocumentScannerStepResult> getStepResults() {
         // Returns the same map reference the constructor stored, so changes made through it show
         // in this Document and alter its hash.
         return this.stepResults;
      }

      public final DocumentType getType() {
         return this.type;
      }

      public final URI getVideoUrl() {
         return this.videoUrl;
      }

      @Override
      public boolean equals(Object other) {
         boolean result;
         if(this != other) {
            if(other instanceof Document) {
               Document that = (Document)other;
               // stepResults compares by Map.equals, meaning the same key-value pairs whatever the
               // map class.
               if(Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.stepResults, that.stepResults) && Intrinsics.areEqual(this.videoUrl, that.videoUrl) && Intrinsics.areEqual(this.documentNumber, that.documentNumber) && Intrinsics.areEqual(this.dateOfBirth, that.dateOfBirth) && Intrinsics.areEqual(this.expirationDate, that.expirationDate) && Intrinsics.areEqual(this.mrzInfo, that.mrzInfo)) {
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
         DocumentType typeValue = this.type;
         int mrzInfoHash = 0;
         int typeHash;
         if(typeValue != null) {
            typeHash = typeValue.hashCode();
         } else {
            typeHash = 0;
         }

         Map resultsValue = this.stepResults;
         int stepResultsHash;
         if(resultsValue != null) {
            stepResultsHash = resultsValue.hashCode();
         } else {
            stepResultsHash = 0;
         }

         URI urlValue = this.videoUrl;
         int videoUrlHash;
         if(urlValue != null) {
            videoUrlHash = urlValue.hashCode();
         } else {
            videoUrlHash = 0;
         }

         String numberValue = this.documentNumber;
         int documentNumberHash;
         if(numberValue != null) {
            documentNumberHash = numberValue.hashCode();
         } else {
            documentNumberHash = 0;
         }

         Date dateValue = this.dateOfBirth;
         int dateOfBirthHash;
         if(dateValue != null) {
            dateOfBirthHash = dateValue.hashCode();
         } else {
            dateOfBirthHash = 0;
         }

         dateValue = this.expirationDate;
         int expirationDateHash;
         if(dateValue != null) {
            expirationDateHash = dateValue.hashCode();
         } else {
            expirationDateHash = 0;
         }

         MrzInfo2 mrzValue = this.mrzInfo;
         if(mrzValue != null) {
            mrzInfoHash = mrzValue.hashCode();
         }

         // The seven field hashes are folded in equals order, multiplying by 31 each step, with
         // nulls adding 0.
         return (((((typeHash * 31 + stepResultsHash) * 31 + videoUrlHash) * 31 + documentNumberHash) * 31 + dateOfBirthHash) * 31 + expirationDateHash) * 31 + mrzInfoHash;
      }

      /**
       * Each setter replaces one field with no check, so passing null clears it.
       */
      public final void setDateOfBirth(Date dateOfBirth) {
         this.dateOfBirth = dateOfBirth;
      }

      public final void setDocumentNumber(String documentNumber) {
         this.documentNumber = documentNumber;
      }

      public final void setExpirationDate(Date expirationDate) {
         this.expirationDate = expirationDate;
      }

      public final void setMrzInfo(MrzInfo2 mrzInfo) {
         this.mrzInfo = mrzInfo;
      }

      @Override
      public String toString() {
         return "Document(type=" + this.type + ", stepResults=" + this.stepResults + ", videoUrl=" + this.videoUrl + ", documentNumber=" + this.documentNumber + ", dateOfBirth=" + this.dateOfBirth + ", expirationDate=" + this.expirationDate + ", mrzInfo=" + this.mrzInfo + ")";
      }
   }
}
