package com.welrora.fourthlinekyc.util;

import android.content.SharedPreferences;

import com.welrora.fourthlinekyc.Function1;
import com.welrora.fourthlinekyc.Intrinsics;
import com.welrora.fourthlinekyc.Lambda;
import com.welrora.fourthlinekyc.Unit;

final class AttemptCountWriter extends Lambda implements Function1 {
    final int attemptCount;

    AttemptCountWriter(int value) {
        super(1);
        this.attemptCount = value;
    }

    public final void writeAttemptCount(SharedPreferences.Editor editor) {
        Intrinsics.f(editor, "$receiver");
        LockoutManager.LockoutPrefs.getCompanion();
        editor.putInt("dpthgijeroindsf", this.attemptCount);
    }

    // $FF: synthetic method
    @Override
    public Object invoke(Object editor) {
        this.writeAttemptCount((SharedPreferences.Editor)editor);
        return Unit.a;
    }
}
