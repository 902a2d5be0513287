package com.welrora.fourthlinekyc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

final class NfcReaderCallback implements NfcAdapter.ReaderCallback {
   /**
    * The callback is stateless, so this one shared instance is passed to every reader-mode
    * registration.
    */
   public static final NfcReaderCallback INSTANCE;

   static {
      NfcReaderCallback callback = new NfcReaderCallback();
      INSTANCE = callback;
   }

   // Discovered tags are ignored.
   @Override
   public final void onTagDiscovered(Tag it) {
   }
}
