/*
 * Value class for a raw MRZ string and its list of validation errors, with equality, hashing and
 * text form based on both. The constructor passes both values to MrzInfo2 and also keeps its own
 * references, and the getters override the parent's to return these fields.
 */
package com.welrora.fourthlinekyc;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MrzInfo extends MrzInfo2 {
    private final String rawMrz;
    private final List<MrzValidationError> validationErrors;

    public MrzInfo(String rawMrz, List<? extends MrzValidationError> validationErrors) {
        super(rawMrz, validationErrors, null);
        // The null checks run after the super call, so MrzInfo2's constructor receives the
        // arguments before any null is rejected here.
        Intrinsics.checkParameterIsNotNull(rawMrz, "rawMrz");
        Intrinsics.checkParameterIsNotNull(validationErrors, "validationErrors");
        this.rawMrz = rawMrz;
        // The cast only narrows the wildcard type; the list object is stored as passed.
        this.validationErrors = (List<MrzValidationError>) validationErrors;
    }

    @Override
    public String getRawMrz() {
        return this.rawMrz;
    }

    @Override
    public List<MrzValidationError> getValidationErrors() {
        return this.validationErrors;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MrzInfo) {
                MrzInfo mrzInfo = (MrzInfo) obj;
                if (Intrinsics.areEqual(getRawMrz(), mrzInfo.getRawMrz()) && Intrinsics.areEqual(getValidationErrors(), mrzInfo.getValidationErrors())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String rawMrz = getRawMrz();
        // Hash is 31 * hash(rawMrz) + hash(errors); for example rawMrz "A" (hash 65) with an empty
        // list (hash 1) gives 65 * 31 + 1 = 2016.
        int hashCode = (rawMrz != null ? rawMrz.hashCode() : 0) * 31;
        List<MrzValidationError> validationErrors = getValidationErrors();
        return hashCode + (validationErrors != null ? validationErrors.hashCode() : 0);
    }

    public String toString() {
        return "IdlMrzInfo(rawMrz=" + getRawMrz() + ", validationErrors=" + getValidationErrors() + ")";
    }
}
