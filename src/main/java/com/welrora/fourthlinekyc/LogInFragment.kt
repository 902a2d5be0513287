/*
 * Runs a login screen where the user enters an access code: typed text is filtered to letters and
 * digits and shown as XXXX-XXXX, and once the text has been unchanged for 200 ms, a code of 8
 * characters is sent for verification. The inputMode property drives the screen, because each
 * assignment re-applies the matching look of the input and the error container through
 * applyInputMode. A shared attempt limiter decides when the screen is LOCKED, records failed codes
 * and is reset on success. A verified code copies progress values from the repository into
 * progressViewModel, applies the theme and navigates to the terms screen.
 */
package com.welrora.fourthlinekyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.welrora.fourthlinekyc.view.ErrorContainerView
import com.welrora.fourthlinekyc.view.FourthlineTextInput
import com.welrora.fourthlinekyc.view.ThemeHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.robeco.identificatie.R
import kotlin.properties.Delegates

internal class LogInFragment : BaseFragment() {

    private var showProgressBar = false
    private var loginProgress: Int = 0
    override val showProgress: Boolean get() = showProgressBar

    private enum class InputMode { EMPTY, NORMAL, ERROR, LOADING, LOCKED, UNLOCKED }

    override val layoutId = R.layout.fragment_log_in
    override val progress: Int get() = loginProgress
    private val attemptLimiter = FourthlineKycApplication.securityManager

    /**
     * Delegates.observable runs this callback on every assignment, even when the value is
     * unchanged, so setting the same mode re-applies its UI. When there is no view yet, nothing is
     * applied.
     */
    private var inputMode: InputMode by Delegates.observable(InputMode.EMPTY) { _, _, _ ->
        view?.findViewById<FourthlineTextInput>(ViewIds.accessCodeInput)?.let(::applyInputMode)
    }
    private val analytics = LoginAnalytics()


    // Runs [action] with the latest value once no new value arrived for [waitMs] milliseconds.
    private fun <T> debounce(
        waitMs: Long = 200L,
        action: suspend (T) -> Unit
    ): (T) -> Unit {
        // Shared by every call of the returned function, so each new input cancels the pending one
        // and only the latest value reaches action.
        var debounceJob: Job?  = null
        return { input: T ->
            debounceJob?.cancel()
            // Launched in the view's lifecycle scope, so a pending action is cancelled along with
            // the view.
            debounceJob = viewLifecycleOwner.lifecycleScope.launch {
                delay(waitMs)
                action(input)
            }
        }
    }

   /**
    * Dashes are removed first, so an already formatted code is rebuilt the same way. For example,
    * "ABCD1234" gives "ABCD-1234" and "ABCDE" gives "ABCD-E", but "ABCD" stays "ABCD" because a
    * dash is only added when more characters follow the fourth.
    */
   private fun formatAccessCode(s: String): String {
        val sb = StringBuilder()
        val code = s.replace("-", "")
        var charCount = 0
        while (charCount < code.length) {
            sb.append(code[charCount])
            if (charCount == 3 && code.length > 4) {
                sb.append('-')
            }
            charCount++
        }
        return sb.toString()
    }

    /**
     * The JVM name is changed so this function does not clash with the setter generated for
     * inputMode.
     */
    @JvmName("changeInputMode")
    private fun setInputMode(mode: InputMode) {
        inputMode = mode
    }

    private fun setupAccessCodeInput(accessCodeInput: FourthlineTextInput) {
        // Clears the text only in NORMAL mode, the only mode in which applyInputMode shows the
        // clear-text end icon.
        accessCodeInput.setOnEndDrawableClick {
            if (inputMode == InputMode.NORMAL)
                accessCodeInput.setText(null)
        }
        accessCodeInput.setOnClickListener {
            // A tap while LOCKED is ignored until the limiter reports the lock is over, and then
            // it unlocks. A tap in any other mode while the limiter is locked switches to LOCKED.
            // In ERROR, a tap clears the text and reopens the keyboard without changing the mode.
            // Every other tap changes nothing.
            val targetMode = if (inputMode == InputMode.LOCKED) {
                if (attemptLimiter.isLocked()) return@setOnClickListener
                else InputMode.UNLOCKED
            } else if (attemptLimiter.isLocked()) {
                InputMode.LOCKED
            } else if (inputMode == InputMode.ERROR) {
                accessCodeInput.setText(null)
                ThemeHelper.showKeyboard(accessCodeInput)
                view?.findViewById<ViewGroup>(ViewIds.accessCodeInput)
                    ?.requestFocus()
                return@setOnClickListener
            } else {
                return@setOnClickListener
            }
            setInputMode(targetMode)
        }
        // The action runs inside the debounce coroutine, which is what allows it to call the
        // suspending verifyAccessCode.
        accessCodeInput.setOnTextChanged(debounce<CharSequence>(200L, action = { input ->
            when (input.stripDashes().length) {
                // LOCKED clears the text itself and stays until a tap after the lock is over.
                0 -> if (inputMode != InputMode.LOCKED) setInputMode(InputMode.EMPTY)
                // Eight characters without dashes is a complete code. LOADING is applied before
                // the network call so the loader icon shows while it runs.
                8 -> {
                    setInputMode(InputMode.LOADING)
                    verifyAccessCode(accessCodeInput)
                }
                else -> setInputMode(InputMode.NORMAL)
            }
        }))
        accessCodeInput.setTextFormatter { text ->
            // Keep letters and digits only, formatted as XXXX-XXXX.
            var filterText = ""
            text.forEach { char ->
                val isAllowed = char.isLetterOrDigit()
                if (isAllowed) {
                    filterText += char
                }
            }
            val formattedText = formatAccessCode(filterText)
            // A formatted code is at most nine characters including the dash. For example,
            // "ABCD12345" formats to "ABCD-12345" and is cut to "ABCD-1234".
            if (formattedText.length > 8) {
                formattedText.subSequence(0, 9).toString()
            } else {
                formattedText
            }
        }

        // Use an access code passed in the arguments, if present.
        val prefilledCode = arguments?.getString("code")
        // An active lock keeps the code in the arguments until the lock is over.
        if (prefilledCode != null && !attemptLimiter.isLocked()) {
            arguments?.remove("code")
            accessCodeInput.setText(prefilledCode)
        } else if (attemptLimiter.isLocked()) {
            setInputMode(InputMode.LOCKED)
        } else {
            // The fragment object can outlive its view, so inputMode may still be LOCKED from
            // before. When the limiter no longer reports a lock, it moves to UNLOCKED so
            // focusability is restored.
            val targetMode = if (inputMode == InputMode.LOCKED) {
                InputMode.UNLOCKED
            } else {
                InputMode.EMPTY
            }
            setInputMode(targetMode)
            ThemeHelper.showKeyboard(accessCodeInput)
            accessCodeInput.requestFocus()
        }
    }

    private fun showError(errorType: ErrorType) {
        val errorContainer = requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer)
        when (errorType) {
            ErrorType.INVALID_CODE -> {
                errorContainer.setTitle(getString(R.string.log_in_error_title))
                errorContainer.setDescription(getString(R.string.log_in_error_description))
            }
            ErrorType.TOO_MANY_ATTEMPTS ->{
                errorContainer.setTitle(getString(R.string.log_in_error_container_shield_title))
                // The remaining lock time from the limiter is filled into the localized
                // description.
                errorContainer.setDescription(
                    String.format(
                        getString(R.string.log_in_error_container_shield_description),
                        attemptLimiter.getRemainingMinutes()
                    )
                )

            }
        }
        errorContainer.show()
    }
    enum class ErrorType {
        INVALID_CODE,
        TOO_MANY_ATTEMPTS
    }

    private fun CharSequence.stripDashes(): String {
        return Regex("-").replace(this, "")
    }

    private fun applyInputMode(input: FourthlineTextInput) {
        when (inputMode) {
            InputMode.NORMAL -> {
                requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).hide()
                input.setDrawables(endDrawable = R.drawable.ic_input_clear_text)
            }
            InputMode.ERROR -> {
                showError(ErrorType.INVALID_CODE)
                input.setErrorText(input.resources.getString(R.string.log_in_access_code_error))
            }
            InputMode.LOADING -> {
                input.clearFocus()
                requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).hide()
                input.setDrawables(endDrawable = R.drawable.ic_loader_animated)
            }
            // Focus is disabled on the inner edit text, so the field cannot be typed into until
            // UNLOCKED turns focus back on.
            InputMode.LOCKED -> {
                ThemeHelper.hideKeyboard(input)
                input.clearFocus()
                input.setText(null)
                input.getEditText().run {
                    isFocusable = false
                    isFocusableInTouchMode = false
                }
                showError(ErrorType.TOO_MANY_ATTEMPTS)
            }
            InputMode.UNLOCKED -> {
                input.getEditText().run {
                    isFocusable = true
                    isFocusableInTouchMode = true
                }
                requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).hide()
                input.setDrawables()
            }
            else -> {
                requireView().findViewById<ErrorContainerView>(ViewIds.errorContainer).hide()
                input.setDrawables()
            }
        }
    }

    private fun publishUserData() {
        // Copies the four step progress values into the shared view model. The document progress
        // also sets the activity state before the theme is applied from the updated model.
        FourthlineKycApplication.repository.palette.let { verificationResult ->
            progressViewModel.let { userData ->
                userData.selfieProgress.value = verificationResult.selfieProgress
                userData.documentProgress.value = verificationResult.documentProgress
                userData.nfcProgress.value = verificationResult.nfcProgress
                userData.videoProgress.value = verificationResult.videoProgress

                FourthlineKycApplication.setActivityState(verificationResult.documentProgress)
                requireActivity().run {
                    ThemeHelper.applyTheme(this, progressViewModel)
                }
            }
        }
    }

    private suspend fun verifyAccessCode(input: FourthlineTextInput) {
        val code = input.getText()
        analytics.trackAttempt()
        // A missing text counts as an invalid code, but it is not recorded as a failure in the
        // limiter.
        if (code == null) {
            setInputMode(InputMode.ERROR)
            return
        }
        // The code is submitted without its dash.
        val verified = FourthlineKycApplication.repository.submitCode(code.stripDashes())
        if (verified){
            // The failure count is cleared, and the access token from the repository's
            // configuration is stored as the session before the user data is published.
            attemptLimiter.reset()
            attemptLimiter.setSession(FourthlineKycApplication.repository.configuration.kycAccessToken)
            analytics.trackSuccess()
            publishUserData()
            Navigation.findNavController(input).navigate(R.id.action_logInFragment_to_termsAndConditionsFragment)
            input.setText(null)
            return
        }else {
            analytics.trackFailure()
            // The failure is recorded before the error is shown. The screen shows only the
            // invalid-code error here; within this class, LOCKED is entered only on a later tap or
            // when the input is set up again.
            attemptLimiter.recordFailure()
            setInputMode(InputMode.ERROR)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accessCodeInput = view.findViewById<FourthlineTextInput>(ViewIds.accessCodeInput)
        setupAccessCodeInput(accessCodeInput)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val accessCodeInput = requireView().findViewById<FourthlineTextInput>(ViewIds.accessCodeInput)
        // The hint is set after the view state is restored.
        accessCodeInput.setHintText(requireContext().getString(R.string.log_in_access_code_hint))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Tapping outside the input removes its focus, except while LOCKED, where the input has no
        // focus to clear.
        rootView?.rootView?.setOnClickListener {
            if (inputMode != InputMode.LOCKED) {
                view?.findViewById<FourthlineTextInput>(ViewIds.accessCodeInput)?.clearFocus()
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
