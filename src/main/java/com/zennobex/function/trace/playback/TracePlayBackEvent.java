/*
 * Captures, when built inside the running input method, what a later playback needs: the editor
 * info as JSON, the text on both sides of the cursor, layout and language, keyboard geometry
 * strings, orientation and a set of boolean preferences. Playback reads editor_info, size, layout,
 * number_row, lang_switch_key, ts, lang and traceList. The connection and trace builder are
 * transient, so Java serialization and Gson's default settings skip them. traceList starts empty
 * and is filled with items by other code.
 */
package com.zennobex.function.trace.playback;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;

import com.zennobex.screen.Preferences;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.inputmethod.latin.RichInputConnection;
import com.zennobex.inputmethod.latin.settings.InputSettingsSnapshot;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.widget.WidgetRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TracePlayBackEvent implements Serializable {
    /**
     * Holds "left,top,right,bottom", but right is the keyboard width and bottom its height rather
     * than edge coordinates.
     */
    public String size;
    public String keyboard_size;
    public int orientation;
    public String layout;
    public String lang;
    public String editor_info;
    private transient RichInputConnection richInputConnection;

    public boolean next_word_suggest; //next_word_prediction
    public boolean black_offensive;
    public boolean suggest_contact;
    public boolean auto_capital; // auto cap
    public boolean auto_correct;
    public boolean enable_glide; //gesture input
    public boolean emoji_key; //show emoji key
    public boolean emoji_suggest; //show emoji suggestions
    public boolean number_row; //additional number row
    public boolean lang_switch_key;
    public boolean show_suggestion;
    public boolean key_border;

    public String suffix;
    public String prefix;

    public transient StringBuilder trace;

    public String word;

    public long ts;

    public boolean full_mode;

    public long dbid;

    public List<TracePlayBackItem> traceList;

    public TracePlayBackEvent(InputMethodService ims, InputSettingsSnapshot settings, EditorInfo info, long dbTimestamp) {
        Context context = ims.getApplicationContext();
        richInputConnection = new RichInputConnection(ims);
        // Stored as JSON so the playback preview can rebuild the EditorInfo with Gson's fromJson.
        editor_info = new Gson().toJson(info);
        // The text around the cursor is read once through a connection made for this service.
        prefix = richInputConnection.getTextBeforeCursor();
        suffix = richInputConnection.getTextAfterCursor();
        trace = new StringBuilder();
        this.ts = dbTimestamp;

        layout = InputLanguageManager.getInstance().getCurrentSubtype().getKeyboardLayoutName();

        int bottom = DisplayUtils.getKeyboardHeight(context, KeyboardSwitcher.getInstance().isFloatingEnabled());
        int usableHeight = DisplayUtils.getUsableHeight(ims);
        // top is the usable height minus the keyboard height: usable 2200, height 800, left 0 and
        // width 1080 give "0,1400,1080,800".
        int top = usableHeight - bottom;
        int left = DisplayUtils.getKeyboardLeft(KeyboardSwitcher.getInstance().isFloatingEnabled());
        int right = DisplayUtils.getKeyboardWidth(context, KeyboardSwitcher.getInstance().isFloatingEnabled());
        size = "" + left + "," + top + "," + right + "," + bottom + "";

        // Built the same way as size, except that bottom is the total widget padding and top is
        // measured from that.
        bottom = WidgetRegistry.getInstance().getTotalPadding(ims);
        usableHeight = DisplayUtils.getUsableHeight(ims);
        top = usableHeight - bottom;
        left = DisplayUtils.getKeyboardLeft(KeyboardSwitcher.getInstance().isFloatingEnabled());
        right = DisplayUtils.getKeyboardWidth(context, KeyboardSwitcher.getInstance().isFloatingEnabled());
        keyboard_size = "" + left + "," + top + "," + right + "," + bottom + "";


        // An empty string is stored when no language preference is saved.
        lang = Preferences.getString(context, "pref_language_selected", "");
        orientation =  ims.getResources().getConfiguration().orientation;

        // Each flag is false when its preference has never been set.
        next_word_suggest = Preferences.getBoolean(context, "next_word_prediction", false);
        black_offensive = Preferences.getBoolean(context, "pref_key_block_potentially_offensive", false);
        suggest_contact = Preferences.getBoolean(context, "pref_key_use_contacts_dict", false);
        auto_capital = Preferences.getBoolean(context, "auto_cap", false);
        auto_correct = Preferences.getBoolean(context, "pref_key_auto_correction", false);
        enable_glide = Preferences.getBoolean(context, "gesture_input", false);
        // number_row defaults as the keyboard's own setting does, so a playback keyboard has the rows typed on.
        number_row = Preferences.getBoolean(context, "additional_number_row_shown", false);
        emoji_key = Preferences.getBoolean(context, "checkbox_show_emoji_key", false);
        emoji_suggest = Preferences.getBoolean(context, "checkbox_show_emoji_suggestions", false);
        lang_switch_key = Preferences.getBoolean(context, "pref_show_language_switch_key", false);
        show_suggestion = Preferences.getBoolean(context, "show_suggestions", false);
        key_border = Preferences.getBoolean(context, "pref_key_boarder_shown", false);

        traceList = new ArrayList<TracePlayBackItem>();
    }
}
