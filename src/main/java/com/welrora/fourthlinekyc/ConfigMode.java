/*
 * Only one mode exists, DEFAULT, so every size uses it.
 */
package com.welrora.fourthlinekyc;

/**
 * How a configured size is applied.
 */
enum ConfigMode {
    DEFAULT
}
