/*
 * Turns a collected Kyc into the upload payload: a KycUploadMetadata that describes each
 * identification document, plus a map from file name to that file's bytes. The selfie, its
 * optional video, each document capture, the chip photo and the document video are stored in the
 * map under fixed or derived names. The metadata File entries refer to those same names, so the
 * two halves must be kept in step. Images are re-encoded as JPEG and videos are read from disk.
 * Device metadata falls back to values read from the running device wherever the session left a
 * field null.
 */
package com.welrora.fourthlinekyc.data

import android.graphics.Bitmap
import com.welrora.fourthlinekyc.FourthlineKycApplication
import com.welrora.fourthlinekyc.DocumentType
import com.welrora.fourthlinekyc.KycUploadMetadata
import com.welrora.fourthlinekyc.MrzInfo
import com.welrora.fourthlinekyc.NfcKey
import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * The document types of the upload; KycUploadMetadata carries the ordinal.
 */
private enum class UploadType { PASSPORT, DRIVERS_LICENSE, RESIDENCE_PERMIT, ID_CARD, PAPER_ID, SELFIE, SELFIE_VIDEO, DOCUMENT_VIDEO }

/**
 * Because several document types share one upload type, the metadata alone cannot tell them apart.
 */
private fun DocumentType.toUploadType(): UploadType =
    when (this) {
        DocumentType.PASSPORT -> UploadType.PASSPORT
        // Both licence types upload as the same type, and so do both identity cards.
        DocumentType.DRIVERS_LICENSE, DocumentType.DUTCH_DRIVERS_LICENSE -> UploadType.DRIVERS_LICENSE
        DocumentType.RESIDENCE_PERMIT -> UploadType.RESIDENCE_PERMIT
        DocumentType.ID_CARD, DocumentType.FRENCH_ID_CARD -> UploadType.ID_CARD
        DocumentType.PAPER_ID -> UploadType.PAPER_ID
    }

/**
 * Quality 100 gives the least-compressed JPEG. The stream lives in memory, so closing it releases
 * nothing.
 */
private fun Bitmap.toJpegBytes(): ByteArray {
    return ByteArrayOutputStream().use { os ->
        compress(Bitmap.CompressFormat.JPEG, 100, os)
        os.toByteArray()
    }
}

/**
 * A Kyc with neither selfie nor document yields an empty document list and an empty map, leaving
 * only the device metadata.
 */
fun Kyc.toUploadData(): Pair<KycUploadMetadata, Map<String, ByteArray>> {
    val files = mutableMapOf<String, ByteArray>()
    val identificationDocuments = mutableListOf<KycUploadMetadata.IdentificationDocument>()

    // The selfie entry carries no document number or dates. Its location pair is passed as two
    // strings, or as nulls when no location was recorded.
    selfie?.let {
        files["selfie.jpg"] = it.image.bitmap.toJpegBytes()
        identificationDocuments += KycUploadMetadata.IdentificationDocument(
            UploadType.SELFIE.ordinal, null, null, null,
            listOf(
                KycUploadMetadata.IdentificationDocument.File(
                    "selfie.jpg",
                    "JPG",
                    "Front",
                    it.metadata.location?.first?.toString(),
                    it.metadata.location?.second?.toString()
                )
            ),
            null
        )
        // readBytes loads the whole video into memory and throws if the file is missing. The
        // worker catches that and reports failure.
        it.videoUrl?.let { videoUrl ->
            files["selfie.video.mp4"] = java.io.File(videoUrl).readBytes()
            identificationDocuments += KycUploadMetadata.IdentificationDocument(
                UploadType.SELFIE_VIDEO.ordinal, null, null, null,
                listOf(KycUploadMetadata.IdentificationDocument.File("selfie.video.mp4", null, null, null, null)),
                null
            )
        }
    }

    document?.let {
        // The file name is built from the lowercased type and side, plus ".tilted" for angled
        // captures. For example, an ID_CARD angled capture of a side named FRONT gives
        // id_card.front.tilted.jpg. Two results that produce the same name overwrite each other in
        // the map.
        files += it.stepResults.mapKeys { (info, _) ->
            it.type.name.lowercase(Locale.getDefault()) + "." + info.fileSide.name.lowercase(Locale.getDefault()) + (if (info.isAngled) ".tilted" else "") + ".jpg"
        }.mapValues { (_, stepResult) -> stepResult.image.bitmap.toJpegBytes() }

        // Names are rebuilt exactly as above so that each File entry matches a map key. The side
        // label is the side's text lowercased with its first letter capitalised, so FRONT becomes
        // Front.
        val documentFiles = it.stepResults.map { (info, stepResult) ->
            KycUploadMetadata.IdentificationDocument.File(
                it.type.name.lowercase(Locale.getDefault()) + "." + info.fileSide.name.lowercase(Locale.getDefault()) + (if (info.isAngled) ".tilted" else "") + ".jpg",
                "JPG",
                info.fileSide.toString().lowercase(Locale.getDefault()).replaceFirstChar { it.uppercase() },
                stepResult.metadata.location?.first?.toString(),
                stepResult.metadata.location?.second?.toString(),
            )
        }
        var mrzString = "" // can be empty string, not null.

        // Embedded data exists only when NFC data was read; otherwise the document entry carries
        // null there.
        val embedded = nfc?.let { nfcData ->
            // Depending on the document type the MRZ comes from the scanned document or from the NFC chip.
            val mrzInfo = when (it.type) {
                DocumentType.PASSPORT, DocumentType.RESIDENCE_PERMIT -> it.mrzInfo
                else -> nfcData.getData(NfcKey.Type.MRZ_INFO) as MrzInfo?
            }

            mrzInfo?.rawMrz?.let { value ->
                mrzString = value
            }

            // Each byte becomes two lowercase hex digits, so a data group with bytes 10 and -1
            // encodes as 0aff.
            val nfcDataGroups = nfcData.dataGroups.map {
                KycUploadMetadata.IdentificationDocument.EmbeddedData.NFCDataGroup(
                    it.id.toString(),
                    it.data.joinToString("") { byte -> "%02x".format(byte) }
                )
            }
            (nfcData.getData(NfcKey.Type.PHOTO) as Bitmap?)?.let {
                // The chip photo uses a fixed name, so there is at most one per upload.
                files["nfcPhoto.jpg"] = it.toJpegBytes()
            }
            // Location comes from the session metadata, not from the photo.
            // The photo is listed only when the chip gave one, so metadata and files match.
            val encodedFace = KycUploadMetadata.IdentificationDocument.EmbeddedData.EncodedFace(
                listOf(
                    KycUploadMetadata.IdentificationDocument.File(
                        "nfcPhoto.jpg",
                        "JPG",
                        null,
                        metadata.latitude?.toString(),
                        metadata.longitude?.toString(),
                    )
                ).filter { "nfcPhoto.jpg" in files },
            )
            KycUploadMetadata.IdentificationDocument.EmbeddedData(
                mrzString,
                nfcDataGroups,
                encodedFace,
            )
        }

        // This entry is added after the embedded data is built because it carries that data,
        // together with the number, birth date and expiry.
        identificationDocuments += KycUploadMetadata.IdentificationDocument(
            it.type.toUploadType().ordinal,
            it.documentNumber,
            it.dateOfBirth,
            it.expirationDate,
            documentFiles,
            embedded,
        )

        // The document video gets its own entry, which follows the document entry in the list.
        it.videoUrl?.let { videoUrl ->
            files["document.video.mp4"] = java.io.File(videoUrl).readBytes()
            identificationDocuments += KycUploadMetadata.IdentificationDocument(
                UploadType.DOCUMENT_VIDEO.ordinal, null, null, null,
                listOf(KycUploadMetadata.IdentificationDocument.File("document.video.mp4", null, null, null, null)),
                null
            )
        }
    }

    // Each field prefers the session metadata. Otherwise the region falls back to the default
    // locale's three-letter country code, the model to manufacturer plus model, and the OS text to
    // release, API level and security patch. The compromise check runs only when the session did
    // not record it.
    val deviceMetadata = KycUploadMetadata.DeviceMetadata(
        metadata.language ?: Locale.getDefault().language,
        metadata.region ?: Locale.getDefault().isO3Country,
        metadata.model ?: "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}",
        metadata.ipAddress,
        metadata.latitude?.toFloat(),
        metadata.longitude?.toFloat(),
        metadata.appVersion ?: "1.0.3",
        metadata.osVersion ?: "Android ${android.os.Build.VERSION.RELEASE} (${android.os.Build.VERSION.SDK_INT}) - Latest patch: ${android.os.Build.VERSION.SECURITY_PATCH}",
        metadata.osCompromised ?: FourthlineKycApplication.securityManager.isCompromised(),
        metadata.sdkVersion ?: "2.2.9"
    )
    // The first element is the metadata and the second is the file map whose keys the metadata
    // names.
    return KycUploadMetadata(identificationDocuments, deviceMetadata) to files
}
