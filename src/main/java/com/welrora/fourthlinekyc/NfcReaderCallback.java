/*
 * Shared, stateless reader callback that MainActivity passes when enabling NFC reader mode.
 */
package com.welrora.fourthlinekyc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

final class NfcReaderCallback implements NfcAdapter.ReaderCallback {
   public static final NfcReaderCallback INSTANCE;

   static {
      INSTANCE = new NfcReaderCallback();
   }

   // Discovered tags are ignored.
   @Override
   public final void onTagDiscovered(Tag tag) {
   }
}
