/*
 * Runs the wrapped text recognizer on a frame and, when a text result holds a machine-readable
 * zone, appends one MrzResult to the recognizer's own results. findMrz does the search in the
 * companion, trying the longest line length first, and stop closes the recognizer.
 */
package com.welrora.vision.internal

import com.welrora.fourthlinekyc.MrzInfo
import com.welrora.fourthlinekyc.MrzInfo2
import com.welrora.fourthlinekyc.MrzLayout
import com.welrora.fourthlinekyc.IdCardMrzLayout
import com.welrora.fourthlinekyc.PassportMrzLayout
import com.welrora.fourthlinekyc.MrzValidationError

/**
 * OCR plus MRZ reading: the text results of the recognizer, followed by one MrzResult when the
 * text holds a machine-readable zone (TD1 3x30, TD2 2x36 or TD3 2x44 characters). TD1 and TD3 are
 * read field by field into an MrzInfoDetails.
 */
class MrzDocumentDetector(private val textRecognizer: BaseRecognizer) : Transformer<FrameInput, List<RecognitionResult>> {

    override suspend fun process(input: FrameInput): List<RecognitionResult> {
        val texts = textRecognizer.process(input)
        // Only TextResult entries are scanned, in their order; the first one that yields an MRZ
        // wins and later ones are not tried.
        val mrz = texts.filterIsInstance<RecognitionResult.TextResult>()
            .firstNotNullOfOrNull { findMrz(it.text) }
        // The recognizer's results are always returned in their order, and the MRZ result, when
        // found, comes last.
        return if (mrz == null) texts else texts + RecognitionResult.MrzResult(mrz.rawMrz, mrz)
    }

    override fun stop() {
        textRecognizer.close()
    }

    companion object {
        private val MRZ_LINE = Regex("^[A-Z0-9<]+$")

        fun findMrz(text: String): MrzInfo2? {
            // Spaces are dropped and letters upper-cased before matching, so "p<d 1" becomes
            // "P<D1"; a line with any other character is discarded.
            val lines = text.lines().map { it.replace(" ", "").uppercase() }.filter { MRZ_LINE.matches(it) }
            for (length in intArrayOf(44, 36, 30)) {
                // Lengths 44 and 36 need two lines and 30 needs three; this order makes a
                // 44-character pair win over shorter lines in the same text.
                val count = if (length == 30) 3 else 2
                val candidates = lines.filter { it.length == length }
                if (candidates.size >= count) {
                    // When there are more candidates than needed, the last ones in reading order
                    // are used: three 44-character lines keep the second and third.
                    val mrzLines = candidates.takeLast(count)
                    if (length == 44) return PassportMrzLayout(mrzLines.joinToString("")).parse()
                    if (length == 30) return IdCardMrzLayout(mrzLines.joinToString("")).parse()
                    // TD2 lines are joined with a newline rather than concatenated, and a failed
                    // composite check adds one error instead of rejecting the MRZ.
                    val errors = if (totalChecksumValid(mrzLines)) emptyList() else listOf(MrzValidationError.INVALID_TOTAL_CHECKSUM)
                    return MrzInfo(mrzLines.joinToString("\n"), errors)
                }
            }
            return null
        }

        /** TD2's composite check digit, the last character of the second line (TD1 and TD3 are read above). */
        private fun totalChecksumValid(lines: List<String>): Boolean {
            // The composite data is positions 0-9, 13-19 and 21-34 of the second line, 31
            // characters in all; positions 10-12 and 20 are skipped.
            val data = lines[1].substring(0, 10) + lines[1].substring(13, 20) + lines[1].substring(21, 35)
            // A non-digit in position 35 counts as invalid without computing the check digit.
            return lines[1][35].isDigit() && MrzLayout.checkDigit(data) == lines[1][35] - '0'
        }
    }
}
