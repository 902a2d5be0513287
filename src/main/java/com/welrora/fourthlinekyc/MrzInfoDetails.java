/*
 * Carries an MRZ result with its document number and its birth and expiry dates as strings, on top
 * of the raw text and failed checks kept by MrzInfo2. The three strings are checked for null,
 * while rawMrz and the error list go to the base class unchecked. toString prints every field, raw
 * MRZ included.
 */
package com.welrora.fourthlinekyc;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * An MRZ of an ICAO travel document: besides the raw text and the failed checks, its document
 * number (fillers removed) and its birth and expiry dates as the MRZ writes them (yyMMdd).
 */
public final class MrzInfoDetails extends MrzInfo2 {
    private final String documentNumber;
    private final String dateOfBirth;
    private final String expirationDate;

    public MrzInfoDetails(String rawMrz, List<? extends MrzValidationError> validationErrors, String documentNumber, String dateOfBirth, String expirationDate) {
        // The null marker only selects the base constructor; the checks below run after the base
        // fields are set.
        super(rawMrz, validationErrors, null);
        Intrinsics.checkNotNullParameter(documentNumber, "documentNumber");
        Intrinsics.checkNotNullParameter(dateOfBirth, "dateOfBirth");
        Intrinsics.checkNotNullParameter(expirationDate, "expirationDate");
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.expirationDate = expirationDate;
    }

    public final String getDocumentNumber() {
        return this.documentNumber;
    }

    public final String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final String getExpirationDate() {
        return this.expirationDate;
    }

    @Override
    public String toString() {
        return "MrzInfoDetails(rawMrz=" + getRawMrz() + ", validationErrors=" + getValidationErrors() + ", documentNumber=" + documentNumber + ", dateOfBirth=" + dateOfBirth + ", expirationDate=" + expirationDate + ")";
    }
}
