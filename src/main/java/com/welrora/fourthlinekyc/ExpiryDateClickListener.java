/*
 * Runs when the expiry date field is clicked, following the same steps as the birth date handler:
 * leave the error state, unfocus the document number field, reset this field and open the date
 * picker. The picker starts at the stored expiry date or now, has no maximum, and has a minimum
 * only when expiry is required. The chosen date is stored on the fragment and shown formatted in
 * the field.
 */
package com.welrora.fourthlinekyc;

import com.welrora.fourthlinekyc.util.DateUtils;
import com.welrora.fourthlinekyc.view.FourthlineTextInput;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ExpiryDateClickListener extends Lambda implements Function0 {
    final FourthlineTextInput input;
    final NfcDetailsFragment fragment;

    ExpiryDateClickListener(FourthlineTextInput input, NfcDetailsFragment fragment) {
        super(0);
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        this.handleClick();
        return Unit.INSTANCE;
    }

    public final void handleClick() {
        if (NfcDetailsFragment.hasErrors(this.fragment)) {
            NfcDetailsFragment.updateErrorState(this.fragment, false);
        }

        ((FourthlineTextInput)this.fragment.findViewCached(ViewIds.documentNumber)).clearFocus();
        this.input.showNormalState();
        NfcDetailsFragment targetFragment = this.fragment;
        Calendar selectedExpiryDate = NfcDetailsFragment.getExpiryDate(targetFragment);
        Calendar initDate;
        if (selectedExpiryDate == null) {
            initDate = NfcDetailsFragment.now(this.fragment);
        } else {
            initDate = selectedExpiryDate;
        }

        Intrinsics.checkNotNullExpressionValue(initDate, "selectedExpiryDate ?: now");
        Calendar minDate;
        // When expiry is not required past dates stay selectable, matching validateExpiryDate,
        // which then skips its past-date check.
        if (NfcDetailsFragment.isExpiryRequired(this.fragment)) {
            minDate = NfcDetailsFragment.now(this.fragment);
        } else {
            minDate = null;
        }

        targetFragment.showDatePicker(initDate, minDate, (Calendar)null, new Function1<Calendar, Unit>() {
            @Override
            public Unit invoke(Calendar selectedDate) {
                Intrinsics.checkNotNullParameter(selectedDate, "it");
                // validateExpiryDate checks this stored Calendar, not the text set next.
                NfcDetailsFragment.setExpiryDate(ExpiryDateClickListener.this.fragment, selectedDate);
                ((FourthlineTextInput)ExpiryDateClickListener.this.fragment.findViewCached(ViewIds.expiryDate)).setText(DateUtils.toDefaultFormattedDate(selectedDate));
                return Unit.INSTANCE;
            }
        });
    }
}
