package com.welrora.fourthlinekyc.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.welrora.fourthlinekyc.FourthlineKycApplication
import com.welrora.fourthlinekyc.data.ProgressViewModel

/**
 * View helpers shared by the screens.
 */
object ThemeHelper {
    /**
     * Publishes the tenant palette into [viewModel]; finishProgress gets the animation background
     * of the current day or night mode.
     */
    @JvmStatic
    fun applyTheme(activity: Activity, viewModel: ProgressViewModel) {
        val palette = FourthlineKycApplication.repository.verificationResult
        viewModel.selfieProgress.value = palette.selfieProgress
        viewModel.documentProgress.value = palette.documentProgress
        viewModel.nfcProgress.value = palette.nfcProgress
        viewModel.videoProgress.value = palette.videoProgress
        viewModel.finishProgress.value = if (FourthlineKycApplication.isNightMode()) {
            palette.darkAnimationBackground
        } else {
            palette.lightAnimationBackground
        }
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        val target = (view as? FourthlineTextInput)?.getEditText() ?: view
        target.requestFocus()
        inputMethodManager(view).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
