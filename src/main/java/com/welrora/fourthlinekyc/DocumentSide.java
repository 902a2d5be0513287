/*
 * Names each face of a document that a scan step can target.
 */
package com.welrora.fourthlinekyc;

/**
 * The side of a document that one scan step captures.
 */
public enum DocumentSide {
   FRONT,
   BACK,
   INSIDE_LEFT,
   INSIDE_RIGHT
}
