package com.welrora.fourthlinekyc.data;

import androidx.lifecycle.e0;
import androidx.lifecycle.w;

/**
 * One Integer holder per stage, created once in the constructor. Each getter always returns that
 * same instance, so writers and observers share it for the model's lifetime.
 */
public final class ProgressViewModel extends e0 {
   private final w<Integer> documentProgress;
   private final w<Integer> finishProgress;
   private final w<Integer> nfcProgress;
   private final w<Integer> selfieProgress;
   private final w<Integer> videoProgress;

   public ProgressViewModel() {
      this.selfieProgress = new w<>();
      this.documentProgress = new w<>();
      this.nfcProgress = new w<>();
      this.videoProgress = new w<>();
      this.finishProgress = new w<>();
   }

   public final w<Integer> getDocumentProgress() {
      return this.documentProgress;
   }

   public final w<Integer> getFinishProgress() {
      return this.finishProgress;
   }

   public final w<Integer> getNfcProgress() {
      return this.nfcProgress;
   }

   public final w<Integer> getSelfieProgress() {
      return this.selfieProgress;
   }

   public final w<Integer> getVideoProgress() {
      return this.videoProgress;
   }
}
