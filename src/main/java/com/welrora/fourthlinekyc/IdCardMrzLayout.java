/*
 * Gives the MrzLayout base the TD1 field positions. Each position is a zero-based index range into
 * the three lines joined with no separator, 90 characters in all. The base asks for each field
 * through the overridden range methods. For the composite check it gets compositeText, built once
 * in the constructor, plus the digit at index 59. Each check digit is one character directly after
 * the field it guards; the document number at 5 to 13, for example, is checked by index 14.
 */
package com.welrora.fourthlinekyc;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * An identity card's MRZ (TD1: three lines of 30). The first line holds the document number, the
 * second the dates, sex and nationality, the third the names.
 */
public final class IdCardMrzLayout extends MrzLayout {
    /**
     * until(5, 31) covers 5 to 30. Joined with the 31 to 36 slice in the constructor, it forms one
     * unbroken span from 5 to 36, birth date and its check digit included.
     */
    @Deprecated
    private static final IntRange compositeStartRange = RangesKt.until(5, 31);

    /**
     * Covers 48 to 58 and stops just before the composite check digit at 59. All four slices
     * together give 32 + 7 + 11 = 50 characters.
     */
    @Deprecated
    private static final IntRange compositeEndRange = RangesKt.until(48, 59);
    /**
     * until excludes its upper bound, so namesRange is 60 to 89, the whole third line, and
     * nationalityRange below is 45 to 47.
     */
    private final IntRange namesRange = RangesKt.until(60, 90);
    private final IntRange nationalityRange = RangesKt.until(45, 48);
    private final IntRange birthDateRange = RangesKt.until(30, 36);
    private final IntRange expiryDateRange = RangesKt.until(38, 44);
    private final IntRange documentNumberRange = RangesKt.until(5, 14);
    /**
     * One character at index 37, between the birth date check digit at 36 and the expiry date
     * starting at 38.
     */
    private final IntRange sexRange = RangesKt.until(37, 38);
    private final IntRange birthDateCheckDigitRange = RangesKt.until(36, 37);
    private final IntRange expiryDateCheckDigitRange = RangesKt.until(44, 45);
    private final IntRange documentNumberCheckDigitRange = RangesKt.until(14, 15);
    private final IntRange compositeCheckDigitRange = RangesKt.until(59, 60);
    // Text assembled from several segments of the MRZ
    private final String compositeText;

    /**
     * The composite text is built once, from four slices in a fixed order. Changing the order or
     * any bound changes the string the composite check digit is checked against.
     */
    public IdCardMrzLayout(String mrzText) {
        // The constructor slices up to index 58, so a text shorter than 59 characters makes
        // substring throw and construction fails.
        super(mrzText);
        Intrinsics.checkNotNullParameter(mrzText, "mrzText");
        // The slices skip bound 37 (sex) and 45 to 47 (nationality); IntRange(a, b) includes b.
        this.compositeText = StringsKt.substring(mrzText, compositeStartRange) + StringsKt.substring(mrzText, new IntRange(31, 36)) + StringsKt.substring(mrzText, new IntRange(38, 44)) + StringsKt.substring(mrzText, compositeEndRange);
    }

    @Override
    protected IntRange sexRange() {
        return this.sexRange;
    }

    @Override
    protected IntRange namesRange() {
        return this.namesRange;
    }

    @Override
    protected IntRange nationalityRange() {
        return this.nationalityRange;
    }

    @Override
    protected String compositeCheckText() {
        return this.compositeText;
    }

    @Override
    protected IntRange compositeCheckDigitRange() {
        return this.compositeCheckDigitRange;
    }

    @Override
    protected IntRange birthDateCheckDigitRange() {
        return this.birthDateCheckDigitRange;
    }

    @Override
    protected IntRange birthDateRange() {
        return this.birthDateRange;
    }

    @Override
    protected IntRange documentNumberCheckDigitRange() {
        return this.documentNumberCheckDigitRange;
    }

    @Override
    protected IntRange documentNumberRange() {
        return this.documentNumberRange;
    }

    @Override
    protected IntRange expiryDateCheckDigitRange() {
        return this.expiryDateCheckDigitRange;
    }

    @Override
    protected IntRange expiryDateRange() {
        return this.expiryDateRange;
    }
}
