/*
 * Abstract event callback with a public static field for one shared instance, null until assigned.
 */
package com.welrora.fourthlinekyc;

public abstract class ValidationListener {
    public static ValidationListener instance;

    public abstract void onEvent(ValidationEvent event);
}
