/*
 * Fills lookup arrays once, when the class is first used, for the switches of
 * DocumentScanViewModel: a switch reads table[value.ordinal()] and branches on the number it
 * finds. Each array is sized from values().length, so every constant has a slot, and a constant
 * left out keeps Java's default 0. Entries are keyed through ordinal() at load time, so reordering
 * an enum keeps the mapping right, while a new constant reads 0 until it is listed. Each mask
 * colour has one table for a DocumentType switch and five for DocumentSide switches.
 */
package com.welrora.fourthlinekyc.scanner.document;

import com.welrora.fourthlinekyc.DocumentSide;
import com.welrora.fourthlinekyc.DocumentType;

/**
 * The switch tables of DocumentScanViewModel: each maps an enum ordinal to the case number of one
 * switch there; 0 (not listed) falls to that switch's default.
 */
final class DocumentSwitchMaps {
    /**
     * SCANNING, MANUAL, RESULT and UNKNOWN get cases 1 to 4 below, and any other ScanMode constant
     * would read 0.
     */
    static final int[] scanMode = new int[DocumentScanViewModel.ScanMode.values().length];
    /**
     * The four MaskMode constants get 1 to 4 in the order normal, orange, green, result, which is
     * not the order in which the colour families are listed below.
     */
    static final int[] maskMode = new int[DocumentScanViewModel.MaskMode.values().length];
    /**
     * Only PASSPORT is given a case here, so every other document type reads 0 in this switch.
     */
    static final int[] maskRectDocumentType = new int[DocumentType.values().length];
    /**
     * The green, normal and orange type tables assign the same numbers, from passport at 1 up to
     * Dutch driver's license at 7.
     */
    static final int[] greenMaskDocumentType = new int[DocumentType.values().length];
    /**
     * For the two-sided card families, FRONT is 1 and BACK is 2, and any other side reads 0.
     */
    static final int[] greenMaskIdCardSide = new int[DocumentSide.values().length];
    static final int[] greenMaskFrenchIdSide = new int[DocumentSide.values().length];
    static final int[] greenMaskDriverLicenseSide = new int[DocumentSide.values().length];
    static final int[] greenMaskDutchDriverLicenseSide = new int[DocumentSide.values().length];
    /**
     * The paper ID tables number BACK, INSIDE_LEFT and INSIDE_RIGHT as 1 to 3 and leave FRONT at
     * 0.
     */
    static final int[] greenMaskIdPaperSide = new int[DocumentSide.values().length];
    static final int[] normalMaskDocumentType = new int[DocumentType.values().length];
    static final int[] normalMaskIdCardSide = new int[DocumentSide.values().length];
    static final int[] normalMaskFrenchIdSide = new int[DocumentSide.values().length];
    static final int[] normalMaskDriverLicenseSide = new int[DocumentSide.values().length];
    static final int[] normalMaskDutchDriverLicenseSide = new int[DocumentSide.values().length];
    static final int[] normalMaskIdPaperSide = new int[DocumentSide.values().length];
    static final int[] orangeMaskDocumentType = new int[DocumentType.values().length];
    static final int[] orangeMaskIdCardSide = new int[DocumentSide.values().length];
    static final int[] orangeMaskFrenchIdSide = new int[DocumentSide.values().length];
    static final int[] orangeMaskDriverLicenseSide = new int[DocumentSide.values().length];
    static final int[] orangeMaskDutchDriverLicenseSide = new int[DocumentSide.values().length];
    static final int[] orangeMaskIdPaperSide = new int[DocumentSide.values().length];
    /**
     * The result family's side tables match those of the other colours, and only its type table
     * differs.
     */
    static final int[] resultMaskDocumentType = new int[DocumentType.values().length];
    static final int[] resultMaskIdCardSide = new int[DocumentSide.values().length];
    static final int[] resultMaskFrenchIdSide = new int[DocumentSide.values().length];
    static final int[] resultMaskDriverLicenseSide = new int[DocumentSide.values().length];
    static final int[] resultMaskDutchDriverLicenseSide = new int[DocumentSide.values().length];
    static final int[] resultMaskIdPaperSide = new int[DocumentSide.values().length];

    static {
        // Static initialisers run in textual order, so every array above exists before this block
        // writes into it.
        scanMode[DocumentScanViewModel.ScanMode.SCANNING.ordinal()] = 1;
        scanMode[DocumentScanViewModel.ScanMode.MANUAL.ordinal()] = 2;
        scanMode[DocumentScanViewModel.ScanMode.RESULT.ordinal()] = 3;
        scanMode[DocumentScanViewModel.ScanMode.UNKNOWN.ordinal()] = 4;
        maskMode[DocumentScanViewModel.MaskMode.MASK_NORMAL.ordinal()] = 1;
        maskMode[DocumentScanViewModel.MaskMode.MASK_ORANGE.ordinal()] = 2;
        maskMode[DocumentScanViewModel.MaskMode.MASK_GREEN.ordinal()] = 3;
        maskMode[DocumentScanViewModel.MaskMode.MASK_RESULT.ordinal()] = 4;
        // A worked case: with PASSPORT, maskRectDocumentType holds 1, while ID_CARD reads 0
        // because it is never assigned.
        maskRectDocumentType[DocumentType.PASSPORT.ordinal()] = 1;
        greenMaskDocumentType[DocumentType.PASSPORT.ordinal()] = 1;
        greenMaskDocumentType[DocumentType.ID_CARD.ordinal()] = 2;
        greenMaskDocumentType[DocumentType.RESIDENCE_PERMIT.ordinal()] = 3;
        greenMaskDocumentType[DocumentType.FRENCH_ID_CARD.ordinal()] = 4;
        greenMaskDocumentType[DocumentType.DRIVERS_LICENSE.ordinal()] = 5;
        greenMaskDocumentType[DocumentType.PAPER_ID.ordinal()] = 6;
        greenMaskDocumentType[DocumentType.DUTCH_DRIVERS_LICENSE.ordinal()] = 7;
        // For an ID card's back, greenMaskIdCardSide[BACK.ordinal()] holds 2, the second case of
        // that switch.
        greenMaskIdCardSide[DocumentSide.FRONT.ordinal()] = 1;
        greenMaskIdCardSide[DocumentSide.BACK.ordinal()] = 2;
        greenMaskFrenchIdSide[DocumentSide.FRONT.ordinal()] = 1;
        greenMaskFrenchIdSide[DocumentSide.BACK.ordinal()] = 2;
        greenMaskDriverLicenseSide[DocumentSide.FRONT.ordinal()] = 1;
        greenMaskDriverLicenseSide[DocumentSide.BACK.ordinal()] = 2;
        greenMaskDutchDriverLicenseSide[DocumentSide.FRONT.ordinal()] = 1;
        greenMaskDutchDriverLicenseSide[DocumentSide.BACK.ordinal()] = 2;
        // There is no FRONT entry for paper ID, and its green, normal, orange and result side
        // tables all leave FRONT at 0.
        greenMaskIdPaperSide[DocumentSide.BACK.ordinal()] = 1;
        greenMaskIdPaperSide[DocumentSide.INSIDE_LEFT.ordinal()] = 2;
        greenMaskIdPaperSide[DocumentSide.INSIDE_RIGHT.ordinal()] = 3;
        // The normal type and side tables repeat the green numbers entry for entry.
        normalMaskDocumentType[DocumentType.PASSPORT.ordinal()] = 1;
        normalMaskDocumentType[DocumentType.ID_CARD.ordinal()] = 2;
        normalMaskDocumentType[DocumentType.RESIDENCE_PERMIT.ordinal()] = 3;
        normalMaskDocumentType[DocumentType.FRENCH_ID_CARD.ordinal()] = 4;
        normalMaskDocumentType[DocumentType.DRIVERS_LICENSE.ordinal()] = 5;
        normalMaskDocumentType[DocumentType.PAPER_ID.ordinal()] = 6;
        normalMaskDocumentType[DocumentType.DUTCH_DRIVERS_LICENSE.ordinal()] = 7;
        normalMaskIdCardSide[DocumentSide.FRONT.ordinal()] = 1;
        normalMaskIdCardSide[DocumentSide.BACK.ordinal()] = 2;
        normalMaskFrenchIdSide[DocumentSide.FRONT.ordinal()] = 1;
        normalMaskFrenchIdSide[DocumentSide.BACK.ordinal()] = 2;
        normalMaskDriverLicenseSide[DocumentSide.FRONT.ordinal()] = 1;
        normalMaskDriverLicenseSide[DocumentSide.BACK.ordinal()] = 2;
        normalMaskDutchDriverLicenseSide[DocumentSide.FRONT.ordinal()] = 1;
        normalMaskDutchDriverLicenseSide[DocumentSide.BACK.ordinal()] = 2;
        normalMaskIdPaperSide[DocumentSide.BACK.ordinal()] = 1;
        normalMaskIdPaperSide[DocumentSide.INSIDE_LEFT.ordinal()] = 2;
        normalMaskIdPaperSide[DocumentSide.INSIDE_RIGHT.ordinal()] = 3;
        // The orange tables repeat the same numbers again.
        orangeMaskDocumentType[DocumentType.PASSPORT.ordinal()] = 1;
        orangeMaskDocumentType[DocumentType.ID_CARD.ordinal()] = 2;
        orangeMaskDocumentType[DocumentType.RESIDENCE_PERMIT.ordinal()] = 3;
        orangeMaskDocumentType[DocumentType.FRENCH_ID_CARD.ordinal()] = 4;
        orangeMaskDocumentType[DocumentType.DRIVERS_LICENSE.ordinal()] = 5;
        orangeMaskDocumentType[DocumentType.PAPER_ID.ordinal()] = 6;
        orangeMaskDocumentType[DocumentType.DUTCH_DRIVERS_LICENSE.ordinal()] = 7;
        orangeMaskIdCardSide[DocumentSide.FRONT.ordinal()] = 1;
        orangeMaskIdCardSide[DocumentSide.BACK.ordinal()] = 2;
        orangeMaskFrenchIdSide[DocumentSide.FRONT.ordinal()] = 1;
        orangeMaskFrenchIdSide[DocumentSide.BACK.ordinal()] = 2;
        orangeMaskDriverLicenseSide[DocumentSide.FRONT.ordinal()] = 1;
        orangeMaskDriverLicenseSide[DocumentSide.BACK.ordinal()] = 2;
        orangeMaskDutchDriverLicenseSide[DocumentSide.FRONT.ordinal()] = 1;
        orangeMaskDutchDriverLicenseSide[DocumentSide.BACK.ordinal()] = 2;
        orangeMaskIdPaperSide[DocumentSide.BACK.ordinal()] = 1;
        orangeMaskIdPaperSide[DocumentSide.INSIDE_LEFT.ordinal()] = 2;
        orangeMaskIdPaperSide[DocumentSide.INSIDE_RIGHT.ordinal()] = 3;
        resultMaskDocumentType[DocumentType.PASSPORT.ordinal()] = 1;
        resultMaskDocumentType[DocumentType.ID_CARD.ordinal()] = 2;
        resultMaskDocumentType[DocumentType.RESIDENCE_PERMIT.ordinal()] = 3;
        resultMaskDocumentType[DocumentType.FRENCH_ID_CARD.ordinal()] = 4;
        resultMaskDocumentType[DocumentType.DRIVERS_LICENSE.ordinal()] = 5;
        // The result table swaps the last two numbers: PAPER_ID is 7 and DUTCH_DRIVERS_LICENSE is
        // 6, the reverse of the green, normal and orange tables. Each table's numbers only have to
        // match its own switch.
        resultMaskDocumentType[DocumentType.PAPER_ID.ordinal()] = 7;
        resultMaskDocumentType[DocumentType.DUTCH_DRIVERS_LICENSE.ordinal()] = 6;
        resultMaskIdCardSide[DocumentSide.FRONT.ordinal()] = 1;
        resultMaskIdCardSide[DocumentSide.BACK.ordinal()] = 2;
        resultMaskFrenchIdSide[DocumentSide.FRONT.ordinal()] = 1;
        resultMaskFrenchIdSide[DocumentSide.BACK.ordinal()] = 2;
        resultMaskDriverLicenseSide[DocumentSide.FRONT.ordinal()] = 1;
        resultMaskDriverLicenseSide[DocumentSide.BACK.ordinal()] = 2;
        resultMaskDutchDriverLicenseSide[DocumentSide.FRONT.ordinal()] = 1;
        resultMaskDutchDriverLicenseSide[DocumentSide.BACK.ordinal()] = 2;
        resultMaskIdPaperSide[DocumentSide.BACK.ordinal()] = 1;
        resultMaskIdPaperSide[DocumentSide.INSIDE_LEFT.ordinal()] = 2;
        resultMaskIdPaperSide[DocumentSide.INSIDE_RIGHT.ordinal()] = 3;
    }

    /**
     * Private, so the class serves only as a holder of these static tables.
     */
    private DocumentSwitchMaps() {
    }
}
