/*
 * Shows a dialog with a vertical list of three account actions and a single positive button that
 * only closes it. onCreate captures the host activity and fills the option list, then
 * onCreateDialog inflates the layout and connects a RecyclerView to an adapter that shares that
 * list and the caller's ActionListener. setActionListener must be called before the dialog is
 * created, because onCreateDialog requires a non-null listener. A row click is routed by its
 * position through OptionClickListener, which dismisses the dialog and then calls the matching
 * listener method.
 */
package com.zennobex.function.main.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class AccountMenuDialog extends DialogFragment {

    /**
     * Each callback is invoked by OptionClickListener after the dialog has been dismissed:
     * position 0 calls onBackup, 1 calls onRestore and 2 calls onLogout.
     */
    public interface ActionListener {
        void onBackup();

        void onRestore();

        void onLogout();
    }

    /**
     * An immutable pair of a drawable resource id and a title string that has already been
     * resolved from resources.
     */
    static final class MenuOption {
        private final int iconRes;
        private final String title;

        public MenuOption(int icon, String title) {
            this.iconRes = icon;
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Declared as an inner class so that getFragment can return the enclosing dialog, which the
     * click listener needs in order to dismiss it.
     */
    final class OptionViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;
        private ActionListener listener;

        public OptionViewHolder(View itemView, ActionListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = (TextView) itemView.findViewById(R.id.q_);
            iconView = (ImageView) itemView.findViewById(R.id.hn);
        }

        public final ActionListener getListener() {
            return listener;
        }

        // Gives the click listener access to the enclosing dialog fragment.
        AccountMenuDialog getFragment() {
            return AccountMenuDialog.this;
        }

        /**
         * Each bind installs a new click listener that holds the position it was bound at, so a
         * recycled holder always reports its current row. The icon is tinted black through
         * ThemeSaver after the image is set.
         */
        public final void bind(MenuOption option, int position) {
            final String title = option.getTitle();
            titleView.setText(title);
            iconView.setImageResource(option.getIconRes());
            ThemeSaver.getInstance().tint(iconView, Color.BLACK);

            itemView.setOnClickListener(new OptionClickListener(this, position));
        }

    }

    /**
     * Inflates rows through the fragment's activity field, so it depends on onCreate having
     * already run.
     */
    private final class OptionsAdapter extends RecyclerView.Adapter<OptionViewHolder> {

        /**
         * This is the fragment's own options list, not a copy.
         */
        private ArrayList<MenuOption> items;
        private ActionListener listener;

        public OptionsAdapter(ArrayList<MenuOption> options, ActionListener listener) {
            this.items = options;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(OptionViewHolder viewHolder, int position) {
            viewHolder.bind(items.get(position), position);
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The parent is passed with attachToRoot false, so the row gets its layout params from
            // the parent and RecyclerView attaches it itself.
            final View itemView = LayoutInflater.from(activity).inflate(R.layout.di, viewGroup, false);
            return new OptionViewHolder(itemView, listener);
        }

    }

    public final static class Companion {

        private Companion() {
        }

        public final AccountMenuDialog newInstance() {
            return new AccountMenuDialog();
        }

    }

    /**
     * The single Companion instance, reachable only through this field, because Companion's
     * constructor is private.
     */
    public static final AccountMenuDialog.Companion factory = new AccountMenuDialog.Companion();
    private AlertDialog dialog;
    private OptionsAdapter adapter;
    private Activity activity;
    /**
     * buildOptions appends to this list, and the order of the entries must match the position
     * switch in OptionClickListener.
     */
    private final ArrayList<MenuOption> options = new ArrayList<>();
    private ActionListener actionListener;
    private HashMap viewCache;

    public final void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Adds entries at indices 0, 1 and 2. It calls getString on activity, so activity must already
     * be set.
     */
    private void buildOptions() {
        options.add(new MenuOption(R.drawable.lp, activity.getString(R.string.ad)));
        options.add(new MenuOption(R.drawable.mq, activity.getString(R.string.ak)));
        options.add(new MenuOption(R.drawable.ml, activity.getString(R.string.ai)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because buildOptions and the adapter both use it.
        activity = getActivity();
        buildOptions();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The root is null because AlertDialog supplies the container once the view is passed to
        // setView.
        final View view = LayoutInflater.from(activity).inflate(R.layout.b8, null, false);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.n5);

        // If setActionListener was never called, requireNonNull throws a NullPointerException
        // here, not later on the first row click.
        adapter = new OptionsAdapter(options, Objects.requireNonNull(actionListener));

        final AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(activity));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        builder.setView(view);
        // The positive button does nothing but dismiss the fragment.
        builder.setPositiveButton(R.string.ez, new DismissClickListener(this));
        final AlertDialog dialog = builder.create();

        this.dialog = dialog;

        return dialog;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears viewCache after the base class has torn down the view, and skips the clear when
        // the map was never created.
        clearViewCache();
    }
}
