package com.zennobex.function.trace.playback;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.zennobex.function.main.DebugActivity;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.SuggestedWords;
import com.zennobex.inputmethod.latin.settings.InputSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records what the keyboard types while {@link DebugActivity#traceEnabled} is on: a
 * TracePlayBackEvent for each input started in a field, and in it a TracePlayBackItem for each
 * word (the keys and touches since the last word, the suggestions last shown, the word committed).
 * The event is written to the app's files, one file per event, when the input finishes.
 */
public final class TraceRecorder {
    private static final String TAG = "TraceRecorder";
    private static TracePlayBackEvent event;
    private static TracePlayBackItem item = new TracePlayBackItem();

    private TraceRecorder() {
    }

    /** Keeps the event still open, then opens one for this field if tracing is on. */
    public static void startInput(InputMethodService ims, EditorInfo info) {
        finishInput(ims, "");
        if (DebugActivity.traceEnabled) {
            // What describes the field; its extras hold runtime objects that Gson cannot write.
            EditorInfo field = new EditorInfo();
            field.inputType = info.inputType;
            field.imeOptions = info.imeOptions;
            field.packageName = info.packageName;
            field.fieldId = info.fieldId;
            event = new TracePlayBackEvent(ims, InputSettings.getInstance().getCurrent(), field, System.currentTimeMillis());
        }
    }

    /** A key typed at x, y of the keyboard view. */
    public static void onKey(int code, int x, int y) {
        if (event != null) {
            item.codes.add(code);
            item.xs.add(x);
            item.ys.add(y);
            item.times.add(SystemClock.uptimeMillis());
        }
    }

    /** The words last shown for the word typed; one word or fewer, or punctuation, is nothing shown. */
    public static void onSuggestions(SuggestedWords shown) {
        if (event != null && shown.size() > 1 && !shown.isPunctuationSuggestions()) {
            item.suggestions.clear();
            for (int i = 0; i < shown.size(); i++) {
                item.suggestions.add(shown.getWord(i));
            }
        }
    }

    /** The word committed ends the item with the keys typed so far. */
    public static void onWord(String word) {
        if (event == null || word.isEmpty()) {
            return;
        }
        item.s = word;
        item.len = word.length();
        item.timeStamp = System.currentTimeMillis();
        item.lang = new ArrayList<>(InputLanguageManager.getInstance().getActiveLocales());
        event.traceList.add(item);
        item = new TracePlayBackItem();
    }

    /** The word still composed ends the last item, and the event is written. */
    public static void finishInput(Context context, String word) {
        onWord(word);
        item = new TracePlayBackItem();
        if (event == null) {
            return;
        }
        File folder = folder(context);
        folder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, String.valueOf(event.ts))))) {
            out.writeObject(event);
        } catch (IOException e) {
            Log.w(TAG, "trace not saved", e);
        }
        event = null;
    }

    /** The events written so far, oldest first. */
    public static List<TracePlayBackEvent> load(Context context) {
        List<TracePlayBackEvent> events = new ArrayList<>();
        File[] files = folder(context).listFiles();
        if (files == null) {
            return events;
        }
        Arrays.sort(files);
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                events.add((TracePlayBackEvent) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                Log.w(TAG, "trace not read: " + file, e);
            }
        }
        return events;
    }

    private static File folder(Context context) {
        return new File(context.getFilesDir(), "trace");
    }
}
