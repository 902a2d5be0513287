package com.welrora.fourthlinekyc.data;

import androidx.lifecycle.e0;
import androidx.lifecycle.w;

/**
 * Getters always return the progress and completion holders created in the constructor.
 */
public final class StatusViewModel extends e0 {
   private final w<Boolean> completed;
   private final w<Integer> progress;

   public StatusViewModel() {
      this.progress = new w<>();
      this.completed = new w<>();
   }

   public final w<Boolean> getCompleted() {
      return this.completed;
   }

   public final w<Integer> getProgress() {
      return this.progress;
   }
}
