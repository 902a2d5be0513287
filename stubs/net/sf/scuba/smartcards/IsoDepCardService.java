// Stand-in for scuba-smartcards' Android IsoDepCardService (not in scuba-smartcards 0.0.20 as served):
// a CardService over android.nfc.tech.IsoDep, which CardService.getInstance(IsoDep) looks up by name.
package net.sf.scuba.smartcards;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * Stand-in for scuba's Android card service (net.sf.scuba:scuba-sc-android), which is not served
 * here: CardService.getInstance(IsoDep) looks this class up by name. It sends each APDU through
 * the IsoDep of the discovered tag.
 */
public class IsoDepCardService extends CardService {
   private final IsoDep isoDep;

   public IsoDepCardService(IsoDep isoDep) {
      this.isoDep = isoDep;
   }

   @Override
   public void open() throws CardServiceException {
      if (isOpen()) {
         return;
      }
      try {
         isoDep.connect();
         state = SESSION_STARTED_STATE;
      } catch (IOException e) {
         throw new CardServiceException("Could not connect", e);
      }
   }

   @Override
   public boolean isOpen() {
      return isoDep.isConnected();
   }

   @Override
   public ResponseAPDU transmit(CommandAPDU command) throws CardServiceException {
      try {
         return new ResponseAPDU(isoDep.transceive(command.getBytes()));
      } catch (IOException e) {
         throw new CardServiceException("Could not transmit", e);
      }
   }

   @Override
   public byte[] getATR() {
      return isoDep.getHistoricalBytes();
   }

   @Override
   public boolean isExtendedAPDULengthSupported() {
      return isoDep.isExtendedLengthApduSupported();
   }

   @Override
   public void close() {
      try {
         isoDep.close();
      } catch (IOException e) {
         // already closed
      }
      state = SESSION_STOPPED_STATE;
   }

   @Override
   public boolean isConnectionLost(Exception e) {
      for (Throwable cause = e; cause != null; cause = cause.getCause()) {
         if (cause instanceof TagLostException) {
            return true;
         }
      }
      return false;
   }
}
