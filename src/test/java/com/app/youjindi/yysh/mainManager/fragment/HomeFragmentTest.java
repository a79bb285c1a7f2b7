/*
 * Robolectric tests of the home page that MainActivity shows as its first fragment. Before each
 * test the request server is started, the activity is built, and the test waits until the hot,
 * plan and news lists all have rows. The tests tap tiles, rows, the banner and the "more" links
 * and read the started Intents through shadowOf(activity), pull to refresh, fill the address
 * dialog, and stop the server to count failure toasts and reloads. The main looper's clock is
 * advanced by hand with idle and idleFor, and Thread.sleep gives requests real time to finish
 * before the looper is idled.
 */
package com.app.youjindi.yysh.mainManager.fragment;

import static com.app.youjindi.yysh.TestSupport.row;
import static com.app.youjindi.yysh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.youjindi.yysh.CommonAdapter.CommonAdapter;
import com.app.youjindi.yysh.R;
import com.app.youjindi.yysh.TestSupport;
import com.app.youjindi.yysh.homeManager.controller.AllGoodsListActivity;
import com.app.youjindi.yysh.homeManager.controller.MdStudyDetailsActivity;
import com.app.youjindi.yysh.homeManager.controller.WebContentActivity;
import com.app.youjindi.yysh.mainManager.controller.MainActivity;
import com.app.youjindi.yysh.mineManager.controller.MdMineStudyListActivity;
import com.app.youjindi.yysh.util.SelfImageDialog;
import com.app.youjindi.yysh.util.SelfTwoButtonInputDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youjindi.banner.Banner;
import com.youjindi.banner.util.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Kept so that noReloadOrCrashOnceThePageIsGone can take the activity through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;
    private RecyclerView hot;
    private RecyclerView plan;
    private RecyclerView news;

    @Before
    public void openHomePage() throws Exception {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The home page is taken as the fragment at index 0 of the support fragment manager, so
        // the cast depends on it being added first.
        home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        hot = activity.findViewById(R.id.rvHome_hot);
        plan = activity.findViewById(R.id.rvHome_plan);
        news = activity.findViewById(R.id.zixun_recyle);
        // All three lists must have rows before any test runs, since several tests read their
        // first or second row straight away.
        waitFor(() -> hot.getAdapter().getItemCount() > 0 && plan.getAdapter().getItemCount() > 0 && news.getAdapter().getItemCount() > 0);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the Intent it returns, so each call gives the next
        // started activity, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Pulls the home page down and waits until the pull's first list reply has closed it, well before 8 s. */
    private void pullToRefresh() throws Exception {
        SmartRefreshLayout layout = activity.findViewById(R.id.refresh_layout_home);
        // SystemClock under Robolectric moves only as the main looper's clock is advanced, so a
        // duration under 8000 ms shows that the refresh did not wait on a long delayed post.
        long pulled = SystemClock.uptimeMillis();
        layout.autoRefresh();
        // RefreshState.None is the layout's resting state, so this wait ends once the pull has
        // finished.
        waitFor(() -> layout.getState() == RefreshState.None);
        // The loading dialog must be closed as well, not only the pull header.
        assertFalse(home.isLoadingData());
        assertTrue(SystemClock.uptimeMillis() - pulled < 8000);
    }

    /** The texts the home page shows, in order, with its row counts: what the start prints. */
    private void printHomePage(View view, StringBuilder out) {
        // Hidden views are skipped together with all their children, and so is the refresh header,
        // so its status texts stay out of the output.
        if (view.getVisibility() != View.VISIBLE || view instanceof ClassicsHeader) {
            return;
        }
        // A banner prints only its getRealCount and its pages are not walked, so their texts are
        // not added.
        if (view instanceof Banner) {
            out.append("[banner: ").append(((Banner) view).getRealCount()).append(" items]\n");
            return;
        }
        // Only lists with a CommonAdapter get a row count, but every ViewGroup is still walked
        // below for its texts.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CommonAdapter) {
            out.append("[").append(((RecyclerView) view).getAdapter().getItemCount()).append(" rows]\n");
        }
        // Empty TextViews print nothing, so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are walked depth-first in child order, so the output follows the order of the
        // layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printHomePage(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void opensHomePageFilledFromTheServer() throws Exception {
        // The title is looked up from the whole window rather than the fragment's view.
        assertEquals("首页", text(activity.getWindow().getDecorView(), R.id.tvTopM_tittle));
        assertFalse(home.isLoadingData());
        RecyclerView tiles = activity.findViewById(R.id.rvHome_type);
        // The tiles are awaited here because setUp waited only for the three lists.
        waitFor(() -> tiles.getAdapter().getItemCount() == 4);
        assertEquals("平台客服", text(row(tiles, 3), R.id.tvHomeType_tittle));
        // the hot list asked for type 5, the plan list for grade_id 4: each got its own parameters
        assertEquals(2, hot.getAdapter().getItemCount());
        assertEquals("国学经典专栏", text(row(hot, 0), R.id.tvHomeHot_title));
        assertEquals("知行学堂@视频专栏", text(row(hot, 1), R.id.tvHomeHot_tag));
        assertEquals(2, plan.getAdapter().getItemCount());
        assertEquals("围棋进阶课", text(row(plan, 1), R.id.tvHomeHot_title));
        assertEquals("¥49.9", text(row(plan, 1), R.id.tvHomeHot_price));
        assertEquals("围棋", text(row(plan, 1), R.id.study_lab));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flHome_plan).getVisibility());
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("平台客服时间调整", text(row(news, 2), R.id.sport_title));
        assertEquals(View.GONE, row(news, 1).findViewById(R.id.llPlan_top).getVisibility());
        StringBuilder shown = new StringBuilder();
        // The dump goes to standard output as a readable picture of the page; nothing in it is
        // asserted.
        printHomePage(home.getView(), shown);
        System.out.print(shown);
    }

    @Test
    public void pullToRefreshReloadsTheLists() throws Exception {
        TextView firstHot = row(hot, 0).findViewById(R.id.tvHomeHot_title);
        // The title is blanked so that the wait below can only end once the refresh has refilled
        // the row. This relies on the first row keeping this same TextView through the refresh.
        firstHot.setText("");
        pullToRefresh();
        waitFor(() -> firstHot.length() > 0);
        assertEquals("国学经典专栏", firstHot.getText().toString());
    }

    @Test
    public void tilesSwitchTabsOpenMyCoursesAndShowTheServiceDialog() throws Exception {
        RecyclerView tiles = activity.findViewById(R.id.rvHome_type);
        row(tiles, 0).performClick();
        assertEquals(R.id.rbMain_course, ((RadioGroup) activity.findViewById(R.id.rgMain_tabs)).getCheckedRadioButtonId());
        // Fragment transactions are committed through the main looper, so it is idled before
        // isHidden is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isHidden());
        assertEquals("全部课程", text(activity.getWindow().getDecorView(), R.id.tvMain_page));
        // The test goes back to the home tab so that the next tile tap happens on a visible home
        // page.
        activity.jumpToTabHost(0);
        row(tiles, 2).performClick();
        assertEquals("最新资讯", text(activity.getWindow().getDecorView(), R.id.tvMain_page));
        row(tiles, 1).performClick();
        assertEquals(MdMineStudyListActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(tiles, 3).performClick();
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service instanceof SelfImageDialog && service.isShowing());
        // The dialog's yes button must close it.
        service.findViewById(R.id.btnDialog_yes).performClick();
        assertFalse(service.isShowing());
    }

    @Test
    public void baziImageOpensTheWebPageOnceForADoubleTap() throws Exception {
        // The guard is opened before the two quick taps. Only the first tap may start the page, so
        // the second nextStarted must give null.
        TestSupport.openClickGuard();
        View bazi = activity.findViewById(R.id.ivHome_bazipaipan);
        bazi.performClick();
        bazi.performClick();
        Intent intent = nextStarted();
        assertEquals(WebContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("八字排盘", intent.getStringExtra("Tittle"));
        assertNull(nextStarted());
    }

    @Test
    public void hotMoreOpensAllCoursesAndPlanMoreNothing() throws Exception {
        // Each of the two clicks gets its own openClickGuard call, so the hot link's result does
        // not hinge on the plan link's click just before it.
        TestSupport.openClickGuard();
        activity.findViewById(R.id.llHome_plan_more).performClick();
        assertNull(nextStarted());
        TestSupport.openClickGuard();
        activity.findViewById(R.id.llHome_hot_more).performClick();
        assertEquals(AllGoodsListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newsRowOpensItsWebPage() throws Exception {
        row(news, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(WebContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("学习计划更新", intent.getStringExtra("Tittle"));
        // The row's id travels as a String extra, not an int.
        assertEquals("2", intent.getStringExtra("WebId"));
    }

    @Test
    public void courseRowsOpenTheirDetails() throws Exception {
        row(hot, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(MdStudyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The hot row goes out with STUDYTYPE 5 and STUDYMONEY 0, and the plan row further on with
        // 1 and 49.9. The float delta of 0 requires the exact float value.
        assertEquals("1200", intent.getStringExtra("ISPLATLIST"));
        assertEquals("1", intent.getStringExtra("SPORTID"));
        assertEquals(5, intent.getIntExtra("STUDYTYPE", 0));
        assertEquals(0f, intent.getFloatExtra("STUDYMONEY", -1), 0);
        row(plan, 1).performClick();
        intent = nextStarted();
        assertEquals("310", intent.getStringExtra("ISPLATLIST"));
        assertEquals("4", intent.getStringExtra("SPORTID"));
        assertEquals(1, intent.getIntExtra("STUDYTYPE", 0));
        assertEquals(49.9f, intent.getFloatExtra("STUDYMONEY", 0), 0);
    }

    @Test
    public void bannerShowsTheServerItemsLogsATapAndARefreshRefillsIt() throws Exception {
        Banner banner = activity.findViewById(R.id.banner_home);
        assertEquals(3, banner.getRealCount());
        // ViewPager2's first child is its inner RecyclerView, and the row at the banner's current
        // item is the page on show. The log then reports position 0, the first server item.
        row((RecyclerView) banner.getViewPager2().getChildAt(0), banner.getCurrentItem()).performClick();
        assertEquals("position：0", ShadowLog.getLogsForTag(LogUtils.TAG).get(0).msg);
        // The banner is emptied by hand, so only the refresh can bring its count back to 3.
        banner.getAdapter().setDatas(new ArrayList<>());
        pullToRefresh();
        waitFor(() -> banner.getRealCount() == 3);
    }

    @Test
    public void addressDialogPostsOnlyBothFields() throws Exception {
        // The address dialog appears without any tap, so it is searched for among all shown
        // dialogs instead of being taken as the latest one.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SelfTwoButtonInputDialog));
        Dialog input = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SelfTwoButtonInputDialog).findFirst().get();
        ((EditText) input.findViewById(R.id.etDialog_first)).setText("浙江杭州");
        input.findViewById(R.id.btnDialog_yes).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        assertFalse(home.isLoadingData()); // nothing posted: posting shows the loading dialog
        ((EditText) input.findViewById(R.id.etDialog_second)).setText("西湖路1号");
        // With both fields filled the post goes out, and the dialog must be closed once the
        // success toast appears.
        input.findViewById(R.id.btnDialog_yes).performClick();
        waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.isShowing());
    }

    @Test
    public void failedRequestsToastAndReloadOnceAfterTenSeconds() throws Exception {
        // With the server stopped every request fails. The finally block restarts it even if an
        // assertion fails, because the end of this test needs it again.
        TestSupport.stopServer();
        int before = ShadowToast.shownToastCount();
        try {
            ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout_home)).autoRefresh();
            // This waits for one toast per failed request of the refresh. For example, with 2
            // toasts before, the wait ends at 7, and after the reload the count must be exactly
            // 12.
            waitFor(() -> ShadowToast.shownToastCount() == before + 5);
            assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
            // the five failures bring one reload of the five requests, not one each
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            waitFor(() -> ShadowToast.shownToastCount() >= before + 10);
            // The sleep and the extra idle give any further request time to fail and show its
            // toast, so an exact count of before + 10 shows that no second round of requests ran.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + 10, ShadowToast.shownToastCount());
        } finally {
            TestSupport.restartServer();
        }
        TextView firstNews = row(news, 0).findViewById(R.id.sport_title);
        firstNews.setText("");
        // Another ten seconds of looper time lets a reload reach the restarted server. The blanked
        // news title fills again only if that reload succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> firstNews.length() > 0);
    }

    @Test
    public void noReloadOrCrashOnceThePageIsGone() throws Exception {
        TestSupport.stopServer();
        try {
            ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout_home)).autoRefresh();
            waitFor(() -> activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
            // The address request is sent by hand so that one failure is still on its way when the
            // page is torn down.
            home.requestAddressApi();
            Thread.sleep(500); // its failure waits on the main looper until after the page is gone
            // destroy runs before that queued failure is delivered, so the failure handling has to
            // run against a page that is already gone.
            controller.pause().stop().destroy();
        } finally {
            TestSupport.restartServer();
        }
        // A one-element array lets the anonymous observer set a flag, because captured locals must
        // be effectively final.
        boolean[] reloaded = {false};
        news.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // Looper time, a sleep and a final idle give any scheduled reload its chance to run. If
        // onChanged stays false, the news list was never refreshed after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reloaded[0]);
    }
}
