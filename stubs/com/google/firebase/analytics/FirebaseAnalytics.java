// Stand-in for Firebase Analytics, which is not served here: events are written to the log while
// collection is on, and sent nowhere.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private boolean collectionEnabled = true;

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.i("FirebaseAnalytics", name + (params != null ? " " + params : ""));
        }
    }

    /**
     * Unlike Firebase, whose getInstance takes a Context, this takes none.
     */
    public static FirebaseAnalytics getInstance() {
        return INSTANCE;
    }
}
