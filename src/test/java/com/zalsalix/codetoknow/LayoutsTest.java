/*
 * Parameterized Robolectric test with one case per app layout. It lists R.layout's fields and
 * keeps those that have a matching XML file under src/main/res/layout. Each kept layout is
 * inflated into a throwaway FrameLayout under the app theme. A case fails when inflation throws or
 * adds no view.
 */
package com.zalsalix.codetoknow;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Every layout of the app inflates under the app's theme.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsTest {
    private final String name;
    private final int id;

    public LayoutsTest(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() throws IllegalAccessException {
        List<Object[]> layouts = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // R.layout may also hold ids from libraries; the file check keeps only this module's
            // layouts, and it relies on the tests running with the module directory as working
            // directory.
            if (new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                layouts.add(new Object[]{field.getName(), field.getInt(null)});
            }
        }
        return layouts;
    }

    @Test
    public void inflates() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The ContextThemeWrapper resolves theme attributes against AppTheme; attachToRoot true
        // puts the inflated views into parent.
        LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(id, parent, true);
        // The layout name is the assertion message, so a failure names the layout.
        assertTrue(name, parent.getChildCount() > 0);
    }
}
