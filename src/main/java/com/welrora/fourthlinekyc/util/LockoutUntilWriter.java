package com.welrora.fourthlinekyc.util;

import android.content.SharedPreferences;

import com.welrora.fourthlinekyc.Function1;
import com.welrora.fourthlinekyc.Intrinsics;
import com.welrora.fourthlinekyc.Lambda;
import com.welrora.fourthlinekyc.Unit;

final class LockoutUntilWriter extends Lambda implements Function1 {
    final Long lockoutUntil;

    LockoutUntilWriter(Long value) {
        super(1);
        this.lockoutUntil = value;
    }

    public final void writeLockoutUntil(SharedPreferences.Editor editor) {
        Intrinsics.f(editor, "$receiver");
        Long value = this.lockoutUntil;
        if (value != null) {
            long nanos = value;
            LockoutManager.LockoutPrefs.getCompanion();
            SharedPreferences.Editor result = editor.putLong("rtyeroigdsfnaag", nanos);
            if (result != null) {
                return;
            }
        }

        LockoutManager.LockoutPrefs.getCompanion();
        editor.remove("rtyeroigdsfnaag");
    }

    // $FF: synthetic method
    @Override
    public Object invoke(Object editor) {
        this.writeLockoutUntil((SharedPreferences.Editor)editor);
        return Unit.a;
    }
}
