/*
 * On a click, runs the ErrorDialog's negativeCallback as it stands at click time, then dismisses
 * the dialog.
 */
package com.welrora.fourthlinekyc.view

import android.view.View
import androidx.appcompat.app.AppCompatDialog

internal class NegativeClickListener(
    private val dialog: AppCompatDialog,
    private val errorDialog: ErrorDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        errorDialog.negativeCallback.invoke()
        dialog.dismiss()
    }
}
