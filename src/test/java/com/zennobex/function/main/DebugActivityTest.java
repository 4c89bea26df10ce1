/*
 * Checks the debug screen and trace playback. It shows the device GUID, keeps the trace switch in
 * step with DebugActivity.traceEnabled across instances, and opens the playback screen. Words
 * typed while tracing is on are listed, with their touches and suggestions, and can be played back
 * on the preview keyboard even when the keyboard has no theme. typeInField types through key
 * touches and then ends the input session, which the playback later lists as an event.
 */
package com.zennobex.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennobex.function.trace.playback.KeyboardPreviewSwitcher;
import com.zennobex.function.trace.playback.TracePlayBackActivity;
import com.zennobex.function.trace.playback.TracePlayBackItem;
import com.zennobex.inputmethod.latin.VertexIMETest;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;
import com.zennobex.screen.GuidUtils;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
  @Test
  public void showsTheGuidSwitchesTracingAndOpensPlayback() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The activity must be exported in the manifest.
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
    // Types by touching the keys, then checks that the editor received exactly the text.
    ime.tap(text);
    assertEquals(text, ime.editor.getText().toString());
    // Ends the input session, which closes the typed session as one event.
    ime.onFinishInput();
  }

  @Test
  public void tracedWordsAreListedAndPlayBackOnThePreviewKeyboard() {
    // Taller keys than the layout's, as after a resize: the playback keyboard takes the recorded height.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putFloat("pref_resized_keyboard_height_scale", 1.5f).commit();
    VertexIMETest.EditorIME ime = VertexIMETest.EditorIME.start(InputType.TYPE_CLASS_TEXT);
    // Typed before tracing is on, so this session must not appear in the playback.
    typeInField(ime, "hello world");
    CompoundButton traceSwitch = Robolectric.buildActivity(DebugActivity.class).setup().get().findViewById(R.id.ef);
    traceSwitch.setChecked(true);
    // Starts a new field session so the traced typing is recorded as its own event.
    ime.edit(InputType.TYPE_CLASS_TEXT);
    typeInField(ime, "hello world");
    traceSwitch.setChecked(false);

    // As in a process where the keyboard never started: the running keyboard has no theme.
    ReflectionHelpers.setField(KeyboardSwitcher.getInstance(), "currentTheme", null);
    ActivityController<TracePlayBackActivity> screen = Robolectric.buildActivity(TracePlayBackActivity.class).setup();
    TracePlayBackActivity playBack = screen.get();
    // Only the traced session became an event.
    assertEquals(1, ((List<?>) ReflectionHelpers.getField(playBack, "events")).size());
    List<TracePlayBackItem> items = ReflectionHelpers.getField(playBack, "items");
    assertEquals(2, items.size());
    assertEquals("hello", items.get(0).s);
    // Six touches for "hello": five letters plus the space that follows. "world" ends the text
    // without a space, so it has five times.
    assertEquals(6, items.get(0).xs.size());
    assertEquals(Arrays.asList("hell", "hello"), items.get(0).suggestions);
    assertEquals("world", items.get(1).s);
    assertEquals(5, items.get(1).times.size());

    ViewGroup content = playBack.findViewById(android.R.id.content);
    // Walks content, then its first child twice, to reach the view that holds the event and word
    // rows. This depends on the playback layout's nesting.
    ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
    TextView event = (TextView) list.getChildAt(0);
    event.performClick();
    // The clicked event row shows the full text, and the rows after it show each word.
    assertTrue(event.getText().toString().endsWith("->  hello world"));
    assertTrue(((TextView) list.getChildAt(1)).getText().toString().endsWith("->  hello "));
    assertTrue(((TextView) list.getChildAt(2)).getText().toString().endsWith("->  world"));
    MainKeyboardView played = KeyboardPreviewSwitcher.getInstance().getMainKeyboardView();
    // Drawing onto a 1×1 bitmap checks that the preview keyboard can draw with no theme set.
    played.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    // Closing the screen lets go of its views.
    screen.destroy();
    // After destroy the preview switcher no longer holds a keyboard view.
    assertNull(KeyboardPreviewSwitcher.getInstance().getMainKeyboardView());
  }
}
