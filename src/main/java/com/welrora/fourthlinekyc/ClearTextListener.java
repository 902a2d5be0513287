/*
 * Handler for the document number field's end icon: it empties the field and reopens the soft
 * keyboard on it, so typing can resume at once.
 */
package com.welrora.fourthlinekyc;

import com.welrora.fourthlinekyc.view.FourthlineTextInput;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClearTextListener extends Lambda implements Function0 {
    final FourthlineTextInput input;

    ClearTextListener(FourthlineTextInput input) {
        super(0);
        this.input = input;
    }

    @Override
    public Object invoke() {
        this.handleClear();
        return Unit.INSTANCE;
    }

    public final void handleClear() {
        this.input.setText(null);
        ThemeHelper.showKeyboard(this.input);
    }
}
