/*
 * Throwable types that report why a scan stopped. ScanError carries a ScannerErrorCode,
 * WarningException carries a list of warning enums, WrapperException holds another throwable, and
 * ScanFailure has a single unknown case. Because the base extends Throwable rather than Exception
 * or RuntimeException, every subtype is a checked throwable that a throwing method must declare.
 * Several subtypes are singletons created once with a null message.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class ScanException extends Throwable {
    private ScanException(String message) {
        super(message);
    }

    /**
     * The marker argument is ignored, and only the message reaches Throwable.
     */
    public ScanException(String message, DefaultConstructorMarker marker) {
        this(message);
    }

    public static class ScanError extends ScanException {
        /**
         * Never null once construction succeeds, since the constructor rejects a null code.
         */
        private final ScannerErrorCode error;

        public ScanError(ScannerErrorCode error, String message) {
            super(message, null);
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public final ScannerErrorCode getError() {
            return this.error;
        }

        /**
         * Bit 2 of mask selects the default: when set, message is ignored and the message is null.
         * Example: ScanError(code, "x", 2, null) has a null message.
         */
        public ScanError(ScannerErrorCode scannerErrorCode, String message, int mask, DefaultConstructorMarker marker) {
            this(scannerErrorCode, (mask & 2) != 0 ? null : message);
        }
    }

    public static final class ModelsNotDownloadedError extends ScanException.ScanError {
        /**
         * A single shared instance. Throwable records its stack trace when the instance is built
         * during class initialisation, so throwing INSTANCE shows that trace rather than the throw
         * site.
         */
        public static final ModelsNotDownloadedError INSTANCE = new ModelsNotDownloadedError();

        private ModelsNotDownloadedError() {
            // Mask 2 makes the message null, so getMessage returns null and only the error code
            // identifies this case.
            super(ScannerErrorCode.RECOGNITION_MODELS_NOT_DOWNLOADED, null, 2, null);
        }
    }

    public static final class InterruptedError extends ScanException.ScanError {
        public static final InterruptedError INSTANCE = new InterruptedError();

        private InterruptedError() {
            super(ScannerErrorCode.SCANNER_INTERRUPTED, null, 2, null);
        }
    }

    public static final class TimeoutError extends ScanException.ScanError {
        public static final TimeoutError INSTANCE = new TimeoutError();

        private TimeoutError() {
            super(ScannerErrorCode.TIMEOUT, null, 2, null);
        }
    }

    public static final class WarningException extends ScanException {
        /**
         * Holds the same value as the message passed to Throwable, and equals and hashCode read
         * this copy.
         */
        private final String message;
        private final List<Enum<?>> warnings;

        public WarningException(List<? extends Enum<?>> warnings, String message) {
            super(message, null);
            Intrinsics.checkNotNullParameter(warnings, "warnings");
            // The list is cast without being checked or copied, so later changes to the caller's
            // list show up in getWarnings.
            this.warnings = (List<Enum<?>>) (List) warnings;
            this.message = message;
        }

        public final List<Enum<?>> getWarnings() {
            return this.warnings;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof WarningException) {
                    WarningException warningException = (WarningException) other;
                    // Equal when the warning lists match element by element and the messages
                    // match, with two null messages counting as equal.
                    if (Intrinsics.areEqual(this.warnings, warningException.warnings) && Intrinsics.areEqual(this.message, warningException.message)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<Enum<?>> list = this.warnings;
            // Combines the hashes as 31 * warningsHash + messageHash, with a null message counting
            // as 0.
            int hashCode = (list != null ? list.hashCode() : 0) * 31;
            String message = this.message;
            return hashCode + (message != null ? message.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Warning(warnings=" + this.warnings + ", msg=" + this.message + ")";
        }

        public WarningException(List list, String message, int mask, DefaultConstructorMarker marker) {
            // With mask 2 the message argument is dropped and the exception has a null message, as
            // MlKitTextRecognizer does for missing models.
            this(list, (mask & 2) != 0 ? null : message);
        }
    }

    public abstract static class ScanFailure extends ScanException {
        private ScanFailure(String message) {
            super(message, null);
        }

        public ScanFailure(String message, DefaultConstructorMarker marker) {
            this(message);
        }

        public static final class UnknownFailure extends ScanFailure {
            public static final UnknownFailure INSTANCE = new UnknownFailure();

            private UnknownFailure() {
                // Both nulls pass a null message and the ignored marker.
                super(null, null);
            }
        }

    }

    public static final class WrapperException extends ScanException {
        private final Throwable throwable;

        public WrapperException(Throwable throwable) {
            super(throwable.getMessage(), null);
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // Equality defers to the wrapped throwable's equals. For a Throwable that does not
                // override equals, this means the very same object.
                return (other instanceof WrapperException) && Intrinsics.areEqual(this.throwable, ((WrapperException) other).throwable);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Throwable throwable = this.throwable;
            if (throwable != null) {
                return throwable.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Wrapper(throwable=" + this.throwable + ")";
        }
    }

}
