package com.welrora.fourthlinekyc;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.welrora.fourthlinekyc.view.ThemeHelper;

import java.util.HashMap;

/**
 * Confirmation screen. It is retained across recreation, uses a 1000 ms timeout, and its close
 * action ends the activity.
 */
public final class ConfirmationFragment extends BaseFragment {
    private final boolean retainInstance;
    private final int layoutId;
    private final int timeoutMillis;
    private HashMap viewCache;

    @Override
    public boolean retainInstance() {
        return this.retainInstance;
    }

    /**
     * The map is created on first use. When O() returns null, nothing is cached and null is
     * returned. An id that findViewById cannot resolve is stored as null, so it is looked up again
     * on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = this.O();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void F0(View view, Bundle savedInstanceState) {
        gt2.f(view, "view");
        super.F0(view, savedInstanceState);

        ConfirmationEvents.INSTANCE.track();
        ((AppCompatButton) this.findCachedViewById(ViewIds.buttonCheckProgress)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConfirmationFragment fragment = ConfirmationFragment.this;
                // The tenant URL comes from the app-wide repository. Companion.getRepository
                // throws if the Application has not set it yet.
                Uri uri = Uri.parse(FourthlineKycApplication.companion.getRepository().getConfiguration()
                        .getKycConfiguration().getTenant().getUrl());
                gt2.e(uri, "Uri.parse(repository.con…Configuration.tenant.url)");
                ThemeHelper.openUrl(fragment, uri);
            }
        });
        ThemeHelper.setOnCloseAction(this, new CloseAction());
        // The observer is bound to P(), so color updates stop with that owner. Each emitted
        // Integer is used directly as the button's background tint color.
        getViewModel().getDocumentProgress().g(this.P(), new androidx.lifecycle.x<Integer>() {
            @Override
            public final void a(Integer newColor) {
                Button button = (AppCompatButton) ConfirmationFragment.this.findCachedViewById(ViewIds.buttonCheckProgress);
                gt2.e(button, "buttonCheckProgress");
                gt2.e(newColor, "newColor");
                button.setBackgroundTintList(ColorStateList.valueOf(((Number) newColor).intValue()));
            }
        });
    }

    @Override
    public void n0() {
        super.n0();
        // Runs after super.n0(). From then on, every lookup goes back through O() instead of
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
    public int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public ConfirmationFragment() {
        this.layoutId = nl.robeco.identificatie.R.layout.fragment_confirmation;
        this.retainInstance = true;
        this.timeoutMillis = 1000;
    }

    private final class CloseAction extends ht2 implements zr2 {
        CloseAction() {
            super(0);
        }

        @Override
        public Object a() {
            // Returns lo2.a as the value of the zero-argument function.
            this.close();
            return lo2.a;
        }

        public final void close() {
            // Security state is cleared before the activity finishes, so nothing from this session
            // remains in the manager.
            FourthlineKycApplication.companion.getSecurityManager().clearAll();
            ConfirmationFragment.this.e1().finish();
        }
    }
}
