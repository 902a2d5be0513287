package com.welrora.fourthlinekyc

/**
 * What a chip read needs: the access key, which also decides the kind of chip reader.
 */
class NfcScanConfig(val key: SecureMessagingKey)
