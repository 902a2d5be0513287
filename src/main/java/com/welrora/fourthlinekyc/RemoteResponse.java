package com.welrora.fourthlinekyc;

import android.os.IInterface;

/**
 * The remote interface a RemoteService call hands back.
 */
public interface RemoteResponse extends IInterface {
}
