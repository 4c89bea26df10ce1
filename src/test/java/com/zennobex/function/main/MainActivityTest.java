package com.zennobex.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.function.main.account.AccountMenuDialog;
import com.zennobex.function.localactionstatistics.LocalActionStatisticsActivity;
import com.zennobex.function.theme.theme_manage.ThemeManageActivity;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void menuFromInjectedAdapterOpensThemesAndStatistics() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.n5);
        assertSame(activity.adapter, list.getAdapter());
        assertEquals(4, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeManageActivity.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.p7).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalActionStatisticsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void accountMenuRowsRunTheirActionAndClose() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.lk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountMenuDialog menu = (AccountMenuDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("more_options_dialog_fragment");
        RecyclerView rows = menu.getDialog().findViewById(R.id.n5);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(3, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("more_options_dialog_fragment"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_).getVisibility());
    }
}
