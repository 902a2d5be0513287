/*
 * Holds a session expiry in epoch milliseconds. Applied to an editor, it stores the expiry under
 * the session-expiry key, or removes that key when the value is null.
 * LockoutPrefs.setSessionExpiry passes it to edit, which applies the change.
 */
package com.welrora.fourthlinekyc.util;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class SessionExpiryWriter extends Lambda implements Function1 {
    final Long sessionExpiry;

    SessionExpiryWriter(Long value) {
        super(1);
        this.sessionExpiry = value;
    }

    public final void writeSessionExpiry(SharedPreferences.Editor editor) {
        Intrinsics.checkNotNullParameter(editor, "$receiver");
        Long value = this.sessionExpiry;
        if (value != null) {
            long millis = value;
            LockoutManager.LockoutPrefs.getCompanion();
            // putLong returns the editor, so the removal below runs only for a null value. That is
            // how setSession(null), and tokens without an expiry, clear the stored expiry.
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
        return Unit.INSTANCE;
    }
}
