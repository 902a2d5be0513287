package com.welrora.nfc.internal;

import com.welrora.fourthlinekyc.Intrinsics;
import com.welrora.fourthlinekyc.ir2;
import com.welrora.fourthlinekyc.j43;
import com.welrora.fourthlinekyc.t63;
import com.welrora.fourthlinekyc.v63;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.tlv.TLVInputStream;

public final class PassportFileSystem {
   private final j43 fileService;

   public PassportFileSystem(t63 apduSender, v63 secureMessagingWrapper) {
      Intrinsics.f(apduSender, "apduSender");
      Intrinsics.f(secureMessagingWrapper, "secureMessagingWrapper");
      j43 service = new j43(apduSender, false);
      service.e(secureMessagingWrapper);
      this.fileService = service;
   }

   /**
    * The stream reads the currently selected file, so selectFile has to come first. Every read
    * re-selects, so the read methods can be called in any order.
    */
   private final byte[] readFile(FileId fileId) {
      this.fileService.selectFile(fileId.getNumber());
      return ir2.c(new TLVInputStream(new CardFileInputStream(224, this.fileService)));
   }

   public final Dg1File readDg1() {
      return new Dg1File(this.readFile(FileId.DG1));
   }

   public final Dg11File readDg11() {
      return new Dg11File(this.readFile(FileId.DG11));
   }

   public final Dg12File readDg12() {
      return new Dg12File(this.readFile(FileId.DG12));
   }

   public final PhotoFile readDg6() {
      return new PhotoFile(this.readFile(FileId.DG6));
   }

   public final SodFile readSod() {
      return new SodFile(this.readFile(FileId.SOD));
   }

   /**
    * Each number goes unchanged to selectFile. Changing one makes the matching read method select
    * a different file on the card.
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
