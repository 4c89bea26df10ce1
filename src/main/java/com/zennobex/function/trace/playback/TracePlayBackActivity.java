package com.zennobex.function.trace.playback;

import androidx.appcompat.app.AppCompatActivity;

import com.zennobex.inputmethod.latin.utils.InitUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Activity holding playback items and events; both lists are final and start empty.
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

    /**
     * InitUtils.init() runs before either list is assigned.
     */
    public TracePlayBackActivity() {
        InitUtils.init();
        this.items = new ArrayList();
        this.events = new ArrayList();
    }
}
