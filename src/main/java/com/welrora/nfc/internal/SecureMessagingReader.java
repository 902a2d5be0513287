/*
 * Reads a document by selecting an applet by its AID, running BAC with a key seed cut from the raw
 * MRZ, and reading five files through PassportFileSystem. connect creates apduSender and selects
 * the applet. authenticate runs BAC, enables a wrapping card service and builds fileSystem from
 * apduSender and the session wrapper. readDataGroups then reads DG1, DG6, DG11, DG12 and the SOD.
 * The two fields are set only by connect and authenticate, so calls out of that order throw an
 * uninitialized-property error naming the missing field.
 */
package com.welrora.nfc.internal;

import com.welrora.fourthlinekyc.DocumentData.DataGroup;
import com.welrora.fourthlinekyc.NfcKey;
import com.welrora.fourthlinekyc.SecureMessagingKey;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import net.sf.scuba.smartcards.WrappingCardService;

import org.jmrtd.PassportService;
import org.jmrtd.protocol.BACAPDUSender;
import org.jmrtd.protocol.BACProtocol;
import org.jmrtd.protocol.ReadBinaryAPDUSender;
import org.jmrtd.protocol.SecureMessagingWrapper;

public final class SecureMessagingReader extends PassportSource {
   /**
    * The applet identifier selected by connect before any authentication.
    */
   private static final byte[] appletAid = new byte[]{-96, 0, 0, 4, 86, 69, 68, 76, 45, 48, 49};
   private ReadBinaryAPDUSender apduSender;
   private PassportFileSystem fileSystem;
   private final SecureMessagingKey.MrzKey key;

   public SecureMessagingReader(SecureMessagingKey.MrzKey key) {
      super(key);
      Intrinsics.checkNotNullParameter(key, "key");
      this.key = key;
   }

   // Characters 1 through 28 of the raw MRZ form the key seed.
   private final String buildMrzSeed(SecureMessagingKey.MrzKey mrzKey) {
      // The range is inclusive, so 28 characters are taken and index 0 is skipped; a raw MRZ
      // shorter than 29 characters makes slice throw.
      return StringsKt.slice(mrzKey.getRawMrz(), new IntRange(1, 28));
   }

   @Override
   public void authenticate() throws Exception {
      BACAPDUSender channel = new BACAPDUSender(this.getCardService());
      // BAC runs over the plain card service; the secure messaging wrapper only exists once doBAC
      // returns.
      BACProtocol protocol = new BACProtocol(channel, PassportService.EXTENDED_MAX_TRANCEIVE_LENGTH, false);
      String seed = this.buildMrzSeed(this.key);
      // The session wrapper from the BAC result protects every later file read.
      SecureMessagingWrapper wrapper = protocol.doBAC(new MrzSeedKey(seed)).getWrapper();
      (new WrappingCardService(this.getCardService(), wrapper)).enable();
      ReadBinaryAPDUSender sender = this.apduSender;
      if (sender != null) {
         // The file system reuses the sender from connect, so authenticate needs connect to have
         // run first.
         this.fileSystem = new PassportFileSystem(sender, wrapper);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("apduSender");
         throw null;
      }
   }

   @Override
   public void connect() throws Exception {
      // The sender is created before open, and the applet select is sent only after the card
      // service is open.
      this.apduSender = new ReadBinaryAPDUSender(this.getCardService());
      this.getCardService().open();
      ReadBinaryAPDUSender sender = this.apduSender;
      if (sender != null) {
         sender.sendSelectApplet(null, appletAid);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("apduSender");
         throw null;
      }
   }

   @Override
   public List<DataGroup> readDataGroups() throws Exception {
      // The five files are read in a fixed order, and a CardServiceException on any of them ends
      // the call; unlike PassportServiceReader, no file here is optional.
      PassportFileSystem files = this.fileSystem;
      if (files != null) {
         Dg1File dg1 = files.readDg1();
         files = this.fileSystem;
         if (files != null) {
            PhotoFile dg6 = files.readDg6();
            files = this.fileSystem;
            if (files != null) {
               Dg11File dg11 = files.readDg11();
               files = this.fileSystem;
               if (files != null) {
                  Dg12File dg12 = files.readDg12();
                  files = this.fileSystem;
                  if (files != null) {
                     SodFile sod = files.readSod();
                     // DG1 is decoded to an IdlBasicInfo and DG6 to a Bitmap; DG11, DG12 and the
                     // SOD carry their raw bytes as both the data and the content, and the SOD is
                     // numbered 20.
                     return CollectionsKt.listOf(new DataGroup[]{new DataGroup(1, dg1.getRaw(), NfcKey.Type.IDL_BASIC_INFO, dg1.toBasicInfo()), new DataGroup(6, dg6.getRaw(), NfcKey.Type.PHOTO, dg6.toBitmap()), new DataGroup(11, dg11.getRaw(), NfcKey.Type.PERSONAL_DETAILS, dg11.getRaw()), new DataGroup(12, dg12.getRaw(), NfcKey.Type.DOCUMENT_DETAILS, dg12.getRaw()), new DataGroup(20, sod.getRaw(), NfcKey.Type.SECURITY_OBJECT, sod.getRaw())});
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("fileSystem");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("fileSystem");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("fileSystem");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("fileSystem");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("fileSystem");
         throw null;
      }
   }
}
