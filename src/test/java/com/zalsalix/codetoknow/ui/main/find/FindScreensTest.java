/*
 * Covers the daily note screen of a level's sub-task. Sending without a photo is refused, and a
 * camera photo plus text is stored as a study record. Reopening the same sub-task loads that
 * record back into the form. A second test only checks the title images and content view of the
 * message detail and private letter screens.
 */
package com.zalsalix.codetoknow.ui.main.find;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class FindScreensTest extends ServerTest {

    @Test
    public void dailyNoteNeedsAPhotoIsCommittedAndComesBackAsTheLastRecord() {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        // As the level page opens its note sub-task.
        Intent intent = new Intent(app, DailySmallNoteActivity.class).putExtra("commitId", "c-zk-01").putExtra("subtaskid", "s-zk-21");
        // The reply to the load of the last record is in once the main looper has run: there is none.
        ioOnTheCallingThread();
        DailySmallNoteActivity note = Robolectric.buildActivity(DailySmallNoteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        note.findViewById(R.id.btn_send).performClick();
        assertEquals("请拍照上传您的图片", ShadowToast.getTextOfLatestToast());

        // With CAMERA granted beforehand, the add-image click starts a capture intent for a
        // result, which the shadow records.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        note.findViewById(R.id.img_addimg).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's picture, where it was asked to put it.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                () -> new ByteArrayInputStream(png()));
        // RESULT_OK with an empty intent matches a camera that wrote to EXTRA_OUTPUT. The screen
        // reads the bytes registered above, and the close button appears once the image is set.
        shadowOf(note).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> note.findViewById(R.id.img_close).getVisibility() == View.VISIBLE);
        ((EditText) note.findViewById(R.id.edit_context)).setText("The main idea is teamwork.");
        note.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, note.isFinishing());
        // The record is found by the subtaskid passed in the intent. A non-empty photo field shows
        // the image was sent along with the text.
        JsonObject record = stored(() -> server.store.find("studyRecords", "subTaskId", "s-zk-21"));
        assertEquals("The main idea is teamwork.", record.get("studyContent").getAsString());
        assertFalse(record.get("photo").getAsString().isEmpty());

        // Opened again it shows that last record, which may be sent again as it is.
        DailySmallNoteActivity again = Robolectric.buildActivity(DailySmallNoteActivity.class, intent).setup().get();
        waitFor(() -> text(again, R.id.edit_context).equals("The main idea is teamwork."));
        // The first send without a photo was refused, but this one finishes the screen. So the
        // photo loaded from the stored record meets that check.
        again.findViewById(R.id.btn_send).performClick();
        waitFor(again::isFinishing);
    }

    @Test
    public void messageDetailAndPrivateLetterOpenWithWhatTheyFill() {
        // Both screens are built without extras; only their fixed title images and content view
        // are checked.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        assertEquals(R.drawable.xiaoxixiangqing, drawable(detail.findViewById(R.id.image_title)));
        assertNotNull(detail.findViewById(R.id.content).findViewById(R.id.txtv_content));
        assertEquals(R.drawable.direct_messages, drawable(Robolectric.buildActivity(PrivateLetterActivity.class).setup().get().findViewById(R.id.image_title)));
    }
}
