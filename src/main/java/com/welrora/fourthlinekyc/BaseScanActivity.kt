/*
 * Drives one chip read per tag. onResume switches NFC reader mode on and onPause switches it off.
 * A discovered tag starts a coroutine that walks connect, authenticate and read, reporting each
 * phase through onStepChanged. The reading flag keeps a second tag out until the first read ends.
 * The phase reached when an exception hits decides which NfcError is passed to onScanError.
 */
package com.welrora.fourthlinekyc

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welrora.nfc.internal.DefaultDispatcherProvider
import com.welrora.nfc.internal.DispatcherProvider
import com.welrora.nfc.internal.ImageConverter
import com.welrora.nfc.internal.PassportServiceReader
import com.welrora.nfc.internal.PassportSource
import com.welrora.nfc.internal.SecureMessagingReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sf.scuba.smartcards.CardService

/**
 * Reads a document chip while the activity is in front: NFC reader mode hands over the tag, which
 * is read off the main thread through the reader the key of [getScanConfig] calls for (connect,
 * authenticate, read). Steps, errors and the result come back on the main thread.
 */
abstract class BaseScanActivity : AppCompatActivity() {

    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()

    /**
     * Last value given to onStepChanged; changeStep is its only writer and is always called on the
     * main thread.
     */
    private var step = NfcReadingState.LOOKING_FOR_DOCUMENT

    /**
     * Set when a tag is accepted and cleared in the finally block, so tags found during a read are
     * dropped.
     */
    private var reading = false

    abstract fun getScanConfig(): NfcScanConfig

    abstract fun onStepChanged(step: NfcReadingState)

    abstract fun onScanError(error: NfcError)

    abstract fun onScanResult(result: DocumentData)

    fun currentStep(): NfcReadingState = step

    override fun onResume() {
        super.onResume()
        // A device without NFC gets no error callback; the method simply returns.
        val adapter = NfcAdapter.getDefaultAdapter(this) ?: return
        if (!adapter.isEnabled) {
            // Reader mode stays off in this case, so no tag arrives until NFC is on and the
            // activity resumes again.
            onScanError(NfcError.NFC_NOT_ENABLED)
            return
        }
        adapter.enableReaderMode(
            this,
            { tag -> onTagDiscovered(tag) },
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
        // A read still running across pause and resume keeps its current step instead of going
        // back to LOOKING_FOR_DOCUMENT.
        if (!reading) changeStep(NfcReadingState.LOOKING_FOR_DOCUMENT)
    }

    override fun onPause() {
        super.onPause()
        NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
    }

    private fun changeStep(newStep: NfcReadingState) {
        step = newStep
        onStepChanged(newStep)
    }

    /**
     * Any key other than MrzKey falls to PassportServiceReader, which also gets an ImageConverter.
     */
    private fun createReader(key: SecureMessagingKey): PassportSource = when (key) {
        is SecureMessagingKey.MrzKey -> SecureMessagingReader(key)
        else -> PassportServiceReader(key, ImageConverter())
    }

    private fun onTagDiscovered(tag: Tag) {
        val isoDep = IsoDep.get(tag) ?: return
        if (reading) return
        reading = true
        val config = getScanConfig()
        lifecycleScope.launch(dispatchers.ioDispatcher()) {
            val reader = createReader(config.key)
            // error moves forward before each phase, so the catch reports the phase that failed. A
            // throw in connect gives CONNECTION_FAILED, one in authenticate gives
            // AUTHENTICATION_FAILED, and one in readDataGroups or onScanResult gives
            // READING_FAILED.
            var error = NfcError.CONNECTION_FAILED
            try {
                withContext(Dispatchers.Main) { changeStep(NfcReadingState.CONNECTING_TO_DOCUMENT) }
                reader.cardService = CardService.getInstance(isoDep)
                reader.connect()
                error = NfcError.AUTHENTICATION_FAILED
                withContext(Dispatchers.Main) { changeStep(NfcReadingState.AUTHENTICATING) }
                reader.authenticate()
                error = NfcError.READING_FAILED
                withContext(Dispatchers.Main) { changeStep(NfcReadingState.READING_DATA) }
                val groups = reader.readDataGroups()
                withContext(Dispatchers.Main) { onScanResult(DocumentData(groups)) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onScanError(error) }
            } finally {
                // Runs on success and failure alike: it closes the card service and lets the next
                // tag start a read.
                reader.cardService?.close()
                reading = false
            }
        }
    }
}
