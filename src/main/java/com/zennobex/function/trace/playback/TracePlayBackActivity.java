/*
 * Builds its layout in code: a scrolling list fills the space above a frame that holds the preview
 * keyboard. onCreate loads the recorded events and adds one row for each event and one for each of
 * its items, then wires each event row to playBack. playBack rebuilds the singleton preview inside
 * the frame, attaches a Typed listener, loads the event's keyboards and feeds every recorded point
 * through the view synchronously. onDestroy releases the singleton's views because they belong to
 * this screen.
 */
package com.zennobex.function.trace.playback;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennobex.inputmethod.latin.utils.InitUtils;
import com.zennobex.keyboardview.keyboard.KeyboardActionListener;
import com.zennobex.keyboardview.keyboard.MainKeyboardView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Lists the recorded events, each with its items (word, touches, suggestions shown). A click on an
 * event plays it back: its touches go in order onto a keyboard of this screen's own, built through
 * KeyboardPreviewSwitcher with the event's settings, and the text they type is shown beside each
 * recorded word.
 */
public final class TracePlayBackActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion(null);
    private final ArrayList<TracePlayBackEvent> events;
    private final ArrayList<TracePlayBackItem> items;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public TracePlayBackActivity() {
        // Runs when the activity is constructed, before onCreate and before any preview view is
        // built.
        InitUtils.init();
        this.items = new ArrayList();
        this.events = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        // A height of 0 with weight 1 gives the list whatever space the keyboard frame leaves.
        content.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        FrameLayout keyboard = new FrameLayout(this);
        content.addView(keyboard);
        setContentView(content);

        events.addAll(TraceRecorder.load(this));
        for (TracePlayBackEvent event : events) {
            TextView title = addRow(list, describe(event));
            List<TextView> rows = new ArrayList<>();
            for (TracePlayBackItem item : event.traceList) {
                items.add(item);
                rows.add(addRow(list, describe(item)));
            }
            // Each click replays from scratch, because playBack rebuilds the views and uses a
            // fresh Typed, so earlier output is not carried over.
            title.setOnClickListener(v -> playBack(event, keyboard, title, rows));
        }
    }

    @Override
    protected void onDestroy() {
        // The preview singleton outlives this activity and would otherwise keep its views and
        // themed context.
        KeyboardPreviewSwitcher.getInstance().releaseViews();
        super.onDestroy();
    }

    private static String describe(TracePlayBackEvent event) {
        // ts is read as epoch milliseconds and formatted in the device's default date and time
        // style.
        return DateFormat.getDateTimeInstance().format(new Date(event.ts)) + " " + event.layout + " " + event.lang;
    }

    private static String describe(TracePlayBackItem item) {
        // Shows the recorded word s, its number of touch points and the suggestion list's string
        // form.
        return "  " + item.s + "  " + item.xs.size() + " touches  " + item.suggestions;
    }

    private TextView addRow(LinearLayout list, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        list.addView(row);
        return row;
    }

    private void playBack(TracePlayBackEvent event, FrameLayout keyboard, TextView title, List<TextView> rows) {
        KeyboardPreviewSwitcher preview = KeyboardPreviewSwitcher.getInstance();
        // Setup must come before loadKeyboard, which builds with the context set here; drawing is
        // software only.
        preview.setupKeyboardView(keyboard, null, false);
        MainKeyboardView view = preview.getMainKeyboardView();
        Typed typed = new Typed(preview);
        // Replaces the listener that setupKeyboardView attached, so typed keys reach Typed
        // instead.
        view.setKeyboardActionListener(typed);
        preview.loadKeyboard(event);
        for (int i = 0; i < event.traceList.size(); i++) {
            TracePlayBackItem item = event.traceList.get(i);
            // Marks where this item's output begins, so each row shows only the text its own
            // touches produced.
            int start = typed.text.length();
            for (int j = 0; j < item.xs.size(); j++) {
                long time = item.times.get(j);
                // Every recorded point becomes a separate tap, a down then an up at the same time
                // and place, so points from one continuous stroke are replayed as taps.
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // xs, ys and times are read by the same index, so they must be equally long;
                    // the time is used as both down time and event time.
                    MotionEvent touch = MotionEvent.obtain(time, time, action, item.xs.get(j), item.ys.get(j), 0);
                    view.dispatchTouchEvent(touch);
                    touch.recycle();
                }
            }
            // min guards against deletes that shrank the text below start: with start 5 and text
            // now 3 long, substring(3) yields an empty string.
            rows.get(i).setText(describe(item) + "  ->  " + typed.text.substring(Math.min(start, typed.text.length())));
        }
        title.setText(describe(event) + "  ->  " + typed.text);
    }

    /** The text the preview keyboard types; its shift and symbol keys switch the preview keyboard. */
    private static final class Typed implements KeyboardActionListener {
        final StringBuilder text = new StringBuilder();
        private final KeyboardPreviewSwitcher preview;

        Typed(KeyboardPreviewSwitcher preview) {
            this.preview = preview;
        }

        @Override
        public void onPressKey(int primaryCode, int repeatCount, boolean isSinglePointer) {
            // Presses and releases go back to the preview so its handler can switch keyboards on
            // shift and symbol keys; the coordinates are fixed at 0 and -1.
            preview.onPressKey(primaryCode, isSinglePointer, 0, -1);
        }

        @Override
        public void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat) {
            // A code of -5 removes the last character when there is one; any other negative code
            // adds nothing, and every non-negative code is appended as a code point.
            if (primaryCode == -5 && text.length() > 0) {
                text.setLength(text.length() - 1);
            } else if (primaryCode >= 0) {
                text.appendCodePoint(primaryCode);
            }
        }

        @Override
        public void onTextInput(String text) {
            this.text.append(text);
        }

        @Override
        public void onReleaseKey(int primaryCode, boolean withSliding) {
            preview.onReleaseKey(primaryCode, withSliding, 0, -1);
        }
    }
}
