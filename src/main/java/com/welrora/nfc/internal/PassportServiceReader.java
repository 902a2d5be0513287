/*
 * Reads a document chip through jmrtd's PassportService and turns the files it reads into
 * DataGroup entries. connect opens the session and stores passportService. Every other method
 * reads that field and throws Kotlin's uninitialized-property error if connect has not run or has
 * failed. readDataGroups reads DG1, DG2 and the SOD as required files, treats DG11 and DG12 as
 * optional, and drops any group that could not be built. getCardService and shouldRethrow come
 * from PassportSource.
 */
package com.welrora.nfc.internal;

import android.graphics.Bitmap;

import com.welrora.fourthlinekyc.DocumentData.DataGroup;
import com.welrora.fourthlinekyc.MrzInfo2;
import com.welrora.fourthlinekyc.NfcKey;
import com.welrora.fourthlinekyc.SecureMessagingKey;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CommandAPDU;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.BACKey;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.lds.AbstractTaggedLDSFile;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

/**
 * Reads a document through PassportService. BacKey builds a BACKey, CanKey goes through doAuthentication,
 * and any other key type is rejected. Call order is connect, authenticate, then readDataGroups.
 */
public final class PassportServiceReader extends PassportSource {
   /**
    * Converts the face image taken from DG2 into the Bitmap carried by the photo group.
    */
   private final ImageConverter imageConverter;
   /**
    * The same key also goes to the superclass; this copy picks the authentication branch.
    */
   private final SecureMessagingKey key;
   /**
    * Stays null until connect finishes, and is re-read before each use.
    */
   private PassportService passportService;

   public PassportServiceReader(SecureMessagingKey key, ImageConverter imageConverter) {
      super(key);
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(imageConverter, "imageConverter");
      this.key = key;
      this.imageConverter = imageConverter;
   }

   // Selects the master file, reads the card access file and runs PACE with its first PACE info.
   private final boolean doAuthentication(AccessKeySpec accessKey) throws Exception {
      // The response from transmit is discarded, so a failed select only shows up when the card
      // access file cannot be read.
      CommandAPDU selectCommand = new CommandAPDU(new byte[]{0, -92, 0, 12});
      PassportService service = this.passportService;
      if (service != null) {
         service.transmit(selectCommand);
         service = this.passportService;
         if (service != null) {
            // The card access file has to be read before PACE, because it supplies the PACE
            // protocol identifier and parameters.
            CardFileInputStream cardAccessStream = service.getInputStream(PassportService.EF_CARD_ACCESS);
            CardAccessFile cardAccess = new CardAccessFile(cardAccessStream);
            Collection securityInfos = cardAccess.getSecurityInfos();
            // With no PACEInfo among the security infos, PACE is skipped. The
            // method still returns true, and authenticate ignores the result anyway.
            if (securityInfos != null) {
               // Takes the first PACEInfo in iteration order. For example, infos [other, PACE A,
               // PACE B] give PACE A; with no PACEInfo the result is null.
               SecurityInfo securityInfo = (SecurityInfo)CollectionsKt.firstOrNull(CollectionsKt.filterIsInstance((Iterable)securityInfos, PACEInfo.class));
               PACEInfo paceInfo;
               if (securityInfo instanceof PACEInfo) {
                  paceInfo = (PACEInfo)securityInfo;
               } else {
                  paceInfo = null;
               }

               if (paceInfo != null) {
                  PassportService paceService = this.passportService;
                  if (paceService != null) {
                     // sendSelectApplet gets true only after doPACE returns. If doPACE throws, the
                     // applet stays selected with false, as connect left it.
                     paceService.doPACE(accessKey, paceInfo.getObjectIdentifier(), PACEInfo.toParameterSpec(paceInfo.getParameterId()), paceInfo.getParameterId());
                     paceService = this.passportService;
                     if (paceService != null) {
                        paceService.sendSelectApplet(true);
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("passportService");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("passportService");
                     throw null;
                  }
               }
            }

            return true;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("passportService");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("passportService");
         throw null;
      }
   }

   @Override
   public void authenticate() throws Exception {
      SecureMessagingKey currentKey = this.key;
      if (currentKey instanceof SecureMessagingKey.BacKey) {
         SecureMessagingKey.BacKey documentKey = (SecureMessagingKey.BacKey)currentKey;
         // BAC derives its session keys from these three values, so all of them must match the
         // document.
         BACKey bacKey = new BACKey(documentKey.getDocumentNumber(), documentKey.getBirthDate(), documentKey.getExpiryDate());
         PassportService service = this.passportService;
         if (service != null) {
            // The applet is selected again without PACE right before doBAC, so BAC runs against
            // the selected application.
            service.sendSelectApplet(false);
            service = this.passportService;
            if (service != null) {
               service.doBAC(bacKey);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("passportService");
            throw null;
         }
      } else {
         // Only BacKey and CanKey are handled. A new key subtype needs its own branch here or
         // it is rejected.
         if (!(currentKey instanceof SecureMessagingKey.CanKey)) {
            throw new IllegalArgumentException("Key type is not supported!");
         }

         // createCANKey builds a PACE key from the CAN digits; the null check below fails fast if
         // no key comes back.
         PACEKeySpec paceKey = PACEKeySpec.createCANKey(((SecureMessagingKey.CanKey)currentKey).getCanNumber());
         Intrinsics.checkNotNullExpressionValue(paceKey, "key");
         this.doAuthentication(paceKey);
      }

   }

   @Override
   public void connect() throws Exception {
      // A new PassportService is made on every call, over the card service held by PassportSource.
      PassportService service = new PassportService(this.getCardService(), PassportService.EXTENDED_MAX_TRANCEIVE_LENGTH, 224, false, false);
      // open has to succeed before any APDU is sent. The field is assigned only after open and the
      // applet select both succeed, so a failed connect leaves passportService null.
      service.open();
      service.sendSelectApplet(false);
      this.passportService = service;
   }

   @Override
   public List<DataGroup> readDataGroups() throws Exception {
      // DG1 and DG2 are not wrapped in try blocks, so any error reading them ends the whole call.
      InputStream dg1Stream = this.openDataGroup(1);
      DG1File dg1 = new DG1File(dg1Stream);
      InputStream dg2Stream = this.openDataGroup(2);
      DG2File dg2 = new DG2File(dg2Stream);
      // Declared early because the DG12 branch below assigns it; it stays null when DG12 is
      // missing.
      DataGroup dg12Group = null;
      AbstractTaggedLDSFile dg11;
      // DG11 is optional. Any Throwable is either rethrown, when shouldRethrow says so, or turned
      // into a missing group.
      try {
         InputStream dg11Stream = this.openDataGroup(11);
         dg11 = new DG11File(dg11Stream);
      } catch (Throwable error) {
         if (this.shouldRethrow(error)) {
            throw error;
         }

         dg11 = null;
      }

      AbstractTaggedLDSFile dg12;
      try {
         InputStream dg12Stream = this.openDataGroup(12);
         dg12 = new DG12File(dg12Stream);
      } catch (Throwable error) {
         if (this.shouldRethrow(error)) {
            throw error;
         }

         dg12 = null;
      }

      PassportService service = this.passportService;
      if (service == null) {
         Intrinsics.throwUninitializedPropertyAccessException("passportService");
         throw null;
      }

      // The SOD is read directly through the service, because openDataGroup only maps numbers 1 to
      // 16.
      CardFileInputStream sodStream = service.getInputStream(PassportService.EF_SOD);
      AbstractTaggedLDSFile sod = new SODFile(sodStream);
      // Fixed slots in the order DG1, photo, DG11, DG12, SOD; slots left null are dropped by
      // listOfNotNull at the end.
      DataGroup[] groups = new DataGroup[5];
      MrzInfo2.Companion companion = MrzInfo2.Companion;
      String mrz = dg1.getMRZInfo().toString();
      Intrinsics.checkNotNullExpressionValue(mrz, "dg1.mrzInfo.toString()");
      // The MRZ text of DG1 is parsed again by MrzInfo2. If that returns null, the DG1 group is
      // left out while the read still succeeds.
      MrzInfo2 mrzInfo = companion.parse(mrz);
      DataGroup mrzGroup;
      if (mrzInfo != null) {
         byte[] encoded = dg1.getEncoded();
         Intrinsics.checkNotNullExpressionValue(encoded, "dg1.encoded");
         mrzGroup = new DataGroup(1, encoded, NfcKey.Type.MRZ_INFO, mrzInfo);
      } else {
         mrzGroup = null;
      }

      groups[0] = mrzGroup;
      Iterable faceInfos = dg2.getFaceInfos();
      Intrinsics.checkNotNullExpressionValue(faceInfos, "dg2.faceInfos");
      // Uses the collection's size as the capacity, or 10 when faceInfos is not a Collection.
      int capacity = CollectionsKt.collectionSizeOrDefault(faceInfos, 10);
      Collection faceImageInfos = new ArrayList<>(capacity);
      // Each face info contributes its list of images. The lists are then flattened and the first
      // image is taken, so lists [] and [a, b] give a; when every list is empty, no photo group is
      // built.
      for (FaceInfo faceInfo : (Iterable<FaceInfo>)faceInfos) {
         Intrinsics.checkNotNullExpressionValue(faceInfo, "it");
         faceImageInfos.add(faceInfo.getFaceImageInfos());
      }

      FaceImageInfo faceImage = (FaceImageInfo)CollectionsKt.firstOrNull(CollectionsKt.flatten((Iterable)faceImageInfos));
      DataGroup photoGroup;
      if (faceImage != null) {
         byte[] encoded = dg2.getEncoded();
         Intrinsics.checkNotNullExpressionValue(encoded, "dg2.encoded");
         // The group keeps DG2's full encoded bytes, while its content is the Bitmap built from
         // the first face image.
         Bitmap bitmap = this.imageConverter.convert(FaceImageExtractor.extract(faceImage));
         photoGroup = new DataGroup(2, encoded, NfcKey.Type.PHOTO, bitmap);
      } else {
         photoGroup = null;
      }

      groups[1] = photoGroup;
      DataGroup dg11Group;
      if (dg11 != null) {
         byte[] encoded = dg11.getEncoded();
         Intrinsics.checkNotNullExpressionValue(encoded, "dg11.encoded");
         // DG11 has no parsed form here, so its encoded bytes serve as both the raw data and the
         // content; DG12 and the SOD are treated the same way below.
         byte[] content = dg11.getEncoded();
         Intrinsics.checkNotNullExpressionValue(content, "dg11.encoded");
         dg11Group = new DataGroup(11, encoded, NfcKey.Type.PERSONAL_DETAILS, content);
      } else {
         dg11Group = null;
      }

      groups[2] = dg11Group;
      if (dg12 != null) {
         byte[] encoded = dg12.getEncoded();
         Intrinsics.checkNotNullExpressionValue(encoded, "dg12.encoded");
         byte[] content = dg12.getEncoded();
         Intrinsics.checkNotNullExpressionValue(content, "dg12.encoded");
         dg12Group = new DataGroup(12, encoded, NfcKey.Type.DOCUMENT_DETAILS, content);
      }

      groups[3] = dg12Group;
      byte[] sodEncoded = sod.getEncoded();
      Intrinsics.checkNotNullExpressionValue(sodEncoded, "sod.encoded");
      byte[] sodContent = sod.getEncoded();
      Intrinsics.checkNotNullExpressionValue(sodContent, "sod.encoded");
      // The security object is numbered 20 in the list, the same number SecureMessagingReader
      // uses.
      groups[4] = new DataGroup(20, sodEncoded, NfcKey.Type.SECURITY_OBJECT, sodContent);
      // Null slots are removed. For example, a chip without DG11 and DG12 yields a list of three
      // groups.
      return CollectionsKt.listOfNotNull(groups);
   }

   // Data groups 1 to 16 live in the elementary files 0x0101 to 0x0110.
   public InputStream openDataGroup(int number) throws Exception {
      CardFileInputStream stream = null;
      PassportService service;
      int fileId;
      // Numbers outside 1 to 16 fall to the default branch and return null without touching the
      // card, even if connect never ran.
      switch (number) {
         case 1:
            // Each case checks passportService before picking the file id, so calling this before
            // connect throws the uninitialized-property error.
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG1;
            break;
         case 2:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG2;
            break;
         case 3:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG3;
            break;
         case 4:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG4;
            break;
         case 5:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG5;
            break;
         case 6:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG6;
            break;
         case 7:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG7;
            break;
         case 8:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG8;
            break;
         case 9:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG9;
            break;
         case 10:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG10;
            break;
         case 11:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG11;
            break;
         case 12:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG12;
            break;
         case 13:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG13;
            break;
         case 14:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG14;
            break;
         case 15:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG15;
            break;
         case 16:
            service = this.passportService;
            if (service == null) {
               Intrinsics.throwUninitializedPropertyAccessException("passportService");
               throw null;
            }
            fileId = PassportService.EF_DG16;
            break;
         default:
            return stream;
      }

      // Each call opens a fresh stream on the chosen file through the service's current session.
      stream = service.getInputStream((short)fileId);
      return stream;
   }
}
