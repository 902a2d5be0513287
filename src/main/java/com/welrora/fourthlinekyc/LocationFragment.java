/*
 * Runs the location step of the flow and decides whether the continue button is usable. The
 * decision uses the location permission, the device location setting, and a required flag read
 * from the repository configuration when the fragment is constructed. updateButtonState picks one
 * of three button states on every resume. Tapping the enable button starts either the permission
 * request or the location-setting request, and their result handlers set the button states as
 * well. Three progress LiveData streams from the view model recolor the buttons and the background
 * while the view's lifecycle owner is active, and views are looked up through a cache that is
 * cleared when the view is destroyed.
 */
package com.welrora.fourthlinekyc;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.welrora.fourthlinekyc.data.ProgressViewModel;
import com.welrora.fourthlinekyc.util.PermissionHelper;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationFragment extends BaseFragment {
    /**
     * Set to true only by the enable button's click and never reset here. Once set,
     * updateButtonState shows the optional state instead of the required one when location is not
     * required.
     */
    private boolean locationRequested;
    /**
     * Built once in the constructor and passed to every permission request, which later calls it
     * with (granted, showRationale).
     */
    private final Function2<Boolean, Boolean, Unit> permissionCallback;
    /**
     * Read once at construction, so later changes to the configuration are not seen by this
     * fragment.
     */
    private final boolean locationRequired;
    private final boolean showProgress;
    private final int layoutId;
    private final int progress;
    /**
     * Maps view ids to views. It is created on first lookup and emptied by clearViewCache.
     */
    private HashMap viewCache;

    @Override
    public boolean getShowProgress() {
        return this.showProgress;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Button state is recomputed from the current permission and location settings every time
        // onResume runs.
        this.updateButtonState();
    }

    /**
     * The map is created on first use. When getView() returns null, nothing is cached and null is
     * returned. An id that findViewById cannot resolve is stored as null, so it is looked up again
     * on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        LocationScreenEvent.INSTANCE.track();
        ((AppCompatButton) this.findCachedViewById(ViewIds.buttonEnableLocation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LocationEnablePermissionEvent.INSTANCE.track();
                // The flag is set even when requestLocationPermissionFlow starts nothing. When
                // permission is granted and the setting is already on, the flow returns false and
                // only the flag changes.
                LocationFragment.this.requestLocationPermissionFlow();
                LocationFragment.this.locationRequested = true;
            }
        });
        ((AppCompatButton) this.findCachedViewById(ViewIds.buttonContinueAndUpload))
                .setOnClickListener(Navigation.createNavigateOnClickListener(nl.robeco.identificatie.R.id.action_locationFragment_to_submitFragment));
        // This event is tracked once, while the view is set up, not inside a click listener.
        LocationContinueEvent.INSTANCE.track();
        ((AppCompatButton) this.findCachedViewById(ViewIds.buttonBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LocationBackEvent.INSTANCE.track();
                // popBackStack returns to the previous destination in the navigation graph.
                NavHostFragment.findNavController(LocationFragment.this).popBackStack();
            }
        });
        ProgressViewModel viewModel = this.getProgressViewModel();
        // Each Integer emitted by documentProgress is used directly as the continue button's
        // background tint.
        viewModel.getDocumentProgress().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer newColor) {
                Button button = (AppCompatButton) LocationFragment.this.findCachedViewById(ViewIds.buttonContinueAndUpload);
                Intrinsics.checkNotNullExpressionValue(button, "buttonContinueAndUpload");
                Intrinsics.checkNotNullExpressionValue(newColor, "newColor");
                button.setBackgroundTintList(ColorStateList.valueOf(newColor));
            }
        });
        viewModel.getFinishProgress().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer newColor) {
                ImageView imageView = (AppCompatImageView) LocationFragment.this.findCachedViewById(ViewIds.lottieAnimationBackground);
                Intrinsics.checkNotNullExpressionValue(imageView, "lottieAnimationBackground");
                Intrinsics.checkNotNullExpressionValue(newColor, "newColor");
                // Multiplying by white (0xFFFFFFFF) keeps each source pixel, and newColor is
                // added per channel with clamping. For example, pixel 0x102030 plus 0x202020 gives
                // 0x304050.
                imageView.setColorFilter(new LightingColorFilter(Color.WHITE, newColor));
            }
        });
        // Each value emitted by videoProgress becomes the enable button's text color.
        viewModel.getVideoProgress().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer newColor) {
                Button button = (AppCompatButton) LocationFragment.this.findCachedViewById(ViewIds.buttonEnableLocation);
                Intrinsics.checkNotNullExpressionValue(newColor, "newColor");
                button.setTextColor(newColor.intValue());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the cache is cleared, lookups go back through getView(). That returns null after
        // the view is destroyed, so findCachedViewById returns null until a new view exists.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Enabled state: the enable button is hidden and the continue button is enabled.
     */
    private final void showLocationEnabled() {
        AppCompatButton enableButton = (AppCompatButton) this.findCachedViewById(ViewIds.buttonEnableLocation);
        Intrinsics.checkNotNullExpressionValue(enableButton, "buttonEnableLocation");
        ThemeHelper.hide(enableButton);
        AppCompatButton continueButton = (AppCompatButton) this.findCachedViewById(ViewIds.buttonContinueAndUpload);
        Intrinsics.checkNotNullExpressionValue(continueButton, "buttonContinueAndUpload");
        ThemeHelper.enable(continueButton);
    }

    /**
     * Required state: the enable button is shown and continue is disabled, so the user cannot move
     * on.
     */
    private final void showLocationRequired() {
        AppCompatButton enableButton = (AppCompatButton) this.findCachedViewById(ViewIds.buttonEnableLocation);
        Intrinsics.checkNotNullExpressionValue(enableButton, "buttonEnableLocation");
        ThemeHelper.show(enableButton);
        AppCompatButton continueButton = (AppCompatButton) this.findCachedViewById(ViewIds.buttonContinueAndUpload);
        Intrinsics.checkNotNullExpressionValue(continueButton, "buttonContinueAndUpload");
        ThemeHelper.disable(continueButton);
    }

    /**
     * Optional state: the enable button is shown and continue is enabled, so the user may skip
     * location.
     */
    private final void showLocationOptional() {
        AppCompatButton enableButton = (AppCompatButton) this.findCachedViewById(ViewIds.buttonEnableLocation);
        Intrinsics.checkNotNullExpressionValue(enableButton, "buttonEnableLocation");
        ThemeHelper.show(enableButton);
        AppCompatButton continueButton = (AppCompatButton) this.findCachedViewById(ViewIds.buttonContinueAndUpload);
        Intrinsics.checkNotNullExpressionValue(continueButton, "buttonContinueAndUpload");
        ThemeHelper.enable(continueButton);
    }

    /**
     * Returns true only when fine location is granted and the device location setting is on. The
     * second check is skipped when permission is missing.
     */
    private final boolean isLocationAvailable() {
        PermissionHelper.PermissionActions actions = PermissionHelper.PermissionActions;
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        if (actions.isFineLocationGranted(activity)) {
            activity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            if (actions.isLocationEnabled(activity)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Availability wins first. Otherwise, for example, after a tap when location is not required,
     * the optional state is shown. If location is required, or before any tap, the required state
     * stays.
     */
    private final void updateButtonState() {
        if (this.isLocationAvailable()) {
            this.showLocationEnabled();
        } else if (this.locationRequested && !this.locationRequired) {
            this.showLocationOptional();
        } else {
            this.showLocationRequired();
        }

    }

    /**
     * A denied permission takes priority over a disabled setting, and only one request is started
     * per call. The result is false when neither applies, and the click handler ignores it.
     */
    private final boolean requestLocationPermissionFlow() {
        PermissionHelper.PermissionActions actions = PermissionHelper.PermissionActions;
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        boolean handled;
        if (actions.isFineLocationDenied(activity)) {
            this.launchPermissionRequest();
            handled = true;
        } else {
            activity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            if (actions.isLocationDisabled(activity)) {
                this.requestLocationSetting();
                handled = true;
            } else {
                handled = false;
            }
        }

        return handled;
    }

    private final void launchPermissionRequest() {
        PermissionHelper.PermissionActions actions = PermissionHelper.PermissionActions;
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The permission result arrives later through permissionCallback.onPermissionResult.
        actions.requestLocationPermission(activity, this.permissionCallback);
    }

    private final void requestLocationSetting() {
        PermissionHelper.PermissionActions actions = PermissionHelper.PermissionActions;
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // A new SettingsResultHandler is made for each request and receives a single Boolean
        // result.
        actions.requestLocation(activity, new SettingsResultHandler());
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    /**
     * Constructing this fragment reads the configuration through Companion.getRepository, which
     * throws until the application's onCreate has set the repository.
     */
    public LocationFragment() {
        this.layoutId = nl.robeco.identificatie.R.layout.fragment_location;
        this.showProgress = true;
        // 860 of 1000, returned by getProgress.
        this.progress = 860;
        this.locationRequired = FourthlineKycApplication.companion.getRepository().getConfiguration()
                .getMobileConfiguration().getSdkConfig().getLocation().getRequired();
        this.permissionCallback = new PermissionResultHandler();
    }

    private final class SettingsResultHandler extends Lambda implements Function1 {
        SettingsResultHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object result) {
            // The argument is cast and unboxed. A non-Boolean argument throws ClassCastException,
            // and a null one throws NullPointerException.
            this.onSettingsResult((Boolean) result);
            return Unit.INSTANCE;
        }

        /**
         * A false result leaves the buttons as they are. A true result never shows the
         * location-enabled state here. That state comes from updateButtonState on the next onResume.
         */
        public final void onSettingsResult(boolean isLocationEnabled) {
            if (isLocationEnabled) {
                if (locationRequired) {
                    showLocationRequired();
                } else {
                    showLocationOptional();
                }
            }
        }
    }

    private final class PermissionResultHandler extends Lambda implements Function2 {

        PermissionResultHandler() {
            super(2);
        }

        @Override
        public Object invoke(Object granted, Object showRationale) {
            this.onPermissionResult((Boolean) granted, (Boolean) showRationale);
            return Unit.INSTANCE;
        }

        /**
         * Traced: when a rationale should be shown, the required flag alone picks the required or
         * optional state. Without a rationale and with location required, the enabled state is
         * shown only if permission is granted and the setting is on, and otherwise the required
         * state is shown. When location is not required, the optional state is shown even if
         * permission is granted.
         */
        public final void onPermissionResult(boolean isGranted, boolean shouldShowRequestPermissionRationale) {
            if (shouldShowRequestPermissionRationale) {
                if (locationRequired) {
                    showLocationRequired();
                } else {
                    showLocationOptional();
                }

            } else if (locationRequired) {
                if (isGranted) {
                    PermissionHelper.PermissionActions actions = PermissionHelper.PermissionActions;
                    FragmentActivity activity = LocationFragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    if (actions.isLocationEnabled(activity)) {
                        showLocationEnabled();
                        return;
                    }
                }

                showLocationRequired();

            } else {
                showLocationOptional();
            }
        }
    }
}
