/*
 * Reads a document number and two dates out of an MRZ string by character ranges that each format
 * supplies, and checks the four ICAO check digits. parse runs the checks in a fixed order,
 * document number, birth date, expiry date and composite, adds one error per mismatch, and returns
 * the fields whatever the checks found. The text must be long enough for every range, or substring
 * throws.
 */
package com.welrora.fourthlinekyc

/**
 * Where the fields of one MRZ format lie in its text (the lines joined without breaks). [parse]
 * reads the document number and the dates and checks the ICAO 9303 check digits.
 */
abstract class MrzLayout(private val mrzText: String) {
    protected abstract fun documentNumberRange(): IntRange
    protected abstract fun documentNumberCheckDigitRange(): IntRange
    protected abstract fun birthDateRange(): IntRange
    protected abstract fun birthDateCheckDigitRange(): IntRange
    protected abstract fun expiryDateRange(): IntRange
    protected abstract fun expiryDateCheckDigitRange(): IntRange
    protected abstract fun nationalityRange(): IntRange
    protected abstract fun sexRange(): IntRange
    protected abstract fun namesRange(): IntRange

    /** The text the composite check digit covers. */
    protected abstract fun compositeCheckText(): String
    protected abstract fun compositeCheckDigitRange(): IntRange

    fun parse(): MrzInfoDetails {
        val errors = mutableListOf<MrzValidationError>()
        if (!matches(mrzText.substring(documentNumberRange()), documentNumberCheckDigitRange())) {
            errors += MrzValidationError.INVALID_DOCUMENT_NUMBER_CHECKSUM
        }
        if (!matches(mrzText.substring(birthDateRange()), birthDateCheckDigitRange())) {
            errors += MrzValidationError.INVALID_BIRTH_DATE_CHECKSUM
        }
        if (!matches(mrzText.substring(expiryDateRange()), expiryDateCheckDigitRange())) {
            errors += MrzValidationError.INVALID_EXPIRY_DATE_CHECKSUM
        }
        if (!matches(compositeCheckText(), compositeCheckDigitRange())) {
            errors += MrzValidationError.INVALID_TOTAL_CHECKSUM
        }
        // Errors do not stop the result: the number has its trailing '<' fillers trimmed, so
        // "AB123456<" becomes "AB123456", and the dates stay as six raw characters.
        return MrzInfoDetails(
            mrzText, errors, mrzText.substring(documentNumberRange()).trimEnd('<'),
            mrzText.substring(birthDateRange()), mrzText.substring(expiryDateRange())
        )
    }

    /** A filler '<' in the check digit's place counts as 0. */
    private fun matches(text: String, checkDigitRange: IntRange): Boolean =
        mrzText.substring(checkDigitRange).replace('<', '0') == checkDigit(text).toString()

    companion object {
        /** ICAO 9303 check digit: weights 7, 3, 1; digits as is, A-Z as 10-35, '<' as 0. */
        fun checkDigit(text: String): Int = text.foldIndexed(0) { i, sum, c ->
            val value = when (c) {
                in '0'..'9' -> c - '0'
                in 'A'..'Z' -> c - 'A' + 10
                else -> 0
            }
            // Example: "520727" gives 35+6+0+49+6+7 = 103, so its check digit is 3; lower-case
            // letters and any other character count as 0, like the filler.
            sum + value * intArrayOf(7, 3, 1)[i % 3]
        } % 10
    }
}

/**
 * A passport's MRZ (TD3: two lines of 44). The second line holds the number, nationality, dates
 * and sex; the first the names.
 */
class PassportMrzLayout(private val mrzText: String) : MrzLayout(mrzText) {
    override fun documentNumberRange() = 44 until 53
    override fun documentNumberCheckDigitRange() = 53 until 54
    override fun nationalityRange() = 54 until 57
    override fun birthDateRange() = 57 until 63
    override fun birthDateCheckDigitRange() = 63 until 64
    override fun sexRange() = 64 until 65
    override fun expiryDateRange() = 65 until 71
    override fun expiryDateCheckDigitRange() = 71 until 72
    override fun namesRange() = 5 until 44
    override fun compositeCheckText() = mrzText.substring(44, 54) + mrzText.substring(57, 64) + mrzText.substring(65, 87)
    override fun compositeCheckDigitRange() = 87 until 88
}
