package com.welrora.fourthlinekyc;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the machine-readable-zone results: the raw MRZ text and the checks it failed.
 */
public abstract class MrzInfo2 {
   private final String rawMrz;
   private final List<MrzValidationError> validationErrors;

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
}
