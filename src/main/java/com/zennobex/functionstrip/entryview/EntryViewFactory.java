/*
 * Builds the function strip's entries and their views, and binds each view to a controller.
 * getEntries returns a new list of cached, lazily built FunctionEntry objects in a fixed order.
 * createEntryView wraps a themed icon button in a weighted RelativeLayout, and createController
 * binds that view and its entry to the one controller kept for the entry's type. All state is
 * static, so every caller shares the same entries and controllers.
 */
package com.zennobex.functionstrip.entryview;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennobex.VertexApplication;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.feature.functionstrip.controller.ClipboardController;
import com.zennobex.feature.functionstrip.controller.MoreOptionController;
import com.zennobex.feature.functionstrip.controller.SearchController;
import com.zennobex.feature.functionstrip.controller.SelectorController;
import com.zennobex.feature.functionstrip.controller.SendingController;
import com.zennobex.feature.functionstrip.controller.VoiceController;
import com.zennobex.feature.functionstrip.controller.holder.FunctionToolViewHolder;
import com.zennobex.functionstrip.entrymodel.FunctionEntry;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

public class EntryViewFactory {
    /**
     * Each is built on the first getEntries call and then reused, so every returned list holds the
     * same FunctionEntry objects.
     */
    private static FunctionEntry moreOptionEntry;
    private static FunctionEntry selectorEntry;
    private static FunctionEntry clipboardEntry;
    private static FunctionEntry searchEntry;
    private static FunctionEntry sendingEntry;
    private static FunctionEntry voiceEntry;

    /**
     * One controller per entry type, created on the first createController call for that type and
     * bound again by each later call for that type.
     */
    private static MoreOptionController moreOptionController;
    private static SelectorController selectorController;
    private static ClipboardController clipboardController;
    private static SearchController searchController;
    private static SendingController sendingController;
    private static VoiceController voiceController;

    /**
     * The LinearLayout params use width 0 and weight 1, so inside a LinearLayout the entries split
     * the width evenly; with five entries each gets one fifth. The height is the same dimension
     * that sets the button's square size.
     */
    public static View createEntryView(FunctionEntry entry, Context context) {
        int ENTRY_ICON_SIZE = context.getResources().getDimensionPixelSize(R.dimen.da);
        RelativeLayout rootView = new RelativeLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ENTRY_ICON_SIZE);
        params.weight = 1.0f;
        rootView.setLayoutParams(params);
        View childView = createButton(entry, context);
        rootView.addView(childView);
        return rootView;
    }

    /**
     * Returns null for a type with no case here, such as ENTRY_TMP. Because the controller is
     * shared, binding a second view of the same type rebinds that one object instead of creating
     * another.
     */
    public static FunctionToolViewHolder createController(View view, FunctionEntry entry) {
        FunctionToolViewHolder functionToolViewHolder = null;
        switch (entry.getType()) {
            case ENTRY_MORE_OPTION:
                if (moreOptionController == null){
                    moreOptionController = new MoreOptionController();
                }
                moreOptionController.bindView(view);
                moreOptionController.bindEntry(entry);
                functionToolViewHolder = moreOptionController;
                break;
            case ENTRY_SELECTOR:
                if (selectorController == null){
                    selectorController = new SelectorController();
                }
                selectorController.bindView(view);
                selectorController.bindEntry(entry);
                functionToolViewHolder = selectorController;
                break;
            case ENTRY_CLIPBOARD:
                if (clipboardController == null){
                    clipboardController = new ClipboardController();
                }
                clipboardController.bindView(view);
                clipboardController.bindEntry(entry);
                functionToolViewHolder = clipboardController;
                break;
            case ENTRY_CONTENT_SENDING:
                if (sendingController == null){
                    sendingController = new SendingController();
                }
                sendingController.bindView(view);
                sendingController.bindEntry(entry);
                functionToolViewHolder = sendingController;
                break;
            case ENTRY_VOICE:
                if (voiceController == null){
                    voiceController = new VoiceController();
                }
                voiceController.bindView(view);
                voiceController.bindEntry(entry);
                functionToolViewHolder = voiceController;
                break;
            case ENTRY_CONTENT_SEARCH:
                if (searchController == null){
                    searchController = new SearchController();
                }
                searchController.bindView(view);
                searchController.bindEntry(entry);
                functionToolViewHolder = searchController;
                break;
        }
        return functionToolViewHolder;
    }

    /**
     * The list order is fixed: more option, selector, clipboard, search, sending, voice. Each call
     * makes a new ArrayList, but its elements are the cached entries.
     */
    public static List<FunctionEntry> getEntries(){
        List<FunctionEntry> entries = new ArrayList<>();
        if (moreOptionEntry == null) {
            FunctionEntry.Builder builder = new FunctionEntry.Builder(FunctionEntry.EntryType.ENTRY_MORE_OPTION);
            builder.setIconRes(R.drawable.h1);
            moreOptionEntry = builder.build();
        }
        entries.add(moreOptionEntry);

        if (selectorEntry == null){
            FunctionEntry.Builder builder = new FunctionEntry.Builder(FunctionEntry.EntryType.ENTRY_SELECTOR);
            builder.setIconRes(R.drawable.h3);
            selectorEntry = builder.build();
        }
        entries.add(selectorEntry);

        if (clipboardEntry == null) {
            FunctionEntry.Builder builder = new FunctionEntry.Builder(FunctionEntry.EntryType.ENTRY_CLIPBOARD);
            builder.setIconRes(R.drawable.h0);
            clipboardEntry = builder.build();
        }
        entries.add(clipboardEntry);

        if (searchEntry == null) {
            FunctionEntry.Builder builder = new FunctionEntry.Builder(FunctionEntry.EntryType.ENTRY_CONTENT_SEARCH);
            builder.setIconRes(R.drawable.h2);
            searchEntry = builder.build();
        }
        // The search entry is only offered conditionally.
        if (DisplayUtils.isPortrait(VertexApplication.getAppContext())) {
            entries.add(searchEntry);
        }

        if (sendingEntry == null) {
            FunctionEntry.Builder builder = new FunctionEntry.Builder(FunctionEntry.EntryType.ENTRY_CONTENT_SENDING);
            builder.setIconRes(R.drawable.f6);
            sendingEntry = builder.build();
        }
        entries.add(sendingEntry);

        if (voiceEntry == null) {
            FunctionEntry.Builder builder = new FunctionEntry.Builder(FunctionEntry.EntryType.ENTRY_VOICE);
            builder.setIconRes(R.drawable.f9);
            voiceEntry = builder.build();
        }
        entries.add(voiceEntry);

        return entries;
    }

    /**
     * Makes a square button of the R.dimen.da size, centred in its parent, with the icon drawn
     * unscaled at its centre.
     */
    private static View createButton(FunctionEntry entry, Context context) {
        ImageButton child = new ImageButton(context);
        int ENTRY_ICON_SIZE = context.getResources().getDimensionPixelSize(R.dimen.da);
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
                ENTRY_ICON_SIZE, ENTRY_ICON_SIZE);
        childParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        child.setLayoutParams(childParams);
        child.setScaleType(ImageView.ScaleType.CENTER);
        // Every button gets this same id, each inside its own root layout.
        child.setId(R.id.g1);
        child.setImageResource(entry.getIconRes());
        // Tinted by ThemeSaver.
        ThemeSaver.getInstance().applyTheme(child);

        // resolveAttribute with resolveRefs true follows references, so resourceId names the
        // theme's selectableItemBackground drawable. That drawable is set as the background after
        // theming, giving the standard pressed feedback.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        child.setBackgroundResource(typedValue.resourceId);
        return child;
    }
}
