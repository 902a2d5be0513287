/*
 * A single boolean predicate with one method, so a lambda can supply it.
 */
package com.welrora.fourthlinekyc;

/**
 * Condition checked when a task fails to run.
 */
interface ExecutionCondition {
    boolean isMet();
}
