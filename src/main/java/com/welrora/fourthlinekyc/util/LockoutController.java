/*
 * Contract that LockoutManager implements: counting failed attempts, timed lockouts, session
 * expiry, clearing the cache, and network and device checks.
 */
package com.welrora.fourthlinekyc.util;

import com.welrora.fourthlinekyc.KycAppConfiguration;

public interface LockoutController {
    void clearAll();

    int getRemainingMinutes();

    KycAppConfiguration.KycAccessToken getSession();

    boolean hasNetwork();

    boolean isCompromised();

    boolean isCooldownActive();

    boolean isLocked();

    void recordFailure();

    void reset();

    void setSession(KycAppConfiguration.KycAccessToken session);

}
