/*
 * Suspending contract: validate turns an api key into the configuration, and upload reports
 * success as a Boolean.
 */
package com.welrora.fourthlinekyc

/**
 * The remote side of the repository: validates an access code and uploads the collected data.
 */
interface DataRepository {
    suspend fun validate(apiKey: String): KycAppConfiguration

    suspend fun upload(data: Pair<KycUploadMetadata, Map<String, ByteArray>>): Boolean
}
