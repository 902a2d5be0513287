/*
 * Singleton text formatter for the document number input: it keeps each letter or digit in order
 * and drops everything else, so "AB-12 34" becomes "AB1234".
 */
package com.welrora.fourthlinekyc;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AlphanumericFormatter extends Lambda<String> implements Function1<String, String> {
    public static final AlphanumericFormatter FORMATTER = new AlphanumericFormatter();

    AlphanumericFormatter() {
        super(1);
    }

    // Keeps only the letters and digits of the input
    @Override
    public final String invoke(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        StringBuilder builder = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            // Character.isLetterOrDigit also accepts non-ASCII letters and digits, which the
            // fragment's ASCII-only document number check later rejects.
            if (Character.isLetterOrDigit(c)) {
                builder.append(c);
            }
        }
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "filterTo(StringBuilder(), predicate).toString()");
        return result;
    }
}
