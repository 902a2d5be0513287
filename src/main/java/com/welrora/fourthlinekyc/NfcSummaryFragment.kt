/*
 * Fills the NFC summary screen from the chip result held in the application's repository and moves
 * the flow on when Next is tapped. MRZ data wins over IDL basic info; if neither is present the
 * text fields keep their layout values, and the photo is set independently of both.
 */
package com.welrora.fourthlinekyc

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.welrora.fourthlinekyc.util.DateUtils
import nl.robeco.identificatie.R
import org.jmrtd.lds.icao.MRZInfo
import java.util.Date

/**
 * Shows what the document chip gave (kyc.nfc): name, document number, dates and photo. Next goes
 * on to location, or to submit with SKIP_LOCATION.
 */
class NfcSummaryFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_nfc_summary

    override val progress = 800

    override val showProgress = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nfc = FourthlineKycApplication.repository.kyc.nfc
        // Both lookups use as?, so a missing chip result or data of another type gives null
        // instead of throwing.
        val mrzInfo = nfc?.getData(NfcKey.Type.MRZ_INFO) as? MrzInfo2
        val basicInfo = nfc?.getData(NfcKey.Type.IDL_BASIC_INFO) as? IdlBasicInfo
        if (mrzInfo != null) {
            // JMRTD's MRZInfo parses the raw text again to reach the name, number and dates.
            val mrz = MRZInfo(mrzInfo.rawMrz)
            // Given names print first: a secondary identifier "GIVEN<NAMES" becomes "GIVEN NAMES",
            // then the primary identifier follows, each with fillers turned into spaces and
            // trimmed.
            show(
                view,
                "${mrz.secondaryIdentifier.replace('<', ' ').trim()} ${mrz.primaryIdentifier.replace('<', ' ').trim()}",
                mrz.documentNumber,
                DateUtils.toMrzDate(mrz.dateOfBirth),
                DateUtils.toMrzDate(mrz.dateOfExpiry)
            )
        } else if (basicInfo != null) {
            show(view, "${basicInfo.givenNames} ${basicInfo.surname}", basicInfo.documentNumber, basicInfo.birthDate, basicInfo.expiryDate)
        }
        (nfc?.getData(NfcKey.Type.PHOTO) as? Bitmap)?.let {
            view.findViewById<AppCompatImageView>(R.id.nfcSummaryPhoto).setImageBitmap(it)
        }
        view.findViewById<AppCompatButton>(R.id.buttonNext).setOnClickListener {
            // The event is tracked before navigating, so the tap is counted whichever destination
            // is chosen.
            GoNextNfcResultsEvent.INSTANCE.track()
            findNavController().navigate(
                if (AppFlags.SKIP_LOCATION) R.id.action_nfcSummaryFragment_to_submitFragment
                else R.id.action_nfcSummaryFragment_to_locationFragment
            )
        }
    }

    /**
     * A null date leaves its text view empty rather than showing a placeholder.
     */
    private fun show(view: View, name: String, documentNumber: String, birthDate: Date?, expiryDate: Date?) {
        view.findViewById<AppCompatTextView>(R.id.nfcSummaryName).text = name
        view.findViewById<AppCompatTextView>(R.id.nfcSummaryDocumentNumber).text = documentNumber
        view.findViewById<AppCompatTextView>(R.id.nfcSummaryBirthDate).text = birthDate?.let(DateUtils::toNfcFormattedDate)
        view.findViewById<AppCompatTextView>(R.id.nfcSummaryExpiryDate).text = expiryDate?.let(DateUtils::toNfcFormattedDate)
    }
}
