package com.welrora.fourthlinekyc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LibraryCopiesTest {

    /** Cuts the birth date (tag 5F06, BCD ddMMyyyy) out of eDL DG1 bytes the way Dg1File does. */
    @Test
    public void arrayUtilsGivesTheDg1DateField() throws Exception {
        byte[] dg1 = {0x61, 0x0E, 0x5F, 0x03, 0x03, 'N', 'L', 'D', 0x5F, 0x06, 0x04, 0x25, 0x12, 0x19, (byte) 0x90};
        int index = 8 + 2; // tag 5F06 at 8, its length byte after the two tag bytes
        byte[] field = ArrayUtils.copyOfRangeBytes(dg1, index + 1, dg1[index] + index + 1);
        String digits = ArrayUtils.appendTo(field, "", null, null, 0, null,
                b -> String.format("%02x", b), 30, null);

        assertEquals("25121990", digits);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1990-12-25"),
                new SimpleDateFormat("ddMMyyyy").parse(digits));
    }

    /** Immutable sets copy into a builder after what it already holds. */
    @Test
    public void copyIntoArrayWritesFromTheOffset() {
        ImmutableListBuilder<Object> builder = new ImmutableListBuilder<>(4);
        builder.add("a");
        builder.addAll(new SingleElementImmutableSet<>("z"));
        builder.addAll(new RegularImmutableSet<>(new Object[]{"p", "q"}, 0, null, 0, 2));

        assertEquals(4, builder.size);
        assertArrayEquals(new Object[]{"a", "z", "p", "q"}, Arrays.copyOf(builder.contents, builder.size));
    }

    /** The key view iterates the map's keys, and removing through it removes from the map. */
    @Test
    public void mapKeySetIteratesTheKeys() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("one", 1);
        map.put("two", 2);
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = new MapKeySet<>(map).iterator();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        iterator.remove();

        assertEquals(Arrays.asList("one", "two"), keys);
        assertEquals(1, map.size());
    }
}
