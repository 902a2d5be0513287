/*
 * Exposes two LiveData channels, an integer progress and a completed flag, both created empty in
 * the constructor and shared by every caller through their getters.
 */
package com.welrora.fourthlinekyc.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StatusViewModel extends ViewModel {
   private final MutableLiveData<Boolean> completed;
   private final MutableLiveData<Integer> progress;

   public StatusViewModel() {
      this.progress = new MutableLiveData<>();
      this.completed = new MutableLiveData<>();
   }

   public final MutableLiveData<Boolean> getCompleted() {
      return this.completed;
   }

   public final MutableLiveData<Integer> getProgress() {
      return this.progress;
   }
}
