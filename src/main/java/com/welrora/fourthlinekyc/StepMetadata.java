/*
 * An abstract base that stores a capture time and a location pair as final fields for subclasses
 * such as SelfieMetadata, and it passes both through without checks.
 */
package com.welrora.fourthlinekyc;

import java.util.Date;

import kotlin.Pair;

/**
 * When and where one scan step was captured; the location is null when none was known.
 */
public abstract class StepMetadata {
   private final Date timestamp;
   private final Pair<Double, Double> location;

   public StepMetadata(Date timestamp, Pair<Double, Double> location) {
      this.timestamp = timestamp;
      this.location = location;
   }

   public Date getTimestamp() {
      return this.timestamp;
   }

   public Pair<Double, Double> getLocation() {
      return this.location;
   }
}
