/*
 * Runs the NFC chip-reading screen: it clears any earlier chip result from the shared KYC
 * repository, builds the secure-messaging key returned as the scan config, and follows the
 * reader's progress step by step. Each state reported to onStepChanged checks off the previous row
 * and reveals the next one through a coroutine on the main dispatcher. onScanError marks the
 * failing row with an error icon and shows a dialog. A successful read is stored back into the
 * repository and the activity finishes with RESULT_OK, while retries and cancellations finish with
 * other result codes.
 */
package com.welrora.fourthlinekyc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.nfc.NfcManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.welrora.fourthlinekyc.view.ErrorDialog
import com.welrora.fourthlinekyc.view.LottieAnimation
import com.welrora.fourthlinekyc.view.ThemeHelper
import com.welrora.fourthlinekyc.view.TopFadeEdgeScrollView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.robeco.identificatie.R

class NfcActivity : BaseScanActivity() {

    /*
     * Fields
     */

    private val errorIcon: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_error_small)
    }

    /**
     * Tinted once, with the palette's selfieProgress colour, when first loaded; every completed
     * row shows this same drawable instance.
     */
    private val checkmarkIcon: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_checkmark_green)?.also { drawable ->
            drawable.setTint(FourthlineKycApplication.repository.palette.selfieProgress)
        }
    }

    /**
     * Started in onResume, given each scan error, and stopped on a successful result.
     */
    private val feedbackHelper: ScanFeedbackHelper = ScanFeedbackHelper()

    /**
     * Kept so that onResume can tell the last failure was NFC being off, and recheck the adapter
     * instead of restarting the step display.
     */
    private var lastError: NfcError? = null

    /**
     * Created on first use by find; maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /*
     * Methods
     */

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EnterNfcScanTrigger.INSTANCE.track()

        // The copy is positional: the third argument is the chip data slot, which onScanResult
        // later fills, so a new screen never starts with an earlier read.
        val repository = FourthlineKycApplication.repository

        // reset NFC data
        repository.saveKyc(repository.kyc.run { copy(selfie, document, null, metadata) })

        // The layout must be set before find is used. The scroll view's listener returns true to
        // swallow every touch, so the view moves only through scrollToPosition.
        setContentView(R.layout.activity_nfc)

        // disable screen turn off
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // handle close button tap
        find<AppCompatImageButton>(R.id.closeButton).setOnClickListener { onBackPressed() }

        // disable scroll view touch events
        find<TopFadeEdgeScrollView>(R.id.scrollView).setOnTouchListener { _, _ -> true }
    }

    override fun onResume() {
        super.onResume()

        // In night mode the scanner animation's secondary colour is forced to black.
        if (FourthlineKycApplication.isNightMode()) {
            find<LottieAnimation>(R.id.animationScanner).run {
                setSecondaryColor(ContextCompat.getColor(this@NfcActivity, android.R.color.black))
            }
        }

        // After NFC was reported off, the user may be coming back from the settings screen, so the
        // adapter is checked again. Otherwise the first row is shown and feedback starts.
        if (lastError == NfcError.NFC_NOT_ENABLED) {
            checkNfcEnabled()
        } else {
            showViews(
                find(R.id.separatorLookingForDocument),
                find(R.id.labelLookingForDocument),
                find(R.id.animationLookingForDocument),
                find(R.id.separatorConnectingToDocument)
            )
            feedbackHelper.start()
        }
    }

    private fun checkNfcEnabled() {
        // A missing NFC service or adapter gives null, which falls into the empty else branch and
        // leaves the screen unchanged.
        val adapter = (getSystemService(Context.NFC_SERVICE) as NfcManager?)
            ?.defaultAdapter

        when (adapter?.isEnabled) {
            true -> {
                // NFC is now on, so the activity finishes through finishForRetry and the caller
                // can start the scan again.
                finishForRetry()
            }
            false -> {
                showNfcDisabledDialog()
            }
            else -> {}
        }
    }

    /**
     * Always returns a config. When fields are missing, it shows the error dialog and falls back
     * to a config built from an empty MrzKey.
     */
    override fun getScanConfig(): NfcScanConfig {
        val document = FourthlineKycApplication.repository.kyc.document

        // All three BAC inputs are checked up front, even for the licence branch, so a licence
        // lacking any of them also gets the error dialog.
        if (document?.documentNumber == null || document.dateOfBirth == null || document.expirationDate == null) {
            // Nfc does not support missing the required fields (docNr, dob and expiration)
            showScanErrorDialog()
            return NfcScanConfig(SecureMessagingKey.MrzKey(""))
        }

        return try {
            // Dutch driving licences derive the access key from the raw MRZ, with a missing MRZ
            // treated as an empty string. Other document types build it from document number, date
            // of birth and expiry, so each must be non-null here.
            val key = when (document.type) {
                DocumentType.DUTCH_DRIVERS_LICENSE -> {
                    val mrz: String? = document.mrzInfo?.rawMrz
                    SecureMessagingKey.MrzKey(mrz ?: "")
                }
                else -> {
                    SecureMessagingKey.BacKey(
                        document.documentNumber!!,
                        document.dateOfBirth!!,
                        document.expirationDate!!
                    )
                }
            }

            NfcScanConfig(key)
        } catch (e: NullPointerException) {
            showScanErrorDialog()
            NfcScanConfig(SecureMessagingKey.MrzKey(""))
        }
    }

    /**
     * Each new reader state marks the previous one complete. For example, CONNECTING_TO_DOCUMENT
     * means the document was found, so LookingForDocument gets its checkmark and the connecting
     * row appears. Other states change no rows.
     */
    override fun onStepChanged(step: NfcReadingState) {
        when (step) {
            NfcReadingState.LOOKING_FOR_DOCUMENT -> {
                updateViewState(ViewState.Idle)
            }
            NfcReadingState.CONNECTING_TO_DOCUMENT -> {
                updateViewState(ViewState.LookingForDocument)
            }
            NfcReadingState.AUTHENTICATING -> {
                updateViewState(ViewState.ConnectingToDocument)
            }
            NfcReadingState.READING_DATA -> {
                updateViewState(ViewState.Authenticating)
            }
            else -> Unit
        }

        // Scrolls to the fixed offset right away; updateViewState scrolls again once its new rows
        // are laid out.
        find<TopFadeEdgeScrollView>(R.id.scrollView).scrollToPosition(130)
    }

    /**
     * Launched on the main dispatcher in lifecycleScope, so view changes run on the UI thread and
     * pending updates are cancelled when the activity is destroyed.
     */
    private fun updateViewState(state: ViewState) =
        lifecycleScope.launch(Dispatchers.Main) {
            when (state) {
                // Changes no views, because onResume already shows the first row.
                ViewState.Idle -> Unit
                // Each step state checks off its own row, plays its animation, and reveals the
                // label, animation and separator of the next row.
                ViewState.LookingForDocument -> {
                    showCheckmarkIcon(find(R.id.iconLookingForDocument))
                    ThemeHelper.playAnimation(find(R.id.animationLookingForDocument))
                    showViews(
                        find(R.id.labelConnectingToDocument),
                        find(R.id.animationConnectingToDocument),
                        find(R.id.separatorAuthenticating)
                    )
                }
                ViewState.ConnectingToDocument -> {
                    showCheckmarkIcon(find(R.id.iconConnectingToDocument))
                    ThemeHelper.playAnimation(find(R.id.animationConnectingToDocument))
                    showViews(
                        find(R.id.labelAuthenticating),
                        find(R.id.animationAuthenticating),
                        find(R.id.separatorReadingData)
                    )
                }
                ViewState.Authenticating -> {
                    showCheckmarkIcon(find(R.id.iconAuthenticating))
                    ThemeHelper.playAnimation(find(R.id.animationAuthenticating))
                    showViews(
                        find(R.id.labelReadingData),
                        find(R.id.animationReadingData),
                        find(R.id.separatorEnd)
                    )
                }
                ViewState.Finished -> {
                    ThemeHelper.finishWithResult(this@NfcActivity, RESULT_OK)
                }
            }

            // scroll after the newly shown views have been laid out
            find<TopFadeEdgeScrollView>(R.id.scrollView)
                .run { post { find<TopFadeEdgeScrollView>(R.id.scrollView).scrollToPosition(130) } }
        }

    /**
     * Finishes with result code 69. Used by the dialogs' default positive action and by
     * checkNfcEnabled.
     */
    private fun finishForRetry() = ThemeHelper.finishWithResult(this, 69)

    private fun showViews(vararg views: View) = views.forEach(ThemeHelper::show)

    private fun showNfcDisabledDialog() =
        ErrorDialog(this).apply {
            setTitle(getString(R.string.nfc_enable_dialog_title))
            setDescription(getString(R.string.nfc_enable_dialog_description))
            setPositiveText(getString(R.string.nfc_enable_dialog_button))
            setPositiveCallback {
                val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                startActivity(intent)
                dismiss()
            }
        }.show()

    /*
     * Helper methods
     */

    // looks up a view by id, caching the result
    @Suppress("UNCHECKED_CAST")
    fun <T : View> find(id: Int): T {
        // The cache is created on the first call.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A null lookup is stored, but because it is null it is looked up again on the next call,
        // so only found views are effectively reused.
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        // The cast is unchecked, and T comes from the caller, so a mismatched id and type fails
        // where the result is used.
        return view as T
    }

    private fun showErrorIcon(view: ImageView) {
        view.setImageDrawable(errorIcon)
        ThemeHelper.show(view)
    }

    /**
     * Used by getScanConfig when the document lacks the fields needed for the key. Try again
     * finishes for retry; cancel goes through onBackPressed.
     */
    private fun showScanErrorDialog() {
        ErrorDialog(this).apply {
            setTitle(getString(R.string.nfc_scanner_step_error_title))
            setPositiveText(getString(R.string.button_try_again))
            setNegativeText(getString(R.string.button_cancel))
            negativeCallback = { this@NfcActivity.onBackPressed() }
            setPositiveCallback { finishForRetry() }
        }.show()
    }

    private fun showCheckmarkIcon(view: ImageView) {
        view.setImageDrawable(checkmarkIcon)
        ThemeHelper.show(view)
    }

    /*
     * BaseScanActivity methods
     */

    override fun onScanError(error: NfcError) {
        // The error is recorded before the dialog is built, so a later onResume can react to
        // NFC_NOT_ENABLED.
        feedbackHelper.showError(error)
        lastError = error
        // Built with the retry defaults; the step branches below add the description and may
        // replace the positive action.
        val dialog = ErrorDialog(this).apply {
            setTitle(getString(R.string.nfc_scanner_step_error_title))
            setPositiveText(getString(R.string.button_try_again))
            setNegativeText(getString(R.string.button_cancel))
            negativeCallback = { this@NfcActivity.onBackPressed() }
            setPositiveCallback { finishForRetry() }
        }

        // The row marked as failed is the one for the reader's current step. Other states show the
        // dialog with no description and no row icon.
        when (currentStep()) {
            NfcReadingState.LOOKING_FOR_DOCUMENT -> {
                dialog.setDescription(getString(R.string.nfc_scanner_step_looking_for_document_error))
                showErrorIcon(find(R.id.iconLookingForDocument))
                ThemeHelper.playAnimation(find(R.id.animationLookingForDocument))
            }
            NfcReadingState.CONNECTING_TO_DOCUMENT -> {
                dialog.setDescription(getString(R.string.nfc_scanner_step_connecting_to_document_error))
                showErrorIcon(find(R.id.iconConnectingToDocument))
                ThemeHelper.playAnimation(find(R.id.animationConnectingToDocument))
            }
            NfcReadingState.AUTHENTICATING -> {
                dialog.setDescription(getString(R.string.nfc_scanner_step_authenticating_error))
                // During authentication the positive action instead finishes with result code
                // 42069 and a slide-down transition.
                dialog.setPositiveCallback {
                    setResult(42069)
                    finish()
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom)
                }

                // Assumes a document was saved before this screen opened; a null document throws
                // here.
                val document = FourthlineKycApplication.repository.kyc.document!!
                // Other document types keep the 42069 action and only get their own positive
                // button text. For example, a licence with a non-checksum MRZ error retries, while
                // another document type finishes with 42069.
                when (document.type) {
                    DocumentType.DUTCH_DRIVERS_LICENSE -> {
                        val errors = document.mrzInfo?.validationErrors

                        // A licence whose MRZ reported errors, but not an invalid total checksum,
                        // retries the scan instead. A null error list keeps the 42069 path.
                        if (errors != null && MrzValidationError.INVALID_TOTAL_CHECKSUM !in errors) {
                            dialog.setPositiveCallback { finishForRetry() }
                        }
                    }
                    else -> dialog.setPositiveText(getString(R.string.nfc_scanner_step_authenticating_error_button_positive))
                }

                showErrorIcon(find(R.id.iconAuthenticating))
                ThemeHelper.playAnimation(find(R.id.animationAuthenticating))
            }
            else -> Unit
        }

        dialog.show()
    }

    /**
     * Stops feedback, checks off the last row, stores the result in the chip slot of the saved KYC
     * copy, and finishes with RESULT_OK.
     */
    override fun onScanResult(result: DocumentData) {
        feedbackHelper.stop()
        showCheckmarkIcon(find(R.id.iconReadingData))
        ThemeHelper.playAnimation(find(R.id.animationReadingData))

        val repository = FourthlineKycApplication.repository
        repository.saveKyc(repository.kyc.run { copy(selfie, document, result, metadata) })

        ThemeHelper.finishWithResult(this, RESULT_OK)
    }

    /**
     * Does not call super. The close button, the dialogs' cancel and system back all finish with
     * RESULT_CANCELED through ThemeHelper.
     */
    override fun onBackPressed() {
        ThemeHelper.finishWithResult(this, RESULT_CANCELED)
    }

    /**
     * Names the row whose step has just completed, one behind the reader's NfcReadingState.
     */
    private enum class ViewState {
        Idle,
        LookingForDocument,
        ConnectingToDocument,
        Authenticating,
        Finished
    }
}
