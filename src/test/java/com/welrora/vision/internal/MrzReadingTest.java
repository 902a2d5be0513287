/*
 * Checks MrzDocumentDetector.Companion.findMrz on recognizer-style text: a passport's two lines,
 * an ID card's three lines, and a passport with one digit changed. The first call puts an extra
 * non-MRZ line before the passport lines, so findMrz has to find the MRZ inside other text.
 */
package com.welrora.vision.internal;

import static org.junit.Assert.assertEquals;

import com.welrora.fourthlinekyc.MrzInfoDetails;
import com.welrora.fourthlinekyc.MrzValidationError;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The recognizer's text turned into an MRZ through the MRZ layouts (ICAO 9303 specimens). */
public class MrzReadingTest {
    private static final String PASSPORT = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\n"
            + "L898902C36UTO7408122F1204159ZE184226B<<<<<10";
    private static final String ID_CARD = "I<UTOD231458907<<<<<<<<<<<<<<<\n"
            + "7408122F1204159UTO<<<<<<<<<<<6\n"
            + "ERIKSSON<<ANNA<MARIA<<<<<<<<<<";

    @Test
    public void validPassportMrzGivesNumberAndDates() {
        MrzInfoDetails mrz = (MrzInfoDetails) MrzDocumentDetector.Companion.findMrz("PASSPORT\n" + PASSPORT);
        assertEquals("L898902C3", mrz.getDocumentNumber());
        // Dates come back as the six MRZ digits, year first, without being parsed.
        assertEquals("740812", mrz.getDateOfBirth());
        assertEquals("120415", mrz.getExpirationDate());
        assertEquals(Collections.emptyList(), mrz.getValidationErrors());

        MrzInfoDetails card = (MrzInfoDetails) MrzDocumentDetector.Companion.findMrz(ID_CARD);
        assertEquals("D23145890", card.getDocumentNumber());
        assertEquals(Collections.emptyList(), card.getValidationErrors());
    }

    @Test
    public void misreadBirthDateFailsItsCheckAndTheTotal() {
        // Changing one birth-date digit breaks that field's check digit and the composite check
        // over the line. The errors are listed in that order, field first.
        MrzInfoDetails mrz = (MrzInfoDetails) MrzDocumentDetector.Companion.findMrz(PASSPORT.replace("740812", "740817"));
        assertEquals(Arrays.asList(MrzValidationError.INVALID_BIRTH_DATE_CHECKSUM, MrzValidationError.INVALID_TOTAL_CHECKSUM),
                mrz.getValidationErrors());
    }
}
