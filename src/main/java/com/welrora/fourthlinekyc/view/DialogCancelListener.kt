/*
 * When the dialog is cancelled, runs the given callback first and then dismisses the dialog it was
 * built with.
 */
package com.welrora.fourthlinekyc.view

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialog

internal class DialogCancelListener(
    private val callback: () -> Unit,
    private val dialog: AppCompatDialog
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        callback.invoke()
        dialog.dismiss()
    }
}
