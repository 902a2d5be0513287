/*
 * Fluent builder whose build() wraps the size, zero if setSize was never called, together with
 * ConfigMode.DEFAULT in a DefaultSizeConfig.
 */
package com.welrora.fourthlinekyc;

public final class ConfigBuilder {
    private int size;
    private final ConfigMode defaults = ConfigMode.DEFAULT;

    public final ConfigBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    public final SizeConfig build() {
        return new DefaultSizeConfig(this.size, this.defaults);
    }
}
