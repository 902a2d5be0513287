/*
 * Builds two lookup tables, indexed by DocumentType ordinal, that map selected constants to small
 * case numbers. Both are filled once, when the class is initialised. The first table numbers only
 * the two driving-licence types, 1 and 2; the second numbers seven types from 1 to 7. Each array
 * is sized by values().length, so every constant has a slot, and a constant with no entry reads 0.
 */
package com.welrora.fourthlinekyc.data;

import com.welrora.fourthlinekyc.DocumentType;

public final class DocumentTypeSwitchMap {
   public static final int[] $SwitchMap$com$fourthline$fourthlinekyc$DocumentType = new int[DocumentType.values().length];
   public static final int[] $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$;

   static {
      DocumentType driversLicense = DocumentType.DRIVERS_LICENSE;
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType[driversLicense.ordinal()] = 1;
      DocumentType dutchDriversLicense = DocumentType.DUTCH_DRIVERS_LICENSE;
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType[dutchDriversLicense.ordinal()] = 2;
      // The second table is created only after the first is filled, and it reuses the two
      // driving-licence locals for its entries 4 and 5.
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$ = new int[DocumentType.values().length];
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$[DocumentType.PASSPORT.ordinal()] = 1;
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$[DocumentType.ID_CARD.ordinal()] = 2;
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$[DocumentType.FRENCH_ID_CARD.ordinal()] = 3;
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$[dutchDriversLicense.ordinal()] = 4;
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$[driversLicense.ordinal()] = 5;
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$[DocumentType.PAPER_ID.ordinal()] = 6;
      $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$[DocumentType.RESIDENCE_PERMIT.ordinal()] = 7;
   }
}
