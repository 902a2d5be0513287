/*
 * Holds the raw MRZ text and its failed checks for every MRZ result. The companion's parse strips
 * line breaks, picks the layout by length, joins the spans the composite check digit covers, and
 * compares JMRTD's computed digit with the printed one.
 */
package com.welrora.fourthlinekyc;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the machine-readable-zone results: the raw MRZ text and the checks it failed.
 */
public abstract class MrzInfo2 {
   public static final Companion Companion = new Companion();

   private final String rawMrz;
   private final List<MrzValidationError> validationErrors;

   /**
    * The list is kept as passed, not copied; the marker argument is ignored.
    */
   protected MrzInfo2(String rawMrz, List<? extends MrzValidationError> validationErrors, DefaultConstructorMarker marker) {
      this.rawMrz = rawMrz;
      this.validationErrors = (List<MrzValidationError>) validationErrors;
   }

   public String getRawMrz() {
      return this.rawMrz;
   }

   public List<MrzValidationError> getValidationErrors() {
      return this.validationErrors;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Reads the MRZ as a chip gives it (JMRTD's MRZInfo.toString(): the lines, each ending in a
       * line break). Null when the text is no MRZ of 3x30, 2x36 or 2x44 characters; an MRZ whose
       * composite check digit does not match carries INVALID_TOTAL_CHECKSUM.
       */
      public final MrzInfo2 parse(String text) {
         // Two lines of 44 with their breaks become 88 characters here; empty text gives length 0
         // and so null.
         String rawMrz = text.replace("\n", "").replace("\r", "");
         String composite;
         char checkDigit;
         if (rawMrz.length() == 90) {
            composite = rawMrz.substring(5, 30) + rawMrz.substring(30, 37) + rawMrz.substring(38, 45) + rawMrz.substring(48, 59);
            checkDigit = rawMrz.charAt(59);
         } else if (rawMrz.length() == 88 || rawMrz.length() == 72) {
            int line = rawMrz.length() / 2;
            // Two lines: for 88, line is 44, so the spans are 44-54, 57-64 and 65-87 and the digit
            // is at 87.
            composite = rawMrz.substring(line, line + 10) + rawMrz.substring(line + 13, line + 20) + rawMrz.substring(line + 21, rawMrz.length() - 1);
            checkDigit = rawMrz.charAt(rawMrz.length() - 1);
         } else {
            return null;
         }
         List<MrzValidationError> errors = new ArrayList<>();
         if (org.jmrtd.lds.icao.MRZInfo.checkDigit(composite) != checkDigit) {
            errors.add(MrzValidationError.INVALID_TOTAL_CHECKSUM);
         }
         return new MrzInfo(rawMrz, errors);
      }
   }
}
