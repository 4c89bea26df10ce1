/*
 * Debug screen that uses a switch list layout. Its switch sets a process-wide trace flag, its
 * subtitle opens trace playback, and its title shows the device GUID from GuidUtils.
 */
package com.zennobex.function.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zennobex.screen.GuidUtils;
import com.zennobex.function.trace.playback.TracePlayBackActivity;
import com.zennobex.inputmethod.latin.binding.SwitchListBinding;
import com.zennobex.vertex.R;

public class DebugActivity extends AppCompatActivity {
  /**
   * This flag is static and not persisted, so it resets to false when the process restarts.
   */
  public static boolean traceEnabled;
  private SwitchListBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a2);
    binding = DataBindingUtil.setContentView(this, R.layout.a2);
    binding.subtitle.setVisibility(View.VISIBLE);
    binding.subtitle
        .setOnClickListener(v -> startActivity(new Intent(this, TracePlayBackActivity.class)));
    binding.switchToggle.setVisibility(View.VISIBLE);
    // The switch starts from the current flag, and each toggle writes the new state straight back
    // to it.
    binding.switchToggle.setChecked(traceEnabled);
    binding.switchToggle
        .setOnCheckedChangeListener((compoundButton, isChecked) -> {traceEnabled = isChecked;});
    binding.title.setText("guid=" + GuidUtils.getGuid(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
