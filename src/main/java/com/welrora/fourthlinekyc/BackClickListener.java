package com.welrora.fourthlinekyc;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public final void onClick(View v) {
        BackClickEvent.INSTANCE.send();
        androidx.navigation.r.d(v).q();
    }
}
