/*
 * Each array is indexed by an enum constant's ordinal and holds the case number that a switch uses
 * for that constant. Constants not assigned here keep the default 0. Every table is sized from
 * values().length, so each ordinal is in range. The two DocumentType tables hold the same entry,
 * and the NfcReadingState table ending in $ also maps READING_DATA to 4.
 */
package com.welrora.fourthlinekyc;

// Ordinal lookup tables for switches over DocumentType and NfcReadingState
public final class SwitchMaps {
    public static final int[] $SwitchMap$com$fourthline$fourthlinekyc$DocumentType = new int[DocumentType.values().length];
    public static final int[] $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$;
    public static final int[] $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState;
    public static final int[] $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState$;

    static {
        DocumentType drivingLicense = DocumentType.DUTCH_DRIVERS_LICENSE;
        $SwitchMap$com$fourthline$fourthlinekyc$DocumentType[drivingLicense.ordinal()] = 1;
        $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$ = new int[DocumentType.values().length];
        $SwitchMap$com$fourthline$fourthlinekyc$DocumentType$[drivingLicense.ordinal()] = 1;
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState = new int[NfcReadingState.values().length];
        NfcReadingState lookingForDocument = NfcReadingState.LOOKING_FOR_DOCUMENT;
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState[lookingForDocument.ordinal()] = 1;
        // Each constant is read once into a local, and both NfcReadingState tables reuse that
        // local's ordinal.
        NfcReadingState connectingToDocument = NfcReadingState.CONNECTING_TO_DOCUMENT;
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState[connectingToDocument.ordinal()] = 2;
        NfcReadingState authenticating = NfcReadingState.AUTHENTICATING;
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState[authenticating.ordinal()] = 3;
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState$ = new int[NfcReadingState.values().length];
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState$[lookingForDocument.ordinal()] = 1;
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState$[connectingToDocument.ordinal()] = 2;
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState$[authenticating.ordinal()] = 3;
        $SwitchMap$com$fourthline$fourthlinekyc$NfcReadingState$[NfcReadingState.READING_DATA.ordinal()] = 4;
    }
}
