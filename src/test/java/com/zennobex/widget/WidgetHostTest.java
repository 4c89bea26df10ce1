/*
 * Checks that WidgetHost, once attached to a keyboard view, keeps a widget instance after it is
 * removed and shows that same instance again on reopening. It also checks that the host puts the
 * widget's view into, and takes it out of, the child container given R.id.hy. ReusableWidget
 * supplies a bare view and type 1.
 */
package com.zennobex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetHostTest {
    /** A widget of type 1, kept while hidden. */
    public static class ReusableWidget extends KeyboardWidget {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container) {
            // A bare View is enough, because the test only counts the container's children and
            // compares widget instances.
            return new View(container.getContext());
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    @Test
    public void reusableWidgetIsKeptWhileHiddenAndShownAgain() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout keyboard = new FrameLayout(app);
        FrameLayout container = new FrameLayout(app);
        container.setId(R.id.hy);
        keyboard.addView(container);
        // An anonymous subclass with no overrides, so only WidgetHost's own logic runs.
        WidgetHost host = new WidgetHost() {
        };
        host.attach(keyboard);

        host.openWidget(ReusableWidget.class);
        KeyboardWidget first = host.findWidget(ReusableWidget.class);
        assertEquals(1, container.getChildCount());
        // After removal the view leaves the container and the host reports the widget as not
        // shown. The later assertSame then shows the instance was kept rather than rebuilt.
        host.removeWidget(ReusableWidget.class);
        assertEquals(0, container.getChildCount());
        assertFalse(host.isWidgetShown(ReusableWidget.class));
        host.openWidget(ReusableWidget.class);
        assertSame(first, host.findWidget(ReusableWidget.class));
        assertEquals(1, container.getChildCount());
    }
}
