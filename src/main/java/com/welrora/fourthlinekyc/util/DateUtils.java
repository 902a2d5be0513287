/*
 * Turns dates into display strings and parses six-digit MRZ dates. Both display formatters are
 * built fresh on each call with the current default locale, so month names follow the device
 * language. The MRZ parser is one shared instance with a fixed pattern and no explicit locale.
 */
package com.welrora.fourthlinekyc.util;

import android.annotation.SuppressLint;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {

    /**
     * Two-digit day, full month name and four-digit year, separated by spaces.
     */
    private static final SimpleDateFormat getDefaultDateFormat() {
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    }

    /**
     * Full month name first, then the two-digit day, a comma and the four-digit year.
     */
    private static final SimpleDateFormat getNfcSummaryDateFormat() {
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
    }


    /**
     * Two-digit years are resolved by SimpleDateFormat into the century window running from 80
     * years before to 20 years after the moment this formatter was created.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat mrzDateFormat =
        new SimpleDateFormat("yyMMdd");


    /**
     * Only the calendar's instant is used; the formatter renders it in the JVM default time zone,
     * not the calendar's own zone.
     */
    public static final String toDefaultFormattedDate(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "$this$toDefaultFormattedDate");
        String format = getDefaultDateFormat().format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "defaultDateFormat.format(time)");
        return format;
    }


    public static final String toDefaultFormattedDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "$this$toDefaultFormattedDate");
        String format = getDefaultDateFormat().format(date);
        Intrinsics.checkNotNullExpressionValue(format, "defaultDateFormat.format(this)");
        return format;
    }


    /**
     * A successful parse gives midnight of that day in the JVM default time zone.
     */
    public static final Date toMrzDate(String value) {
        Intrinsics.checkNotNullParameter(value, "$this$toMrzDate");
        try {
            return mrzDateFormat.parse(value);
        } catch (Throwable th) {
            // An unparseable MRZ date yields null
            return null;
        }
    }


    public static final String toNfcFormattedDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "$this$toNfcFormattedDate");
        String format = getNfcSummaryDateFormat().format(date);
        Intrinsics.checkNotNullExpressionValue(format, "nfcSummaryDateFormat.format(this)");
        return format;
    }
}
