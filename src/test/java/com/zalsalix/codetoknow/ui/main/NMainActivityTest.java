/*
 * Checks a screen whose three rows show and take clicks, yet start no activity and leave the
 * screen open.
 */
package com.zalsalix.codetoknow.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NMainActivityTest extends ServerTest {

    @Test
    public void showsItsThreeRowsWhoseTapsOpenNothing() {
        Context app = RuntimeEnvironment.getApplication();
        NMainActivity screen = Robolectric.buildActivity(NMainActivity.class, new Intent(app, NMainActivity.class)).setup().get();
        for (int id : new int[]{R.id.rrlayotu_search, R.id.rrlayotu_find, R.id.rrlayotu_my}) {
            View row = screen.findViewById(id);
            assertTrue(row.isShown());
            // performClick returns true only when a click listener is set, so each row has one
            // even though nothing starts.
            assertTrue(row.performClick());
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
