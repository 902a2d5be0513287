package com.welrora.fourthlinekyc;

/**
 * Options passed to ParamHolder.
 */
public class HolderOptions {
}
