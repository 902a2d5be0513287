package com.welrora.vision.internal

/** The camera could not be opened or was lost. */
class CameraNotAvailableException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
