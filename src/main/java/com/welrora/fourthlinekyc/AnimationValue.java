package com.welrora.fourthlinekyc;

/**
 * The state of a page indicator animation at one moment, handed to the drawer.
 */
public interface AnimationValue {
}
