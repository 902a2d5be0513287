package com.welrora.fourthlinekyc;

final class HashMixer {
    // Spreads the bits of a hash code by multiply, rotate and multiply.
    static int mix(int value) {
        // Each long product is cast back to int, which keeps only its low 32 bits.
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }
}
