/*
 * Checks that CommaListConverter.join and StringListConverter.fromCommaList round-trip a sorted
 * list, and how they treat null, empty input and blank entries.
 */
package com.android.vivino.databasemanager.converters;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringListConverterTest {

    @Test
    public void joinSortsAndSplitReadsBack() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("merlot", "cabernet", "syrah"));
        // join orders the names alphabetically before joining them: merlot,cabernet,syrah becomes
        // cabernet,merlot,syrah.
        String joined = CommaListConverter.join(list);
        assertEquals("cabernet,merlot,syrah", joined);
        // The original list equals the parsed one only because join sorted the caller's list
        // itself. After the call, list is already cabernet,merlot,syrah.
        assertEquals(list, StringListConverter.fromCommaList(joined));
    }

    @Test
    public void emptyAndNullGiveEmpty() {
        assertEquals("", CommaListConverter.join(null));
        assertEquals("", CommaListConverter.join(new ArrayList()));
        assertEquals(0, StringListConverter.fromCommaList(null).size());
        // "a,,b," gives three entries: the empty one in the middle is kept and the trailing one is
        // dropped.
        assertEquals(Arrays.asList("a", "", "b"), StringListConverter.fromCommaList("a,,b,"));
    }
}
