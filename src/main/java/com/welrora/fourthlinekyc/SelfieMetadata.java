/*
 * Adds no fields or behaviour and passes the capture time and location straight to StepMetadata.
 */
package com.welrora.fourthlinekyc;

import java.util.Date;

import kotlin.Pair;

/**
 * Metadata of the selfie capture.
 */
public final class SelfieMetadata extends StepMetadata {
   public SelfieMetadata(Date timestamp, Pair<Double, Double> location) {
      super(timestamp, location);
   }
}
