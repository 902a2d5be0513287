/*
 * Picks the axis along which the page indicator lays out its dots.
 */
package com.welrora.fourthlinekyc;

/**
 * The direction in which the page indicator's dots follow each other.
 */
public enum Orientation {
   HORIZONTAL,
   VERTICAL
}
