/*
 * Base class whose constructor takes a non-null HolderOptions but keeps no fields.
 */
package com.welrora.fourthlinekyc;

import androidx.annotation.RecentlyNonNull;

public class ParamHolder {
    public ParamHolder(@RecentlyNonNull HolderOptions options) {
    }
}
