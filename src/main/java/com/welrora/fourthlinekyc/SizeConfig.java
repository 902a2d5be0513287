package com.welrora.fourthlinekyc;

/**
 * A size setting built by ConfigBuilder.
 */
public interface SizeConfig {
}
