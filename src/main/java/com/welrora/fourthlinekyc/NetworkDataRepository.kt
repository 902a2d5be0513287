/*
 * Connects to a remote identity-verification service through Retrofit clients for three
 * environments. A client is chosen when an API key is validated, and collected document metadata
 * and files are then sent as one multipart upload. validate must run before upload: it sets the
 * shared api, verificationId and token fields that upload reads, and upload fails on the
 * uninitialized lateinit fields otherwise. Every client gets the same certificate pins, body
 * logging in debug mode, and a Gson converter with a custom Date adapter.
 */
package com.welrora.fourthlinekyc

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.CertificatePinner
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date

class NetworkDataRepository(
    private val debug: Boolean,
    private val apiServiceMock: ApiService
): DataRepository {

    /**
     * All three clients are built eagerly at construction, so createApi runs three times before
     * any call is made.
     */
    private val productionApi = createApi("https://api.kyc-service.example")
    private val developmentApi = createApi("https://development.api.kyc-service.example")
    private val sandboxApi = createApi("https://sandbox.api.kyc-service.example")

    /**
     * Set by validate and read by upload.
     */
    private lateinit var api: ApiService
    private lateinit var verificationId: String
    private lateinit var token: String

    private fun createApi(apiUrl: String): ApiService {
        val client = OkHttpClient.Builder()
            .cache(null)

        // Each listed host accepts a certificate chain matching either of its two pins, so one key
        // can be rotated while the other stays valid.
        val certificatePinner = CertificatePinner.Builder()
            .add("api.kyc-service.example",
                "sha256/hkCggz7vzzGzOT3Uegumj444PqYzHK+/2nXjEMiS9k0=",
                "sha256/x+Yers3cg+sNzo8Cq+4gh4Yd1EQHHa1ml+2GytrPNoY=")
            .add("sandbox.api.kyc-service.example",
                "sha256/tH+87GnULcBfhsnfRDLAfrm0JgZfJb+C5mz+ysG/EYg=",
                "sha256//lwgB1MITH7uKReVJzoRfgg3ozU6X8fQ+TUqUXYEdoo=")
        client.certificatePinner(certificatePinner.build())

        if (debug) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // Redaction keeps the bearer token and API key out of BODY-level logs, which otherwise
            // print every header.
            loggingInterceptor.redactHeader("Authorization")
            loggingInterceptor.redactHeader("apiKey")
            client.addInterceptor(loggingInterceptor)
        }

        // The setting kyc.api.url (a system property) points every host at one service.
        val retrofitBuilder = Retrofit.Builder()
            .client(client.build())
            .baseUrl(System.getProperty("kyc.api.url") ?: apiUrl)

        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, WebServiceDateAdapter())
            .create()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))

        return retrofitBuilder.build().create(ApiService::class.java)
    }

    override suspend fun validate(apiKey: String): KycAppConfiguration {
        // Keys containing "9999" are routed to the sandbox environment.
        api = when {
            // Trace: in debug mode "99999999" gets the mock, "12399990" the sandbox and "1234"
            // development; outside debug those keys go to sandbox, sandbox and production.
            debug -> when (apiKey) {
                "99999999" ->
                    apiServiceMock
                else ->
                    if (apiKey.contains("9999")) sandboxApi else developmentApi
            }
            apiKey.contains("9999") -> sandboxApi
            else -> productionApi
        }

        val headers = mapOf("apiKey" to apiKey, "Cache-Control" to "no-store")
        val validationRequest = ValidationRequest(apiKey)
        val validationResponse = api.validate(headers, validationRequest)

        // These values are kept for the next upload; if the validate call throws, these lines are
        // skipped and earlier values stay in place.
        verificationId = validationResponse.kycAccessToken.verificationId
        token = validationResponse.kycAccessToken.token

        return validationResponse
    }

    override suspend fun upload(data: Pair<KycUploadMetadata, Map<String, ByteArray>>): Boolean {
        val uploadApi = api
        val headers = mapOf("Authorization" to "Bearer ${token}", "Cache-Control" to "no-store")
        val uploadVerificationId = verificationId

        val multiPart = MultipartBody.Builder()
        multiPart.setType(MultipartBody.FORM)
        // Unlike the converter's Gson, this one writes null fields, formats dates as yyyy-MM-dd
        // and upper-camel-cases field names, so the uploaded metadata follows a different
        // convention from parsed responses.
        val gson: Gson = GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd")
           .setFieldNamingStrategy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()
        val jsonUploadMetaData: String = gson.toJson(data.first)
        multiPart.addFormDataPart("idDocument", jsonUploadMetaData)

        for (part in buildFileParts(data.second)) {
            multiPart.addPart(part)
        }

        val body: MultipartBody = multiPart.build()
        // Non-2xx statuses yield false rather than an exception, and the response body is ignored.
        return uploadApi.upload(headers, uploadVerificationId, body).isSuccessful
    }

    private fun buildFileParts(files: Map<String, ByteArray>): List<MultipartBody.Part> {
        // Every file uses the part name "files" with its map key as the filename; an empty map
        // sends the metadata part alone.
        return files.map { (name: String, byteArray) ->
            MultipartBody.Part.createFormData("files", name, byteArray.toRequestBody())
        }
    }
}
