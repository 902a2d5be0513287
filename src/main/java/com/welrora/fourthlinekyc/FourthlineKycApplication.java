/*
 * Sets up process-wide state when the application starts. Crash and analytics collection are
 * turned off, a repository is built over the ApiService from createComponent, and a LockoutManager
 * is built over that repository. Both objects are held in static fields that other screens reach
 * through the Companion getters, which throw while the fields are still null. A lifecycle callback
 * marks every created activity window secure and, on each resume, checks the lockout cooldown and
 * starts a service at most once while its flag stays true. The night-mode flag follows the
 * configuration at startup and on each later change.
 */
package com.welrora.fourthlinekyc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;

import com.welrora.fourthlinekyc.data.KycDataSource;
import com.welrora.fourthlinekyc.data.RepositoryImpl;
import com.welrora.fourthlinekyc.util.LockoutController;
import com.welrora.fourthlinekyc.util.LockoutManager;
import com.welrora.fourthlinekyc.util.OnAppDestroyedService;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.ktx.Firebase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class FourthlineKycApplication extends Application {
    /**
     * Null until onCreate assigns it. Companion.getRepository throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    public static KycDataSource repository;
    public static LockoutController securityManager;
    private static boolean isNightMode;
    /**
     * Starts at -1, and only setActivityState changes it.
     */
    private static int activityState = -1;
    /**
     * Static holder whose getters turn a null field into an exception. Other classes use it, for
     * example to reach the repository and the security manager.
     */
    public static final FourthlineKycApplication.Companion companion = new FourthlineKycApplication.Companion(null);

    public static final KycDataSource getRepository() {
        return repository;
    }

    public static final LockoutController getSecurityManager() {
        return securityManager;
    }

    public static final boolean isNightMode() {
        return isNightMode;
    }

    public static final void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    public static final int getActivityState() {
        return activityState;
    }

    public static final void setActivityState(int state) {
        activityState = state;
    }

    /**
     * Registered in onCreate, so it sees every activity created after the application starts.
     */
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // FLAG_SECURE: keeps screen content out of screenshots and recordings
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Companion appCompanion = FourthlineKycApplication.companion;
            // When isCooldownActive returns false, the lockout state is cleared and the resumed
            // activity is replaced by SplashActivity. finish() only schedules the activity's end,
            // so the startActivity call on it that follows still launches the splash screen.
            boolean cooldownActive = appCompanion.getSecurityManager().isCooldownActive();
            if (!cooldownActive) {
                appCompanion.getSecurityManager().clearAll();
                activity.finish();
                activity.startActivity(new Intent(activity, SplashActivity.class));
            }

            // The appDestroyed flag acts as a once-only guard. The first resume that finds it
            // false starts OnAppDestroyedService through the Application's startService and sets
            // the flag, so later resumes skip this block until something sets it false again.
            OnAppDestroyedService.Companion serviceState = OnAppDestroyedService.Companion;
            if (!serviceState.getAppDestroyed()) {
                Intent intent = new Intent(activity, OnAppDestroyedService.class);
                startService(intent);
                serviceState.setAppDestroyed(true);
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(outState, "outState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
        }
    };

    /**
     * Protected factory whose result onCreate passes to NetworkDataRepository. A subclass can
     * override it to supply a different ApiService.
     */
    protected ApiService createComponent() {
        return new MockApiService(this);
    }

    private final void updateNightMode(Configuration configuration) {
        // uiMode is masked with UI_MODE_NIGHT_MASK (0x30) and compared with UI_MODE_NIGHT_YES
        // (0x20). For example, uiMode 0x21 masks to 0x20 and gives true, while 0x11 masks to 0x10
        // (UI_MODE_NIGHT_NO) and gives false.
        isNightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        this.updateNightMode(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both collection switches are turned off before any other setup in this method runs.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).setAnalyticsCollectionEnabled(false);
        ApiService apiService = this.createComponent();
        NetworkDataRepository networkRepository = new NetworkDataRepository(false, apiService);
        repository = new RepositoryImpl(this, networkRepository);
        KycDataSource currentRepository = repository;
        // throwUninitializedPropertyAccessException always throws, so the following throw null is
        // never reached; it only ends the branch so Java's flow rules accept it.
        if (currentRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }

        // The order matters. LockoutManager needs the repository, and the callbacks are registered
        // only after both fields are set, because onActivityResumed reads securityManager through
        // the Companion, which throws while it is null.
        securityManager = new LockoutManager(this, currentRepository);
        registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
        Resources resources = this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "resources.configuration");
        // onConfigurationChanged fires only on later changes, so the starting value of the flag
        // comes from the resources configuration here.
        this.updateNightMode(configuration);
    }

    /**
     * Accessors over the outer static fields. The repository and security manager getters never
     * return null and throw instead.
     */
    public static final class Companion {
        public final KycDataSource getRepository() {
            KycDataSource currentRepository = FourthlineKycApplication.getRepository();
            if (currentRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            return currentRepository;
        }

        public final LockoutController getSecurityManager() {
            LockoutController currentSecurityManager = FourthlineKycApplication.getSecurityManager();
            if (currentSecurityManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("securityManager");
                throw null;
            }
            return currentSecurityManager;
        }

        public final boolean isNightMode() {
            return FourthlineKycApplication.isNightMode();
        }

        public final void setNightMode(boolean nightMode) {
            FourthlineKycApplication.setNightMode(nightMode);
        }

        public final int getActivityState() {
            return FourthlineKycApplication.getActivityState();
        }

        public final void setActivityState(int state) {
            FourthlineKycApplication.setActivityState(state);
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored. This constructor exists so the static companion field
         * can be built with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
