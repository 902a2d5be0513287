package com.welrora.fourthlinekyc;

/**
 * Describes the field a value is encoded into.
 */
final class FieldDescriptor {
}
