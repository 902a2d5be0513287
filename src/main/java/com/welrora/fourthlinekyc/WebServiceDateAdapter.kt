/*
 * Converts Date fields for Gson, and JSON null maps to and from a null Date.
 */
package com.welrora.fourthlinekyc

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads and writes the service's ISO 8601 date-times, such as "2026-12-31T23:59:59Z".
 */
class WebServiceDateAdapter : TypeAdapter<Date>() {
    /**
     * This is a getter, so every read or write builds its own SimpleDateFormat and no formatter is
     * shared between calls or threads. XXX writes the device's zone offset, such as +02:00, or Z
     * at UTC.
     */
    private val format get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(format.format(value))
    }

    override fun read(reader: JsonReader): Date? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // A string that does not match the pattern makes parse throw ParseException.
        return format.parse(reader.nextString())
    }
}
