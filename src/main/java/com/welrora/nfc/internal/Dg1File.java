/*
 * Holds the raw bytes of data group 1 as read by PassportFileSystem and decodes them into an
 * IdlBasicInfo. toBasicInfo looks up nine two-byte tags in the raw bytes. extractField reads the
 * length byte after a tag and copies that many bytes; parseString decodes them as UTF-8, and
 * parseDate writes them as hex digits and parses that text with the shared dateFormat. A date that
 * fails to parse becomes null rather than failing the whole call.
 */
package com.welrora.nfc.internal;

import android.annotation.SuppressLint;

import com.welrora.fourthlinekyc.ArrayUtils;
import com.welrora.fourthlinekyc.IdlBasicInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class Dg1File {
   /**
    * Every tag is two bytes with the same first byte; extractField relies on that width when it
    * skips from the tag to the length byte.
    */
   private static final byte[] issuingCountryTag;
   private static final byte[] surnameTag;
   private static final byte[] givenNamesTag;
   private static final byte[] birthDateTag;
   private static final byte[] birthPlaceTag;
   private static final byte[] issueDateTag;
   private static final byte[] expiryDateTag;
   private static final byte[] issuingAuthorityTag;
   private static final byte[] documentNumberTag;
   @SuppressLint({"SimpleDateFormat"})
   private final SimpleDateFormat dateFormat;
   private final byte[] raw;

   public Dg1File(byte[] raw) {
      Intrinsics.checkNotNullParameter(raw, "raw");
      this.raw = raw;
      this.dateFormat = new SimpleDateFormat("ddMMyyyy");
   }

   // Locates the tag and returns the value that follows its length byte.
   private final byte[] extractField(byte[] data, byte[] tag) {
      int index = ByteArraySearch.indexOf(data, tag);
      // For a tag found at position p above zero, the length byte is data[p + 2] and the value
      // starts at p + 3. For example, a tag at 4 with data[6] == 3 yields bytes 7 to 9.
      if (index != -1 && index != 0) {
         index += 2;
      }

      int start = index + 1;
      return ArrayUtils.copyOfRangeBytes(data, start, data[index] + start);
   }

   // Dates are stored as BCD, so their hex digits read as ddMMyyyy.
   private final Date parseDate(byte[] data, byte[] tag) {
      Date date;
      try {
         // Any failure, whether in extraction or in parsing, is caught and gives null. For
         // example, bytes 0x15 0x03 0x19 0x85 become the text 15031985, which parses to 15 March
         // 1985.
         date = this.dateFormat.parse(ArrayUtils.appendTo(this.extractField(data, tag), "", null, null, 0, null, HexByteFormatter.instance, 30, null));
      } catch (Throwable e) {
         date = null;
      }

      return date;
   }

   private final String parseString(byte[] data, byte[] tag) {
      byte[] field = this.extractField(data, tag);
      // Invalid UTF-8 sequences are replaced, not rejected, by this String constructor.
      return new String(field, Charsets.UTF_8);
   }

   public final byte[] getRaw() {
      return this.raw;
   }

   public final IdlBasicInfo toBasicInfo() {
      byte[] data = this.raw;
      // Each field is found by its own search over the whole array, so the order of tags in the
      // data does not matter.
      return new IdlBasicInfo(this.parseString(data, issuingCountryTag), this.parseString(data, issuingAuthorityTag), this.parseString(data, documentNumberTag), this.parseDate(data, issueDateTag), this.parseDate(data, expiryDateTag), this.parseDate(data, birthDateTag), this.parseString(data, birthPlaceTag), this.parseString(data, givenNamesTag), this.parseString(data, surnameTag));
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof Dg1File && Intrinsics.areEqual(this.raw, ((Dg1File)other).raw)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      byte[] data = this.raw;
      int hash;
      if (data != null) {
         hash = Arrays.hashCode(data);
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public String toString() {
      return "DG1IDL(raw=" + Arrays.toString(this.raw) + ")";
   }

   static {
      issuingCountryTag = new byte[]{95, 3};
      surnameTag = new byte[]{95, 4};
      givenNamesTag = new byte[]{95, 5};
      birthDateTag = new byte[]{95, 6};
      birthPlaceTag = new byte[]{95, 7};
      issueDateTag = new byte[]{95, 10};
      expiryDateTag = new byte[]{95, 11};
      issuingAuthorityTag = new byte[]{95, 12};
      documentNumberTag = new byte[]{95, 14};
   }
}
