/*
 * Answers two switches, one per provider, that CompositeProvider reads.
 */
package com.welrora.fourthlinekyc;

/**
 * Chooses which providers CompositeProvider creates.
 */
public interface ProviderOptions {
    boolean isPrimaryEnabled();

    boolean isSecondaryEnabled();
}
