/*
 * Lists the document kinds a user can pick. A constant added anywhere but the end shifts the later
 * ordinals.
 */
package com.welrora.fourthlinekyc;

/**
 * The document the user chose. Its ordinal crosses intents (extra "name"), so the order is fixed.
 */
public enum DocumentType {
   PASSPORT,
   ID_CARD,
   FRENCH_ID_CARD,
   DRIVERS_LICENSE,
   DUTCH_DRIVERS_LICENSE,
   RESIDENCE_PERMIT,
   PAPER_ID
}
