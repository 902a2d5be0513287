/*
 * Runs when the birth date field is clicked: it leaves any error state, takes focus off the
 * document number field and opens the fragment's date picker. The picker starts at the stored
 * birth date, or else at the latest allowed date, and cannot go past that date. The chosen date is
 * stored on the fragment and shown formatted in the field.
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

final class BirthDateClickListener extends Lambda implements Function0 {
    final FourthlineTextInput input;
    final NfcDetailsFragment fragment;

    BirthDateClickListener(FourthlineTextInput input, NfcDetailsFragment fragment) {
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
        // After a prefill the error state is set, so the first tap here clears the warnings on
        // every field.
        if (NfcDetailsFragment.hasErrors(this.fragment)) {
            NfcDetailsFragment.updateErrorState(this.fragment, false);
        }

        ((FourthlineTextInput)this.fragment.findViewCached(ViewIds.documentNumber)).clearFocus();
        this.input.showNormalState();
        // Latest allowed birth date: today minus the underage limit in years
        Calendar underageLimit = Calendar.getInstance();
        // With a limit of 18 only the year moves: the maximum is today's day and month 18 years
        // back, at the current time of day.
        underageLimit.set(Calendar.YEAR, underageLimit.get(Calendar.YEAR) - NfcDetailsFragment.getUnderageLimit(this.fragment));
        Calendar selectedBirthDate = NfcDetailsFragment.getBirthDate(this.fragment);
        Calendar initDate;
        if (selectedBirthDate != null) {
            initDate = selectedBirthDate;
        } else {
            initDate = underageLimit;
        }

        Intrinsics.checkNotNullExpressionValue(initDate, "selectedBirthDate ?: underageLimit");
        this.fragment.showDatePicker(initDate, null, underageLimit, new Function1<Calendar, Unit>() {
            @Override
            public Unit invoke(Calendar selectedDate) {
                Intrinsics.checkNotNullParameter(selectedDate, "it");
                // Validation reads this stored Calendar, not the field text.
                NfcDetailsFragment.setBirthDate(BirthDateClickListener.this.fragment, selectedDate);
                ((FourthlineTextInput)BirthDateClickListener.this.fragment.findViewCached(ViewIds.birthDate)).setText(DateUtils.toDefaultFormattedDate(selectedDate));
                return Unit.INSTANCE;
            }
        });
    }
}
