/*
 * Hosts the navigation graph, drives one shared progress bar from two activity-scoped view models,
 * and toggles NFC reader mode with the foreground lifecycle. onCreate picks whether saved state
 * survives, inflates the layout, and on a fresh start sets the graph with the launching link's
 * "code" argument. It then registers three observers on the same bar: one animates its progress,
 * one shows or hides it, and one tints it. onResume reapplies the theme and enables reader mode,
 * and onPause disables it. Configuration changes store the night-mode flag and reapply the theme.
 */
package com.welrora.fourthlinekyc;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.welrora.fourthlinekyc.data.ProgressViewModel;
import com.welrora.fourthlinekyc.data.StatusViewModel;
import com.welrora.fourthlinekyc.view.ThemeHelper;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import nl.robeco.identificatie.R;

public final class MainActivity extends AppCompatActivity {
   /**
    * Both view models live in this activity's ViewModelStore, so the same instances survive
    * recreation. This field yields a StatusViewModel and colorViewModelLazy yields a
    * ProgressViewModel.
    */
   private final Lazy statusViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StatusViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
   private final Lazy colorViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProgressViewModel.class), new ActivityViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
   /**
    * Resolves the controller on first access. The nav host view only exists after setContentView,
    * so this must not be read earlier.
    */
   private final Lazy navControllerLazy = LazyKt.lazy(() -> Navigation.findNavController(this, R.id.nav_host_fragment));
   /**
    * Maps view ids to found views and is created on the first lookup.
    */
   private HashMap viewCache;

   private final NavController getNavController() {
      return (NavController)this.navControllerLazy.getValue();
   }

   /**
    * Fetched fresh on each call; null when the device has no NFC service.
    */
   private final NfcAdapter getNfcAdapter() {
      NfcManager manager = (NfcManager)this.getSystemService(Context.NFC_SERVICE);
      return manager != null ? manager.getDefaultAdapter() : null;
   }

   private final ProgressViewModel getColorViewModel() {
      return (ProgressViewModel)this.colorViewModelLazy.getValue();
   }

   private final StatusViewModel getStatusViewModel() {
      return (StatusViewModel)this.statusViewModelLazy.getValue();
   }

   private final boolean isNfcEnabled() {
      NfcAdapter nfcAdapter = this.getNfcAdapter();
      return nfcAdapter != null && nfcAdapter.isEnabled();
   }

   /**
    * Does nothing when NFC is missing or switched off at resume time, so such a session runs
    * without reader mode.
    */
   private final void enableNfcReaderMode() {
      if(this.isNfcEnabled()) {
         NfcAdapter nfcAdapter = this.getNfcAdapter();
         if(nfcAdapter != null) {
            // Polls NFC-A and NFC-B tags, skips the NDEF check and mutes platform sounds, handing
            // each tag to the shared callback.
            nfcAdapter.enableReaderMode(this, NfcReaderCallback.INSTANCE, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null);
         }
      }

   }

   private final void disableNfcReaderMode() {
      if(this.isNfcEnabled()) {
         NfcAdapter nfcAdapter = this.getNfcAdapter();
         if(nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this);
         }
      }

   }

   private final void updateDarkMode(Configuration configuration) {
      // Only the night bits of uiMode count: UI_MODE_NIGHT_YES gives true, while NIGHT_NO or
      // NIGHT_UNDEFINED give false.
      boolean nightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

      FourthlineKycApplication.companion.setNightMode(nightMode);
   }

   /**
    * A null result is stored too, but get then returns null again, so missing views are looked up
    * anew on every call.
    */
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.updateDarkMode(newConfig);
      // The night flag is stored before the theme is reapplied.
      ThemeHelper.applyTheme(this, this.getColorViewModel());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Saved state is discarded when there is no session.
      Bundle restoredState = FourthlineKycApplication.companion.getSecurityManager().getSession() == null ? null : savedInstanceState;
      // With null, the fragments and the NavController start from scratch, as on a first launch.
      super.onCreate(restoredState);
      this.setContentView(R.layout.activity_main);
      // The graph is set whenever no state was restored. On recreation the NavController restores
      // its own back stack.
      if(restoredState == null) {
         NavController navController = this.getNavController();
         Bundle args = new Bundle();
         Intent intent = this.getIntent();
         Uri uri = intent.getData();
         // Pass the "code" query parameter of the launching link on to the start destination.
         if(uri != null) {
            String code = uri.getQueryParameter("code");
            if(code != null) {
               args.putString("code", code);
            }
         }

         // The bundle becomes the start destination's arguments and is empty when the link has no
         // code.
         navController.setGraph(R.navigation.graph, args);
      }

      StatusViewModel statusViewModel = this.getStatusViewModel();
      // Each observer uses this activity as its lifecycle owner, so updates arrive only while it
      // is started, and registration ends when it is destroyed.
      statusViewModel.getProgress().observe(this, new Observer<Integer>() {
         @Override
         public final void onChanged(Integer newProgress) {
            ProgressBar progressBar = (ProgressBar)MainActivity.this.findCachedViewById(ViewIds.progressBar);
            // Animates from the bar's current progress to the new value over 80 ms. Auto-cancel
            // stops a still-running animator on the same property, so quick updates don't fight.
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", newProgress.intValue());
            anim.setAutoCancel(true);
            anim.setDuration(80L);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
         }
      });
      statusViewModel.getCompleted().observe(this, new Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean visible) {
            ProgressBar progressBar;
            int visibility;
            // true shows the bar and false hides it.
            if(visible.booleanValue()) {
               progressBar = (ProgressBar)MainActivity.this.findCachedViewById(ViewIds.progressBar);
               // View.INVISIBLE keeps the layout space of the hidden bar.
               visibility = View.VISIBLE;
            } else {
               progressBar = (ProgressBar)MainActivity.this.findCachedViewById(ViewIds.progressBar);
               visibility = View.INVISIBLE;
            }

            progressBar.setVisibility(visibility);
         }
      });
      this.getColorViewModel().getSelfieProgress().observe(this, new Observer<Integer>() {
         @Override
         public final void onChanged(Integer newColor) {
            ProgressBar progressBar = (ProgressBar)MainActivity.this.findCachedViewById(ViewIds.progressBar);
            // The value is used as a packed ARGB color int, for example 0xFF00FF00 tints the bar
            // green.
            progressBar.setProgressTintList(ColorStateList.valueOf(newColor.intValue()));
         }
      });
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Paired with enableNfcReaderMode in onResume, so reader mode applies only while this
      // activity is in the foreground.
      this.disableNfcReaderMode();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The theme is reapplied on every resume, not only on creation.
      ThemeHelper.applyTheme(this, this.getColorViewModel());
      this.enableNfcReaderMode();
   }
}
