/*
 * Takes the runtime exception of a task that could not run.
 */
package com.welrora.fourthlinekyc;

/**
 * Receives the exception when a task fails to run and the condition is not met.
 */
interface RejectedHandler {
    void handle(RuntimeException exception);
}
