/*
 * Immutable record of one document-scan step: when it happened, an optional location pair of
 * doubles, which document side was captured and whether the capture was angled. The constructor
 * passes timestamp and location up to StepMetadata and also keeps its own copies, which the
 * overridden getters return. equals, hashCode and toString all walk the same four fields in the
 * same order, so instances with equal fields compare equal and hash alike.
 */
package com.welrora.fourthlinekyc;

import java.util.Date;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentScannerStepMetadata extends StepMetadata {
   private final DocumentSide fileSide;
   private final boolean isAngled;
   private final Pair<Double, Double> location;
   private final Date timestamp;

   /**
    * timestamp and fileSide must be non-null, or the Kotlin checks throw; location may be null.
    * The checks run after super(...), so StepMetadata receives the arguments before they are
    * validated.
    */
   public DocumentScannerStepMetadata(Date timestamp, Pair<Double, Double> location, DocumentSide fileSide, boolean isAngled) {
      super(timestamp, location);
      Intrinsics.checkNotNullParameter(timestamp, "timestamp");
      Intrinsics.checkNotNullParameter(fileSide, "fileSide");
      this.timestamp = timestamp;
      this.location = location;
      this.fileSide = fileSide;
      this.isAngled = isAngled;
   }

   @Override
   public Pair<Double, Double> getLocation() {
      return this.location;
   }

   @Override
   public Date getTimestamp() {
      return this.timestamp;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof DocumentScannerStepMetadata)) {
            return false;
         }

         DocumentScannerStepMetadata that = (DocumentScannerStepMetadata)other;
         if(!Intrinsics.areEqual(this.getTimestamp(), that.getTimestamp())) {
            return false;
         }

         if(!Intrinsics.areEqual(this.getLocation(), that.getLocation())) {
            return false;
         }

         if(!Intrinsics.areEqual(this.fileSide, that.fileSide)) {
            return false;
         }

         if(this.isAngled != that.isAngled) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Folds timestamp, location, fileSide and isAngled with multiplier 31, and a null location
      // counts as 0; for example, with every field hash 0 and isAngled true, the result is
      // ((0*31+0)*31+0)*31+1 = 1.
      int fileSideHash = 0;
      Date date = this.getTimestamp();
      int result;
      if(date != null) {
         result = date.hashCode();
      } else {
         result = 0;
      }

      result *= 31;
      Object value = this.getLocation();
      int locationHash;
      if(value != null) {
         locationHash = value.hashCode();
      } else {
         locationHash = 0;
      }

      result = (result + locationHash) * 31;
      value = this.fileSide;
      if(value != null) {
         fileSideHash = value.hashCode();
      }

      int angledHash = this.isAngled ? 1 : 0;

      return (result + fileSideHash) * 31 + angledHash;
   }

   @Override
   public String toString() {
      return "DocumentScannerStepMetadata(timestamp=" + this.getTimestamp() + ", location=" + this.getLocation() + ", fileSide=" + this.fileSide + ", isAngled=" + this.isAngled + ")";
   }
}
