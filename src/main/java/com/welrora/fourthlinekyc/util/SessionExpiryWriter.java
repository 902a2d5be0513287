package com.welrora.fourthlinekyc.util;

import android.content.SharedPreferences;

import com.welrora.fourthlinekyc.Function1;
import com.welrora.fourthlinekyc.Intrinsics;
import com.welrora.fourthlinekyc.Lambda;
import com.welrora.fourthlinekyc.Unit;

final class SessionExpiryWriter extends Lambda implements Function1 {
    final Long sessionExpiry;

    SessionExpiryWriter(Long value) {
        super(1);
        this.sessionExpiry = value;
    }

    public final void writeSessionExpiry(SharedPreferences.Editor editor) {
        Intrinsics.f(editor, "$receiver");
        Long value = this.sessionExpiry;
        if (value != null) {
            long millis = value;
            LockoutManager.LockoutPrefs.getCompanion();
            SharedPreferences.Editor result = editor.putLong("sdfoiqewhjtojsd", millis);
            if (result != null) {
                return;
            }
        }

        LockoutManager.LockoutPrefs.getCompanion();
        editor.remove("sdfoiqewhjtojsd");
    }

    // $FF: synthetic method
    @Override
    public Object invoke(Object editor) {
        this.writeSessionExpiry((SharedPreferences.Editor)editor);
        return Unit.a;
    }
}
