/*
 * Holds one attempt count and, when invoked with a preferences editor, puts it under the
 * attempt-count key. LockoutManager.LockoutPrefs.setAttemptCount passes it to its edit helper,
 * which then applies the editor.
 */
package com.welrora.fourthlinekyc.util;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class AttemptCountWriter extends Lambda implements Function1 {
    final int attemptCount;

    AttemptCountWriter(int value) {
        super(1);
        this.attemptCount = value;
    }

    public final void writeAttemptCount(SharedPreferences.Editor editor) {
        Intrinsics.checkNotNullParameter(editor, "$receiver");
        LockoutManager.LockoutPrefs.getCompanion();
        editor.putInt("dpthgijeroindsf", this.attemptCount);
    }

    // $FF: synthetic method
    @Override
    public Object invoke(Object editor) {
        // The argument is cast without a check, so anything other than an editor throws
        // ClassCastException.
        this.writeAttemptCount((SharedPreferences.Editor)editor);
        return Unit.INSTANCE;
    }
}
