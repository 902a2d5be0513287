/*
 * Recognition outputs come in two value kinds: a parsed MRZ with its source text, and plain text
 * with per-block positions. The base class takes the text but keeps nothing. Each subclass stores
 * its own text and bases equals, hashCode and toString on its own fields.
 */
package com.welrora.vision.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.welrora.fourthlinekyc.MrzInfo2;
import kotlin.Pair;

import java.util.List;

public abstract class RecognitionResult {
    private RecognitionResult(String text) {
    }

    /**
     * The marker argument is ignored; subclasses call this with null.
     */
    public RecognitionResult(String text, DefaultConstructorMarker marker) {
        this(text);
    }

    public static final class MrzResult<Mrz extends MrzInfo2> extends RecognitionResult {
        private final Mrz mrz;
        private final String text;

        /**
         * Both arguments must be non-null. The checks run after the base constructor, which
         * ignores the text anyway.
         */
        public MrzResult(String text, Mrz mrz) {
            super(text, null);
            Intrinsics.checkNotNullParameter(text, "text");
            Intrinsics.checkNotNullParameter(mrz, "mrz");
            this.text = text;
            this.mrz = mrz;
        }

        public final Mrz getMrz() {
            return this.mrz;
        }

        public String getText() {
            return this.text;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MrzResult) {
                    MrzResult mrzResult = (MrzResult) other;
                    // Equal only when the texts are equal and the MRZ objects are equal by their
                    // own equals.
                    if (Intrinsics.areEqual(getText(), mrzResult.getText()) && Intrinsics.areEqual(this.mrz, mrzResult.mrz)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String text = getText();
            // Combines the two hashes with a multiplier of 31: a text hash h and an mrz hash m
            // give 31*h + m, wrapping on int overflow. For example, h = 2 and m = 5 give 67.
            int hashCode = (text != null ? text.hashCode() : 0) * 31;
            Mrz mrz = (Mrz) this.mrz;
            return hashCode + (mrz != null ? mrz.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Mrz(text=" + getText() + ", mrz=" + this.mrz + ")";
        }
    }

    public static final class TextResult extends RecognitionResult {
        private final String text;
        /**
         * Each pair holds one block's text and its bounding rectangle, in the order
         * MlKitTextRecognizer read the blocks.
         */
        private final List<Pair<String, Rectangle>> textEntities;

        public TextResult(String text, List<Pair<String, Rectangle>> textEntities) {
            super(text, null);
            Intrinsics.checkNotNullParameter(text, "text");
            Intrinsics.checkNotNullParameter(textEntities, "textEntities");
            this.text = text;
            this.textEntities = textEntities;
        }

        public String getText() {
            return this.text;
        }

        public final List<Pair<String, Rectangle>> getTextEntities() {
            return this.textEntities;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TextResult) {
                    TextResult textResult = (TextResult) other;
                    // List equality compares the pairs element by element, so the same blocks in a
                    // different order make two results unequal.
                    if (Intrinsics.areEqual(getText(), textResult.getText()) && Intrinsics.areEqual(this.textEntities, textResult.textEntities)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String text = getText();
            int hashCode = (text != null ? text.hashCode() : 0) * 31;
            List<Pair<String, Rectangle>> list = this.textEntities;
            return hashCode + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Text(text=" + getText() + ", textEntities=" + this.textEntities + ")";
        }
    }
}
