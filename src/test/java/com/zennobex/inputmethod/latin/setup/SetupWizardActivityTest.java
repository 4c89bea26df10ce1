/*
 * Checks the setup flow. The launcher entry opens SetupActivity, which forwards to
 * SetupWizardActivity. The wizard's first step sends the user to the system input method settings
 * and starts the wizard again once the keyboard appears in the enabled list. When the keyboard is
 * both enabled and the default, regaining window focus opens MainActivity and finishes the wizard.
 */
package com.zennobex.inputmethod.latin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.zennobex.function.main.MainActivity;
import com.zennobex.inputmethod.latin.VertexIME;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardActivityTest {
    @Test
    public void launcherOpensTheSetupWizard() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SetupActivity.class.getName(), launch.getComponent().getClassName());
        // Creating SetupActivity is enough for it to start the wizard, as the next started
        // activity shows.
        SetupActivity launcher = Robolectric.buildActivity(SetupActivity.class, launch).create().get();
        assertEquals(SetupWizardActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStepOpensSettingsAndReturnsOnceTheKeyboardIsEnabled() {
        SetupWizardActivity activity = Robolectric.buildActivity(SetupWizardActivity.class).setup().get();
        activity.findViewById(R.id.of).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The wizard checks again as main-looper time passes, and 400 ms with the keyboard still
        // not enabled must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lists an input method from this package as enabled, which the wizard picks up on its
        // next check.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(activity.getPackageName(), "Ime", "ime", null)));
        // Within a further 200 ms the wizard sees the enabled keyboard and starts a new
        // SetupWizardActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(SetupWizardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingTheEnabledKeyboardGoesOnToTheHomeScreen() {
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is enabled before the wizard starts, and it is made the default input
        // method only after the click.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(RuntimeEnvironment.getApplication().getPackageName(), "Ime", "ime", null)));
        SetupWizardActivity activity = Robolectric.buildActivity(SetupWizardActivity.class).setup().get();
        activity.findViewById(R.id.of).performClick();

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(activity, VertexIME.class).flattenToShortString());
        // Regaining focus is what makes the wizard read the default input method here and move on.
        activity.onWindowFocusChanged(true);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
