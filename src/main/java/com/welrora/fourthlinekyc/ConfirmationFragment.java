package com.welrora.fourthlinekyc;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import com.welrora.fourthlinekyc.view.ThemeHelper;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Confirmation screen. It shows the progress bar full (1000), and its close action ends the
 * activity.
 */
public final class ConfirmationFragment extends BaseFragment {
    private final boolean showProgress;
    private final int layoutId;
    private final int progress;
    private HashMap viewCache;

    @Override
    public boolean getShowProgress() {
        return this.showProgress;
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

        ConfirmationScreenEvent.INSTANCE.track();
        ((AppCompatButton) this.findCachedViewById(ViewIds.buttonCheckProgress)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConfirmationFragment fragment = ConfirmationFragment.this;
                // The tenant URL comes from the app-wide repository. Companion.getRepository
                // throws if the Application has not set it yet.
                Uri uri = Uri.parse(FourthlineKycApplication.companion.getRepository().getConfiguration()
                        .getMobileConfiguration().getTenant().getUrl());
                Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(repository.con…Configuration.tenant.url)");
                ThemeHelper.openUrl(fragment, uri);
            }
        });
        ThemeHelper.setOnCloseAction(this, new CloseAction());
        // The observer is bound to the view's lifecycle owner, so color updates stop with that owner. Each emitted
        // Integer is used directly as the button's background tint color.
        getProgressViewModel().getDocumentProgress().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer newColor) {
                Button button = (AppCompatButton) ConfirmationFragment.this.findCachedViewById(ViewIds.buttonCheckProgress);
                Intrinsics.checkNotNullExpressionValue(button, "buttonCheckProgress");
                Intrinsics.checkNotNullExpressionValue(newColor, "newColor");
                button.setBackgroundTintList(ColorStateList.valueOf(newColor));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(). From then on, every lookup goes back through getView() instead of
        // reusing earlier views.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    public ConfirmationFragment() {
        this.layoutId = nl.robeco.identificatie.R.layout.fragment_confirmation;
        this.showProgress = true;
        this.progress = 1000;
    }

    private final class CloseAction extends Lambda implements Function0 {
        CloseAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Returns Unit.INSTANCE as the value of the zero-argument function.
            this.close();
            return Unit.INSTANCE;
        }

        public final void close() {
            // Security state is cleared before the activity finishes, so nothing from this session
            // remains in the manager.
            FourthlineKycApplication.companion.getSecurityManager().clearAll();
            ConfirmationFragment.this.requireActivity().finish();
        }
    }
}
