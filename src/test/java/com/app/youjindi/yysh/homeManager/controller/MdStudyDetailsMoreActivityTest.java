/*
 * Robolectric tests that launch MdStudyDetailsMoreActivity with a topic id and a column id as
 * Intent extras, as a column's row would. Each test first calls open, which builds the activity,
 * keeps its lesson list in the lessons field and waits until the list and the header title are
 * filled from the request server started before each test. The tests then check the header texts
 * and that tapping a lesson either loads its video URL into the JzvdStd player or only shows a
 * refusal toast. The last test also hands the activity class to TestSupport for its unknown and
 * unreachable cases.
 */
package com.app.youjindi.yysh.homeManager.controller;

import static com.app.youjindi.yysh.TestSupport.row;
import static com.app.youjindi.yysh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class MdStudyDetailsMoreActivityTest {

    private MdStudyDetailsMoreActivity activity;
    private RecyclerView lessons;

    @Before
    public void startServer() throws Exception {
        TestSupport.startServer();
    }

    /** Opens a topic the way a column's row does, and waits for its lessons. */
    private void open(String topicId, String columnId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MdStudyDetailsMoreActivity.class)
                .putExtra("SPORTID", topicId)
                .putExtra("ZHUANLANID", columnId);
        activity = Robolectric.buildActivity(MdStudyDetailsMoreActivity.class, intent).setup().get();
        lessons = activity.findViewById(R.id.rvExercise_plan);
        // Both the lesson rows and the title are awaited, so that assertions on either one cannot
        // run before it has been set.
        waitFor(() -> lessons.getAdapter().getItemCount() > 0 && text(R.id.tvExerciseP_title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithHeaderAndLessons() throws Exception {
        open("11", "1");
        assertEquals("专题详情", text(R.id.tv_title));
        assertEquals("论语精读", text(R.id.tvExerciseP_title));
        assertEquals("共2节课程", text(R.id.tvExerciseP_total));
        assertEquals("为政篇", ((TextView) row(lessons, 1).findViewById(R.id.tvExerciseP_name)).getText().toString());
    }

    @Test
    public void lessonPlaysOrIsRefusedByItsColumn() throws Exception {
        open("11", "1");
        // Row 1 is the second lesson, whose URL the player must end up holding.
        row(lessons, 1).performClick();
        JzvdStd player = activity.findViewById(R.id.qs);
        // The player is awaited until it is visible, because its URL is only set once the play
        // reply has arrived.
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        assertEquals("http://media.example/lesson/105.mp4", player.jzDataSource.getCurrentUrl());
        // topic 13 is free, but its column 2 is paid: special_id is the column's id
        open("13", "2");
        row(lessons, 0).performClick();
        // A refused lesson shows only a toast, so the test waits for that toast text rather than
        // for the player.
        waitFor(() -> "暂无权限播放".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void headerShowsWhatTheReplyHasAndAFailedOneClosesTheDialog() throws Exception {
        open("14", "2"); // no banner
        assertEquals("系辞选读", text(R.id.tvExerciseP_title));
        // The unknown-then-unreachable case is run through TestSupport, which starts the activity
        // again by itself from the class it is given.
        TestSupport.openUnknownThenUnreachable(MdStudyDetailsMoreActivity.class);
    }
}
