package com.welrora.fourthlinekyc;

import nl.robeco.identificatie.R;

/**
 * The view ids the screens look up, under the names of their R.id entries.
 */
public final class ViewIds {
   public static final int accessCodeInput = R.id.accessCodeInput;
   public static final int errorContainer = R.id.errorContainer;
   public static final int errorContainerDescription = R.id.errorContainerDescription;
   public static final int errorContainerTitle = R.id.errorContainerTitle;
   public static final int progressBar = R.id.progressBar;

   private ViewIds() {
   }
}
