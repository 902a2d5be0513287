/*
 * Each add returns a context, so an encoder can chain its calls, and either add may throw
 * IOException from the write.
 */
package com.welrora.fourthlinekyc;

import java.io.IOException;

/**
 * Context that a single-value encoder writes its value into.
 */
interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
