/*
 * Collects R.id values into plain int constants so that screens refer to views through this class.
 * Several names hold the same id, and the private constructor keeps the class a holder of
 * constants only.
 */
package com.welrora.fourthlinekyc;

import nl.robeco.identificatie.R;

/**
 * The view ids the screens look up, under the names of their R.id entries.
 */
public final class ViewIds {
   /**
    * From here to documentTypeIcon, each constant maps to its own id under the same name.
    */
   public static final int accessCodeInput = R.id.accessCodeInput;
   public static final int errorContainer = R.id.errorContainer;
   public static final int errorContainerDescription = R.id.errorContainerDescription;
   public static final int errorContainerTitle = R.id.errorContainerTitle;
   public static final int progressBar = R.id.progressBar;
   public static final int buttonEnableLocation = R.id.buttonEnableLocation;
   public static final int buttonContinueAndUpload = R.id.buttonContinueAndUpload;
   public static final int buttonBack = R.id.buttonBack;
   public static final int lottieAnimationBackground = R.id.lottieAnimationBackground;
   public static final int buttonCheckProgress = R.id.buttonCheckProgress;
   public static final int headerImage = R.id.headerImage;
   public static final int consent = R.id.consent;
   public static final int consentLabel = R.id.consentLabel;
   public static final int buttonContinue = R.id.buttonContinue;
   public static final int documentNumber = R.id.documentNumber;
   public static final int birthDate = R.id.birthDate;
   public static final int expiryDate = R.id.expiryDate;
   public static final int buttonSkipNfc = R.id.buttonSkipNfc;
   public static final int buttonStartNfc = R.id.buttonStartNfc;
   public static final int nfcIntroDescription = R.id.nfcIntroDescription;
   public static final int countriesInput = R.id.countriesInput;
   public static final int documentTypesContainer = R.id.documentTypesContainer;
   public static final int documentTypeCheckbox = R.id.documentTypeCheckbox;
   public static final int documentTypeTitle = R.id.documentTypeTitle;
   public static final int documentTypeIcon = R.id.documentTypeIcon;
   // The document scanner overlay (overlay_scanner_document); the upper-case names are aliases.
   public static final int buttonClose = R.id.buttonClose;
   /**
    * CANCEL_BUTTON and buttonClose are the same id, so a view found through either name is the
    * same view.
    */
   public static final int CANCEL_BUTTON = R.id.buttonClose;
   public static final int textTitle = R.id.textTitle;
   /**
    * SCANNER_TITLE is textTitle's id, and SCANNER_PUNCHHOLE below is punchholeView's.
    */
   public static final int SCANNER_TITLE = R.id.textTitle;
   public static final int punchholeView = R.id.punchholeView;
   public static final int SCANNER_PUNCHHOLE = R.id.punchholeView;
   public static final int documentMask = R.id.documentMask;
   /**
    * punchholeImage takes documentMask's id, not punchholeView's, so it finds the same view as
    * documentMask and SCANNER_MASK.
    */
   public static final int punchholeImage = R.id.documentMask;
   public static final int SCANNER_MASK = R.id.documentMask;
   /**
    * The STATUS_ constants have no lower-case twin here and are the only names for their ids.
    */
   public static final int STATUS_CONTAINER = R.id.statusContainer;
   public static final int STATUS_TITLE_LABEL = R.id.statusTitleLabel;
   public static final int STATUS_MESSAGE_LABEL = R.id.statusMessageLabel;
   public static final int STATUS_PROGRESS_VIEW = R.id.statusProgressView;
   public static final int STATUS_ICON = R.id.statusIcon;
   public static final int buttonTakeSnapshot = R.id.buttonTakeSnapshot;
   /**
    * The foreground name shares buttonTakeSnapshot's id, while buttonTakeSnapshotBackground below
    * has an id of its own.
    */
   public static final int buttonTakeSnapshotForeground = R.id.buttonTakeSnapshot;
   public static final int MANUAL_SNAP_BUTTON = R.id.buttonTakeSnapshot;
   public static final int buttonTakeSnapshotBackground = R.id.buttonTakeSnapshotBackground;
   /**
    * FLASH_BUTTON and TIP_LABEL, like the STATUS_ names, exist only in upper case.
    */
   public static final int FLASH_BUTTON = R.id.buttonFlash;
   public static final int TIP_LABEL = R.id.textTip;
   public static final int imageScanResult = R.id.imageScanResult;
   /**
    * RESULT_IMAGE and imageScanResult are one id.
    */
   public static final int RESULT_IMAGE = R.id.imageScanResult;
   public static final int buttonScannerSecondary = R.id.buttonScannerSecondary;
   /**
    * RETRY_BUTTON is buttonScannerSecondary's id and STOP_BUTTON below is buttonScannerConfirm's,
    * so code using the upper-case names acts on those two buttons.
    */
   public static final int RETRY_BUTTON = R.id.buttonScannerSecondary;
   public static final int buttonScannerConfirm = R.id.buttonScannerConfirm;
   public static final int STOP_BUTTON = R.id.buttonScannerConfirm;
   /**
    * From buttonStart on, each constant again maps to its own id under the same name.
    */
   public static final int buttonStart = R.id.buttonStart;
   public static final int pagerIndicator = R.id.pagerIndicator;
   public static final int container = R.id.container;
   public static final int lottieAnimation = R.id.lottieAnimation;
   public static final int subtitle = R.id.subtitle;
   public static final int description = R.id.description;
   public static final int buttonScannerBack = R.id.buttonScannerBack;
   public static final int textScannerStepTitle = R.id.textScannerStepTitle;
   public static final int textScannerStatusMessage = R.id.textScannerStatusMessage;
   public static final int textScannerStatusTitle = R.id.textScannerStatusTitle;
   public static final int imageSuccessIndicator = R.id.imageSuccessIndicator;
   public static final int imageSelfieMask = R.id.imageSelfieMask;
   public static final int containerAutomaticState = R.id.containerAutomaticState;
   public static final int containerManualState = R.id.containerManualState;
   /**
    * Unlike the snapshot button above, the manual selfie's foreground name and plain name map to
    * two different ids.
    */
   public static final int buttonManualSelfieForeground = R.id.buttonManualSelfieForeground;
   public static final int buttonManualSelfie = R.id.buttonManualSelfie;
   public static final int imageProgressIndicator = R.id.imageProgressIndicator;
   public static final int animationLiveliness = R.id.animationLiveliness;
   public static final int buttonScannerRetake = R.id.buttonScannerRetake;
   public static final int imageSelfieResult = R.id.imageSelfieResult;

   private ViewIds() {
   }
}
