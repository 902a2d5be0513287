/*
 * Screen where the user checks or enters a document number, birth date and expiry date before the
 * flow moves on. The constructor reads the age limit, the expiry rule and the document's state
 * from the application repository; when a document number is already stored, the first view setup
 * prefills the three fields and marks them with warnings. The listener classes read and change the
 * stored dates and the error state through the static accessors at the end. The continue button
 * clears errors, runs all three validators, which write valid values into the repository's
 * document, and navigates only when all pass.
 */
package com.welrora.fourthlinekyc;

import android.app.DatePickerDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;

import com.welrora.fourthlinekyc.data.DocumentMapperKt;
import com.welrora.fourthlinekyc.data.Kyc;
import com.welrora.fourthlinekyc.util.DateUtils;
import com.welrora.fourthlinekyc.view.ErrorContainerView;
import com.welrora.fourthlinekyc.view.FourthlineTextInput;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import nl.robeco.identificatie.R;

public final class NfcDetailsFragment extends BaseFragment {
    /**
     * When true, validateExpiryDate rejects dates before today and the expiry picker's minimum is
     * now.
     */
    private final boolean expiryRequired;
    /**
     * True only when the repository's document exists and has a document number; selects the
     * prefill path and the button label.
     */
    private final boolean hasDocumentNumber;
    /**
     * Set once the error state is first entered; keeps prefill and warnings to the first view
     * setup, so a recreated view is not refilled from the document.
     */
    private boolean initialized;
    /**
     * Set when the warning state is entered; the listeners test it to clear the warnings on the
     * next field interaction.
     */
    private boolean hasErrors;
    /**
     * Minimum age in years, used only as the birth date picker's upper bound.
     */
    private final int underageLimit;
    /**
     * Chosen or prefilled dates; validation reads these, not the field text, and a null means no
     * date was set.
     */
    private Calendar birthDate;
    private Calendar expiryDate;
    /**
     * Maps boxed view ids to looked-up views; emptied in onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Whether continuing leads to the NFC intro screen; also affects the button label.
     */
    private final boolean showNfcIntro;
    private final int layoutId;
    private final boolean showProgress;
    private final int progress;

    /**
     * All configuration-derived fields are final and read once here, so this instance never sees
     * later configuration changes.
     */
    public NfcDetailsFragment() {
        this.layoutId = R.layout.fragment_nfc_details;
        this.showProgress = true;
        this.progress = 620;
        FourthlineKycApplication.Companion companion = FourthlineKycApplication.companion;
        this.underageLimit = companion.getRepository().getConfiguration().getMobileConfiguration().getSdkConfig().getDocument().getBirthDateMinimumAge();
        this.expiryRequired = companion.getRepository().getConfiguration().getMobileConfiguration().getSdkConfig().getDocument().getExpirationDateValidation();
        // A missing document gives false instead of a dereference of null.
        this.hasDocumentNumber = companion.getRepository().getKyc().getDocument() != null?companion.getRepository().getKyc().getDocument().getDocumentNumber() != null:false;
        // The && keeps shouldShowNfcScreen from being called with no document.
        boolean shouldShowNfcScreen = companion.getRepository().getKyc().getDocument() != null && DocumentMapperKt.shouldShowNfcScreen(FourthlineKycApplication.companion.getRepository().getConfiguration().getMobileConfiguration().getSdkConfig(), FourthlineKycApplication.companion.getRepository().getKyc().getDocument().getType());
        this.showNfcIntro = shouldShowNfcScreen;
    }

    /**
     * Resets the three inputs to their normal look and hides the error container; each view is
     * null-checked, so it does nothing for views that cannot be found.
     */
    private final void clearErrors() {
        FourthlineTextInput input = (FourthlineTextInput)this.findViewCached(ViewIds.documentNumber);
        if (input != null) {
            input.showNormalState();
        }

        input = (FourthlineTextInput)this.findViewCached(ViewIds.birthDate);
        if (input != null) {
            input.showNormalState();
        }

        input = (FourthlineTextInput)this.findViewCached(ViewIds.expiryDate);
        if (input != null) {
            input.showNormalState();
        }

        ErrorContainerView errorContainerView = (ErrorContainerView)this.findViewCached(ViewIds.errorContainer);
        if (errorContainerView != null) {
            errorContainerView.hide();
        }

    }

    /**
     * Counterpart of clearErrors: puts the prefill warning text on each found input and shows the
     * error container.
     */
    private final void showWarnings() {
        FourthlineTextInput input = (FourthlineTextInput)this.findViewCached(ViewIds.documentNumber);
        if (input != null) {
            this.showWarning(input);
        }

        input = (FourthlineTextInput)this.findViewCached(ViewIds.birthDate);
        if (input != null) {
            this.showWarning(input);
        }

        input = (FourthlineTextInput)this.findViewCached(ViewIds.expiryDate);
        if (input != null) {
            this.showWarning(input);
        }

        ErrorContainerView errorContainerView = (ErrorContainerView)this.findViewCached(ViewIds.errorContainer);
        if (errorContainerView != null) {
            errorContainerView.show();
        }

    }

    /**
     * Fills the inputs from the stored document and copies each non-null date into birthDate or
     * expiryDate; a null date empties its field and leaves its Calendar as it was. The inputs are
     * used without null checks, so this must run while the view exists.
     */
    private final void prefill(String nfcDocumentNumber, Date nfcBirthDate, Date nfcExpirationDate) {
        FourthlineTextInput input = (FourthlineTextInput)this.findViewCached(ViewIds.documentNumber);
        input.setText(nfcDocumentNumber);
        input = (FourthlineTextInput)this.findViewCached(ViewIds.birthDate);
        String formattedDate;
        if (nfcBirthDate != null) {
            Calendar calendar = this.createCalendar();
            calendar.setTime(nfcBirthDate);
            this.birthDate = calendar;
            formattedDate = DateUtils.toDefaultFormattedDate(nfcBirthDate);
        } else {
            formattedDate = null;
        }

        input.setText(formattedDate);
        input = (FourthlineTextInput)this.findViewCached(ViewIds.expiryDate);
        if (nfcExpirationDate != null) {
            Calendar calendar = this.createCalendar();
            calendar.setTime(nfcExpirationDate);
            this.expiryDate = calendar;
            formattedDate = DateUtils.toDefaultFormattedDate(nfcExpirationDate);
        } else {
            formattedDate = null;
        }

        input.setText(formattedDate);
    }

    /**
     * Single source of the current moment for this screen: the pickers, the date-set callback and
     * validation each get a fresh Calendar from here.
     */
    final Calendar createCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Zeroes hour of day, minute, second and millisecond. Expiry validation compares against this, so an expiry
     * dated today still passes.
     */
    private final Calendar startOfToday() {
        Calendar calendar = this.createCalendar();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar;
    }

    private final void showWarning(FourthlineTextInput input) {
        input.showWarning(this.getString(R.string.nfc_details_warning));
    }

    /**
     * A text of length zero gets no end icon; any other value, including null, gets the clear icon
     * that ClearTextListener handles.
     */
    private final void updateClearIcon(FourthlineTextInput input) {
        CharSequence text = input.getText();
        input.showNormalState(null, text != null && text.length() == 0 ? null : ((Integer)R.drawable.ic_input_clear_text));
    }

    /**
     * Turning the state off clears warnings and validation errors on every input, so the continue
     * button calls it before validating to start clean.
     */
    private final void setErrorState(boolean enabled) {
        this.hasErrors = enabled;
        if (!enabled) {
            this.clearErrors();
            ((ErrorContainerView)this.findViewCached(ViewIds.errorContainer)).hide();
        } else {
            // Warnings are only shown the first time the error state is entered
            if (!this.initialized) {
                this.showWarnings();
                ((ErrorContainerView)this.findViewCached(ViewIds.errorContainer)).show();
            }

            // Set even when warnings were skipped, so later calls with true never show them again.
            this.initialized = true;
        }

    }

    @Override
    public boolean getShowProgress() {
        return this.showProgress;
    }

    /**
     * Called from onViewCreated: prefills and enters the warning state only when a document number
     * exists, then picks the button label and installs the click handler.
     */
    private final void setupContinueButton(AppCompatButton continueButton) {
        Boolean skipLocation;
        if (this.hasDocumentNumber) {
            // Prefill happens only before initialized is set, so returning to this screen keeps
            // the user's dates instead of the document's.
            if (!this.initialized) {
                Kyc.Document document = FourthlineKycApplication.companion.getRepository().getKyc().getDocument();
                if (document != null) {
                    String documentNumber = document.getDocumentNumber();
                    if (documentNumber != null) {
                        this.prefill(documentNumber, document.getDateOfBirth(), document.getExpirationDate());
                    }
                }
            }

            this.setErrorState(true);
            skipLocation = AppFlags.SKIP_LOCATION;
            Intrinsics.checkNotNullExpressionValue(skipLocation, "SKIP_LOCATION");
            // With SKIP_LOCATION set and no NFC intro the click goes straight to submit, hence the
            // confirm-details label; otherwise a prefilled screen says confirm and an empty one
            // says continue.
            if (skipLocation && !this.showNfcIntro) {
                continueButton.setText(R.string.button_confirm_nfc_details);
            } else {
                continueButton.setText(R.string.button_confirm);
            }
        } else {
            skipLocation = AppFlags.SKIP_LOCATION;
            Intrinsics.checkNotNullExpressionValue(skipLocation, "SKIP_LOCATION");
            if (skipLocation && !this.showNfcIntro) {
                continueButton.setText(R.string.button_confirm_nfc_details);
            } else {
                continueButton.setText(R.string.button_continue);
            }
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContinueClickEvent.INSTANCE.send();
                // Clearing first removes old warnings and errors so only this run's failures are
                // shown.
                NfcDetailsFragment.this.setErrorState(false);
                if (NfcDetailsFragment.this.isFormValid()) {
                    NavController controller = ViewKt.findNavController(continueButton);
                    int destination;
                    // Destination order: NFC intro when configured, else submit when SKIP_LOCATION
                    // is set, else the location screen.
                    if (NfcDetailsFragment.this.showNfcIntro) {
                        destination = R.id.action_nfcDetailsFragment_to_nfcIntroFragment;
                    } else {
                        Boolean skip = AppFlags.SKIP_LOCATION;
                        Intrinsics.checkNotNullExpressionValue(skip, "SKIP_LOCATION");
                        if (skip) {
                            destination = R.id.action_nfcDetailsFragment_to_submitFragment;
                        } else {
                            destination = R.id.action_nfcDetailsFragment_to_locationFragment;
                        }
                    }

                    controller.navigate(destination);
                }

            }
        });
    }

    /**
     * Hides the keyboard, builds a themed picker set to the initial date's year, month and day,
     * applies any non-null bounds and returns the dialog after showing it; a null minDate or
     * maxDate leaves that side unbounded.
     */
    final DatePickerDialog showDatePicker(final Calendar initial, Calendar minDate, Calendar maxDate, final Function1<? super Calendar, Unit> onDateSelected) {
        FourthlineTextInput docNumberInput = (FourthlineTextInput)this.findViewCached(ViewIds.documentNumber);
        Intrinsics.checkNotNullExpressionValue(docNumberInput, "documentNumber");
        ThemeHelper.hideKeyboard(docNumberInput);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.requireContext(), R.style.customDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
                // Starting from now keeps the current time of day and changes only year, month and
                // day; DatePicker months are zero-based like Calendar.MONTH, so a selectedMonth of
                // 0 is January.
                Calendar calendar = NfcDetailsFragment.now(NfcDetailsFragment.this);
                calendar.set(selectedYear, selectedMonth, selectedDay);
                Intrinsics.checkNotNullExpressionValue(calendar, "now.apply { set(selected\u2026ctedMonth, selectedDay) }");
                onDateSelected.invoke(calendar);
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        if (minDate != null) {
            // Bounds are epoch milliseconds, so they carry the passed Calendar's time of day.
            datePicker.setMinDate(minDate.getTimeInMillis());
        }

        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTimeInMillis());
        }

        datePickerDialog.show();
        return datePickerDialog;
    }

    /**
     * Fails when no birth date is stored or it lies after the current moment; otherwise resets the
     * field and writes the date into the repository's document. The underage limit appears only as
     * the picker's maximum, not here.
     */
    private final boolean validateBirthDate() {
        boolean birthDateValid = true;
        Calendar selected;
        // The null check comes first, so after() runs only on a stored date.
        if (this.birthDate == null || ((selected = this.birthDate) != null?selected.after(this.createCalendar()):false)) {
            ((FourthlineTextInput)this.findViewCached(ViewIds.birthDate)).showError(this.getString(R.string.nfc_details_input_birth_date_error));
            birthDateValid = false;
        } else {
            FourthlineTextInput birthDateInput = (FourthlineTextInput)this.findViewCached(ViewIds.birthDate);
            birthDateInput.showNormalState();

            Kyc.Document document = FourthlineKycApplication.companion.getRepository().getKyc().getDocument();
            if (document != null) {
                selected = this.birthDate;
                document.setDateOfBirth(selected != null?selected.getTime():null);
            }
        }

        return birthDateValid;
    }

    /**
     * Reads the field text and fails on null, empty or any character outside ASCII letters and
     * digits; on success it resets the field and writes the text into the repository's document.
     * All failing paths reach the single error display at the end.
     */
    private final boolean validateDocumentNumber() {
        boolean isDocumentNumberValid = false;
        String documentNumber = ((FourthlineTextInput)this.findViewCached(ViewIds.documentNumber)).getText();
        if (documentNumber != null) {
            CharSequence text = ((FourthlineTextInput)this.findViewCached(ViewIds.documentNumber)).getText();
            // Empty text is turned into null so both cases fail through the same branch.
            if (text == null || text.length() == 0) {
                text = null;
            }

            if (text != null) {
                // Only ASCII letters and digits are accepted
                boolean alphanumeric = true;
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    // "AB1234" passes; a non-ASCII letter, which AlphanumericFormatter keeps,
                    // fails at that character and stops the scan.
                    if (!('a' <= c && c <= 'z' || 'A' <= c && c <= 'Z' || '0' <= c && c <= '9')) {
                        alphanumeric = false;
                        break;
                    }
                }

                if (alphanumeric) {
                    isDocumentNumberValid = true;
                    FourthlineTextInput documentInput = (FourthlineTextInput)this.findViewCached(ViewIds.documentNumber);
                    documentInput.showNormalState();
                    Kyc.Document document = FourthlineKycApplication.companion.getRepository().getKyc().getDocument();
                    if (document != null) {
                        document.setDocumentNumber(documentInput.getText());
                    }
                }
            }
        }

        if (!isDocumentNumberValid) {
            ((FourthlineTextInput)this.findViewCached(ViewIds.documentNumber)).showError(this.getString(R.string.nfc_details_document_number_error));
        }

        return isDocumentNumberValid;
    }

    /**
     * A missing expiry date always fails. When expiry is required a date before today's midnight
     * fails; otherwise any stored date passes, past ones included. Passing dates are written into
     * the repository's document.
     */
    private final boolean validateExpiryDate() {
        boolean expiryDateValid = true;
        Calendar calendar = this.expiryDate;
        FourthlineTextInput expiryInput;
        if (calendar != null) {
            if (this.expiryRequired) {
                Intrinsics.checkNotNull(calendar);
                // A date picked for yesterday, at the current time, is still before today's
                // midnight and fails.
                if (calendar.before(this.startOfToday())) {
                    expiryInput = (FourthlineTextInput)this.findViewCached(ViewIds.expiryDate);
                    expiryInput.showError(this.getString(R.string.nfc_details_expiry_date_error));
                    expiryDateValid = false;
                    // Returning here skips writing the rejected date to the document.
                    return expiryDateValid;
                }
            }

            expiryInput = (FourthlineTextInput)this.findViewCached(ViewIds.expiryDate);
            expiryInput.showNormalState();

            Kyc.Document document = FourthlineKycApplication.companion.getRepository().getKyc().getDocument();
            if (document != null) {
                calendar = this.expiryDate;
                document.setExpirationDate(calendar != null?calendar.getTime():null);
            }
        } else {
            ((FourthlineTextInput)this.findViewCached(ViewIds.expiryDate)).showError(this.getString(R.string.nfc_details_expiry_date_error));
            expiryDateValid = false;
        }

        return expiryDateValid;
    }

    /**
     * The non-short-circuit & runs every validator, so each field shows its own error; with && a
     * bad document number would hide the date errors.
     */
    private final boolean isFormValid() {
        return this.validateDocumentNumber() & this.validateBirthDate() & this.validateExpiryDate();
    }

    /**
     * Builds the cache lazily and returns null when the fragment has no view. A lookup that finds
     * nothing stores null, which the next call treats as a miss and looks up again.
     */
    public View findViewCached(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(resId);
        View rootView;
        if (view == null) {
            rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }

    /**
     * Wires the screen once its view exists: back button, continue button with prefill, the
     * document number field's clear icon, tap, formatter and text listeners, the two date fields,
     * and the continue button tint.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        NfcDetailsShownEvent.INSTANCE.send();
        ((AppCompatButton)this.findViewCached(ViewIds.buttonBack)).setOnClickListener(BackClickListener.INSTANCE);
        AppCompatButton buttonContinue = (AppCompatButton)this.findViewCached(ViewIds.buttonContinue);
        Intrinsics.checkNotNullExpressionValue(buttonContinue, "buttonContinue");
        // Runs after the input lookups are possible, since prefill inside it uses the inputs
        // directly.
        this.setupContinueButton(buttonContinue);
        FourthlineTextInput documentInput = (FourthlineTextInput)this.findViewCached(ViewIds.documentNumber);
        documentInput.setOnEndDrawableClick(new ClearTextListener(documentInput));
        documentInput.setOnClickListener(new InputTapListener(documentInput, this));
        documentInput.setTextFormatter(AlphanumericFormatter.FORMATTER);
        documentInput.setOnTextChanged(new InputTextListener(documentInput, this));
        FourthlineTextInput birthDateInput = (FourthlineTextInput)this.findViewCached(ViewIds.birthDate);
        birthDateInput.setOnClickListener(new BirthDateClickListener(birthDateInput, this));
        FourthlineTextInput expiryDateInput = (FourthlineTextInput)this.findViewCached(ViewIds.expiryDate);
        expiryDateInput.setOnClickListener(new ExpiryDateClickListener(expiryDateInput, this));
        // Observing with the view lifecycle owner stops updates when this view is destroyed; each
        // value is used as an ARGB color for the button tint.
        this.getProgressViewModel().getDocumentProgress().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer newColor) {
                AppCompatButton button = (AppCompatButton)NfcDetailsFragment.this.findViewCached(ViewIds.buttonContinue);
                Intrinsics.checkNotNullExpressionValue(button, "buttonContinue");
                Intrinsics.checkNotNullExpressionValue(newColor, "newColor");
                button.setBackgroundTintList(ColorStateList.valueOf(newColor.intValue()));
            }
        });
    }

    /**
     * Sets the three hint texts each time view state is restored, which follows onViewCreated on
     * every view creation.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ((FourthlineTextInput)this.findViewCached(ViewIds.documentNumber)).setHintText(this.requireContext().getString(R.string.nfc_details_document_number_hint));
        ((FourthlineTextInput)this.findViewCached(ViewIds.birthDate)).setHintText(this.requireContext().getString(R.string.nfc_details_birth_date_hint));
        ((FourthlineTextInput)this.findViewCached(ViewIds.expiryDate)).setHintText(this.requireContext().getString(R.string.nfc_details_expiry_date_hint));
    }

    /**
     * Delegates inflation to BaseFragment and adds a click handler on the view's root, so tapping
     * outside the inputs takes focus off the document number field; a null view from the base is
     * passed through.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View result;
        if (view != null) {
            View rootView = view.getRootView();
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FourthlineTextInput documentInput = (FourthlineTextInput)NfcDetailsFragment.this.findViewCached(ViewIds.documentNumber);
                    if (documentInput != null) {
                        documentInput.clearFocus();
                    }

                }
            });
            result = view;
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops the destroyed views, so the next view's lookups go to the new
        // hierarchy.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    // Accessors used by the listener classes
    public static final boolean hasErrors(NfcDetailsFragment fragment) {
        return fragment.hasErrors;
    }

    public static final boolean showsNfcIntro(NfcDetailsFragment fragment) {
        return fragment.showNfcIntro;
    }

    /**
     * Gives the listeners the same current-moment source as createCalendar.
     */
    public static final Calendar now(NfcDetailsFragment fragment) {
        return fragment.createCalendar();
    }

    public static final Calendar getBirthDate(NfcDetailsFragment fragment) {
        return fragment.birthDate;
    }

    public static final Calendar getExpiryDate(NfcDetailsFragment fragment) {
        return fragment.expiryDate;
    }

    public static final boolean isExpiryRequired(NfcDetailsFragment fragment) {
        return fragment.expiryRequired;
    }

    public static final int getUnderageLimit(NfcDetailsFragment fragment) {
        return fragment.underageLimit;
    }

    public static final void refreshClearIcon(NfcDetailsFragment fragment, FourthlineTextInput input) {
        fragment.updateClearIcon(input);
    }

    /**
     * Listeners pass false to leave the warning state on the first interaction.
     */
    public static final void updateErrorState(NfcDetailsFragment fragment, boolean enabled) {
        fragment.setErrorState(enabled);
    }

    /**
     * These setters change only the stored Calendar; callers set the field text themselves.
     */
    public static final void setBirthDate(NfcDetailsFragment fragment, Calendar value) {
        fragment.birthDate = value;
    }

    public static final void setExpiryDate(NfcDetailsFragment fragment, Calendar value) {
        fragment.expiryDate = value;
    }

    public static final boolean validateForm(NfcDetailsFragment fragment) {
        return fragment.isFormValid();
    }
}
