package com.welrora.fourthlinekyc;

final class NoEncoderFound implements ObjectEncoder {
    static final ObjectEncoder INSTANCE = new NoEncoderFound();

    private NoEncoderFound() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EncoderContext context = (EncoderContext) obj2;
        int marker = EncoderDefaults.marker;
        String canonicalName = obj.getClass().getCanonicalName();
        StringBuilder sb = new StringBuilder(String.valueOf(canonicalName).length() + 33);
        sb.append("Couldn't find encoder for type ");
        sb.append(canonicalName);
        throw new EncodingException(sb.toString());
    }
}
