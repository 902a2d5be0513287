package com.welrora.fourthlinekyc;

/**
 * Context that object encoders write into.
 */
interface EncoderContext {
}
