/*
 * Holds a lockout instant in nanoseconds. Applied to an editor, it stores the instant under the
 * lockout key, or removes that key when the value is null. LockoutPrefs.setLockoutUntil passes it
 * to edit, which applies the change.
 */
package com.welrora.fourthlinekyc.util;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class LockoutUntilWriter extends Lambda implements Function1 {
    final Long lockoutUntil;

    LockoutUntilWriter(Long value) {
        super(1);
        this.lockoutUntil = value;
    }

    public final void writeLockoutUntil(SharedPreferences.Editor editor) {
        Intrinsics.checkNotNullParameter(editor, "$receiver");
        Long value = this.lockoutUntil;
        if (value != null) {
            long nanos = value;
            LockoutManager.LockoutPrefs.getCompanion();
            // putLong returns the editor, so a non-null value returns here and never reaches the
            // removal below.
            SharedPreferences.Editor result = editor.putLong("rtyeroigdsfnaag", nanos);
            if (result != null) {
                return;
            }
        }

        LockoutManager.LockoutPrefs.getCompanion();
        // Reached for a null value, which is how clearLockout and reset erase the stored lockout.
        editor.remove("rtyeroigdsfnaag");
    }

    // $FF: synthetic method
    @Override
    public Object invoke(Object editor) {
        this.writeLockoutUntil((SharedPreferences.Editor)editor);
        return Unit.INSTANCE;
    }
}
