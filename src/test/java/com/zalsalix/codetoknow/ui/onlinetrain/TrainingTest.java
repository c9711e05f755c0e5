package com.zalsalix.codetoknow.ui.onlinetrain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.dealquestion.FindMainActivity;
import com.zalsalix.codetoknow.ui.dealquestion.FindMainActivityTest;
import com.zalsalix.codetoknow.ui.main.mistake.MistakeBookLandscapeActivity;
import com.zalsalix.codetoknow.ui.onlinetrain.bean.SavePractice;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in user on the training screens, which the exam-track home (FindMainActivity) opens.
 */
public abstract class TrainingTest extends ServerTest {

    @Before
    public void logInFirst() {
        logIn();
    }

    /** The training entrance as a user opens it: main screen, 发现, the 中考 task, the slot of its home. */
    protected static TrainingEntranceActivity entrance(int slot) {
        FindMainActivity home = FindMainActivityTest.zkHome();
        waitFor(() -> text(home, R.id.zk_micro_class_pos_1_tv).equals("任务型阅读"));
        return open(home, slot, TrainingEntranceActivity.class);
    }

    /** The intent FindMainActivity's mistake-book button builds. */
    protected static Intent landscapeMistakes(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), MistakeBookLandscapeActivity.class).putExtra("type", type);
    }

    /** Like waitFor, with the main looper's clock going on, for what the screens post delayed. */
    protected static void waitAdvancing(BooleanSupplier done) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** A practice screen opened as the entrance opens it, once its detail has arrived. */
    protected static <T extends Activity> T practice(Class<T> screen, String id) {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("readingid", id)).setup().get();
        waitFor(() -> text(activity, R.id.top_selection_num_tv).length() > 0);
        return activity;
    }

    /** The first view under root that is a TextView showing exactly this text. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the commit button, checks the confirmation's words and confirms. */
    protected static void commit(Activity activity, String words) {
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals(words, text(ShadowDialog.getLatestDialog(), R.id.content_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.image_left).performClick();
    }

    /** A practice screen whose detail the server doesn't give (no such practice): commit asks nothing. */
    protected static void commitWithoutDetail(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("readingid", "p-300")).setup().get();
        waitFor(() -> "习题不存在".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btn_commit).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The answerId the user's last commit of the practice sent for the question. */
    protected String sentAnswerId(String practice, String question) {
        return stored(() -> {
            for (JsonElement e : server.store.find("practiceResults", "userId", "u-1001", "practiceId", practice).getAsJsonArray("answers")) {
                JsonObject answer = e.getAsJsonObject();
                if (answer.has("id") && answer.get("id").getAsString().equals(question)) {
                    return answer.has("answerId") ? answer.get("answerId").getAsString() : null;
                }
            }
            return null;
        });
    }

    /** The result screen the practice opens once savePractice has answered. */
    protected static AnalysisResultActivity result(Activity practice, int from, int score) {
        waitFor(() -> shadowOf(practice).peekNextStartedActivity() != null);
        Intent next = started(practice, AnalysisResultActivity.class);
        assertEquals(from, next.getIntExtra("from", 0));
        assertEquals(score, ((SavePractice) next.getSerializableExtra("score")).getScore());
        return Robolectric.buildActivity(AnalysisResultActivity.class, next).setup().get();
    }

    /** The result screen's retry button: the same practice again, and the result screen closes. */
    protected static <T extends Activity> T retry(AnalysisResultActivity result, Class<T> screen) {
        Intent again = started(result, R.id.img_result_3, screen);
        assertTrue(result.isFinishing());
        return practice(screen, again.getStringExtra("readingid"));
    }

    /** Waits until the exam-track home's 中考 mistake book lists the row, then goes back. */
    protected static void inMistakeBook(String title) {
        Activity book = Robolectric.buildActivity(MistakeBookLandscapeActivity.class, landscapeMistakes("3")).setup().get();
        waitFor(() -> text(book.findViewById(R.id.center_recycler), title) != null);
        book.finish();
    }
}
