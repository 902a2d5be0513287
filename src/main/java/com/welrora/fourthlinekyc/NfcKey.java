/*
 * Groups the key types that label each kind of data read from a document chip; the class itself
 * cannot be instantiated.
 */
package com.welrora.fourthlinekyc;

/**
 * Keys of the data read from a document chip.
 */
public final class NfcKey {
   private NfcKey() {
   }

   /**
    * What one data group of the chip holds.
    */
   public enum Type {
      MRZ_INFO,
      PHOTO,
      PERSONAL_DETAILS,
      DOCUMENT_DETAILS,
      SECURITY_OBJECT,
      IDL_BASIC_INFO
   }
}
