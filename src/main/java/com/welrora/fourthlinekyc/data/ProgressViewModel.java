/*
 * Holds five LiveData integer channels, one each for selfie, document, NFC, video and finish
 * progress. Screens post and observe step progress through this ViewModel, which outlives
 * configuration changes. Each channel holds no value until someone sets it. Each getter always
 * returns the same instance created in the constructor, so every observer of one ViewModel shares
 * it.
 */
package com.welrora.fourthlinekyc.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ProgressViewModel extends ViewModel {
   private final MutableLiveData<Integer> documentProgress;
   private final MutableLiveData<Integer> finishProgress;
   private final MutableLiveData<Integer> nfcProgress;
   private final MutableLiveData<Integer> selfieProgress;
   private final MutableLiveData<Integer> videoProgress;

   public ProgressViewModel() {
      this.selfieProgress = new MutableLiveData<>();
      this.documentProgress = new MutableLiveData<>();
      this.nfcProgress = new MutableLiveData<>();
      this.videoProgress = new MutableLiveData<>();
      this.finishProgress = new MutableLiveData<>();
   }

   public final MutableLiveData<Integer> getDocumentProgress() {
      return this.documentProgress;
   }

   public final MutableLiveData<Integer> getFinishProgress() {
      return this.finishProgress;
   }

   public final MutableLiveData<Integer> getNfcProgress() {
      return this.nfcProgress;
   }

   public final MutableLiveData<Integer> getSelfieProgress() {
      return this.selfieProgress;
   }

   public final MutableLiveData<Integer> getVideoProgress() {
      return this.videoProgress;
   }
}
