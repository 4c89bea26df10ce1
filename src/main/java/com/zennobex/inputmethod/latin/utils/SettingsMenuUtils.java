package com.zennobex.inputmethod.latin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zennobex.VertexApplication;

/** The settings menu's feedback and help items. No help page is known, so help has no item. */
public class SettingsMenuUtils {
    private static Intent feedbackIntent() {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    }

    /** Feedback goes by mail, so it is offered when a mail app is there. */
    public static boolean isFeedbackSupported() {
        return feedbackIntent().resolveActivity(VertexApplication.getAppContext().getPackageManager()) != null;
    }

    public static void showFeedback(Activity activity) {
        activity.startActivity(feedbackIntent());
    }

    public static int getHelpTitleResId() {
        return 0;
    }

    public static Intent getHelpIntent(Activity activity) {
        return null;
    }
}
