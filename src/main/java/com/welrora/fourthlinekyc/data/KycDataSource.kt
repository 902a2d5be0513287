/*
 * Describes the session store: tenant configuration, logos and palette, the current Kyc with
 * saveKyc and reset, and suspending calls for the code and the upload.
 */
package com.welrora.fourthlinekyc.data

import android.graphics.Bitmap
import com.welrora.fourthlinekyc.KycAppConfiguration

interface KycDataSource {
   val configuration: KycAppConfiguration

   val tenantLogoLight: Bitmap

   val tenantLogoDark: Bitmap

   /**
    * True when the service accepted the upload.
    */
   suspend fun upload(): Boolean

   val palette: Palette

   val kyc: Kyc

   fun reset()

   fun saveKyc(kyc: Kyc)

   suspend fun submitCode(code: String): Boolean
}
