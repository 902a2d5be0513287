/*
 * Family of key types for secure messaging: BacKey (document number with birth and expiry dates),
 * CanKey (a single number) and MrzKey (a raw MRZ string). The no-argument base constructor is
 * private; each subtype calls the public marker constructor with null. Every subtype keeps its
 * values in final fields, rejects null arguments in its constructor, and bases equals, hashCode
 * and toString on all of its fields. The Companion offers factories for the MRZ and document
 * variants, while CanKey is built directly with its constructor.
 */
package com.welrora.fourthlinekyc;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SecureMessagingKey {
    public static final Companion Companion = new Companion(null);

    private SecureMessagingKey() {
    }

    /**
     * Subtypes pass null here; the marker only gives this constructor a distinct signature and its
     * value is not used.
     */
    public SecureMessagingKey(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * The Date objects are stored as passed, so a caller who mutates them afterwards changes this
     * key's equality and hash.
     */
    public static final class BacKey extends SecureMessagingKey {
        private final Date birthDate;
        private final String documentNumber;
        private final Date expiryDate;

        public BacKey(String documentNumber, Date birthDate, Date expiryDate) {
            super(null);
            // Checks run after super(null), so a null argument fails here with the parameter's
            // name.
            Intrinsics.checkParameterIsNotNull(documentNumber, "documentNumber");
            Intrinsics.checkParameterIsNotNull(birthDate, "birthDate");
            Intrinsics.checkParameterIsNotNull(expiryDate, "expiryDate");
            this.documentNumber = documentNumber;
            this.birthDate = birthDate;
            this.expiryDate = expiryDate;
        }

        public final Date getBirthDate() {
            return this.birthDate;
        }

        public final String getDocumentNumber() {
            return this.documentNumber;
        }

        public final Date getExpiryDate() {
            return this.expiryDate;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof BacKey) {
                    BacKey bacKey = (BacKey) obj;
                    if (Intrinsics.areEqual(this.documentNumber, bacKey.documentNumber) && Intrinsics.areEqual(this.birthDate, bacKey.birthDate) && Intrinsics.areEqual(this.expiryDate, bacKey.expiryDate)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Hash is 31 * (31 * hash(documentNumber) + hash(birthDate)) + hash(expiryDate); with
         * number "A" (65) and both dates at epoch zero (hash 0) the result is 65 * 31 * 31 =
         * 62465. The null branches cannot be reached through the constructor, which rejects null
         * fields.
         */
        public int hashCode() {
            String str = this.documentNumber;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            Date date = this.birthDate;
            int hashCode2 = (hashCode + (date != null ? date.hashCode() : 0)) * 31;
            Date date2 = this.expiryDate;
            return hashCode2 + (date2 != null ? date2.hashCode() : 0);
        }

        public String toString() {
            return "BacKey(documentNumber=" + this.documentNumber + ", birthDate=" + this.birthDate + ", expiryDate=" + this.expiryDate + ")";
        }
    }

    /**
     * Key from a single number; equality and hash depend on that string only, and toString prints
     * it under the label PaceKey.
     */
    public static final class CanKey extends SecureMessagingKey {
        private final String canNumber;

        public final String getCanNumber() {
            return this.canNumber;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof CanKey) {
                    CanKey canKey = (CanKey) obj;
                    if (Intrinsics.areEqual(this.canNumber, canKey.canNumber)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String str = this.canNumber;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "PaceKey(canNumber=" + this.canNumber + ")";
        }

        public CanKey(String canNumber) {
            super(null);
            Intrinsics.checkParameterIsNotNull(canNumber, "canNumber");
            this.canNumber = canNumber;
        }
    }

    /**
     * Key built from a whole raw MRZ string; equality and hash depend on that string only, and
     * toString prints it under the label BapKey.
     */
    public static final class MrzKey extends SecureMessagingKey {
        private final String rawMrz;

        public MrzKey(String rawMrz) {
            super(null);
            Intrinsics.checkParameterIsNotNull(rawMrz, "rawMrz");
            this.rawMrz = rawMrz;
        }

        public final String getRawMrz() {
            return this.rawMrz;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof MrzKey) {
                    MrzKey mrzKey = (MrzKey) obj;
                    if (Intrinsics.areEqual(this.rawMrz, mrzKey.rawMrz)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String str = this.rawMrz;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "BapKey(rawMrz=" + this.rawMrz + ")";
        }
    }

    /**
     * Stateless factory reached through the static Companion field; each method checks its
     * arguments before calling a subtype constructor, which checks them again.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Wraps the given MRZ string unchanged in an MrzKey.
         */
        public final SecureMessagingKey createMrzKey(String mrz) {
            Intrinsics.checkParameterIsNotNull(mrz, "mrz");
            return new MrzKey(mrz);
        }

        /**
         * Returns a BacKey holding the three values exactly as given.
         */
        public final SecureMessagingKey createDocumentKey(String documentNumber, Date birthDate, Date expiryDate) {
            Intrinsics.checkParameterIsNotNull(documentNumber, "documentNumber");
            Intrinsics.checkParameterIsNotNull(birthDate, "birthDate");
            Intrinsics.checkParameterIsNotNull(expiryDate, "expiryDate");
            return new BacKey(documentNumber, birthDate, expiryDate);
        }

        /**
         * Used by the static Companion field with a null marker, which is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
