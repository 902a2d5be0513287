/*
 * Static helpers the screens call for theming, the keyboard, visibility, navigation and results,
 * with Kotlin extensions that forward to them. applyTheme copies colours from the application
 * repository into a progress view model. The result helpers finish an activity with a code and a
 * slide-down exit, and startWithTransition launches a screen for a result and picks its entry
 * animation from TransitionType.
 */
package com.welrora.fourthlinekyc.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.welrora.fourthlinekyc.FourthlineKycApplication
import com.welrora.fourthlinekyc.data.ProgressViewModel
import com.welrora.fourthlinekyc.scanner.VisionTransitionActivity
import nl.robeco.identificatie.R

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
        val palette = FourthlineKycApplication.repository.palette
        viewModel.selfieProgress.value = palette.selfieProgress
        viewModel.documentProgress.value = palette.documentProgress
        viewModel.nfcProgress.value = palette.nfcProgress
        viewModel.videoProgress.value = palette.videoProgress
        // Night mode is checked only at this call, so after a mode switch applyTheme must run
        // again to update finishProgress.
        viewModel.finishProgress.value = if (FourthlineKycApplication.isNightMode()) {
            palette.darkAnimationBackground
        } else {
            palette.lightAnimationBackground
        }
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        // The text input view is a layout that can't take text itself, so focus and the keyboard
        // go to its inner field; any other view is used as given.
        val target = (view as? FourthlineTextInput)?.getEditText() ?: view
        target.requestFocus()
        inputMethodManager(view).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        // Uses the passed view's window token, so any view attached to the same window will do.
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        // GONE frees the view's space in the layout; makeInvisible keeps that space.
        view.visibility = View.GONE
    }

    @JvmStatic
    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun enable(view: View) {
        view.isEnabled = true
        view.alpha = 1f
    }

    @JvmStatic
    fun disable(view: View) {
        view.isEnabled = false
        // The alpha pairs with the enabled flag: 1 in enable and 0.5 here, so a disabled view
        // looks dimmed.
        view.alpha = 0.5f
    }

    @JvmStatic
    fun openUrl(fragment: Fragment, uri: Uri) {
        // startActivity throws ActivityNotFoundException if no app on the device handles the URI.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Back on this screen runs [action] while the fragment's view lives.
     */
    @JvmStatic
    fun handleBackPressed(fragment: Fragment, action: () -> Unit) {
        // Must be called while the fragment has a view, since viewLifecycleOwner throws otherwise.
        // Tied to that owner, the callback goes away when the view is destroyed. While it is
        // there, it takes back presses away from the activity's default handling.
        fragment.requireActivity().onBackPressedDispatcher.addCallback(
            fragment.viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = action()
            },
        )
    }

    @JvmStatic
    fun setOnCloseAction(fragment: Fragment, action: () -> Unit) = handleBackPressed(fragment, action)

    @JvmStatic
    fun playAnimation(animation: LottieAnimation) {
        animation.playAnimation()
    }

    /**
     * Finishes [activity] with [resultCode]; the screen slides down out of view.
     */
    @JvmStatic
    fun finishWithResult(activity: Activity, resultCode: Int) {
        // The result is set before finish so it reaches the caller; the transition override comes
        // right after finish so it applies to this exit.
        activity.setResult(resultCode)
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom)
    }

    /**
     * Try again on a scanner error: the caller starts the scanner again (result 69).
     */
    @JvmStatic
    fun handleRetry(activity: Activity) = finishWithResult(activity, 69)

    /**
     * Try again when the recognition models are missing: the caller starts the manual selfie
     * (result 70).
     */
    @JvmStatic
    fun handleModelsNotDownloaded(activity: Activity) = finishWithResult(activity, 70)

    /**
     * Starts [intent] for a result with request code 7, the code the screens handle.
     */
    @JvmStatic
    fun startWithTransition(fragment: Fragment, intent: Intent, transition: TransitionType) {
        // The result comes back through this fragment's onActivityResult.
        fragment.startActivityForResult(intent, 7)
        // The override applies to the start just made, so it must follow startActivityForResult.
        // SLIDE brings the new screen up while this one fades; FADE cross-fades both.
        when (transition) {
            TransitionType.SLIDE -> fragment.requireActivity().overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out)
            TransitionType.FADE -> fragment.requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

fun View.enable() = ThemeHelper.enable(this)

fun View.disable() = ThemeHelper.disable(this)

fun Fragment.handleBackPress(action: () -> Unit) = ThemeHelper.handleBackPressed(this, action)

fun View.show() = ThemeHelper.show(this)

fun View.hide() = ThemeHelper.hide(this)

/**
 * gone and hideView do the same as hide, and showView the same as show.
 */
fun View.gone() = ThemeHelper.hide(this)

fun View.showView() = ThemeHelper.show(this)

fun View.hideView() = ThemeHelper.hide(this)

fun Activity.finishWithResult(resultCode: Int) = ThemeHelper.finishWithResult(this, resultCode)

/**
 * Starts this screen afresh, keeping its intent and its caller.
 */
fun Activity.restart() = recreate()

/**
 * Shows the scanner's progress animation while the next step is prepared.
 */
fun Activity.setLoadingState() {
    // Does nothing on a screen whose layout has no view with this id.
    findViewById<View>(R.id.statusProgressView)?.let { ThemeHelper.show(it) }
}

/**
 * Covers the scanner with the black transition screen for a moment.
 */
fun Activity.showTransition() = startActivity(Intent(this, VisionTransitionActivity::class.java))
