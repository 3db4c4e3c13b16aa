/*
 * Round-trips graph history through StorageProcessing on the test application: an empty store
 * reads as an empty list, saveGraphData returns true, and the single saved point comes back with
 * the same coins and the same date to the millisecond.
 */
package com.bit.mine.storage;

import android.content.Context;

import com.bit.mine.data.DatePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StorageProcessingTest {

    @Test
    public void graphDataIsEmptyUntilSavedThenReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(StorageProcessing.getGraphData(context).isEmpty());
        Date date = new Date(1_700_000_000_000L);
        assertTrue(StorageProcessing.saveGraphData(context, Collections.singletonList(new DatePoint(42, date))));
        List<DatePoint> read = StorageProcessing.getGraphData(context);
        assertEquals(1, read.size());
        assertEquals(42, read.get(0).getCoins());
        assertEquals(date, read.get(0).getDate());
    }
}
