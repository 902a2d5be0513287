/*
 * Decides whether the device is steady from two Android motion sensors. Each MotionSensorSource
 * registers for one sensor type and, on every reading, stores whether the vector magnitude exceeds
 * its threshold. SteadyDataSource starts and stops both sensors together and reports steady only
 * while neither flag is set, reading the flags on demand through get().
 */
package com.welrora.vision.internal

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.sqrt

/**
 * Listens to one motion sensor and tells whether its last reading was above a threshold.
 */
open class MotionSensorSource(
    private val sensorManager: SensorManager,
    private val sensorType: Int,
    private val threshold: Float
) : SensorEventListener {
    /**
     * Volatile so a read from any thread sees the latest write from a sensor callback.
     */
    @Volatile
    var isMoving: Boolean = false
        private set

    fun start() {
        // If the device lacks this sensor, nothing is registered and isMoving stays false, so that
        // sensor always counts as steady.
        sensorManager.getDefaultSensor(sensorType)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        isMoving = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        val v = event.values
        // Example: readings (0.6, 0.8, 0) give a magnitude of 1.0, which is not above a 1.0
        // threshold, so the source reports no motion.
        isMoving = sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) > threshold
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}

/** Linear acceleration of the device. */
class AccelerationSensor(val context: CoroutineContext, sensorManager: SensorManager) :
    MotionSensorSource(sensorManager, Sensor.TYPE_LINEAR_ACCELERATION, 1.0f)

/** Rotation speed of the device. */
class RotationSensor(val context: CoroutineContext, sensorManager: SensorManager) :
    MotionSensorSource(sensorManager, Sensor.TYPE_GYROSCOPE, 0.5f)

/** The device counts as steady while neither sensor reports movement. */
class SteadyDataSource(
    private val acceleration: AccelerationSensor,
    private val rotation: RotationSensor
) : ValueSource<Boolean> {
    override fun get(): Boolean = !acceleration.isMoving && !rotation.isMoving

    override fun collect(collector: Function2<in Boolean, in Continuation<in Unit>, Any?>) = Unit

    fun start() {
        acceleration.start()
        rotation.start()
    }

    fun stop() {
        acceleration.stop()
        rotation.stop()
    }
}
