/*
 * Row holder for the main menu. Its position picks an icon and a click target: language, theme and
 * settings activities, or, at position 3, the system user-dictionary settings.
 */
package com.zennobex.function.main;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.function.languagesetting.langadded.LanguageAddedActivity;
import com.zennobex.function.settings.SettingsActivity;
import com.zennobex.function.theme.theme_manage.ThemeManageActivity;
import com.zennobex.inputmethod.latin.binding.IconContainerBinding;
import com.zennobex.vertex.R;

public class MenuViewHolder extends RecyclerView.ViewHolder {
  public static final Class[] targetActivities = new Class[] {
      LanguageAddedActivity.class,
      ThemeManageActivity.class,
      SettingsActivity.class,
      SettingsActivity.class
  };
  public static final int[] iconResIds = new int[] {
      R.drawable.fn,
      R.drawable.fu,
      R.drawable.ft,
      R.drawable.fq
  };

  public MenuViewHolder(View itemView) {
    super(itemView);
    mViewBinding = DataBindingUtil.bind(itemView);
    rootView = itemView;
  }

  public void bind(String label, int position) {
    mViewBinding.label.setText(label);
    // Position must be below 4, the length of iconResIds, or this line throws before the click
    // guard is ever reached.
    mViewBinding.icon.setImageResource(iconResIds[position]);
    mViewBinding.container.setOnClickListener(view -> {
      if (position >= targetActivities.length) {
        return;
      }
      Intent intent;
      // Position 3 opens the system user-dictionary screen, so the SettingsActivity entry at index
      // 3 of targetActivities is not used.
      if (position == 3) {
        // use system settings
        intent = new Intent(Settings.ACTION_USER_DICTIONARY_SETTINGS);
      } else {
        // The activity is started from the row's context, which comes from the parent
        // RecyclerView.
        intent = new Intent(rootView.getContext(), targetActivities[position]);
      }
      rootView.getContext().startActivity(intent);
    });
  }

  private IconContainerBinding mViewBinding;
  public View rootView;
}
