/*
 * Shows one topic's detail page inside a column, with its banner, title and lesson list, and plays
 * a chosen lesson's video in place of the banner. It reads SPORTID (the topic id, used for the
 * detail and list requests) and ZHUANLANID (the column id, sent as special_id when asking for a
 * play link) from the intent. initView builds the adapter and sends the detail (8010) and list
 * (8012) requests. Each request method fills the inherited requestParams field right before
 * request(code), and doInBackground posts that field to the endpoint for the code. onSuccess
 * routes each reply to its parser, and a row tap sends the 8020 play-link request, whose reply
 * starts the player.
 */
package com.app.youjindi.yysh.homeManager.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.app.youjindi.yysh.BaseViewManager.BaseStatusBarActivity;
import com.app.youjindi.yysh.CommonAdapter.BaseViewHolder;
import com.app.youjindi.yysh.CommonAdapter.CommonAdapter;
import com.app.youjindi.yysh.R;
import com.app.youjindi.yysh.homeManager.model.MdStudyDetailListModel;
import com.app.youjindi.yysh.homeManager.model.MdStudyDetailModel;
import com.app.youjindi.yysh.homeManager.model.MdStudyVedioModel;
import com.app.youjindi.yysh.util.CommonUrl;
import com.app.youjindi.yysh.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youjindi.huibase.BaseAsyncManager.AsyncResult;
import com.youjindi.huibase.BaseAsyncManager.HttpException;
import com.youjindi.huibase.baseActionMd.RequestParamsModel;
import com.youjindi.huibase.util.JsonMananger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_study_more_details)
public class MdStudyDetailsMoreActivity extends BaseStatusBarActivity {


    @ViewInject(R.id.ivExerciseP_banner)    private ImageView ivExerciseP_banner;
    @ViewInject(R.id.tvExerciseP_title)     private TextView tvExerciseP_title;
    @ViewInject(R.id.tvExerciseP_instruction)   private TextView tvExerciseP_instruction;
    @ViewInject(R.id.tvExerciseP_total)     private TextView tvExerciseP_total;
    @ViewInject(R.id.rvExercise_plan)       private RecyclerView rvExercise_plan;
    private CommonAdapter commonAdapter;
    /**
     * Shared with the adapter by reference and only ever appended to, so each change needs
     * notifyDataSetChanged.
     */
    private List<MdStudyDetailListModel.DataDTO.ListDTO> list = new ArrayList<>();


    private String sportId = "";
    private String zhuanLanId = "";
    private String requestPlayUrl = "";
    String url;
    // 播放器
    JzvdStd demoVideoView;
    @ViewInject(R.id.beisu_play)    TextView beisu_play;

    /**
     * Uses the fixed topic-detail title instead of the argument. No price or read count is shown
     * here, so only the two ids are taken from the intent before the requests are sent.
     */
    @Override
    public void initView(String title) {
        super.initView("专题详情");
        sportId = getIntent().getStringExtra("SPORTID");
        zhuanLanId = getIntent().getStringExtra("ZHUANLANID");

        initListViews();

        requestPlanDetailDataApi();
        requestStudyListApi();
        initVideoPlayer();
    }
    //详细视频
    public void initVideoPlayer() {
        demoVideoView = findViewById(R.id.qs);
    }
    /**
     * Back goes to the player first; the activity closes only when the player does not consume it.
     */
    @Override
    public void onBackPressed() {
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    /**
     * Stops and releases every player whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    /**
     * Routes every setTitle call to this layout's tv_title text view.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    private void initListViews() {
        commonAdapter = new CommonAdapter<MdStudyDetailListModel.DataDTO.ListDTO>
                (mContext, R.layout.item_exercise_plan, list) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                // The top section is hidden for row 0 only. Later rows reset it to visible,
                // because recycled views keep their last visibility.
                if (position == 0){
                    holder.setVisibility(R.id.llExerciseP_top,View.GONE);
                } else {
                    holder.setVisibility(R.id.llExerciseP_top,View.VISIBLE);
                }
                MdStudyDetailListModel.DataDTO.ListDTO model = list.get(position);
                holder.setImageUrl(R.id.ivExerciseP_image, model.getImage());
                holder.setTitleText(R.id.tvExerciseP_name,model.getTitle());
            }
        };
        // Every row here is playable; no row type is checked.
        commonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                MdStudyDetailListModel.DataDTO.ListDTO model = list.get(position);
                // The row id becomes the task_id. The column id from the intent, not the row's own
                // special_id, is sent as special_id.
                requestStudyListPlayUrlApi(model.getId()+"");
            }
        });
        rvExercise_plan.setLayoutManager(new LinearLayoutManager(this));
        rvExercise_plan.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    //************************************ Request api ***********************************

    private void requestPlanDetailDataApi() {
        // Detail request (8010) for the topic id; its reply handler dismisses the loading dialog.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", sportId);
        requestParams = RequestParamsModel.commonRequestParamsToJson(paramsMap);
        request(8010, true);
    }

    private void requestStudyListApi() {
        dialog.show();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("special_id", sportId);
        // A single page of at most 100 rows is requested.
        paramsMap.put("page", "1");
        paramsMap.put("limit", "100");
        requestParams = RequestParamsModel.commonRequestParamsToJson(paramsMap);
        request(8012, true);
    }

    private void requestStudyListPlayUrlApi(String taskId) {
        // Play-link request (8020) sends the stored user id. The loading dialog shown here is
        // closed by the 8020 reply handler or by onFailure.
        dialog.show();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("special_id", zhuanLanId);
        paramsMap.put("task_id", taskId);
        paramsMap.put("uid", commonPreferences.getUserId());
        requestParams = RequestParamsModel.commonRequestParamsToJson(paramsMap);
        request(8020, true);
    }

    /*
     * 在子线程中运行, 按请求码发送对应的请求
     * */
    @Override
    public void doInBackground(int what, AsyncResult asyncResult) throws HttpException {
        // Runs off the main thread and picks the endpoint by code. All three post the shared
        // requestParams, which holds what the latest request method built.
        switch (what) {
            case 8010:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.getMdStudyDetailUrl);
                break;
            case 8012:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.getMdStudyDetailListUrl);
                break;
            case 8020:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.requestStudyTaskVedioUrl);
                break;
        }

    }

    /*
     * 请求成功的回调; 回调成功后，更新ui
     * @param result 返回结果的json
     * */
    @Override
    public void onSuccess(int what, Object result) {
        // Hands the reply text to the parser for the same code; other codes are ignored.
        switch (what) {
            case 8010:
                getStudyDetailInfo(result.toString());
                break;
            case 8012:
                getPlanDetailInfo(result.toString());
                break;
            case 8020:
                getPlanVedioplayDetailInfo(result.toString());
                break;
        }

    }

    /*
     * 请求失败的回调
     * @param what 用来区分请求
     * */
    @Override
    public void onFailure(int what, int state, Object result) {
        // The same network-error toast covers all request codes. The loading dialog closes, as no
        // reply will close it.
        dialog.dismiss();
        ToastUtils.showAnimErrorToast(getResources().getString(R.string.network_error));
    }


    /**
     * Parses the topic header. Code 200 fills the banner and title. An empty or non-200 reply
     * shows the failed toast, and a parse HttpException shows the unusual-reply toast.
     */
    public void getStudyDetailInfo(String resultInfo) {
        dialog.dismiss();
        try {
            if (!TextUtils.isEmpty(resultInfo)) {
                MdStudyDetailModel model = JsonMananger.jsonToBean(resultInfo, MdStudyDetailModel.class);
                if (model != null && model.getCode() == 200) {
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_720x400);
                    // Only the first banner is used (without one the placeholder stays), and no
                    // label is shown on this screen.
                    Glide.with(this).load(model.getData().getBanner().isEmpty() ? null : model.getData().getBanner().get(0)).apply(options).into(ivExerciseP_banner);
                    tvExerciseP_title.setText(model.getData().getTitle());
                } else {
                    ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_failed));
                }
            } else {
                ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_failed));
            }
        } catch (HttpException e) {
            ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_unusual));
        }
    }

    /**
     * Appends every returned entry, then sets a fixed instruction text and the total. With 4
     * entries the total reads "共4节课程".
     */
    public void getPlanDetailInfo(String resultInfo) {
        try {
            if (!TextUtils.isEmpty(resultInfo)) {
                MdStudyDetailListModel model = JsonMananger.jsonToBean(resultInfo, MdStudyDetailListModel.class);
                if (null != model && model.getCode() == 200) {
                    for (MdStudyDetailListModel.DataDTO.ListDTO item:model.getData().getList()){
                        list.add(item);
                    }
                    tvExerciseP_instruction.setText("示例学堂平台");
                    tvExerciseP_total.setText("共"+list.size()+"节课程");
                    commonAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showAnimToast(getResources().getString(R.string.toast_request_failed));
                }
            } else {
                ToastUtils.showAnimToast(getResources().getString(R.string.toast_request_failed));
            }
        } catch (HttpException e) {
            ToastUtils.showAnimToast(getResources().getString(R.string.toast_request_unusual));
        }
    }
    /**
     * Dismisses the dialog and answers 403 with the no-permission toast; otherwise it parses the
     * task info and plays its link.
     */
    public void getPlanVedioplayDetailInfo(String resultInfo) {
        dialog.dismiss();
        try {
            if (!TextUtils.isEmpty(resultInfo)) {
                // Reading the raw code first lets "403" produce the no-permission toast before
                // bean parsing. The code may come as a string or as a number.
                String code = String.valueOf(JsonMananger.jsonToMap(resultInfo).get("code"));
                if (code.equals("403")){
                    ToastUtils.showAnimToast("暂无权限播放");
                }else {
                    MdStudyVedioModel model = JsonMananger.jsonToBean(resultInfo, MdStudyVedioModel.class);
                    if (null != model && model.getCode() == 200) {
                        MdStudyVedioModel.DataDTO.TaskInfoDTO taskInfo = model.getData().getTaskInfo();
                        // A missing or empty link leaves the banner in place, without a toast.
                        if (!TextUtils.isEmpty(taskInfo.getLink())){
                            requestPlayUrl = taskInfo.getLink();
                            // The player is loaded with a fixed title and started, then shown in
                            // the banner's place while beisu_play is hidden.
                            demoVideoView.setUp(requestPlayUrl, "示例学堂", 0);
                            demoVideoView.startVideo();
                            demoVideoView.setVisibility(View.VISIBLE);
                            ivExerciseP_banner.setVisibility(View.GONE);
                            beisu_play.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showAnimToast(getResources().getString(R.string.toast_request_failed));
                    }
                }
            } else {
                ToastUtils.showAnimToast(getResources().getString(R.string.toast_request_failed));
            }
        } catch (
                HttpException e) {
            ToastUtils.showAnimToast(getResources().getString(R.string.toast_request_unusual));
        }
    }
}
