/*
 * Retrofit endpoints called from coroutines, with headers passed on each call. upload returns
 * Response<Unit>, so a non-success status comes back as a response rather than as an exception.
 */
package com.welrora.fourthlinekyc

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The KYC service: validate an access code into the app configuration, then upload the result.
 */
interface ApiService {
    @POST("validate")
    suspend fun validate(@HeaderMap headers: Map<String, String>, @Body request: ValidationRequest): KycAppConfiguration

    @POST("verifications/{verificationId}/upload")
    suspend fun upload(
        @HeaderMap headers: Map<String, String>,
        @Path("verificationId") verificationId: String,
        @Body body: MultipartBody
    ): Response<Unit>
}
