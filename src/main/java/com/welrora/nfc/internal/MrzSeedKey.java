/*
 * An access key spec for the JMRTD reader, built from one seed string that is hashed on demand.
 */
package com.welrora.nfc.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.jmrtd.AccessKeySpec;

/**
 * Access key of a driving licence (BAP): the key seed is the first 16 bytes of the SHA-1 hash of
 * the MRZ characters the licence prints for it.
 */
public final class MrzSeedKey implements AccessKeySpec {
   private final String seed;

   public MrzSeedKey(String seed) {
      this.seed = seed;
   }

   @Override
   public String getAlgorithm() {
      return "BAC";
   }

   @Override
   public byte[] getKey() {
      try {
         // The seed is hashed again on each getKey call, as UTF-8. SHA-1 gives 20 bytes, and
         // copyOf keeps the first 16.
         byte[] hash = MessageDigest.getInstance("SHA-1").digest(this.seed.getBytes(StandardCharsets.UTF_8));
         return Arrays.copyOf(hash, 16);
      } catch (NoSuchAlgorithmException e) {
         // Every Java platform must provide SHA-1, so this branch is not expected to run.
         throw new IllegalStateException(e);
      }
   }
}
