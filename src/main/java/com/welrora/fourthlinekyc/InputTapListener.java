/*
 * Handles a tap on the document number field: it leaves any error state so the prefill warnings
 * disappear, shows or hides the clear icon for the current text, and opens the soft keyboard.
 */
package com.welrora.fourthlinekyc;

import com.welrora.fourthlinekyc.view.FourthlineTextInput;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InputTapListener extends Lambda implements Function0 {
    final FourthlineTextInput input;
    final NfcDetailsFragment fragment;

    InputTapListener(FourthlineTextInput input, NfcDetailsFragment fragment) {
        super(0);
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        this.handleTap();
        return Unit.INSTANCE;
    }

    public final void handleTap() {
        // hasErrors is set after a prefill; clearing it here removes the warnings on the first
        // interaction.
        if (NfcDetailsFragment.hasErrors(this.fragment)) {
            NfcDetailsFragment.updateErrorState(this.fragment, false);
        }

        NfcDetailsFragment.refreshClearIcon(this.fragment, this.input);
        ThemeHelper.showKeyboard(this.input);
    }
}
