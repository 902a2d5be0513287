package com.welrora.fourthlinekyc.data

import android.graphics.Bitmap
import com.welrora.fourthlinekyc.FourthlineKycApplication
import com.welrora.fourthlinekyc.InternalDocumentType
import com.welrora.fourthlinekyc.KycUploadMetadata
import com.welrora.fourthlinekyc.MrzInfo
import com.welrora.fourthlinekyc.NfcKey
import java.io.ByteArrayOutputStream
import java.util.Locale

private fun InternalDocumentType.toUploadType(): KycUploadMetadata.IdentificationDocument.Type =
    when (this) {
        InternalDocumentType.PASSPORT -> KycUploadMetadata.IdentificationDocument.Type.PASSPORT
        // Both internal licence types upload as the same type.
        InternalDocumentType.DRIVING_LICENSE, InternalDocumentType.DRIVER_LICENSE -> KycUploadMetadata.IdentificationDocument.Type.DRIVERS_LICENSE
        InternalDocumentType.RESIDENCE_PERMIT_SMALL, InternalDocumentType.RESIDENCE_PERMIT_LARGE -> KycUploadMetadata.IdentificationDocument.Type.RESIDENCE_PERMIT
        InternalDocumentType.G1_RESIDENCE_PERMIT_SMALL -> KycUploadMetadata.IdentificationDocument.Type.RES_PERMIT_G1
        InternalDocumentType.ID_CARD -> KycUploadMetadata.IdentificationDocument.Type.ID_CARD
    }

/**
 * Quality 100 gives the largest output; the stream is closed by use.
 */
private fun Bitmap.toJpegBytes(): ByteArray {
    return ByteArrayOutputStream().use { os ->
        compress(Bitmap.CompressFormat.JPEG, 100, os)
        os.toByteArray()
    }
}

/**
 * Builds the upload metadata plus a map from file name to bytes. Each file name in the metadata is
 * meant to match a key in the map. With no selfie and no document, both the list and the map are
 * empty.
 */
fun Kyc.toUploadData(): Pair<KycUploadMetadata, Map<String, ByteArray>> {
    val files = mutableMapOf<String, ByteArray>()
    val identificationDocuments = mutableListOf<KycUploadMetadata.IdentificationDocument>()

    selfie?.let {
        files["selfie.jpg"] = it.image.bitmap.toJpegBytes()
        identificationDocuments += KycUploadMetadata.IdentificationDocument(
            type = KycUploadMetadata.IdentificationDocument.Type.SELFIE,
            files = listOf(
                KycUploadMetadata.IdentificationDocument.DocumentFile(
                    name = "selfie.jpg",
                    format = "JPG",
                    pageSide = "Front",
                    latitude = it.metadata.location?.first?.toString(),
                    longitude = it.metadata.location?.second?.toString()
                )
            )
        )
        // The whole video is read into memory from its path.
        it.videoUrl?.let { videoUrl ->
            files["selfie.video.mp4"] = java.io.File(videoUrl).readBytes()
            identificationDocuments += KycUploadMetadata.IdentificationDocument(
                type = KycUploadMetadata.IdentificationDocument.Type.SELFIE_VIDEO,
                files = listOf(
                    KycUploadMetadata.IdentificationDocument.DocumentFile(
                        name = "selfie.video.mp4"
                    )
                )
            )
        }
    }

    document?.let {
        // This name must stay identical to the one built below, or metadata and files stop
        // matching. For a document type PASSPORT, side FRONT, angled, it gives
        // "passport.front.tilted.jpg". Lowercasing follows the device locale.
        files += it.stepResults.mapKeys { (info, _) ->
            it.type.name.lowercase(Locale.getDefault()) + "." + info.fileSide.name.lowercase(Locale.getDefault()) + (if (info.isAngled) ".tilted" else "") + ".jpg"
        }.mapValues { (_, classificationResult) -> classificationResult.image.bitmap.toJpegBytes() }

        val documentFiles = it.stepResults.map { (info, image) ->
            KycUploadMetadata.IdentificationDocument.DocumentFile(
                name = it.type.name.lowercase(Locale.getDefault()) + "." + info.fileSide.name.lowercase(Locale.getDefault()) + (if (info.isAngled) ".tilted" else "") + ".jpg",
                format = "JPG",
                pageSide = info.fileSide.toString().lowercase(Locale.getDefault()).replaceFirstChar { it.uppercase() },
                latitude = image.metadata.location?.first?.toString(),
                longitude = image.metadata.location?.second?.toString(),
            )
        }
        var mrzString = "" // can be empty string, not null.

        val embedded = nfc?.let { nfcData ->
            // Depending on the document type the MRZ comes from the scanned document or from the NFC chip.
            val mrzInfo = when (it.type) {
                InternalDocumentType.PASSPORT, InternalDocumentType.RESIDENCE_PERMIT_SMALL -> it.mrzInfo
                else -> nfcData.getData(NfcKey.Type.MRZ_INFO) as MrzInfo?
            }

            // Without an MRZ value, mrz is sent as the empty string.
            mrzInfo?.value?.let { value ->
                mrzString = value
            }

            // Each byte becomes two lowercase hex digits, so bytes 0x0A and 0xFF give "0aff".
            val nfcDataGroups = nfcData.dataGroups.map {
                KycUploadMetadata.IdentificationDocument.EmbeddedData.NfcDataGroup(
                    name = it.id.toString(),
                    data = it.data.joinToString("") { byte -> "%02x".format(byte) }
                )
            }
            (nfcData.getData(NfcKey.Type.PHOTO) as Bitmap?)?.let {
                files["nfcPhoto.jpg"] = it.toJpegBytes()
            }
            // Location comes from the session metadata, not from the photo.
            val encodedFace = KycUploadMetadata.IdentificationDocument.EmbeddedData.EncodedFace(
                files = listOf(
                    KycUploadMetadata.IdentificationDocument.DocumentFile(
                        name = "nfcPhoto.jpg",
                        format = "JPG",
                        pageSide = null,
                        latitude = metadata.latitude?.toString(),
                        longitude = metadata.longitude?.toString(),
                    )
                ),
            )
            KycUploadMetadata.IdentificationDocument.EmbeddedData(
                mrz = mrzString,
                dataGroups = nfcDataGroups,
                encodedFace = encodedFace,
            )
        }

        // Added whenever a document exists; embedded is null when no NFC data was read.
        identificationDocuments += KycUploadMetadata.IdentificationDocument(
            type = it.type.toUploadType(),
            files = documentFiles,
            documentNumber = it.documentNumber,
            dateOfBirth = it.dateOfBirth,
            expirationDate = it.expirationDate,
            embedded = embedded,
        )

        it.videoUrl?.let { videoUrl ->
            files["document.video.mp4"] = java.io.File(videoUrl).readBytes()
            identificationDocuments += KycUploadMetadata.IdentificationDocument(
                type = KycUploadMetadata.IdentificationDocument.Type.DOCUMENT_VIDEO,
                files = listOf(
                    KycUploadMetadata.IdentificationDocument.DocumentFile(
                        name = "document.video.mp4"
                    )
                )
            )
        }
    }

    // Each field prefers the supplied metadata and otherwise falls back to the device values or
    // fixed strings. The region fallback is the three-letter ISO country code, which throws for a
    // locale that has none.
    val deviceMetadata = KycUploadMetadata.DeviceMetadata(
        language = metadata.language ?: Locale.getDefault().language,
        region = metadata.region ?: Locale.getDefault().isO3Country,
        model = metadata.model ?: "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}",
        ipAddress = metadata.ipAddress,
        latitude = metadata.latitude?.toFloat(),
        longitude = metadata.longitude?.toFloat(),
        appVersion = metadata.appVersion ?: "1.0.3",
        osVersion = metadata.osVersion ?: "Android ${android.os.Build.VERSION.RELEASE} (${android.os.Build.VERSION.SDK_INT}) - Latest patch: ${android.os.Build.VERSION.SECURITY_PATCH}",
        isCompromised = metadata.osCompromised ?: FourthlineKycApplication.securityManager.isCompromised(),
        sdkVersion = metadata.sdkVersion ?: "2.2.9"
    )
    return KycUploadMetadata(identificationDocuments, metadata = deviceMetadata) to files
}
