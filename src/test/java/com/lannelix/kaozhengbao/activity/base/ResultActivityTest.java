/*
 * Calls SearchActivity.onActivityResult directly with result code 10000 and reads back, through
 * the Robolectric shadow, the result the activity set for itself.
 */
package com.lannelix.kaozhengbao.activity.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lannelix.kaozhengbao.activity.question.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen between home and a changing screen passes the child's "refresh" result (10000) on. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void childRefreshResultBecomesThisScreensResult() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // Request code 0 and null data show that the result code alone drives the pass-through.
        search.onActivityResult(0, 10000, null);

        assertEquals(10000, shadowOf(search).getResultCode());
    }
}
