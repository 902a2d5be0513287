package com.welrora.vision.internal

/** Recording started. */
class StartEvent(timestamp: Long) : TimestampedBase(timestamp, null)

/** A step ended; the video window is placed around the latest one. */
class EndEvent(timestamp: Long) : TimestampedBase(timestamp, null)

/** A step produced its result. */
class TimedEvent(timestamp: Long) : TimestampedBase(timestamp, null)
