package com.welrora.fourthlinekyc;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Layout whose field bounds come from the fields below. Each override returns a field whose name
 * need not match the MRZ field it serves, so go by the bounds.
 */
public final class IdCardMrzLayout extends MrzLayout {
    @Deprecated
    private static final IntRange spaceRange = RangesKt.until(5, 31);

    @Deprecated
    private static final IntRange digitRange = RangesKt.until(48, 59);
    private final IntRange capitalRange = RangesKt.until(60, 90);
    private final IntRange symbolRange = RangesKt.until(45, 48);
    private final IntRange checkDigitRange = RangesKt.until(30, 36);
    private final IntRange letterSymbolRange = RangesKt.until(38, 44);
    private final IntRange leadingRange = RangesKt.until(5, 14);
    private final IntRange fillerRange = RangesKt.until(37, 38);
    private final IntRange separatorRange = RangesKt.until(36, 37);
    private final IntRange angleRange = RangesKt.until(44, 45);
    private final IntRange terminatorRange = RangesKt.until(14, 15);
    private final IntRange endRange = RangesKt.until(59, 60);
    // Text assembled from several segments of the MRZ
    private final String filteredText;

    /**
     * The composite text is built once, from four slices in a fixed order. Changing the order or
     * any bound changes the string the composite check digit is checked against.
     */
    public IdCardMrzLayout(String mrzText) {
        super(mrzText);
        Intrinsics.checkNotNullParameter(mrzText, "mrzText");
        // The slices skip bound 37 (sex) and 45 to 47 (nationality); IntRange(a, b) includes b.
        this.filteredText = StringsKt.substring(mrzText, spaceRange) + StringsKt.substring(mrzText, new IntRange(31, 36)) + StringsKt.substring(mrzText, new IntRange(38, 44)) + StringsKt.substring(mrzText, digitRange);
    }

    @Override
    protected IntRange sexRange() {
        return this.fillerRange;
    }

    @Override
    protected IntRange namesRange() {
        return this.capitalRange;
    }

    @Override
    protected IntRange nationalityRange() {
        return this.symbolRange;
    }

    @Override
    protected String compositeCheckText() {
        return this.filteredText;
    }

    @Override
    protected IntRange compositeCheckDigitRange() {
        return this.endRange;
    }

    @Override
    protected IntRange birthDateCheckDigitRange() {
        return this.separatorRange;
    }

    @Override
    protected IntRange birthDateRange() {
        return this.checkDigitRange;
    }

    @Override
    protected IntRange documentNumberCheckDigitRange() {
        return this.terminatorRange;
    }

    @Override
    protected IntRange documentNumberRange() {
        return this.leadingRange;
    }

    @Override
    protected IntRange expiryDateCheckDigitRange() {
        return this.angleRange;
    }

    @Override
    protected IntRange expiryDateRange() {
        return this.letterSymbolRange;
    }
}
