/*
 * Holds the state and callbacks for one document-scan screen whose document type is fixed when it
 * is built. Screen code registers callbacks through the setters and reads them back through the
 * getters. It also observes the LiveData fields for the current step, step events, errors, results
 * and warnings. For a step, createDataBinderForStep picks a scan mode and createDataBinder builds
 * the matching overlay, while getMaskResId picks a mask drawable from the mask mode, the document
 * type, the step's side and whether the step is angled. getMaskRect turns the laid-out mask view
 * into a rectangle in its parent's coordinates, and finishScanning runs the close callback before
 * clearing the shared KycSession.
 */
package com.welrora.fourthlinekyc.scanner.document;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.welrora.fourthlinekyc.DocumentSide;
import com.welrora.fourthlinekyc.DocumentScanError;
import com.welrora.fourthlinekyc.DocumentScannerStep;
import com.welrora.fourthlinekyc.DocumentScannerStepResult;
import com.welrora.fourthlinekyc.DocumentStepError;
import com.welrora.fourthlinekyc.DocumentWarning;
import com.welrora.fourthlinekyc.DocumentType;
import com.welrora.fourthlinekyc.KycSession;
import com.welrora.fourthlinekyc.ViewIds;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

import nl.robeco.identificatie.R;

public final class DocumentScanViewModel {
    /**
     * Each callback starts as a shared Default...Action singleton, so none of these fields is null
     * before its setter runs; the close, message and retake defaults only return Unit.
     */
    private Function0<Unit> onTakeSnapshot = DefaultTakeSnapshotAction.INSTANCE;
    private Function0<Unit> onClose = DefaultCloseAction.INSTANCE;
    private Function0<Unit> onDismiss = DefaultDismissAction.INSTANCE;
    /**
     * Typed with ? super String so a setter can store a function that takes any supertype of
     * String; getOnMessage narrows it back to String for callers.
     */
    private Function1<? super String, Unit> onMessage = DefaultMessageAction.INSTANCE;
    private Function0<Unit> onConfirm = DefaultConfirmAction.INSTANCE;
    private Function0<Unit> onRetake = DefaultRetakeAction.INSTANCE;
    private Function0<Unit> onAutodetectTimeout = DefaultAutodetectTimeoutAction.INSTANCE;
    /**
     * Fed only by publishCurrentStep in the shown code; LiveData notifies observers on each
     * setValue even when the same step object is set again, so a re-publish still reaches them.
     */
    private final MutableLiveData<DocumentScannerStep> stepEvents = new MutableLiveData<>();

    /**
     * Selects which drawable family getMaskResId reads from; the value is routed through the
     * DocumentSwitchMaps.maskMode table to one of getNormalMask, getOrangeMask, getGreenMask or
     * getResultMask.
     */
    public enum MaskMode {
        MASK_NORMAL,
        MASK_ORANGE,
        MASK_GREEN,
        MASK_RESULT;
    }

    /**
     * Selects the overlay class that createDataBinder builds; the value is routed through the
     * DocumentSwitchMaps.scanMode table, not matched on the enum directly.
     */
    public enum ScanMode {
        SCANNING,
        MANUAL,
        RESULT,
        UNKNOWN;
    }

    /**
     * The document type stays fixed for the life of the instance; every mask lookup and
     * getMaskRect branch on it, so showing another document type needs a new view model.
     */
    public DocumentScanViewModel(DocumentType documentType) {
        Intrinsics.checkNotNullParameter(documentType, "documentType");
        this.documentType = documentType;
    }

    /**
     * Replaces the callback that finishScanning runs; like every setter here it rejects null up
     * front, which keeps each callback field non-null.
     */
    public final void setOnClose(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onClose = action;
    }

    /**
     * Stored for callers to read through getOnAutodetectTimeout; nothing in this method runs it.
     */
    public final void setOnAutodetectTimeout(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onAutodetectTimeout = action;
    }

    /**
     * Stored for callers to read through getOnTakeSnapshot.
     */
    public final void setOnTakeSnapshot(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onTakeSnapshot = action;
    }

    public final void setOnDismiss(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onDismiss = action;
    }

    public final void setOnRetake(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onRetake = action;
    }

    /**
     * Accepts a function over any supertype of String, matching the wildcard type of the field.
     */
    public final void setOnMessage(Function1<? super String, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onMessage = action;
    }

    /**
     * Set once in the constructor and read by the four mask methods and by getMaskRect.
     */
    private final DocumentType documentType;

    /**
     * Stored for callers to read through getOnConfirm.
     */
    public final void setOnConfirm(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "<set-?>");
        this.onConfirm = action;
    }

    /**
     * Runs onClose first, while KycSession still holds its state, then clears the session; if
     * onClose throws, clear is not reached.
     */
    public final void finishScanning() {
        this.onClose.invoke();
        KycSession.Companion.clear();
    }

    /**
     * Exposed as MutableLiveData through getCurrentStep, so callers both set and observe it;
     * publishCurrentStep only reads from it.
     */
    private final MutableLiveData<DocumentScannerStep> currentStep = new MutableLiveData<>();

    /**
     * Copies the current step into stepEvents and emits nothing while no step has been set;
     * LiveData requires setValue to be called on the main thread.
     */
    public final void publishCurrentStep() {
        DocumentScannerStep step = this.currentStep.getValue();
        if (step != null) {
            this.stepEvents.setValue(step);
        }
    }

    /**
     * Returns a new overlay on each call, typed as DocumentStepView; each overlay class gets the
     * activity and nothing else.
     */
    public final DocumentStepView createDataBinder(ScanMode scanMode, AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(scanMode, "mode");
        Intrinsics.checkNotNullParameter(activity, "activity");
        DocumentScannerOverlay documentScannerOverlay;
        // The ordinal is looked up in the scanMode table, and the case number it yields picks the
        // overlay class.
        switch (DocumentSwitchMaps.scanMode[scanMode.ordinal()]) {
            case 1:
                documentScannerOverlay = new AutomaticStepOverlay(activity);
                break;
            case 2:
                // Case 2 builds the front-view binder, and case 3 below builds the result binder.
                documentScannerOverlay = new ScannerFrontViewBinder(activity);
                break;
            case 3:
                documentScannerOverlay = new ScannerResultViewBinder(activity);
                break;
            // Case 4 fails with a RuntimeException instead of returning null, so a caller is not
            // handed a missing binder.
            case 4:
                throw new RuntimeException("No data binder available for Unknown mode");
            // Reached for any case number the table yields outside 1 to 4.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return documentScannerOverlay;
    }

    /**
     * Returns the green drawable for this document type and the step's side, taking the tilted
     * variant when step.isAngled() is true. Case 1 ignores the side and returns the passport front
     * mask, tilted or flat.
     */
    private final int getGreenMask(DocumentScannerStep step) {
        switch (DocumentSwitchMaps.greenMaskDocumentType[this.documentType.ordinal()]) {
            case 1:
                return step.isAngled() ? R.drawable.document_mask_passport_front_tilted_green
                        : R.drawable.document_mask_passport_front_green;
            case 2:
            // Cases 2 and 3 share the id-card drawables; the step's side then picks front or back
            // through its own table.
            case 3: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.greenMaskIdCardSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_id_card_front_tilted_green
                                : R.drawable.document_mask_id_card_front_green;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_id_card_back_tilted_green
                                : R.drawable.document_mask_id_card_back_green;
                    // A side with no drawable for this document type is treated as a hard error,
                    // and the message names both the side and the type.
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            // Case 4 is a two-sided document whose front and back each have their own French-id
            // drawable.
            case 4: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.greenMaskFrenchIdSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_french_id_front_tilted_green
                                : R.drawable.document_mask_french_id_front_green;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_french_id_back_tilted_green
                                : R.drawable.document_mask_french_id_back_green;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 5: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.greenMaskDriverLicenseSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_front_tilted_green
                                : R.drawable.document_mask_driver_license_front_green;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_back_tilted_green
                                : R.drawable.document_mask_driver_license_back_green;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            // This branch maps three sides, with back, left and right drawables, in place of front
            // and back.
            case 6: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.greenMaskIdPaperSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_back_tilted_green
                                : R.drawable.document_mask_id_paper_back_green;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_left_tilted_green
                                : R.drawable.document_mask_id_paper_left_green;
                    case 3:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_right_tilted_green
                                : R.drawable.document_mask_id_paper_right_green;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 7: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.greenMaskDutchDriverLicenseSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_dutch_driver_license_front_tilted_green
                                : R.drawable.document_mask_dutch_driver_license_front_green;
                    // The back side reuses the general driver-licence back drawables; only the
                    // front has a Dutch-named mask.
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_back_tilted_green
                                : R.drawable.document_mask_driver_license_back_green;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Follows the same structure as getGreenMask but uses the plain drawables. Each mask method
     * reads its own DocumentSwitchMaps tables, so a case number only has meaning within its own
     * method.
     */
    private final int getNormalMask(DocumentScannerStep step) {
        switch (DocumentSwitchMaps.normalMaskDocumentType[this.documentType.ordinal()]) {
            case 1:
                return step.isAngled() ? R.drawable.document_mask_passport_front_tilted
                        : R.drawable.document_mask_passport_front;
            case 2:
            case 3: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.normalMaskIdCardSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_id_card_front_tilted
                                : R.drawable.document_mask_id_card_front;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_id_card_back_tilted
                                : R.drawable.document_mask_id_card_back;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            // Two-sided branch: the front and back of the French-id drawables, each with a tilted
            // variant.
            case 4: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.normalMaskFrenchIdSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_french_id_front_tilted
                                : R.drawable.document_mask_french_id_front;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_french_id_back_tilted
                                : R.drawable.document_mask_french_id_back;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 5: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.normalMaskDriverLicenseSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_front_tilted
                                : R.drawable.document_mask_driver_license_front;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_back_tilted
                                : R.drawable.document_mask_driver_license_back;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 6: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.normalMaskIdPaperSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_back_tilted
                                : R.drawable.document_mask_id_paper_back;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_left_tilted
                                : R.drawable.document_mask_id_paper_left;
                    case 3:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_right_tilted
                                : R.drawable.document_mask_id_paper_right;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            // Same split as in getGreenMask: the Dutch-named front, with the general
            // driver-licence back.
            case 7: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.normalMaskDutchDriverLicenseSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_dutch_driver_license_front_tilted
                                : R.drawable.document_mask_dutch_driver_license_front;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_back_tilted
                                : R.drawable.document_mask_driver_license_back;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Orange counterpart of getNormalMask, with the same branches and the same hard error for a
     * side that is not mapped.
     */
    private final int getOrangeMask(DocumentScannerStep step) {
        switch (DocumentSwitchMaps.orangeMaskDocumentType[this.documentType.ordinal()]) {
            case 1:
                return step.isAngled() ? R.drawable.document_mask_passport_front_tilted_orange
                        : R.drawable.document_mask_passport_front_orange;
            case 2:
            case 3: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.orangeMaskIdCardSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_id_card_front_tilted_orange
                                : R.drawable.document_mask_id_card_front_orange;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_id_card_back_tilted_orange
                                : R.drawable.document_mask_id_card_back_orange;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 4: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.orangeMaskFrenchIdSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_french_id_front_tilted_orange
                                : R.drawable.document_mask_french_id_front_orange;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_french_id_back_tilted_orange
                                : R.drawable.document_mask_french_id_back_orange;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 5: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.orangeMaskDriverLicenseSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_front_tilted_orange
                                : R.drawable.document_mask_driver_license_front_orange;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_back_tilted_orange
                                : R.drawable.document_mask_driver_license_back_orange;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            // Three-sided branch, back, left and right, as in the other mask methods.
            case 6: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.orangeMaskIdPaperSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_back_tilted_orange
                                : R.drawable.document_mask_id_paper_back_orange;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_left_tilted_orange
                                : R.drawable.document_mask_id_paper_left_orange;
                    case 3:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_right_tilted_orange
                                : R.drawable.document_mask_id_paper_right_orange;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            // The back again uses the general driver-licence orange drawables.
            case 7: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.orangeMaskDutchDriverLicenseSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_dutch_driver_license_front_tilted_orange
                                : R.drawable.document_mask_dutch_driver_license_front_orange;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_back_tilted_orange
                                : R.drawable.document_mask_driver_license_back_orange;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Result counterpart of the other mask methods. Here case 6 holds the Dutch driver-licence
     * masks and case 7 the id-paper masks, so the resultMask tables decide which document type
     * reaches each of them.
     */
    private final int getResultMask(DocumentScannerStep step) {
        switch (DocumentSwitchMaps.resultMaskDocumentType[this.documentType.ordinal()]) {
            case 1:
                return step.isAngled() ? R.drawable.document_mask_passport_front_tilted_result
                        : R.drawable.document_mask_passport_front_result;
            case 2:
            case 3: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.resultMaskIdCardSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_id_card_front_tilted_result
                                : R.drawable.document_mask_id_card_front_result;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_id_card_back_tilted_result
                                : R.drawable.document_mask_id_card_back_result;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 4: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.resultMaskFrenchIdSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_french_id_front_tilted_result
                                : R.drawable.document_mask_french_id_front_result;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_french_id_back_tilted_result
                                : R.drawable.document_mask_french_id_back_result;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 5: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.resultMaskDriverLicenseSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_front_tilted_result
                                : R.drawable.document_mask_driver_license_front_result;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_back_tilted_result
                                : R.drawable.document_mask_driver_license_back_result;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            // The back side falls back to the general driver-licence result drawables, as in the
            // other methods.
            case 6: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.resultMaskDutchDriverLicenseSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_dutch_driver_license_front_tilted_result
                                : R.drawable.document_mask_dutch_driver_license_front_result;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_driver_license_back_tilted_result
                                : R.drawable.document_mask_driver_license_back_result;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            case 7: {
                DocumentSide fileSide = step.getFileSide();
                switch (DocumentSwitchMaps.resultMaskIdPaperSide[fileSide.ordinal()]) {
                    case 1:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_back_tilted_result
                                : R.drawable.document_mask_id_paper_back_result;
                    case 2:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_left_tilted_result
                                : R.drawable.document_mask_id_paper_left_result;
                    case 3:
                        return step.isAngled() ? R.drawable.document_mask_id_paper_right_tilted_result
                                : R.drawable.document_mask_id_paper_right_result;
                    default:
                        throw new RuntimeException("Document side: " + step.getFileSide() + " is not present in document: " + this.documentType);
                }
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Entry point for mask lookups: it checks both arguments, then dispatches on the mask mode.
     * For example, an angled step with a mode that the table maps to case 2 goes to getOrangeMask,
     * which returns the tilted orange drawable for the document type and side.
     */
    public final int getMaskResId(DocumentScannerStep step, MaskMode maskMode) {
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(maskMode, "maskMode");
        switch (DocumentSwitchMaps.maskMode[maskMode.ordinal()]) {
            case 1:
                return getNormalMask(step);
            case 2:
                return getOrangeMask(step);
            case 3:
                return getGreenMask(step);
            // Case 4 produces the result-state masks, which need the same side mapping as the
            // three live modes.
            case 4:
                return getResultMask(step);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final MutableLiveData<DocumentScannerStep> getCurrentStep() {
        return this.currentStep;
    }

    /**
     * Builds a rectangle in the parent's coordinates by trying the mask view first, then the whole
     * view group, then an empty rect at the origin, so it never returns null.
     */
    public final Rect getMaskRect(ViewGroup viewGroup) {
        Rect rect = null;
        if (viewGroup != null) {
            // The found view is cast to ImageView, so a view with this id that is not an ImageView
            // causes a ClassCastException.
            ImageView maskView = (ImageView) viewGroup.findViewById(ViewIds.documentMask);
            // For the trimmed case, top 100 and bottom 600 give a height of 500, and 500 × 0.207 =
            // 103.5; adding 100 gives 203.5, cast to 203, so the rect spans 203 to 600 vertically.
            if (maskView != null) {
                // For the first mapped document type the top 20.7% of the mask view is left out
                Rect maskRect = DocumentSwitchMaps.maskRectDocumentType[this.documentType.ordinal()] != 1
                        ? new Rect(maskView.getLeft(), maskView.getTop(), maskView.getRight(), maskView.getBottom())
                        : new Rect(maskView.getLeft(), (int) ((maskView.getBottom() - maskView.getTop()) * 0.207f + maskView.getTop()), maskView.getRight(), maskView.getBottom());
                // An empty rect, meaning zero or negative width or height as happens before
                // layout, is discarded so the fallback below applies.
                if (!maskRect.isEmpty()) {
                    rect = maskRect;
                }
            }
        }
        // Falls back to the view group's own bounds, also relative to its parent, when the mask
        // view is missing or its rect is empty.
        if (rect == null && viewGroup != null) {
            rect = new Rect(viewGroup.getLeft(), viewGroup.getTop(), viewGroup.getRight(), viewGroup.getBottom());
        }
        // Only a null viewGroup reaches the zero rect.
        return rect == null ? new Rect(0, 0, 0, 0) : rect;
    }

    /**
     * Returns the stored callback itself, so callers always get the most recently set action or
     * the default.
     */
    public final Function0<Unit> getOnConfirm() {
        return this.onConfirm;
    }

    public final Function0<Unit> getOnRetake() {
        return this.onRetake;
    }

    /**
     * The unchecked cast narrows the wildcard so callers can pass a String; by the field's bound,
     * any stored function accepts a String.
     */
    public final Function1<String, Unit> getOnMessage() {
        return (Function1<String, Unit>) this.onMessage;
    }

    public final Function0<Unit> getOnAutodetectTimeout() {
        return this.onAutodetectTimeout;
    }

    public final Function0<Unit> getOnTakeSnapshot() {
        return this.onTakeSnapshot;
    }

    /**
     * Exposed as mutable LiveData, so callers can both post and observe scan errors.
     */
    public final MutableLiveData<DocumentScanError> getScanError() {
        return this.scanError;
    }

    public final MutableLiveData<DocumentScannerStep> getStepEvents() {
        return this.stepEvents;
    }

    /**
     * Starts empty, like stepError, stepResult and warnings, so getValue returns null until a
     * value is set.
     */
    private final MutableLiveData<DocumentScanError> scanError = new MutableLiveData<>();

    public final MutableLiveData<DocumentStepError> getStepError() {
        return this.stepError;
    }

    private final MutableLiveData<DocumentStepError> stepError = new MutableLiveData<>();

    public final MutableLiveData<DocumentScannerStepResult> getStepResult() {
        return this.stepResult;
    }

    private final MutableLiveData<DocumentScannerStepResult> stepResult = new MutableLiveData<>();

    /**
     * Each update sets a whole list, which replaces the previous one rather than adding to it.
     */
    public final MutableLiveData<List<DocumentWarning>> getWarnings() {
        return this.warnings;
    }

    private final MutableLiveData<List<DocumentWarning>> warnings = new MutableLiveData<>();

    /**
     * Steps that support auto-detection get the SCANNING overlay and all other steps get MANUAL,
     * so this path never requests RESULT or UNKNOWN; a result binder comes only from calling
     * createDataBinder directly.
     */
    public final DocumentStepView createDataBinderForStep(DocumentScannerStep step, AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(activity, "activity");
        return createDataBinder(step.isAutoDetectAvailable() ? ScanMode.SCANNING : ScanMode.MANUAL, activity);
    }
}
