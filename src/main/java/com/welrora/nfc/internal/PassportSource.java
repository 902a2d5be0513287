/*
 * Base class for reading a chip with one access key: subclasses implement connect, authenticate
 * and readDataGroups, and they share the key and the card service held here.
 */
package com.welrora.nfc.internal;

import com.welrora.fourthlinekyc.DocumentData.DataGroup;
import com.welrora.fourthlinekyc.SecureMessagingKey;

import java.util.List;

import net.sf.scuba.smartcards.CardService;

/**
 * A document chip reader for one access key. The scan engine hands it the card service of the
 * discovered tag, then calls connect, authenticate and readDataGroups in that order.
 */
public abstract class PassportSource {
   private final SecureMessagingKey key;
   /**
    * Null until setCardService is called. shouldRethrow dereferences it, so it must be set before
    * any read.
    */
   private CardService cardService;

   protected PassportSource(SecureMessagingKey key) {
      this.key = key;
   }

   public final SecureMessagingKey getKey() {
      return this.key;
   }

   public final CardService getCardService() {
      return this.cardService;
   }

   public final void setCardService(CardService cardService) {
      this.cardService = cardService;
   }

   /**
    * Whether a failed read of an optional data group ends the whole read: only when the chip
    * connection itself is gone. A group the chip does not hold is skipped.
    */
   protected boolean shouldRethrow(Throwable error) {
      // A Throwable that is not an Exception, such as an Error, always ends the read; an Exception
      // ends it only when the card service reports the connection as lost.
      return !(error instanceof Exception) || this.cardService.isConnectionLost((Exception)error);
   }

   public abstract void connect() throws Exception;

   public abstract void authenticate() throws Exception;

   public abstract List<DataGroup> readDataGroups() throws Exception;
}
