/*
 * Lists the step actions that the document scanner can refuse.
 */
package com.welrora.fourthlinekyc;

public enum DocumentStepError {
    MOVE_TO_NEXT_STEP_NOT_ALLOWED,
    RESET_CURRENT_STEP_NOT_ALLOWED,
    TAKE_SNAPSHOT_NOT_ALLOWED
}
