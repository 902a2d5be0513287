/*
 * A no-argument callback; handle() runs whatever reaction the implementer supplies.
 */
package com.welrora.fourthlinekyc;

/**
 * Called when a task fails to run and the condition is met.
 */
interface AcceptedHandler {
    void handle();
}
