/*
 * Loads known counters into the action-statistics repository and checks that the statistics screen
 * shows two pages with the corrected-word count and the percentage of taps saved.
 */
package com.zennobex.function.localactionstatistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.keyboardtrace.trace.db.ActionStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class LocalActionStatisticsActivityTest {
    @Test
    public void pagesShowTheRepositoryCounters() throws Exception {
        ActionStatistics today = new ActionStatistics();
        today.wordsCorrected = 12;
        today.totalTaps = 200;
        today.tapsSaved = 25;
        ActionStatistics total = new ActionStatistics();
        total.id = ActionStatistics.TOTAL;
        // The reload runs off the main thread and completes before the activity starts.
        Executors.newSingleThreadExecutor().submit(() -> LocalActionRepository.getInstance()
                .reloadLocalActions(Arrays.asList(today, total))).get();

        LocalActionStatisticsActivity activity =
                Robolectric.buildActivity(LocalActionStatisticsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(ViewIds.activity_local_action_statistics_view_pager);
        // Idles the main looper up to 500 times at 20 ms until the adapter has both pages.
        for (int i = 0; i < 500 && pager.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, pager.getAdapter().getCount());
        // Measuring and laying out the pager makes its page views exist before they are looked up.
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 2000);
        TextView corrected = pager.findViewById(ViewIds.local_action_statistics_words_corrected_tv);
        TextView efficient = pager.findViewById(ViewIds.local_action_statistics_more_efficient_tv);
        assertEquals("12", corrected.getText().toString());
        // 25 taps saved of 200 gives 12.5, shown with two decimals as 12.50%. String.format uses
        // the same default locale for the decimal mark.
        assertEquals(String.format("%.2f", 12.5f) + "%", efficient.getText().toString());
    }
}
