/*
 * Drives the feedback screen from the mine tab and checks what reaches the test server. The first
 * test fills the picture grid one pick at a time: each tap on the add slot starts a gallery pick,
 * the test feeds back a content Uri with readable bytes, and it waits until the adapter holds that
 * picture. It then types a title and content, sends, and reads the stored opinion. The second test
 * sends with content but no title and checks that the screen refuses, stays open and stores
 * nothing.
 */
package com.zalsalix.codetoknow.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends MineScreens {

    @Test
    public void feedbackWithTheMostPicturesReachesTheServer() {
        FeedbackActivity feedback = open(mineTab(), R.id.mine_feedback_rl, FeedbackActivity.class);
        GridView grid = feedback.findViewById(R.id.help_feedback_grid_view);
        for (int n = 1; n <= 8; n++) {
            // The add slot is taken from the last child of the grid, so each new picture goes in
            // ahead of it and the next tap still finds the slot at the end.
            grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.help_feedback_add_iv).performClick();
            Intent pick = shadowOf(feedback).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The gallery hands back a picture of its own.
            Uri picked = Uri.parse("content://media/external/images/media/" + n);
            // Registering a stream for the Uri lets the screen open the picked content through its
            // resolver; without it, reading the picture would find no data.
            shadowOf(feedback.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png()));
            // Delivers the gallery's answer to the screen as if the pick intent had returned with
            // RESULT_OK and the picture's Uri.
            shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            int index = n - 1;
            // The picture is added asynchronously, so the loop waits for slot n - 1 to hold an
            // item before tapping the add slot again.
            waitFor(() -> grid.getAdapter().getItem(index) != null);
        }
        assertEquals(8, grid.getCount());
        // With eight pictures the grid still has eight items, and the eighth child has no add
        // button, so the add slot is gone at that count.
        assertNull(grid.getChildAt(7).findViewById(R.id.help_feedback_add_iv));

        ((EditText) feedback.findViewById(R.id.feedback_question_et)).setText("视频打不开");
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("第3题的讲解视频一直在加载。");
        // The counter reads 386 once both fields hold text; the content typed is 14 characters
        // long.
        assertEquals("386", text(feedback, R.id.text_last));
        feedback.findViewById(R.id.feedback_apply_btn).performClick();
        // A successful send finishes the screen, which is the sign that the server has answered.
        waitFor(feedback::isFinishing);
        JsonObject opinion = stored(() -> server.store.list("opinions").get(0).getAsJsonObject());
        // u-1001 is the user that the mine tab's logIn step signs in.
        assertEquals("u-1001", opinion.get("userId").getAsString());
        assertEquals("视频打不开", opinion.get("title").getAsString());
        assertEquals("第3题的讲解视频一直在加载。", opinion.get("content").getAsString());
        assertEquals(8, opinion.getAsJsonArray("pictures").size());
    }

    @Test
    public void feedbackWithoutATitleIsRefused() {
        FeedbackActivity feedback = open(mineTab(), R.id.mine_feedback_rl, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("没有标题");
        // A send would be answered by the time the main looper has run.
        ioOnTheCallingThread();
        feedback.findViewById(R.id.feedback_apply_btn).performClick();
        // Running the main looper delivers any toast or finish the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected toast is compared by its escaped text as written.
        assertEquals("\u8bf7\u586b\u5199\u6807\u9898", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // No opinion may reach the store when the title is missing.
        assertEquals(0, (int) stored(() -> server.store.list("opinions").size()));
    }
}
