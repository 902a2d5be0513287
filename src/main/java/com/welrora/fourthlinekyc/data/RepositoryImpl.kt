/*
 * Holds the in-progress KYC session and the tenant branding derived from a validated code.
 * submitCode asks the data repository to validate the code. On success, applyConfig decodes the
 * two Base64 logos and parses the tenant's hex colours into a new Palette; until then, palette
 * holds colours from app resources. The Kyc object is replaced wholesale by saveKyc and reset.
 * upload converts whichever Kyc is current into metadata plus file bytes and hands them to the
 * data repository.
 */
package com.welrora.fourthlinekyc.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import androidx.core.content.ContextCompat
import com.welrora.fourthlinekyc.DataRepository
import com.welrora.fourthlinekyc.KycAppConfiguration
import nl.robeco.identificatie.R

internal class RepositoryImpl(
    private val context: Context,
    private val dataRepository: DataRepository,
) :
    KycDataSource {

    /**
     * Only the collected Kyc is cleared; configuration, logos and palette keep the values from the
     * last successful submitCode.
     */
    override fun reset() {
        kyc = Kyc()
    }

    /**
     * These are set only by a successful submitCode; reading them earlier throws.
     */
    override lateinit var configuration: KycAppConfiguration
    override lateinit var tenantLogoLight: Bitmap
    override lateinit var tenantLogoDark: Bitmap

    /**
     * Conversion happens at call time, so the upload reflects the Kyc most recently saved.
     */
    override suspend fun upload(): Boolean {
        return dataRepository.upload(kyc.toUploadData())
    }

    /**
     * These resource colours apply until a code is accepted. The argument order matches the one
     * applyConfig uses for tenant colours.
     */
    override var palette: Palette = Palette(
        resolveColor(R.color.primary),
        resolveColor(R.color.secondary),
        resolveColor(R.color.tertiary),
        resolveColor(R.color.link),
        resolveColor(R.color.darkAnimationBackground),
        resolveColor(R.color.lightAnimationBackground),
    )

    override var kyc = Kyc()

    override fun saveKyc(kyc: Kyc) {
        this.kyc = kyc
    }

    /**
     * configuration is assigned first because applyConfig reads it. Any exception from validation,
     * Base64 decoding or colour parsing makes the result false.
     */
    override suspend fun submitCode(code: String) = try {
        configuration = dataRepository.validate(code)
        applyConfig()
        true
    } catch (t: Throwable) {
        false
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, which submitCode catches.
     */
    private fun String.decodeBase64Bitmap(): Bitmap =
        Base64.decode(this, Base64.DEFAULT).let {
            BitmapFactory.decodeByteArray(it, 0, it.size)
        }

    private fun resolveColor(res: Int) =
        ContextCompat.getColor(context, res)

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
     * IllegalArgumentException on anything it cannot parse.
     */
    private fun String.parseHexColor() =
        Color.parseColor(this)

    private fun applyConfig() {
        tenantLogoLight = configuration.mobileConfiguration.tenant.logoLight.decodeBase64Bitmap()
        tenantLogoDark = configuration.mobileConfiguration.tenant.logoDark.decodeBase64Bitmap()

        val colors = configuration.mobileConfiguration.tenant.colors
        // palette is replaced only after all six colours parse, so a bad colour leaves the
        // previous palette in place.
        palette = Palette(
            colors.primary.parseHexColor(),
            colors.secondary.parseHexColor(),
            colors.tertiary.parseHexColor(),
            colors.link.parseHexColor(),
            colors.darkAnimationBackground.parseHexColor(),
            colors.lightAnimationBackground.parseHexColor(),
        )
    }
}
