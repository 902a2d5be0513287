package com.welrora.nfc.internal;

import android.graphics.Bitmap;

import com.welrora.fourthlinekyc.a63;
import com.welrora.fourthlinekyc.g43;
import com.welrora.fourthlinekyc.g53;
import com.welrora.fourthlinekyc.SecureMessagingKey;
import com.welrora.fourthlinekyc.Intrinsics;
import com.welrora.fourthlinekyc.h43;
import com.welrora.fourthlinekyc.j53;
import com.welrora.fourthlinekyc.MrzInfo2;
import com.welrora.fourthlinekyc.m43;
import com.welrora.fourthlinekyc.o43;
import com.welrora.fourthlinekyc.p53;
import com.welrora.fourthlinekyc.q53;
import com.welrora.fourthlinekyc.r53;
import com.welrora.fourthlinekyc.u53;
import com.welrora.fourthlinekyc.v53;
import com.welrora.fourthlinekyc.w53;
import com.welrora.fourthlinekyc.x53;
import com.welrora.fourthlinekyc.DataGroupInfo;
import com.welrora.fourthlinekyc.DataGroup;
import com.welrora.fourthlinekyc.CollectionsKt;
import com.welrora.fourthlinekyc.z53;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CommandAPDU;

/**
 * Reads a document through o43. DocumentKey builds an h43, CanKey goes through doAuthentication,
 * and any other key type is rejected. Call order is connect, authenticate, then readDataGroups.
 */
public final class PassportServiceReader extends PassportSource {
   private final ImageConverter imageConverter;
   private final SecureMessagingKey key;
   private o43 passportService;

   public PassportServiceReader(SecureMessagingKey key, ImageConverter imageConverter) {
      super(key);
      Intrinsics.f(key, "key");
      Intrinsics.f(imageConverter, "imageConverter");
      this.key = key;
      this.imageConverter = imageConverter;
   }

   // Selects the master file, reads the card access file and runs PACE with its first security info.
   private final boolean doAuthentication(g43 accessKey) {
      CommandAPDU selectCommand = new CommandAPDU(new byte[]{0, -92, 0, 12});
      o43 service = this.passportService;
      if (service != null) {
         service.transmit(selectCommand);
         service = this.passportService;
         if (service != null) {
            CardFileInputStream cardAccessStream = service.c((short)284);
            j53 cardAccess = new j53(cardAccessStream);
            Collection securityInfos = cardAccess.a();
            // With no security infos, or a first entry that is not p53, PACE is skipped. The
            // method still returns true, and authenticate ignores the result anyway.
            if (securityInfos != null) {
               r53 securityInfo = (r53)CollectionsKt.z(securityInfos);
               p53 paceInfo;
               if (securityInfo instanceof p53) {
                  paceInfo = (p53)securityInfo;
               } else {
                  paceInfo = null;
               }

               if (paceInfo != null) {
                  o43 paceService = this.passportService;
                  if (paceService != null) {
                     // The flag passed to d becomes true only after b returns. If b throws, the
                     // flag stays false as connect set it.
                     paceService.b(accessKey, paceInfo.e(), p53.o(paceInfo.f()), paceInfo.f());
                     paceService = this.passportService;
                     if (paceService != null) {
                        paceService.d(true);
                     } else {
                        Intrinsics.p("passportService");
                        throw null;
                     }
                  } else {
                     Intrinsics.p("passportService");
                     throw null;
                  }
               }
            }

            return true;
         } else {
            Intrinsics.p("passportService");
            throw null;
         }
      } else {
         Intrinsics.p("passportService");
         throw null;
      }
   }

   @Override
   public void authenticate() {
      SecureMessagingKey currentKey = this.key;
      if (currentKey instanceof SecureMessagingKey.DocumentKey) {
         SecureMessagingKey.DocumentKey documentKey = (SecureMessagingKey.DocumentKey)currentKey;
         h43 bacKey = new h43(documentKey.getDocumentNumber(), documentKey.getBirthDate(), documentKey.getExpiryDate());
         o43 service = this.passportService;
         if (service != null) {
            service.d(false);
            service = this.passportService;
            if (service != null) {
               service.a(bacKey);
            } else {
               Intrinsics.p("passportService");
               throw null;
            }
         } else {
            Intrinsics.p("passportService");
            throw null;
         }
      } else {
         // Only DocumentKey and CanKey are handled. A new key subtype needs its own branch here or
         // it is rejected.
         if (!(currentKey instanceof SecureMessagingKey.CanKey)) {
            throw new IllegalArgumentException("Key type is not supported!");
         }

         m43 paceKey = m43.a(((SecureMessagingKey.CanKey)currentKey).getCanNumber());
         Intrinsics.e(paceKey, "key");
         this.doAuthentication(paceKey);
      }

   }

   @Override
   public void connect() {
      // The field is assigned only after open returns. A failed open leaves it null, and later
      // calls end in a throw.
      o43 service = new o43(this.getCardService(), 65536, 224, false, false);
      service.open();
      service.d(false);
      this.passportService = service;
   }

   @Override
   public List<DataGroup> readDataGroups() {
      // DG1 and DG2 are required, so their errors propagate. DG11 and DG12 are optional: their
      // errors turn into null unless shouldRethrow returns true.
      InputStream dg1Stream = this.openDataGroup(1);
      w53 dg1 = new w53(dg1Stream);
      InputStream dg2Stream = this.openDataGroup(2);
      x53 dg2 = new x53(dg2Stream);
      DataGroup dg12Group = null;
      g53 dg11;
      try {
         InputStream dg11Stream = this.openDataGroup(11);
         dg11 = new u53(dg11Stream);
      } catch (Throwable error) {
         if (this.shouldRethrow(error)) {
            throw error;
         }

         dg11 = null;
      }

      g53 dg12;
      try {
         InputStream dg12Stream = this.openDataGroup(12);
         dg12 = new v53(dg12Stream);
      } catch (Throwable error) {
         if (this.shouldRethrow(error)) {
            throw error;
         }

         dg12 = null;
      }

      o43 service = this.passportService;
      if (service == null) {
         Intrinsics.p("passportService");
         throw null;
      }

      // The security object is read by file id directly rather than through openDataGroup. It is
      // required.
      CardFileInputStream sodStream = service.c((short)285);
      g53 sod = new q53(sodStream);
      // Fixed slot order: MRZ, photo, DG11, DG12, security object. Slots 0 to 3 may be null; slot
      // 4 never is.
      DataGroup[] groups = new DataGroup[5];
      MrzInfo2.Companion companion = MrzInfo2.Companion;
      String mrz = dg1.g().toString();
      Intrinsics.e(mrz, "dg1.mrzInfo.toString()");
      MrzInfo2 mrzInfo = companion.parse(mrz);
      DataGroup mrzGroup;
      // If the MRZ text does not parse, the MRZ slot stays null even though DG1 was read.
      if (mrzInfo != null) {
         byte[] encoded = dg1.getEncoded();
         Intrinsics.e(encoded, "dg1.encoded");
         DataGroupInfo.Type type = DataGroupInfo.Type.MRZ_INFO;
         mrzGroup = new DataGroup(1, encoded, type, mrzInfo);
      } else {
         mrzGroup = null;
      }

      groups[0] = mrzGroup;
      Iterable faceInfos = dg2.i();
      Intrinsics.e(faceInfos, "dg2.faceInfos");
      int capacity = CollectionsKt.o(faceInfos, 10);
      Collection faceImageInfos = new ArrayList<>(capacity);
      for (a63 faceInfo : (Iterable<a63>)faceInfos) {
         Intrinsics.e(faceInfo, "it");
         faceImageInfos.add(faceInfo.d());
      }

      z53 faceImage = (z53)CollectionsKt.A(CollectionsKt.p(faceImageInfos));
      DataGroup photoGroup;
      if (faceImage != null) {
         byte[] encoded = dg2.getEncoded();
         Intrinsics.e(encoded, "dg2.encoded");
         DataGroupInfo.Type type = DataGroupInfo.Type.PHOTO;
         // The face image passes through FaceImageExtractor and then imageConverter. The stored
         // bytes are still the whole encoded DG2.
         Bitmap bitmap = this.imageConverter.convert(FaceImageExtractor.extract(faceImage));
         photoGroup = new DataGroup(2, encoded, type, bitmap);
      } else {
         photoGroup = null;
      }

      groups[1] = photoGroup;
      DataGroup dg11Group;
      if (dg11 != null) {
         // For DG11 and DG12, the encoded bytes serve as both the raw data and the content.
         byte[] encoded = dg11.getEncoded();
         Intrinsics.e(encoded, "dg11.encoded");
         DataGroupInfo.Type type = DataGroupInfo.Type.PERSONAL_DETAILS;
         byte[] content = dg11.getEncoded();
         Intrinsics.e(content, "dg11.encoded");
         dg11Group = new DataGroup(11, encoded, type, content);
      } else {
         dg11Group = null;
      }

      groups[2] = dg11Group;
      if (dg12 != null) {
         byte[] encoded = dg12.getEncoded();
         Intrinsics.e(encoded, "dg12.encoded");
         DataGroupInfo.Type type = DataGroupInfo.Type.DOCUMENT_DETAILS;
         byte[] content = dg12.getEncoded();
         Intrinsics.e(content, "dg12.encoded");
         dg12Group = new DataGroup(12, encoded, type, content);
      }

      groups[3] = dg12Group;
      byte[] sodEncoded = sod.getEncoded();
      Intrinsics.e(sodEncoded, "sod.encoded");
      DataGroupInfo.Type sodType = DataGroupInfo.Type.SECURITY_OBJECT;
      byte[] sodContent = sod.getEncoded();
      Intrinsics.e(sodContent, "sod.encoded");
      groups[4] = new DataGroup(20, sodEncoded, sodType, sodContent);
      return CollectionsKt.j(groups);
   }

   // Data groups 1 to 16 live in the elementary files 0x0101 to 0x0110.
   public InputStream openDataGroup(int number) {
      CardFileInputStream stream = null;
      o43 service;
      int fileId;
      // Example: 11 maps to 267, which is 0x010B. Numbers outside 1 to 16 return null without
      // touching the service, even before connect.
      switch (number) {
         case 1:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 257;
            break;
         case 2:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 258;
            break;
         case 3:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 259;
            break;
         case 4:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 260;
            break;
         case 5:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 261;
            break;
         case 6:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 262;
            break;
         case 7:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 263;
            break;
         case 8:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 264;
            break;
         case 9:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 265;
            break;
         case 10:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 266;
            break;
         case 11:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 267;
            break;
         case 12:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 268;
            break;
         case 13:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 269;
            break;
         case 14:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 270;
            break;
         case 15:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 271;
            break;
         case 16:
            service = this.passportService;
            if (service == null) {
               Intrinsics.p("passportService");
               throw null;
            }
            fileId = 272;
            break;
         default:
            return stream;
      }

      stream = service.c((short)fileId);
      return stream;
   }
}
