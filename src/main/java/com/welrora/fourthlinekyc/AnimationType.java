/*
 * Declares ten named animation kinds as plain enum constants, NONE first.
 */
package com.welrora.fourthlinekyc;

public enum AnimationType {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP,
    SCALE_DOWN
}
