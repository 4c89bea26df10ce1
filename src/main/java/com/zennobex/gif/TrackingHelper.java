package com.zennobex.gif;

import android.content.ClipDescription;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.function.contentsending.send.ContentSender;
import com.zennobex.keyboardtrace.AppContext;
import com.zennobex.keyboardtrace.KeyboardTrace;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a GIF in the background (GifShareTask): commits it to the editor of the keyboard that
 * showed it when the editor takes its type, else offers it to other apps.
 */
public final class TrackingHelper implements ContentSender {
    private static final String TAG = "TrackingHelper";
    /** The keyboard of the last send; null when the sending view was not in a keyboard. */
    private InputMethodService service;

    @Override
    public void send(Context context, GifItem gifItem) {
        while (context instanceof ContextWrapper && !(context instanceof InputMethodService)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        service = context instanceof InputMethodService ? (InputMethodService) context : null;
        KeyboardTrace.onPictureSent();
        Completable.fromAction(new GifShareTask(this, gifItem)).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> Log.w(TAG, "GIF not sent", error));
    }

    static boolean trySendContent(TrackingHelper owner, Context context, String description, Uri uri, String mimeType) {
        InputConnection connection = owner.service == null ? null : owner.service.getCurrentInputConnection();
        EditorInfo editorInfo = owner.service == null ? null : owner.service.getCurrentInputEditorInfo();
        if (connection == null || editorInfo == null) {
            return false;
        }
        for (String accepted : EditorInfoCompat.getContentMimeTypes(editorInfo)) {
            if (ClipDescription.compareMimeTypes(mimeType, accepted)) {
                InputContentInfoCompat content = new InputContentInfoCompat(uri,
                        new ClipDescription(description, new String[] {mimeType}), null);
                return InputConnectionCompat.commitContent(connection, editorInfo, content,
                        InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null);
            }
        }
        return false;
    }

    static void shareContent(TrackingHelper owner, Context context, Uri uri, String mimeType) {
        Intent send = new Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Keeps the recently sent GIFs, newest first, at most 50, in the preferences. */
    public static final class Tracker {
        private static final Tracker INSTANCE = new Tracker();
        private static final int MAX_ITEMS = 50;

        public static Tracker getInstance() {
            return INSTANCE;
        }

        public synchronized void track(GifItem gifItem) {
            List<GifItem> items = getRecentItems();
            items.removeIf(item -> GifItem.GifItemDiffUtils.INSTANCE.areItemsTheSame(item, gifItem));
            items.add(0, gifItem);
            if (items.size() > MAX_ITEMS) {
                items.subList(MAX_ITEMS, items.size()).clear();
            }
            prefs().edit().putString("items", new Gson().toJson(items)).apply();
        }

        public synchronized List<GifItem> getRecentItems() {
            List<GifItem> items = new Gson().fromJson(prefs().getString("items", "[]"),
                    new TypeToken<List<GifItem>>() { }.getType());
            return items != null ? items : new ArrayList<>();
        }

        private static SharedPreferences prefs() {
            return AppContext.get().getSharedPreferences("gif_recent", Context.MODE_PRIVATE);
        }
    }
}
