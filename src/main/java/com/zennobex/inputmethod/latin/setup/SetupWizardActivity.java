/*
 * Walks the user through enabling this keyboard and making it the default input method, then hands
 * off to the main screen. The field step holds progress: 1 means not enabled, 2 means enabled but
 * not default, 3 means done, 4 means already done at launch, and 5 means the main screen has been
 * opened. A tap on the action area opens the input settings or the picker to match the live state.
 * A handler polls for enablement, and on regaining focus after such a trip the state is read again
 * and redrawn. Meanwhile a looping animation shrinks the hint and pops the icon, run through the
 * two listener classes.
 */
package com.zennobex.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennobex.screen.WeakActivityHandler;
import com.zennobex.function.main.MainActivity;
import com.zennobex.inputmethod.latin.utils.ImeUtils;
import com.zennobex.ui.widget.TextDrawableHelper;
import com.zennobex.vertex.R;

/**
 * 键盘启用
 */
public final class SetupWizardActivity extends Activity implements View.OnClickListener {
    /**
     * Runs the wizard's timed work: the enablement poll and the restart of the icon loop. Messages
     * that arrive after getActivity returns null are dropped.
     */
    static final class StepHandler extends WeakActivityHandler<SetupWizardActivity> {
        private static final int MSG_CHECK_SETUP_STEP = 0;
        private static final int MSG_ANIMATION = 1;
        private final InputMethodManager imm_;

        public StepHandler(final SetupWizardActivity ownerInstance, final InputMethodManager imm) {
            super(ownerInstance);
            imm_ = imm;
        }

        /**
         * 取消图标动画的延迟消息
         */
        public void cancelAnimationMessage() {
            removeMessages(MSG_ANIMATION);
        }

        /**
         * 取消键盘启用状态检测
         */
        public void cancelCheckMessage() {
            removeMessages(MSG_CHECK_SETUP_STEP);
        }

        @Override
        public void handleMessage(final Message msg) {
            final SetupWizardActivity setupWizard = getActivity();
            if (setupWizard == null)
                return;
            switch (msg.what) {
                case MSG_CHECK_SETUP_STEP:
                    // While the keyboard is still not enabled, the poll reschedules itself. Once
                    // it is enabled, the wizard relaunches itself, which brings it back over the
                    // settings screen.
                    if (ImeUtils.isImeEnabled(setupWizard, imm_)) {
                        setupWizard.restartSetup();
                    } else {
                        scheduleCheck();
                    }
                    break;
                case MSG_ANIMATION:
                    setupWizard.startIconAnimation();
                    break;
            }
        }


        public void scheduleCheck() {
            // Checks again every 200 ms. Each detectSetupStep call cancels pending checks, so
            // reading the state stops the poll unless onClick restarts it.
            sendMessageDelayed(obtainMessage(MSG_CHECK_SETUP_STEP), 200);
        }


        public void scheduleAnimationMessage() {
            sendMessageDelayed(obtainMessage(MSG_ANIMATION), 800);

        }
    }


    StepHandler handler;
    private InputMethodManager imm;

    private View contentView;

    private RelativeLayout actionLayout;
    private TextView hintView;
    ImageView iconView;
    private TextView firstStepText;
    private TextView secondStepText;

    private Animation shrinkAnimation;
    Animation growAnimation;
    Animation fadeAnimation;

    private boolean pendingReturn;
    private int step;

    /**
     * 设置启用步骤文字的样式
     */
    private void styleStepText(final TextView stepView, final boolean colored) {
        // Passing true draws the step as completed (li bullet, ld background), and false draws it
        // as pending. In both cases the text is white.
        final int bulletResId = colored ? R.drawable.li : R.drawable.lj;
        stepView.setBackgroundResource(colored ? R.drawable.ld : R.drawable.le);
        final Drawable bullet = getResources().getDrawable(bulletResId);
        TextDrawableHelper.setCompoundDrawables(stepView, bullet, null, null, null);
        stepView.setTextColor(Color.WHITE);
    }

    /**
     * 取得当前启用步骤
     */
    private int detectSetupStep() {
        // Every read of the state drops any queued poll.
        handler.cancelCheckMessage();
        if (!ImeUtils.isImeEnabled(this, imm))
            return 1;
        // For example, a keyboard that is enabled but is not the default input method gives 2.
        if (!ImeUtils.isImeDefault(this, imm))
            return 2;
        return 3;
    }

    private int getInitialStep() {
        final int step = detectSetupStep();
        // A state of 3 at launch becomes 4, so onResume skips the wizard and opens the main screen
        // directly. States 1 and 2 are kept as they are.
        return step == 3 ? 4 : step;
    }

    private void createAnimations() {
        // Scales the hint from 100% to 80% about its centre over 500 ms. Its listener,
        // IconRevealListener, then shows and grows the icon.
        shrinkAnimation = new ScaleAnimation(
                1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        shrinkAnimation.setDuration(500);
        shrinkAnimation.setRepeatCount(0);
        shrinkAnimation.setFillAfter(false);
        shrinkAnimation.setAnimationListener(new IconRevealListener(this));

        // Grows the icon from nothing to full size about its centre over 1000 ms. Its listener,
        // IconHideListener, then hides the icon and queues the next cycle 800 ms later.
        growAnimation = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        growAnimation.setDuration(1000);
        growAnimation.setRepeatCount(0);
        growAnimation.setFillAfter(false);
        growAnimation.setAnimationListener(new IconHideListener(this));

        // Fades the icon to half opacity at the same time as the grow. It has no listener of its
        // own.
        fadeAnimation = new AlphaAnimation(1f, 0.5f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setRepeatCount(0);
        fadeAnimation.setFillAfter(false);
    }

    private void launchMainActivity() {
        final Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is reused and the activities above
        // it are removed, rather than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("entry", "app_icon");
        startActivity(intent);
    }

    private static boolean isValidStep(final int s) {
        // Only 1 to 3 are live setup states. States 4 and 5 mark the hand-off to the main screen
        // and must not be replaced by a fresh detection.
        return s >= 1 && s <= 3;
    }

    private void startIconAnimation() {
        // Cancelling first, including any queued restart message, keeps a resume and a delayed
        // message from running two icon cycles at once.
        cancelAnimations();
        hintView.startAnimation(shrinkAnimation);
        iconView.setVisibility(View.INVISIBLE);
    }

    private void cancelAnimations() {
        shrinkAnimation.cancel();
        growAnimation.cancel();
        fadeAnimation.cancel();
        handler.cancelAnimationMessage();
    }

    private void updateStepViews() {
        contentView.setVisibility(View.VISIBLE);
        // Case 1 falls through into case 2: step 1 draws both lines as pending, and step 2 draws
        // the first as done and the second as pending. Step 3 draws both as done, then finishes
        // and opens the main screen. Any other value changes no line.
        switch (step) {
            case 1:
                styleStepText(firstStepText, false);
            case 2:
                if (step == 2)
                    styleStepText(firstStepText, true);
                styleStepText(secondStepText, false);
                break;
            case 3:
                styleStepText(firstStepText, true);
                styleStepText(secondStepText, true);
                finish();
                launchMainActivity();
                break;
        }
    }


    void showInputMethodPicker() {
        imm.showInputMethodPicker();
        // The picker takes window focus, so this flag makes the next focus gain read the state
        // again.
        pendingReturn = true;
    }


    void openInputSettings() {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.addCategory("android.intent.category.DEFAULT");
        startActivity(intent);
        // On the way back from the settings screen, the next focus gain reads the state and
        // redraws the step lines.
        pendingReturn = true;
    }


    void restartSetup() {
        final Intent intent = new Intent();
        intent.setClass(this, SetupWizardActivity.class);
        // SINGLE_TOP together with CLEAR_TOP reuses the running wizard rather than creating a new
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        pendingReturn = true;
    }

    @Override
    public void onClick(View v) {
        // Reads the live state rather than step. State 1 opens the settings and starts the poll,
        // so the wizard returns by itself once the keyboard is enabled. State 2 opens the picker.
        // When setup is done, a tap does nothing.
        switch (detectSetupStep()) {
            case 1:
                openInputSettings();
                handler.scheduleCheck();
                return;
            case 2:
                showInputMethodPicker();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new StepHandler(this, imm);

        setContentView(R.layout.da);
        contentView = findViewById(R.id.oh);

        // A fresh start detects the state, while a recreated activity restores the saved step so
        // that 4 or 5 is kept.
        if (savedInstanceState == null)
            step = getInitialStep();
        else
            step = savedInstanceState.getInt("step");

        final String applicationName = getResources().getString(getApplicationInfo().labelRes);
        final TextView title = findViewById(R.id.b9);
        title.setText(applicationName);

        firstStepText = findViewById(R.id.ft);
        firstStepText.setText(getString(R.string.j_, applicationName));
        secondStepText = findViewById(R.id.oa);
        secondStepText.setText(getString(R.string.jb, applicationName));

        actionLayout = findViewById(R.id.of);
        actionLayout.setOnClickListener(this);

        hintView = findViewById(R.id.od);
        iconView = findViewById(R.id.oe);
        // The animations must exist before onResume calls startIconAnimation and before onPause
        // cancels them.
        createAnimations();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the icon loop and its queued restart while the wizard is not in front.
        cancelAnimations();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to a stopped wizard, the state is read again, but only for steps 1 to 3.
        if (isValidStep(step))
            step = detectSetupStep();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        step = savedInstanceState.getInt("step");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a launch with setup already complete detects 3, which becomes 4 here. The
        // wizard is hidden, the main screen opens, and step becomes 5, so the next resume finishes
        // the wizard instead of opening the main screen again.
        if (step == 4) {
            contentView.setVisibility(View.INVISIBLE);
            launchMainActivity();
            step = 5;
            return;
        }
        if (step == 5) {
            finish();
            return;
        }
        startIconAnimation();
        updateStepViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only after a trip that set pendingReturn. Clearing the flag first gives one refresh
        // per trip.
        if (hasFocus && pendingReturn) {
            pendingReturn = false;
            step = detectSetupStep();
            updateStepViews();
        }
    }
}
