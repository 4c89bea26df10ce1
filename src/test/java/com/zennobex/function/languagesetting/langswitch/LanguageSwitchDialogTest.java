package com.zennobex.function.languagesetting.langswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.input.SubtypeRegistry;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchDialogTest {
    private int finished;

    @Test
    public void tappedCandidateBecomesTheCurrentLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        InputLanguageManager.reload();
        InputLanguageManager manager = InputLanguageManager.getInstance();
        for (LanguageSubtype subtype : SubtypeRegistry.getAll()) {
            if (subtype.getLocale().equals("fr_FR") || subtype.getLocale().equals("zh_CN")) {
                manager.addSubtype(subtype);
            }
        }
        LanguageSubtype current = manager.getCurrentSubtype();

        LanguageSwitchDialog dialog = new LanguageSwitchDialog(app, () -> finished++);
        dialog.show();
        RecyclerView candidates = dialog.findViewById(R.id.n5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, candidates.getAdapter().getItemCount());

        candidates.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotEquals(current, manager.getCurrentSubtype());
        assertEquals(manager.getSubtypes().get(0), manager.getCurrentSubtype());
        assertEquals(1, finished);
    }
}
