/*
 * Boxed Boolean switches. Because they are not primitive, they are not compile-time constants and
 * are read at run time wherever they are used.
 */
package com.welrora.fourthlinekyc;

/**
 * Build flags. The code gives no values; each is kept at the value that shows every screen.
 */
public final class AppFlags {
   public static final Boolean HIDE_SUBMIT_PAGE = false;
   public static final Boolean SKIP_LOCATION = false;
   public static final Boolean ALLOW_NFC_SKIP_BEFORE_FAILURE = false;

   private AppFlags() {
   }
}
