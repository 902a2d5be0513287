/*
 * Text-change callback for the document number field that refreshes its clear icon on every edit,
 * so the icon vanishes once the text is empty and returns when typing starts.
 */
package com.welrora.fourthlinekyc;

import com.welrora.fourthlinekyc.view.FourthlineTextInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class InputTextListener extends Lambda implements Function1 {
    final FourthlineTextInput input;
    final NfcDetailsFragment fragment;

    InputTextListener(FourthlineTextInput input, NfcDetailsFragment fragment) {
        super(1);
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        // The generic entry point casts its argument to CharSequence and always returns Unit.
        this.invoke((CharSequence)value);
        return Unit.INSTANCE;
    }

    public final void invoke(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "it");
        NfcDetailsFragment.refreshClearIcon(this.fragment, this.input);
    }
}
