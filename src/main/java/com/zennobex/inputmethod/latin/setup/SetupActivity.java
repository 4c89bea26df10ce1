/*
 * Acts only as an entry point: it starts the setup wizard and then finishes itself without showing
 * any screen of its own.
 */
package com.zennobex.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动键盘设置主界面
 */
public final class SetupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent();
        intent.setClass(this, SetupWizardActivity.class);
        // With CLEAR_TOP, an existing wizard in the task is brought forward and the activities
        // above it are dropped.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finish the activity if it's not finishing.
        if (!isFinishing())
            finish();
    }
}
