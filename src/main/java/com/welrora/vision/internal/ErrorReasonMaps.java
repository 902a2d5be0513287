package com.welrora.vision.internal;

// Ordinal lookup tables for switches over ScannerErrorCode.
public final class ErrorReasonMaps {
    /**
     * Each table is sized to the number of ScannerErrorCode constants, so any ordinal is in range.
     * Unassigned slots stay 0.
     */
    public static final int[] $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode = new int[ScannerErrorCode.values().length];
    public static final int[] $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$;
    /**
     * Like the table above, it gives each of the twelve codes its own number, but in a different
     * order.
     */
    public static final int[] $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$;
    /**
     * Assigns numbers to only four codes; every other ordinal reads 0, which matches no assigned
     * number.
     */
    public static final int[] $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$$;

    static {
        // Indexing by ordinal() at class load keeps the tables correct even if constants are
        // reordered. Example: TIMEOUT is declared second, so its ordinal is 1 and slot 1 of this
        // table holds 5.
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED.ordinal()] = 1;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.MOVE_TO_NEXT_NOT_ALLOWED.ordinal()] = 2;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.RESET_CURRENT_STEP_NOT_ALLOWED.ordinal()] = 3;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.UNKNOWN.ordinal()] = 4;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.TIMEOUT.ordinal()] = 5;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.CAMERA_PERMISSION_NOT_GRANTED.ordinal()] = 6;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.CAMERA_NOT_AVAILABLE.ordinal()] = 7;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.MANUAL_MODE_NOT_ALLOWED.ordinal()] = 8;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.RECORDING_FAILED.ordinal()] = 9;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.SCANNER_INTERRUPTED.ordinal()] = 10;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.RECOGNITION_MODELS_NOT_DOWNLOADED.ordinal()] = 11;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode[ScannerErrorCode.CONTENT_DISAPPEARED.ordinal()] = 12;

        // Covers all twelve codes with the numbers 1 to 12 in a different order;
        // CONTENT_DISAPPEARED, with ordinal 2, maps to 8 here but to 12 in the first table.
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$ = new int[ScannerErrorCode.values().length];
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.TIMEOUT.ordinal()] = 2;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.CAMERA_PERMISSION_NOT_GRANTED.ordinal()] = 3;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.CAMERA_NOT_AVAILABLE.ordinal()] = 4;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.RECORDING_FAILED.ordinal()] = 5;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.SCANNER_INTERRUPTED.ordinal()] = 6;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.RECOGNITION_MODELS_NOT_DOWNLOADED.ordinal()] = 7;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.CONTENT_DISAPPEARED.ordinal()] = 8;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.MANUAL_MODE_NOT_ALLOWED.ordinal()] = 9;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED.ordinal()] = 10;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.MOVE_TO_NEXT_NOT_ALLOWED.ordinal()] = 11;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$[ScannerErrorCode.RESET_CURRENT_STEP_NOT_ALLOWED.ordinal()] = 12;

        // Also covers all twelve codes, with CONTENT_DISAPPEARED at 6 and
        // RECOGNITION_MODELS_NOT_DOWNLOADED at 12.
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$ = new int[ScannerErrorCode.values().length];
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED.ordinal()] = 1;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.MOVE_TO_NEXT_NOT_ALLOWED.ordinal()] = 2;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.RESET_CURRENT_STEP_NOT_ALLOWED.ordinal()] = 3;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.UNKNOWN.ordinal()] = 4;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.TIMEOUT.ordinal()] = 5;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.CONTENT_DISAPPEARED.ordinal()] = 6;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.CAMERA_PERMISSION_NOT_GRANTED.ordinal()] = 7;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.CAMERA_NOT_AVAILABLE.ordinal()] = 8;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.MANUAL_MODE_NOT_ALLOWED.ordinal()] = 9;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.RECORDING_FAILED.ordinal()] = 10;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.SCANNER_INTERRUPTED.ordinal()] = 11;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$[ScannerErrorCode.RECOGNITION_MODELS_NOT_DOWNLOADED.ordinal()] = 12;

        // Only MOVE_TO_NEXT_NOT_ALLOWED, RESET_CURRENT_STEP_NOT_ALLOWED, TAKE_SNAPSHOT_NOT_ALLOWED
        // and TIMEOUT get entries. For example, UNKNOWN reads 0 here.
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$$ = new int[ScannerErrorCode.values().length];
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$$[ScannerErrorCode.MOVE_TO_NEXT_NOT_ALLOWED.ordinal()] = 1;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$$[ScannerErrorCode.RESET_CURRENT_STEP_NOT_ALLOWED.ordinal()] = 2;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$$[ScannerErrorCode.TAKE_SNAPSHOT_NOT_ALLOWED.ordinal()] = 3;
        $SwitchMap$com$fourthline$vision$internal$ScannerErrorCode$$$[ScannerErrorCode.TIMEOUT.ordinal()] = 4;
    }
}
