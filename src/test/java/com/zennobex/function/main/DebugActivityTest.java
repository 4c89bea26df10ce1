package com.zennobex.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennobex.function.trace.playback.TracePlayBackActivity;
import com.zennobex.function.trace.playback.TracePlayBackItem;
import com.zennobex.inputmethod.latin.VertexIMETest;
import com.zennobex.screen.GuidUtils;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
  @Test
  public void showsTheGuidSwitchesTracingAndOpensPlayback() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, DebugActivity.class), 0).exported);
    DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
    TextView title = activity.findViewById(R.id.he);
    assertEquals("guid=" + GuidUtils.getGuid(activity), title.getText().toString());

    ((CompoundButton) activity.findViewById(R.id.ef)).setChecked(true);
    assertTrue(DebugActivity.traceEnabled);
    DebugActivity reopened = Robolectric.buildActivity(DebugActivity.class).setup().get();
    CompoundButton shown = reopened.findViewById(R.id.ef);
    assertTrue(shown.isChecked());
    shown.setChecked(false);
    assertFalse(DebugActivity.traceEnabled);

    activity.findViewById(R.id.mu).performClick();
    assertEquals(TracePlayBackActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  /** Text typed by touches on the keys of the keyboard in its field, then the field left. */
  private static void typeInField(VertexIMETest.EditorIME ime, String text) {
    ime.tap(text);
    assertEquals(text, ime.editor.getText().toString());
    ime.onFinishInput();
  }

  @Test
  public void tracedWordsAreListedAndPlayBackOnThePreviewKeyboard() {
    VertexIMETest.EditorIME ime = VertexIMETest.EditorIME.start(InputType.TYPE_CLASS_TEXT);
    typeInField(ime, "hello world");
    CompoundButton traceSwitch = Robolectric.buildActivity(DebugActivity.class).setup().get().findViewById(R.id.ef);
    traceSwitch.setChecked(true);
    ime.edit(InputType.TYPE_CLASS_TEXT);
    typeInField(ime, "hello world");
    traceSwitch.setChecked(false);

    TracePlayBackActivity playBack = Robolectric.buildActivity(TracePlayBackActivity.class).setup().get();
    assertEquals(1, ((List<?>) ReflectionHelpers.getField(playBack, "events")).size());
    List<TracePlayBackItem> items = ReflectionHelpers.getField(playBack, "items");
    assertEquals(2, items.size());
    assertEquals("hello", items.get(0).s);
    assertEquals(6, items.get(0).xs.size());
    assertEquals(Arrays.asList("hell", "hello"), items.get(0).suggestions);
    assertEquals("world", items.get(1).s);
    assertEquals(5, items.get(1).times.size());

    ViewGroup content = playBack.findViewById(android.R.id.content);
    ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
    TextView event = (TextView) list.getChildAt(0);
    event.performClick();
    assertTrue(event.getText().toString().endsWith("->  hello world"));
    assertTrue(((TextView) list.getChildAt(1)).getText().toString().endsWith("->  hello "));
    assertTrue(((TextView) list.getChildAt(2)).getText().toString().endsWith("->  world"));
  }
}
