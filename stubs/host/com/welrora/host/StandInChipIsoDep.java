// Stand-in for the IsoDep link to a document chip in the Robolectric runs: Robolectric's own
// ShadowIsoDep only replays fixed answers, which cannot do BAC; this shadow sends every APDU of
// the tag's IsoDep to the StandInChip behind that tag.
package com.welrora.host;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

@Implements(IsoDep.class)
public class StandInChipIsoDep extends ShadowIsoDep {
    private StandInChip chip;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        chip = StandInChip.of(tag);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        try {
            return chip.transceive(data);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
