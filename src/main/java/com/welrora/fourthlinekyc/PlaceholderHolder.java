package com.welrora.fourthlinekyc;

/**
 * Has no fields or methods, so it holds nothing.
 */
public final class PlaceholderHolder {}
