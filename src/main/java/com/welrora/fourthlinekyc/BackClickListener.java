/*
 * Shared back-button handler: it sends the back-click event, then pops the back stack of the
 * clicked view's navigation controller.
 */
package com.welrora.fourthlinekyc;

import android.view.View;

import androidx.navigation.Navigation;

final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public final void onClick(View v) {
        BackClickEvent.INSTANCE.send();
        Navigation.findNavController(v).popBackStack();
    }
}
