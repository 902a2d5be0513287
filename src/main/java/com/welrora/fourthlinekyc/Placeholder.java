/*
 * A package-private final class that declares no members.
 */
package com.welrora.fourthlinekyc;

final class Placeholder {
}
