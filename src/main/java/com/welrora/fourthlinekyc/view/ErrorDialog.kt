/*
 * Builds an error or abort dialog from one inflated layout. Its title, description, button texts
 * and positive callback can be set on the view at any time. show creates a new AppCompatDialog on
 * each call, wires up the negative button and cancel listener, and widens the window to 90% of the
 * display width. It keeps that dialog so dismiss can close it, and dismiss does nothing before
 * show. By default the negative button forwards to cancelCallback, so one handler covers both
 * cancelling and pressing the negative button.
 */
package com.welrora.fourthlinekyc.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.welrora.fourthlinekyc.FourthlineKycApplication
import nl.robeco.identificatie.R

class ErrorDialog(private val context: Context, type: DialogType = DialogType.GENERIC) {

    enum class DialogType {
        GENERIC, ABORT
    }

    private var dialog: AppCompatDialog? = null

    private var positiveCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var negativeCallback: () -> Unit

    private val dialogView: View = LayoutInflater.from(context).inflate(
        when (type) {
            DialogType.GENERIC -> R.layout.dialog_error
            DialogType.ABORT -> R.layout.dialog_abort
        },
        null
    )

    var cancelable = false

    init {
        // In night mode the positive button is tinted white; otherwise it takes the repository
        // palette's documentProgress colour.
        if (FourthlineKycApplication.isNightMode()) {
            dialogView.findViewById<AppCompatButton>(R.id.positiveButton)
                .setBackgroundTintList(ColorStateList.valueOf(Color.WHITE))
        } else {
            val buttonColor = FourthlineKycApplication.repository.palette.documentProgress
            dialogView.findViewById<AppCompatButton>(R.id.positiveButton)
                .setBackgroundTintList(ColorStateList.valueOf(buttonColor))
        }
        // The lambda reads cancelCallback when it runs, not now, so a cancelCallback assigned
        // after construction is still used unless negativeCallback is replaced.
        negativeCallback = { cancelCallback?.invoke() }
    }

    private fun setDialogWidth(dialog: AppCompatDialog) {

        val displayMetrics = DisplayMetrics()
        (dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.getMetrics(
            displayMetrics
        )
        val width = displayMetrics.widthPixels

        // Example: a display 1080 pixels wide gives (1080 * 0.9).toInt() = 972 pixels, and the
        // height keeps the window's current value, or WRAP_CONTENT if there is none.
        dialog.window?.setLayout(
            (width * 0.9).toInt(),
            dialog.window?.attributes?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun setDescription(value: String) {
        dialogView.findViewById<AppCompatTextView>(R.id.errorDescription).text =
            value
    }

    fun setNegativeText(value: String) {
        dialogView.findViewById<AppCompatButton>(R.id.negativeButton).text =
            value
    }

    fun setPositiveCallback(callback: (() -> Unit)?) {
        positiveCallback = callback
        // The click runs the passed callback rather than the stored field, then always dismisses
        // the shown dialog.
        dialogView.findViewById<AppCompatButton>(R.id.positiveButton)
            .setOnClickListener {
                callback?.invoke()
                dismiss()
            }
    }

    fun setPositiveText(value: String) {
        dialogView.findViewById<AppCompatButton>(R.id.positiveButton).text =
            value
    }

    fun setTitle(value: String) {
        dialogView.findViewById<AppCompatTextView>(R.id.errorTitle).text =
            value
    }

    fun show() {
        val dialog = AppCompatDialog(context)
        dialog.window?.attributes?.windowAnimations = R.style.ErrorDialog
        dialog.setContentView(dialogView)
        // cancelable and cancelCallback are read only here, so values set after show never reach
        // this dialog.
        dialog.setCancelable(cancelable)
        dialogView.findViewById<AppCompatButton>(R.id.negativeButton)
            .setOnClickListener(NegativeClickListener(dialog, this@ErrorDialog))
        cancelCallback?.let {
            dialog.setOnCancelListener(DialogCancelListener(it, dialog))
        }
        dialog.show()
        setDialogWidth(dialog)
        // Only the latest dialog is kept, so after two calls to show, dismiss closes only the
        // second one.
        this.dialog = dialog
    }
}
