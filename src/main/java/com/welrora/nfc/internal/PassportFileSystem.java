/*
 * Reads whole elementary files from the chip once secure messaging is set up, and wraps each
 * file's bytes in a typed holder. The constructor builds a jmrtd DefaultFileSystem over the given
 * APDU sender and attaches the secure messaging wrapper, so every select and read is sent through
 * that wrapper. Each public read method passes its FileId to readFile, which selects the file and
 * then reads it to the end. All reads share the one file system and its selected file.
 */
package com.welrora.nfc.internal;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.tlv.TLVInputStream;

import org.jmrtd.DefaultFileSystem;
import org.jmrtd.protocol.ReadBinaryAPDUSender;
import org.jmrtd.protocol.SecureMessagingWrapper;

public final class PassportFileSystem {
   private final DefaultFileSystem fileSystem;

   public PassportFileSystem(ReadBinaryAPDUSender apduSender, SecureMessagingWrapper secureMessagingWrapper) {
      Intrinsics.checkNotNullParameter(apduSender, "apduSender");
      Intrinsics.checkNotNullParameter(secureMessagingWrapper, "secureMessagingWrapper");
      DefaultFileSystem service = new DefaultFileSystem(apduSender, false);
      service.setWrapper(secureMessagingWrapper);
      this.fileSystem = service;
   }

   private final byte[] readFile(FileId fileId) throws CardServiceException {
      // The selection has to come first, because the CardFileInputStream reads from whichever file
      // the file system last selected.
      this.fileSystem.selectFile(fileId.getNumber());
      // readBytes drains the stream to its end, so the whole file is returned in one array.
      return ByteStreamsKt.readBytes(new TLVInputStream(new CardFileInputStream(224, this.fileSystem)));
   }

   public final Dg1File readDg1() throws CardServiceException {
      return new Dg1File(this.readFile(FileId.DG1));
   }

   public final Dg11File readDg11() throws CardServiceException {
      return new Dg11File(this.readFile(FileId.DG11));
   }

   public final Dg12File readDg12() throws CardServiceException {
      return new Dg12File(this.readFile(FileId.DG12));
   }

   public final PhotoFile readDg6() throws CardServiceException {
      return new PhotoFile(this.readFile(FileId.DG6));
   }

   public final SodFile readSod() throws CardServiceException {
      return new SodFile(this.readFile(FileId.SOD));
   }

   /**
    * Maps each file the reader needs to the short number passed to selectFile.
    */
   private static enum FileId {
      DG1((short)1),
      DG6((short)6),
      DG11((short)11),
      DG12((short)12),
      SOD((short)29);

      private final short number;

      private FileId(short number) {
         this.number = number;
      }

      public final short getNumber() {
         return this.number;
      }
   }
}
