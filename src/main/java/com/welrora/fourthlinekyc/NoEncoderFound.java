/*
 * Fallback ObjectEncoder kept as a single INSTANCE. encode writes nothing and throws an
 * EncodingException that names the value's canonical class name.
 */
package com.welrora.fourthlinekyc;

final class NoEncoderFound implements ObjectEncoder {
    static final ObjectEncoder INSTANCE = new NoEncoderFound();

    private NoEncoderFound() {
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        EncoderContext context = (EncoderContext) encoderContext;
        int marker = EncoderDefaults.marker;
        // A null value fails here with a NullPointerException. A class with no canonical name,
        // such as an anonymous class, shows as "null" in the message.
        String canonicalName = value.getClass().getCanonicalName();
        StringBuilder sb = new StringBuilder(String.valueOf(canonicalName).length() + 33);
        sb.append("Couldn't find encoder for type ");
        sb.append(canonicalName);
        throw new EncodingException(sb.toString());
    }
}
