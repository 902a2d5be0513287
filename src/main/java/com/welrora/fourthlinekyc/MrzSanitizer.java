package com.welrora.fourthlinekyc;

/**
 * Layout whose field bounds come from the fields below. Each override returns a field whose name
 * need not match the MRZ field it serves, so go by the bounds.
 */
public final class MrzSanitizer extends MrzLayout {
    @Deprecated
    private static final IndexRange spaceRange = IndexRanges.until(5, 31);

    @Deprecated
    private static final IndexRange digitRange = IndexRanges.until(48, 59);
    private final IndexRange capitalRange = IndexRanges.until(60, 90);
    private final IndexRange symbolRange = IndexRanges.until(45, 48);
    private final IndexRange checkDigitRange = IndexRanges.until(30, 36);
    private final IndexRange letterSymbolRange = IndexRanges.until(38, 44);
    private final IndexRange leadingRange = IndexRanges.until(5, 14);
    private final IndexRange fillerRange = IndexRanges.until(37, 38);
    private final IndexRange separatorRange = IndexRanges.until(36, 37);
    private final IndexRange angleRange = IndexRanges.until(44, 45);
    private final IndexRange terminatorRange = IndexRanges.until(14, 15);
    private final IndexRange endRange = IndexRanges.until(59, 60);
    // Text assembled from several segments of the MRZ
    private final String filteredText;

    /**
     * The composite text is built once, from four slices in a fixed order. Changing the order or
     * any bound changes the string the composite check digit is checked against.
     */
    public MrzSanitizer(String mrzText) {
        super(mrzText);
        NullGuards.requireParameter(mrzText, "mrzText");
        // The slices skip bounds 36 to 38, used for the birth-date check digit and sex, and 44 to
        // 48.
        this.filteredText = StringSlices.substring(mrzText, spaceRange) + StringSlices.substring(mrzText, new IndexRange(31, 36)) + StringSlices.substring(mrzText, new IndexRange(38, 44)) + StringSlices.substring(mrzText, digitRange);
    }

    @Override
    protected IndexRange sexRange() {
        return this.fillerRange;
    }

    @Override
    protected IndexRange namesRange() {
        return this.capitalRange;
    }

    @Override
    protected IndexRange nationalityRange() {
        return this.symbolRange;
    }

    @Override
    protected String compositeCheckText() {
        return this.filteredText;
    }

    @Override
    protected IndexRange compositeCheckDigitRange() {
        return this.endRange;
    }

    @Override
    protected IndexRange birthDateCheckDigitRange() {
        return this.separatorRange;
    }

    @Override
    protected IndexRange birthDateRange() {
        return this.checkDigitRange;
    }

    @Override
    protected IndexRange documentNumberCheckDigitRange() {
        return this.terminatorRange;
    }

    @Override
    protected IndexRange documentNumberRange() {
        return this.leadingRange;
    }

    @Override
    protected IndexRange expiryDateCheckDigitRange() {
        return this.angleRange;
    }

    @Override
    protected IndexRange expiryDateRange() {
        return this.letterSymbolRange;
    }
}
