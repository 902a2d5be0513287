/*
 * Immutable pair of a size and its ConfigMode, kept in package-private final fields.
 */
package com.welrora.fourthlinekyc;

/**
 * Holds the size and mode it was built with.
 */
final class DefaultSizeConfig implements SizeConfig {
    final int size;
    final ConfigMode mode;

    DefaultSizeConfig(int size, ConfigMode mode) {
        this.size = size;
        this.mode = mode;
    }
}
