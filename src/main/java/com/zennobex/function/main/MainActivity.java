/*
 * Main settings hub. It shows an injected menu list, a profile header that swaps between
 * signed-out and signed-in views, and entry points to the statistics screen, login and account
 * dialogs. Sign-in is delegated to a SignInHelper that receives the activity's start, result and
 * destroy callbacks and reports users back through SignInListener. The dialogs' actions lead to
 * provider sign-in, logout, backup or restore. On first post-resume, renderable emoji for several
 * categories are loaded into EmojiRegistry.
 */
package com.zennobex.function.main;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zennobex.function.localactionstatistics.LocalActionStatisticsActivity;
import com.zennobex.function.main.account.AccountMenuDialog;
import com.zennobex.function.main.account.LoginDialogFragment;
import com.zennobex.function.main.account.SignInHelper;
import com.zennobex.function.main.account.SignInListener;
import com.zennobex.function.main.account.SignInProvider;
import com.zennobex.function.main.account.SignInUser;
import com.zennobex.inputmethod.latin.binding.ProfileBinding;
import com.zennobex.keyboardtrace.KeyboardTrace;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.keyboardview.keyboard.emoji.EmojiRegistry;
import com.zennobex.keyboardview.keyboard.internal.EmojiUtils;
import com.zennobex.manager.BackupManager;
import com.zennobex.ui.BaseActivity;
import com.zennobex.vertex.R;

import com.bumptech.glide.Glide;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener,
    LoginDialogFragment.LoginDialogListener, AccountMenuDialog.ActionListener, SignInListener,
    BackupManager.Listener {

  @Override
  public boolean isSignInRequired() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.a7;
  }

  /**
   * These two arrays run in parallel: entry i of categoryArrayIds is stored under key
   * categoryKeys[i], so both must keep the same length and order.
   */
  int[] categoryArrayIds = new int[] {
      R.array.a7, R.array.a4,
      R.array.a5, R.array.a9,
      R.array.a3, R.array.a6,
      R.array.a8, R.array.a_
  };
  int[] categoryKeys = new int[] {
      8, 9, 10, 11,
      12, 13, 14, 7
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The main-screen entry time is recorded before any other setup.
    KeyboardTrace.setMainEnterTime();

    super.onCreate(savedInstanceState);
    setContentView(R.layout.a7);
    // Injection has to happen before the next lines, because it supplies the adapter that is
    // attached to the list.
    AndroidInjection.inject(this);
    binding = DataBindingUtil.setContentView(this, R.layout.a7);
    binding.listView.setLayoutManager(new LinearLayoutManager(this));
    binding.listView.setAdapter(adapter);
    binding.listView.addItemDecoration(
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    binding.nameView.setOnClickListener(this);
    binding.iconView.setOnClickListener(this);
    binding.arrowIcon.setOnClickListener(this);

    // The header starts out signed out until the helper reports a user.
    showUser(null);
    signInHelper = SignInHelper.Companion.create(this, this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (signInHelper != null) {
      signInHelper.onDestroy();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.p7:
        Intent intent = new Intent(MainActivity.this, LocalActionStatisticsActivity.class);

        // The statistics screen is started in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        break;
      case R.id.l_:
        showLoginDialog();
        break;
      case R.id.lk:
        showMoreOptionsDialog();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    KeyboardTrace.getMainEnterTime();
    //     加载blank 的emoji
    loadEmojiGlyphs();
  }

  private void loadEmojiGlyphs() {
    // Because the flag is static, the loading runs at most once per process.
    if (emojiLoaded) {
      return;
    }
    // Paint.hasGlyph exists only from API 23, so older devices skip loading entirely.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }
    // The flag is set before the work starts, so an exception part-way through is not retried.
    emojiLoaded = true;
    Paint paint = new Paint();
    try {
      for (int index = 0; index < categoryArrayIds.length; ++index) {
        int key = categoryKeys[index];
        int arrayId = categoryArrayIds[index];
        String[] categoryEmojis = getResources().getStringArray(arrayId);
        List<String> availableEmojis = new ArrayList<>();
        for (String ei : categoryEmojis) {
          // For an entry that contains a space, only the text before the first space is converted.
          if (ei.contains(" ")) {
            String[] parts = ei.split(" ");
            ei = parts[0];
          }
          String emoji = EmojiUtils.toEmojiString(ei);
          if (paint.hasGlyph(emoji)) {
            availableEmojis.add(emoji);
          }
        }
        // Empty categories are not stored, so the registry keeps its earlier value for that key.
        // Any exception ends the loop silently and keeps the categories already stored.
        if (availableEmojis.size() > 0) {
          EmojiRegistry.emojisByCategory.put(key, availableEmojis);
        }
      }
    } catch (Exception e) {}
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The menu labels are reloaded on every resume. Each position must have an icon in
    // MenuViewHolder.
    String[] menuItems = getResources().getStringArray(R.array.u);
    adapter.setItems(Arrays.asList(menuItems));
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (signInHelper != null) {
      signInHelper.onStart();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (signInHelper != null) {
      signInHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  public MainMenuAdapter adapter;
  private static boolean emojiLoaded;

  private void showLoginDialog() {
    LoginDialogFragment dialogFragment = LoginDialogFragment.Companion.newInstance();
    dialogFragment.setListener(this);
    dialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
  }

  private void showMoreOptionsDialog() {
    AccountMenuDialog dialogFragment = AccountMenuDialog.factory.newInstance();
    dialogFragment.setActionListener(this);
    dialogFragment.show(getSupportFragmentManager(), "more_options_dialog_fragment");
  }

  @Override
  public void onGoogleSignIn() {
    // A provider-specific helper replaces the current one, so later lifecycle forwarding and
    // logout go to it.
    signInHelper = SignInHelper.Companion.createForProvider(SignInProvider.Google, this, this);
    if (signInHelper != null) {
      signInHelper.signIn();
    }
  }

  @Override
  public void onFacebookSignIn() {
    signInHelper = SignInHelper.Companion.createForProvider(SignInProvider.Facebook, this, this);
    if (signInHelper != null) {
      signInHelper.signIn();
    }
  }

  @Override
  public void onLogout() {
    if (signInHelper != null) {
      signInHelper.signOut();
    }
  }

  @Override
  public void onBackup() {
    BackupManager.Companion.getInstance().backup(this, this);
  }

  @Override
  public void onRestore() {
    BackupManager.Companion.getInstance().restore(this, this);
  }

  @Override
  public void onRestoreResult() {
    // After a restore finishes, the keyboard is reloaded.
    KeyboardSwitcher.getInstance().reloadKeyboard();
  }

  @Override
  public void onBackupResult() {
  }

  @Override
  public void onUserChanged(SignInUser user) {
    showUser(user);
  }

  @Override
  public void onSignedOut() {
    showUser(null);
  }

  private void showUser(SignInUser user) {
    // Signed out: the footer is cleared and made invisible, which keeps its layout space, the
    // avatar is emptied, and the status and name views replace the icon.
    if (user == null) {
      binding.footerText.setText(null);
      binding.footerText.setVisibility(View.INVISIBLE);

      binding.avatarView.setImageDrawable(null);
      binding.statusView.setVisibility(View.VISIBLE);
      binding.nameView.setVisibility(View.VISIBLE);
      binding.iconView.setVisibility(View.INVISIBLE);
    } else {
      String name = user.getName();
      Uri uri = user.getPhotoUri();
      // footer
      binding.footerText.setText(name);
      binding.footerText.setVisibility(View.VISIBLE);
      // header
      Glide.with(this).load(uri).circleCrop().into(binding.avatarView);
      binding.statusView.setVisibility(View.INVISIBLE);
      binding.nameView.setVisibility(View.INVISIBLE);
      binding.iconView.setVisibility(View.VISIBLE);
    }
  }

  private ProfileBinding binding;
  private SignInHelper signInHelper;
}
