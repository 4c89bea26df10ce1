package com.zennobex.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennobex.function.trace.playback.TracePlayBackActivity;
import com.zennobex.screen.GuidUtils;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
  @Test
  public void showsTheGuidSwitchesTracingAndOpensPlayback() {
    DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
    TextView title = activity.findViewById(R.id.he);
    assertEquals("guid=" + GuidUtils.getGuid(activity), title.getText().toString());

    ((CompoundButton) activity.findViewById(R.id.ef)).setChecked(true);
    assertTrue(DebugActivity.traceEnabled);

    activity.findViewById(R.id.mu).performClick();
    assertEquals(TracePlayBackActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
