package com.welrora.fourthlinekyc;

import android.animation.ObjectAnimator;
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
    * recreation. This field yields a StatusViewModel and colorViewModel$delegate yields a
    * ProgressViewModel.
    */
   private final Lazy progressViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StatusViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
   private final Lazy colorViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProgressViewModel.class), new ActivityViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
   /**
    * Resolved lazily because the lookup needs the nav host view. Calling getNavController before
    * setContentView would fail.
    */
   private final Lazy navController$delegate = LazyKt.lazy(() -> Navigation.findNavController(this, R.id.nav_host_fragment));
   private HashMap _$_findViewCache;

   private final NavController getNavController() {
      return (NavController)this.navController$delegate.getValue();
   }

   private final NfcAdapter getNfcAdapter() {
      NfcManager manager = (NfcManager)this.getSystemService("nfc");
      // Null when the device exposes no NFC service.
      return manager != null ? manager.getDefaultAdapter() : null;
   }

   private final ProgressViewModel getColorViewModel() {
      return (ProgressViewModel)this.colorViewModel$delegate.getValue();
   }

   private final StatusViewModel getProgressViewModel() {
      return (StatusViewModel)this.progressViewModel$delegate.getValue();
   }

   private final boolean isNfcEnabled() {
      NfcAdapter nfcAdapter = this.getNfcAdapter();
      // Reports false when there is no adapter, so the reader-mode methods do nothing on such
      // devices.
      return nfcAdapter != null ? nfcAdapter.isEnabled() : false;
   }

   private final void enableNfcReaderMode() {
      if(this.isNfcEnabled()) {
         NfcAdapter nfcAdapter = this.getNfcAdapter();
         if(nfcAdapter != null) {
            NfcReaderCallback obj = NfcReaderCallback.INSTANCE;
            // Reader mode only polls NFC-A and NFC-B, skips the NDEF probe and mutes the system
            // sound. It must be enabled while resumed, which is why it is paired with onPause.
            nfcAdapter.enableReaderMode(this, obj, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null);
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
      boolean nightMode;
      // Masks uiMode with UI_MODE_NIGHT_MASK (0x30) and compares it to UI_MODE_NIGHT_YES (0x20).
      // For example, uiMode 0x21 gives night mode and 0x11 does not.
      if((configuration.uiMode & 48) == 32) {
         nightMode = true;
      } else {
         nightMode = false;
      }

      FourthlineKycApplication.companion.setNightMode(nightMode);
   }

   /**
    * The map is created on first use. A null lookup result is stored but not treated as a hit, so
    * a missing view is searched for again on every call.
    */
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(Integer.valueOf(id));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.updateDarkMode(newConfig);
      ThemeHelper.applyTheme(this, this.getColorViewModel());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Saved state is discarded when there is no session.
      Bundle restoredState = FourthlineKycApplication.companion.getSecurityManager().getSession() == null ? null : savedInstanceState;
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

         navController.setGraph(R.navigation.graph, args);
      }

      StatusViewModel statusViewModel = this.getProgressViewModel();
      statusViewModel.getProgress().observe(this, new Observer<Integer>() {
         @Override
         public final void onChanged(Integer newProgress) {
            // Unboxing fails if a null progress value is posted.
            ProgressBar progressBar = (ProgressBar)MainActivity.this._$_findCachedViewById(ViewIds.progressBar);
            int[] values = new int[1];
            values[0] = newProgress.intValue();
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", values);
            // A new update cancels an animator still running on the same property, so rapid
            // updates do not fight. Each update animates from the current value over 80 ms.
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
            byte visibility;
            if(visible.booleanValue()) {
               progressBar = (ProgressBar)MainActivity.this._$_findCachedViewById(ViewIds.progressBar);
               // 0 is View.VISIBLE and 4 is View.INVISIBLE, which keeps the layout space of the
               // hidden bar.
               visibility = 0;
            } else {
               progressBar = (ProgressBar)MainActivity.this._$_findCachedViewById(ViewIds.progressBar);
               visibility = 4;
            }

            progressBar.setVisibility(visibility);
         }
      });
      this.getColorViewModel().getSelfieProgress().observe(this, new Observer<Integer>() {
         @Override
         public final void onChanged(Integer newColor) {
            ProgressBar progressBar = (ProgressBar)MainActivity.this._$_findCachedViewById(ViewIds.progressBar);
            // The posted integer is used directly as an ARGB colour.
            progressBar.setProgressTintList(ColorStateList.valueOf(newColor.intValue()));
         }
      });
   }

   @Override
   protected void onPause() {
      super.onPause();
      this.disableNfcReaderMode();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The theme is reapplied on every resume, not only on configuration changes.
      ThemeHelper.applyTheme(this, this.getColorViewModel());
      this.enableNfcReaderMode();
   }
}
