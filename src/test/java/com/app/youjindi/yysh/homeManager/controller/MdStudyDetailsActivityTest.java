/*
 * Robolectric tests of the course detail screen against the local test server that TestSupport
 * starts, which answers from a JSON data file. Each test opens the screen with the extras a home
 * page row passes. It then waits until both the lesson list and the header title are filled. The
 * tests check price and header text, playing or refusing a lesson depending on price, opening a
 * column's topic, back and pause with the video player, and replies that are partial, unknown or
 * never arrive.
 */
package com.app.youjindi.yysh.homeManager.controller;

import static com.app.youjindi.yysh.TestSupport.row;
import static com.app.youjindi.yysh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.youjindi.yysh.R;
import com.app.youjindi.yysh.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class MdStudyDetailsActivityTest {

    private ActivityController<MdStudyDetailsActivity> controller;
    private MdStudyDetailsActivity activity;
    private RecyclerView lessons;

    /**
     * Safe to call before every test: the server starts only on the first call and keeps its port.
     */
    @Before
    public void startServer() throws Exception {
        TestSupport.startServer();
    }

    /** Opens a course with the extras its home page row gives, and waits for its lessons. */
    private void open(String readCount, String id, int type, float money) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MdStudyDetailsActivity.class)
                .putExtra("ISPLATLIST", readCount)
                .putExtra("SPORTID", id)
                .putExtra("STUDYTYPE", type)
                .putExtra("STUDYMONEY", money);
        controller = Robolectric.buildActivity(MdStudyDetailsActivity.class, intent).setup();
        activity = controller.get();
        lessons = activity.findViewById(R.id.rvExercise_plan);
        // Waits for both the lessons and the title, so no assertion runs against a half-filled
        // screen.
        waitFor(() -> lessons.getAdapter().getItemCount() > 0 && text(R.id.tvExerciseP_title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JzvdStd player() {
        return activity.findViewById(R.id.qs);
    }

    @Test
    public void opensWithPriceHeaderAndLessons() throws Exception {
        // A price of 0 shows as 免费; the read count is shown exactly as passed, 530.
        open("530", "3", 1, 0f);
        assertEquals("课程详情", activity.getTitle().toString());
        assertEquals("免费", text(R.id.tvExerciseP_number));
        assertEquals("530", text(R.id.tvExerciseP_ka));
        assertEquals("书法基础课", text(R.id.tvExerciseP_title));
        assertEquals("书法", text(R.id.study_lab));
        assertEquals("2", text(R.id.tvExerciseP_time));
        assertEquals("共2节课程", text(R.id.tvExerciseP_total));
        assertEquals("第二课 基本笔画", ((TextView) row(lessons, 1).findViewById(R.id.tvExerciseP_name)).getText().toString());
        // The top part of the first lesson row is hidden, while later rows show it.
        assertEquals(View.GONE, row(lessons, 0).findViewById(R.id.llExerciseP_top).getVisibility());
        assertEquals(View.VISIBLE, row(lessons, 1).findViewById(R.id.llExerciseP_top).getVisibility());
    }

    @Test
    public void lessonOfAFreeCoursePlays() throws Exception {
        open("530", "3", 1, 0f);
        // For a free course, a tap plays the lesson at the address from the play reply, and the
        // banner and speed control are hidden.
        row(lessons, 0).performClick();
        waitFor(() -> player().getVisibility() == View.VISIBLE);
        assertEquals("http://media.example/lesson/101.mp4", player().jzDataSource.getCurrentUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ivExerciseP_banner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.beisu_play).getVisibility());
    }

    @Test
    public void lessonOfAPaidCourseIsRefused() throws Exception {
        // A price of 49.9 is shown as "49.9"; for this paid course a tap only shows the
        // no-permission toast, and the player stays hidden.
        open("310", "4", 1, 49.9f);
        assertEquals("49.9", text(R.id.tvExerciseP_number));
        row(lessons, 0).performClick();
        waitFor(() -> "暂无权限播放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, player().getVisibility());
    }

    @Test
    public void topicRowOfAColumnOpensTheTopic() throws Exception {
        // Type 5 opens a column: the count reads 专题, and a topic row opens the topic with its own
        // id (12) and the column's id (1).
        open("1200", "1", 5, 0f);
        assertEquals("共2节专题", text(R.id.tvExerciseP_total));
        row(lessons, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MdStudyDetailsMoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("SPORTID"));
        assertEquals("1", intent.getStringExtra("ZHUANLANID"));
    }

    @Test
    public void backGoesToThePlayerFirstAndPauseReleasesIt() throws Exception {
        open("530", "3", 1, 0f);
        row(lessons, 0).performClick();
        waitFor(() -> player().getVisibility() == View.VISIBLE);
        // In fullscreen, the first back press leaves fullscreen instead of closing the screen.
        // Pausing then releases the player, so CURRENT_JZVD is null and the second back press
        // finishes the screen.
        player().gotoFullscreen();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause();
        assertNull(Jzvd.CURRENT_JZVD);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerShowsWhatTheReplyHasAndAFailedOneClosesTheDialog() throws Exception {
        // Course 14's reply has neither banner nor label, so the label text is empty while the
        // title still shows.
        open("120", "14", 1, 0f); // no banner and no label
        assertEquals("系辞选读", text(R.id.tvExerciseP_title));
        assertEquals("", text(R.id.study_lab));
        // Then checks the unknown-course toast, and the network-error toast with the dialog closed
        // while the server is down.
        TestSupport.openUnknownThenUnreachable(MdStudyDetailsActivity.class);
    }
}
