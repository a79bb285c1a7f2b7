/*
 * Shows one course (or column) detail page, with its banner, title, label, price and a list of
 * lessons fetched from the server, and plays a chosen lesson's video in place of the banner.
 * initView reads the intent extras, builds the list adapter and sends the detail (8010) and list
 * (8012) requests. Each request method fills the inherited requestParams field just before
 * request(code), and doInBackground posts that field to the URL for the code. onSuccess routes
 * each reply to a parser that updates the views. Tapping a row opens MdStudyDetailsMoreActivity
 * when STUDYTYPE is 5; otherwise it sends the play-link request (8020), whose reply starts the
 * player.
 */
package com.app.youjindi.yysh.homeManager.controller;

import android.content.Intent;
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

@ContentView(R.layout.activity_study_details)
public class MdStudyDetailsActivity extends BaseStatusBarActivity {

    @ViewInject(R.id.ivExerciseP_banner)    private ImageView ivExerciseP_banner;
    @ViewInject(R.id.tvExerciseP_title)     private TextView tvExerciseP_title;
    @ViewInject(R.id.study_lab)     private TextView study_lab;
    @ViewInject(R.id.tvExerciseP_number)    private TextView tvExerciseP_number;
    @ViewInject(R.id.tvExerciseP_instruction)   private TextView tvExerciseP_instruction;
    @ViewInject(R.id.tvExerciseP_time)      private TextView tvExerciseP_time;
    @ViewInject(R.id.tvExerciseP_total)     private TextView tvExerciseP_total;
    @ViewInject(R.id.tvExerciseP_ka)        private TextView tvExerciseP_ka;
    @ViewInject(R.id.tvExerciseP_add)       private TextView tvExerciseP_add;
    @ViewInject(R.id.rvExercise_plan)       private RecyclerView rvExercise_plan;
    private CommonAdapter commonAdapter;
    /**
     * Backing list shared with the adapter by reference. Rows are only appended to it in
     * getPlanDetailInfo, so the adapter must be notified after each change.
     */
    private List<MdStudyDetailListModel.DataDTO.ListDTO> list = new ArrayList<>();

    private String readNum = "0";
    private String sportId = "";
    /**
     * 5 marks a column whose rows open a further topic screen; any other value treats rows as
     * directly playable lessons.
     */
    private int studyType = 0;
    private float studyMoney = 0;
    private String requestPlayUrl = "";
    String url;
    // 播放器
    JzvdStd demoVideoView;
    @ViewInject(R.id.beisu_play)    TextView beisu_play;
    /**
     * The title argument is ignored in favour of the fixed course-detail title. The price and
     * read-count views are filled from the intent before the requests go out. A zero price, which
     * is also the default when STUDYMONEY is absent, shows "免费". Otherwise the float is printed as
     * Java formats it, so 9.9 shows "9.9" and 10 shows "10.0".
     */
    @Override
    public void initView(String title) {
        super.initView("课程详情");
        readNum = getIntent().getStringExtra("ISPLATLIST");
        sportId = getIntent().getStringExtra("SPORTID");
        studyType = getIntent().getIntExtra("STUDYTYPE",0);
        studyMoney = getIntent().getFloatExtra("STUDYMONEY",0);
        if (studyMoney == 0){
            tvExerciseP_number.setText("免费");
        } else {
            tvExerciseP_number.setText(""+studyMoney);
        }
        tvExerciseP_ka.setText(readNum);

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
     * When the player consumes the back press, the activity stays open; only otherwise does it
     * close.
     */
    @Override
    public void onBackPressed() {
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    /**
     * Releasing every player on pause stops playback once the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    private void initListViews() {
        tvExerciseP_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each row binds one list entry's image and title into the item_exercise_plan layout.
        commonAdapter = new CommonAdapter<MdStudyDetailListModel.DataDTO.ListDTO>
                (mContext, R.layout.item_exercise_plan, list) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                // The top part of a row is hidden only for the first row. Other rows must set it
                // visible again, since a recycled view may still carry GONE from having been row
                // 0.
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
        // The tapped position is looked up in the same list the adapter renders.
        commonAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // For a column (type 5), the tapped row's id becomes the next screen's SPORTID.
                // This screen's id goes as ZHUANLANID, which that screen sends as special_id when
                // asking for a play link.
                if (studyType == 5){
                    Intent intent = new Intent(mContext, MdStudyDetailsMoreActivity.class);
                    intent.putExtra("SPORTID", list.get(position).getId()+"");
                    intent.putExtra("ZHUANLANID", sportId);
                    startActivity(intent);
                } else {
                    MdStudyDetailListModel.DataDTO.ListDTO model = list.get(position);
                    // Other types request the play link directly, using the row's id as task_id
                    // and the row's own special_id.
                    requestStudyListPlayUrlApi(model.getId()+"",model.getSpecial_id());
                }
            }
        });
        rvExercise_plan.setLayoutManager(new LinearLayoutManager(this));
        rvExercise_plan.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
    }

    //************************************ Request api ***********************************

    private void requestPlanDetailDataApi() {
        // Detail request (8010) sends only the id from the intent; its reply handler dismisses the
        // loading dialog.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", sportId);
        requestParams = RequestParamsModel.commonRequestParamsToJson(paramsMap);
        request(8010, true);
    }

    private void requestStudyListApi() {
        dialog.show();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("special_id", sportId);
        // Only page 1 with a limit of 100 is asked for, so at most 100 rows are requested and no
        // further pages are loaded.
        paramsMap.put("page", "1");
        paramsMap.put("limit", "100");
        requestParams = RequestParamsModel.commonRequestParamsToJson(paramsMap);
        request(8012, true);
    }

    //课程路由
    private void requestStudyListPlayUrlApi(String taskId,String specialId) {
        // Play-link request (8020) sends the stored user id with the two ids. The dialog shown
        // here is closed by the 8020 reply handler or by onFailure.
        dialog.show();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("special_id", specialId);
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
        // Runs off the main thread and picks the endpoint by code. All three post the same
        // requestParams field, which holds whatever the most recent request method built. Codes
        // other than these three send nothing.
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
        // Hands the reply's text to the parser for the same code; other codes are ignored.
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
        // One network-error toast serves all three request codes; what and state are not
        // inspected. The loading dialog closes, as no reply will close it.
        dialog.dismiss();
        ToastUtils.showAnimErrorToast(getResources().getString(R.string.network_error));
    }


    /**
     * Parses the course header. A reply that is empty or lacks code 200 shows the failed-request
     * toast, and a parse HttpException shows the unusual-reply toast.
     */
    public void getStudyDetailInfo(String resultInfo) {
        dialog.dismiss();
        try {
            if (!TextUtils.isEmpty(resultInfo)) {
                MdStudyDetailModel model = JsonMananger.jsonToBean(resultInfo, MdStudyDetailModel.class);
                if (model != null && model.getCode() == 200) {
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_720x400);
                    // Only the first banner and the first label are shown; without a banner the
                    // placeholder stays, and without a label the label is empty.
                    Glide.with(this).load(model.getData().getBanner().isEmpty() ? null : model.getData().getBanner().get(0)).apply(options).into(ivExerciseP_banner);
                    tvExerciseP_title.setText(model.getData().getTitle());
                    study_lab.setText(model.getData().getLabel().isEmpty() ? "" : model.getData().getLabel().get(0));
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
     * Parses the lesson list, appends every entry after any already present, then refreshes the
     * counts and rows.
     */
    public void getPlanDetailInfo(String resultInfo) {
        try {
            if (!TextUtils.isEmpty(resultInfo)) {
                MdStudyDetailListModel model = JsonMananger.jsonToBean(resultInfo, MdStudyDetailListModel.class);
                if (null != model && model.getCode() == 200) {
                    for (MdStudyDetailListModel.DataDTO.ListDTO item:model.getData().getList()){
                        list.add(item);
                    }
                    // Both counts use the list size after appending. With 3 entries the time view
                    // shows "3" and the total reads "共3节课程", or "共3节专题" for type 5.
                    tvExerciseP_time.setText(""+list.size());
                    if (studyType==5){
                        tvExerciseP_total.setText("共"+list.size()+"节专题");
                    }else {
                        tvExerciseP_total.setText("共"+list.size()+"节课程");
                    }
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
     * Handles the play-link reply: dismisses the dialog, checks for a 403 code, then parses the
     * task info and plays its link.
     */
    public void getPlanVedioplayDetailInfo(String resultInfo) {
        dialog.dismiss();
        try {
            if (!TextUtils.isEmpty(resultInfo)) {
                // The code is read from the raw map before bean parsing. This lets a "403" answer
                // show the no-permission toast instead of the general failure toast. The code may
                // come as a string or as a number.
                String code = String.valueOf(JsonMananger.jsonToMap(resultInfo).get("code"));
                if (code.equals("403")){
                    ToastUtils.showAnimToast("暂无权限播放");
                }else {
                    MdStudyVedioModel model = JsonMananger.jsonToBean(resultInfo, MdStudyVedioModel.class);
                    if (null != model && model.getCode() == 200) {
                        MdStudyVedioModel.DataDTO.TaskInfoDTO taskInfo = model.getData().getTaskInfo();
                        // An empty link does nothing here: no toast is shown, and the banner
                        // stays.
                        if (!TextUtils.isEmpty(taskInfo.getLink())){
                            requestPlayUrl = taskInfo.getLink();
                            // The link is kept in requestPlayUrl and loaded with a fixed title.
                            // Once started, the player takes the banner's place and the beisu_play
                            // view is hidden.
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
