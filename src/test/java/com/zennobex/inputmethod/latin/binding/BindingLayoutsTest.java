/*
 * Inflates each listed layout under Robolectric and binds its root view with DataBindingUtil. For
 * each one it checks three things: the binding has the expected class, binding the same root again
 * returns the same instance, and every non-static View field on the binding's classes, up to
 * ViewDataBinding, was filled in.
 */
package com.zennobex.inputmethod.latin.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennobex.vertex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void eachLayoutBindsEveryViewOfItsBindingClass() throws Exception {
        Object[][] layouts = {
                {R.layout.dp, IconContainerBindingImpl.class}, {R.layout.dm, IconTextRowBindingImpl.class},
                {R.layout.ds, IconTwoTextBindingImpl.class}, {R.layout.dt, IconTwoTextAltBindingImpl.class},
                {R.layout.a7, ProfileBindingImpl.class}, {R.layout.a4, RecyclerSwitchBindingImpl.class},
                {R.layout.a5, RecyclerToolbarBindingImpl.class}, {R.layout.a2, SwitchListBindingImpl.class},
                {R.layout.du, ThemeItemBindingImpl.class}, {R.layout.tab_pager, TabPagerBindingImpl.class},
                {R.layout.settings, SettingsBinding.class}, {R.layout.title_icon, TitleIconBindingImpl.class},
                {R.layout.locale_item, ItemBinding.class}, {R.layout.locale_group_item, LocaleGroupItemBinding.class},
                {R.layout.language_item, SingleTextBinding.class},
                {R.layout.language_progress_item, ProgressRowBindingImpl.class}};
        // Wrapping the application context in an AppCompat theme lets theme attributes used by the
        // layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light));
        for (Object[] layout : layouts) {
            // A null parent inflates the layout as a standalone tree, so this view is the root
            // DataBindingUtil binds.
            View root = inflater.inflate((Integer) layout[0], null);
            ViewDataBinding binding = DataBindingUtil.bind(root);
            assertEquals(layout[1], binding.getClass());
            // A second bind on the same root must return the cached instance, not build a new
            // binding.
            assertSame(binding, DataBindingUtil.bind(root));
            // Walks from the concrete binding class up through its superclasses and stops before
            // ViewDataBinding. For an Impl class, this covers both the Impl and the class it
            // extends.
            for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Only instance fields of View type are checked, so binding variables and
                    // static members are skipped.
                    if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // The message names the declaring class and field, so a failure shows
                        // exactly which view reference stayed null.
                        assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }
}
