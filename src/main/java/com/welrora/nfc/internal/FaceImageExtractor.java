/*
 * Copies the encoded image of a JMRTD face record into a byte array sized to the length that the
 * record declares.
 */
package com.welrora.nfc.internal;

import java.io.DataInputStream;
import java.io.IOException;

import org.jmrtd.lds.iso19794.FaceImageInfo;

/**
 * Takes the encoded image bytes out of a face image record.
 */
final class FaceImageExtractor {
   private FaceImageExtractor() {
   }

   static byte[] extract(FaceImageInfo faceImage) throws IOException {
      byte[] image = new byte[faceImage.getImageLength()];
      // readFully throws EOFException if the stream ends before the declared length, instead of
      // returning a short array.
      new DataInputStream(faceImage.getImageInputStream()).readFully(image);
      return image;
   }
}
