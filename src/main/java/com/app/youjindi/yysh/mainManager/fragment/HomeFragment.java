/*
 * Shows the home screen: a banner, a grid of four shortcut tiles, a paid course list, a hot course
 * list and a news list, all filled from server replies. initView builds one adapter per section
 * over a list field and then starts a load, in which each request method writes the shared
 * requestParams field and calls request with a numeric code. doInBackground maps that code to a
 * URL and onSuccess hands the reply to the parser for that code, which clears and refills the
 * section's list and notifies its adapter. Two indicators, the progress dialog and
 * pull-to-refresh, decide whether a new load may start and are closed as replies arrive. A failed
 * request shows a toast and schedules a single reload ten seconds later.
 */
package com.app.youjindi.yysh.mainManager.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.youjindi.yysh.BaseViewManager.BaseFragment;
import com.app.youjindi.yysh.CommonAdapter.BaseViewHolder;
import com.app.youjindi.yysh.CommonAdapter.CommonAdapter;
import com.app.youjindi.yysh.R;
import com.app.youjindi.yysh.findManager.model.MdNewsModel;
import com.app.youjindi.yysh.homeManager.controller.AllGoodsListActivity;
import com.app.youjindi.yysh.homeManager.controller.MdStudyDetailsActivity;
import com.app.youjindi.yysh.homeManager.controller.WebContentActivity;
import com.app.youjindi.yysh.homeManager.model.ExercisePlanListModel;
import com.app.youjindi.yysh.homeManager.model.MdBannerModel;
import com.app.youjindi.yysh.homeManager.model.MdCategoryModel;
import com.app.youjindi.yysh.homeManager.model.MdStudyListModel;
import com.app.youjindi.yysh.mainManager.controller.MainActivity;
import com.app.youjindi.yysh.mainManager.controller.MlmmApp;
import com.app.youjindi.yysh.mainManager.model.UserHasMsgModel;
import com.app.youjindi.yysh.mineManager.controller.MdMineStudyListActivity;
import com.app.youjindi.yysh.util.CommonUrl;
import com.app.youjindi.yysh.util.MyBanner.ImageBannerAdapter;
import com.app.youjindi.yysh.util.RoundAngleImageView;
import com.app.youjindi.yysh.util.SelfImageDialog;
import com.app.youjindi.yysh.util.SelfTwoButtonInputDialog;
import com.app.youjindi.yysh.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youjindi.banner.Banner;
import com.youjindi.banner.indicator.CircleIndicator;
import com.youjindi.banner.listener.OnBannerListener;
import com.youjindi.banner.util.LogUtils;
import com.youjindi.huibase.BaseAsyncManager.AsyncResult;
import com.youjindi.huibase.BaseAsyncManager.HttpException;
import com.youjindi.huibase.baseActionMd.RequestParamsModel;
import com.youjindi.huibase.util.JsonMananger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Implements View.OnClickListener so the views registered in initViewListener send their clicks to
 * onClick below.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.ivHome_bazipaipan)
    private RoundAngleImageView ivHome_bazipaipan;
    @ViewInject(R.id.ivHome_image)
    private ImageView ivHome_image;
    @ViewInject(R.id.tvTopM_tittle)
    private TextView tvTopM_tittle;
    @ViewInject(R.id.tvTopM_left)
    private TextView tvTopM_left;
    @ViewInject(R.id.rvHome_type)
    private RecyclerView rvHome_type;
    /**
     * Adapter for the four-column tile grid, backed by listType.
     */
    private CommonAdapter adapterPart;
    @ViewInject(R.id.rvHome_plan)
    private RecyclerView rvHome_plan;
    /**
     * Adapter for the two-column course grid; it is backed by studyCtModels, which getListInfo
     * fills from the reply to code 1029.
     */
    private CommonAdapter adapterPlan;
    @ViewInject(R.id.rvHome_hot)
    private RecyclerView rvHome_hot;
    /**
     * Adapter for the hot course grid, backed by listHot and filled by getGoodsListInfo from the
     * reply to code 1026.
     */
    private CommonAdapter adapterHot;

    @ViewInject(R.id.refresh_layout_home)
    private RefreshLayout refresh_layout;
    @ViewInject(R.id.llHome_type)
    private LinearLayout llHome_type;
    @ViewInject(R.id.llHome_plan_more)
    private LinearLayout llHome_plan_more;
    @ViewInject(R.id.llHome_hot_more)
    private LinearLayout llHome_hot_more;

    @ViewInject(R.id.rvHome_study_category)
    private RecyclerView rvHome_study_category;
    /**
     * Backing list of adapterPlan; its convert and click callbacks read items from this field by
     * position.
     */
    private List<MdStudyListModel.DataDTO> studyCtModels = new ArrayList<>();

    @ViewInject(R.id.llHome_category_empty)
    private LinearLayout llHome_category_empty;
    @ViewInject(R.id.llHome_hot_empty)
    private LinearLayout llHome_hot_empty;
    @ViewInject(R.id.flHome_image)
    private FrameLayout flHome_image;
    @ViewInject(R.id.flHome_plan)
    private FrameLayout flHome_plan;
    @ViewInject(R.id.flHome_hot)
    private FrameLayout flHome_hot;

    @ViewInject(R.id.banner_home)
    private Banner banner_home;
    /**
     * True until the first banner reply builds the banner; later replies only pass new data to it.
     */
    private boolean isFirstRefresh = true;
    private CommonAdapter ziXunAdapter;
    @ViewInject(R.id.zixun_recyle)
    private RecyclerView zixun_recyle;

    /**
     * Set when a pull refresh starts a load and cleared by onHideRefresh; together with the dialog
     * it tells isLoadingData whether a load is already running.
     */
    private boolean isRefreshing = false;
    /**
     * The parsers clear and refill these lists in place, and the adapters' convert and click
     * callbacks read the same fields by position.
     */
    private List<MdBannerModel.DataDTO> listBanner = new ArrayList<>();
    private List<MdCategoryModel.DataDTO> listType = new ArrayList<>();
    private List<ExercisePlanListModel.DataBean> listPlan = new ArrayList<>();
    private List<MdStudyListModel.DataDTO> listHot = new ArrayList<>();
    private List<MdNewsModel.DataDTO> zixunModels = new ArrayList<>();
    /**
     * Set only when the host activity is a MainActivity.
     */
    private MainActivity mainActivity;
    public HomeFragment() {

    }

    /**
     * Adapters are built before the first load so every reply has an adapter to notify, and
     * listeners are set before the dialog is shown for that load.
     */
    @Override
    public void initView(View view) {
        initPartTypeViews();
        initPlanListView();
        initHotListView();
        initZiXunListView();
        initViewListener();
        onLoadDataRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * A new input dialog is built on each call and kept in dialogInput so the reply to the address
     * update can close it. Yes passes both fields to postAddressApi only when neither is empty;
     * otherwise a toast appears and the dialog stays open.
     */
    public void showDialog() {
        dialogInput = new SelfTwoButtonInputDialog(getActivity());
        dialogInput.setYesOnclickListener("", new SelfTwoButtonInputDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String province,String detailAddress) {
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(detailAddress)){
                    ToastUtils.showAnimToast("请完善信息");
                }else {
                    postAddressApi(province,detailAddress);
                }
            }
        });
        dialogInput.show();
    }
    /**
     * Assigned by showDialog and dismissed in userInfoAddressuploadDataToBean once the address
     * update reply arrives.
     */
    SelfTwoButtonInputDialog dialogInput;
    private void initViewListener() {
        tvTopM_tittle.setText("首页");
        if (getActivity() instanceof MainActivity){
            mainActivity = (MainActivity) getActivity();
        }
        // All three views share this fragment as listener; onClick tells them apart by view id.
        View[] views = {llHome_plan_more,llHome_hot_more,ivHome_bazipaipan};
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(this);
        }

        /*
         * 设置下拉刷新
         */
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull during a load that is already running sends no second set of requests,
                // and isRefreshing stays unchanged.
                if (!isLoadingData()) {
                    isRefreshing = true;
                    onLoadData();
                }
                // The header closes itself after 8000 ms at the latest. When a reply arrives
                // sooner, onHideRefresh closes it earlier. When the pull started no load, this
                // delay is the only thing that closes it.
                refreshLayout.finishRefresh(8000);
            }
        });
        refresh_layout.setEnableLoadMore(false);
    }

    /**
     * True while either the progress dialog or a pull refresh is active; the dialog is checked
     * first.
     */
    public boolean isLoadingData() {
        if (dialog.isShowing()) {
            return true;
        } else if (isRefreshing) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        // The click is handled only when MlmmApp.isCanClick() returns true; otherwise it does
        // nothing.
        if (MlmmApp.isCanClick()) {
            Intent intent;
            switch (view.getId()){
                case R.id.ivHome_bazipaipan:{
                    // Opens the web page with only a "Tittle" extra; the news click below also
                    // passes a "WebId".
                    intent = new Intent(mContext, WebContentActivity.class);
                    intent.putExtra("Tittle","八字排盘");
                    startActivity(intent);
                    break;
                }

                case R.id.llHome_hot_more:{
                    intent = new Intent(mContext, AllGoodsListActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.llHome_plan_more:{
                    System.out.println("");
                    break;
                }
            }

        }
    }


    //初始化展示咨询
    public void initZiXunListView() {
        // The news rows reuse the plan row layout; the adapter reads zixunModels, which
        // getZiXunListInfo fills from the reply to code 8007.
        ziXunAdapter = new CommonAdapter<MdNewsModel.DataDTO>(mContext, R.layout.item_plan_list, zixunModels) {
            @Override
            public void convert(final BaseViewHolder viewHolder, final int position) {
                // The header section inside the row layout is shown only on the first row, so it
                // appears once above the whole list.
                if(position==0){
                    viewHolder.setVisibility(R.id.llPlan_top,View.VISIBLE);
                }else {
                    viewHolder.setVisibility(R.id.llPlan_top,View.GONE);
                }
                MdNewsModel.DataDTO zixunModel = zixunModels.get(position);
                viewHolder.setTitleText(R.id.sport_title, zixunModel.getTitle());
                viewHolder.setImageUrl(R.id.sport_img, zixunModel.getImage_input());
                viewHolder.setTitleText(R.id.right_title, zixunModel.getAdd_time());
            }
        };
        ziXunAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                MdNewsModel.DataDTO zixunModel = zixunModels.get(position);
                Intent intent = new Intent(mContext, WebContentActivity.class);
                intent.putExtra("Tittle", zixunModel.getTitle());
                // The numeric id is turned into a String by concatenation, so the extra is put as
                // a String.
                intent.putExtra("WebId", zixunModel.getId() + "");
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        zixun_recyle.setAdapter(ziXunAdapter);
        zixun_recyle.setLayoutManager(manager);
    }
    /**
     * Builds the shortcut grid; its items come only from getTypeListInfo, so the grid is empty
     * until the type reply succeeds.
     */
    private void initPartTypeViews(){
        adapterPart = new CommonAdapter<MdCategoryModel.DataDTO>(mContext, R.layout.item_home_type, listType) {
            @Override
            public void convert(BaseViewHolder viewHolder, int position) {
                MdCategoryModel.DataDTO typeModel = listType.get(position);
                viewHolder.setTypeImage(R.id.ivHomeType_img, typeModel.getIcon());
                viewHolder.setTitleText(R.id.tvHomeType_tittle, typeModel.getTitle());
            }
        };

        adapterPart.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Acts on the tile ids 1 to 4 that getTypeListInfo assigns; a tile with any other
                // id does nothing. Ids 1 and 3 switch tabs in the host activity, and id 2 opens
                // the user's course list.
                MdCategoryModel.DataDTO listModel = listType.get(position);
                //全部课程
                if (listModel.getId() == 1){
                    ((MainActivity)getActivity()).jumpToTabHost(1);
                }else if (listModel.getId() == 2) {//我的课程
                    Intent intent = new Intent(mContext, MdMineStudyListActivity.class);
                    startActivity(intent);

                }else if (listModel.getId() == 3){//最新资讯
                    ((MainActivity)getActivity()).jumpToTabHost(2);
                }else if (listModel.getId() == 4){
                    // The dialog is a local variable that the Yes listener captures so it can
                    // dismiss itself.
                    SelfImageDialog imageDialog = new SelfImageDialog(getActivity());
                    imageDialog.setYesOnclickListener("确认", new SelfImageDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            imageDialog.dismiss();
                        }
                    });
                    imageDialog.show();
                }
            }
        });

        // Four columns place the four fixed tiles in one row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvHome_type.setLayoutManager(manager);
        rvHome_type.setAdapter(adapterPart);
        adapterPart.notifyDataSetChanged();
    }

    private void initPlanListView() {
        // Builds the two-column course grid; the learner count shown is fixed text, not a model
        // field.
        adapterPlan = new CommonAdapter<MdStudyListModel.DataDTO>(mContext, R.layout.item_home_category_sport, studyCtModels) {
            @Override
            public void convert(BaseViewHolder viewHolder, int position) {
                MdStudyListModel.DataDTO planModel = studyCtModels.get(position);
                viewHolder.setTypeImage(R.id.ivHomeHot_img, planModel.getImage());
                viewHolder.setTitleText(R.id.tvHomeHot_title, planModel.getTitle());
                viewHolder.setTitleText(R.id.tvHomeHot_price, "¥"+planModel.getMoney());
                viewHolder.setTitleText(R.id.tvHomeHot_old,"600人学习");
                // Only the first label is shown; an item without labels shows none.
                viewHolder.setTitleText(R.id.study_lab,planModel.getLabel().isEmpty() ? "" : planModel.getLabel().get(0));
            }
        };

        adapterPlan.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Sends the course id as a String, plus its type and its money value as a Float,
                // to the details page.
                MdStudyListModel.DataDTO listModel = studyCtModels.get(position);
                Intent intent = new Intent(mContext, MdStudyDetailsActivity.class);
                intent.putExtra("ISPLATLIST", listModel.getBrowse_count());
                intent.putExtra("SPORTID", listModel.getId() + "");
                intent.putExtra("STUDYTYPE", listModel.getType());
                intent.putExtra("STUDYMONEY", Float.valueOf(listModel.getMoney()));
                startActivity(intent);
            }
        });

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvHome_plan.setLayoutManager(manager);
        rvHome_plan.setAdapter(adapterPlan);
        adapterPlan.notifyDataSetChanged();
    }

    private void initHotListView() {
        // Builds the hot course grid, whose tag and learner count are fixed texts chosen in
        // convert.
        adapterHot = new CommonAdapter<MdStudyListModel.DataDTO>(mContext, R.layout.item_home_hot, listHot) {
            @Override
            public void convert(BaseViewHolder viewHolder, int position) {
                MdStudyListModel.DataDTO hotModel = listHot.get(position);
                viewHolder.setTypeImage(R.id.ivHomeHot_img, hotModel.getImage());
                viewHolder.setTitleText(R.id.tvHomeHot_title, hotModel.getTitle());
                // Type 5 selects the first tag text and any other type the second. The request for
                // this list already asks for type "5".
                if (hotModel.getType() == 5){

                    viewHolder.setTitleText(R.id.tvHomeHot_tag, "知行学堂@视频专栏");
                }
                else {

                    viewHolder.setTitleText(R.id.tvHomeHot_tag,"知行学堂@其他专栏");
                }
                viewHolder.setTitleText(R.id.tvHomeHot_price, "¥"+hotModel.getMoney());
                viewHolder.setTitleText(R.id.tvHomeHot_old,"900人学习");
            }
        };

        adapterHot.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                MdStudyListModel.DataDTO listModel = listHot.get(position);
                Intent intent = new Intent(mContext, MdStudyDetailsActivity.class);
                // Here the browse count is made a String before it is put as an extra.
                intent.putExtra("ISPLATLIST", listModel.getBrowse_count()+ "");
                intent.putExtra("SPORTID", listModel.getId() + "");
                intent.putExtra("STUDYTYPE", listModel.getType());
                intent.putExtra("STUDYMONEY", Float.valueOf(listModel.getMoney()));
                startActivity(intent);
            }
        });

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvHome_hot.setLayoutManager(manager);
        rvHome_hot.setAdapter(adapterHot);
        adapterHot.notifyDataSetChanged();
    }


    //资讯列表
    private void requestZiXunListDataApi() {
        // Asks for the first page of 10 news items with an empty category id.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cid", "");
        hashMap.put("page", "1");
        hashMap.put("limit", "10");
        // The params go into the shared requestParams field, which doInBackground reads for the
        // code passed to request.
        requestParams = RequestParamsModel.commonRequestParamsToJson(hashMap);
        request(8007, true);
    }
    private void requestListDataApi() {
        // Asks for the first page of 20 courses with grade_id "4". It uses the same URL as code
        // 1026, but the separate code 1029 sends the reply to getListInfo rather than
        // getGoodsListInfo.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("grade_id", "4");
        hashMap.put("subject_id", "");
        hashMap.put("search","");
        hashMap.put("page","1");
        hashMap.put("limit","20");
        hashMap.put("type", "");
        requestParams = RequestParamsModel.commonRequestParamsToJson(hashMap);
        request(1029, true);
    }
    //显示地址
    public void requestAddressApi() {
        // Sends the stored user id; the reply, handled by userInfoAddressDataToBean, decides
        // whether the address dialog opens.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", commonPreferences.getUserId());
        requestParams = RequestParamsModel.commonRequestParamsToJson(hashMap);
        request(8033, true);
    }
    //提交地址
    public void postAddressApi(String cityPro,String detailAdd) {
        // The dialog is shown first so isLoadingData is true until the reply, and
        // userInfoAddressuploadDataToBean dismisses it.
        dialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", commonPreferences.getUserId());
        // The first input is sent under "address" and the detail input under "clinic".
        hashMap.put("address", cityPro);
        hashMap.put("clinic", detailAdd);
        requestParams = RequestParamsModel.commonRequestParamsToJson(hashMap);
        request(8035, true);
    }
    //首页banner
    public void requestBannerInfoUrl(){
        // The banner request sends an empty parameter map serialized by RequestParamsModel.
        HashMap<String, String> map = new HashMap<>();
        requestParams = RequestParamsModel.commonRequestParamsToJson(map);
        request(1021, true);
    }
    //首页模块
    public void requestTypeListUrl(){
        requestParams = "";
        request(1023, true);
    }
    //首页速创计划
    public void requestPlanListDataApi(){
        requestParams = "";
        request(1024, true);
    }
    //首页商品
    public void requestGoodsListDataApi(){
        // Hot list request: first page of 20 courses of type "5", handled by code 1026.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("grade_id", "");
        hashMap.put("subject_id", "");
        hashMap.put("search","");
        hashMap.put("page","1");
        hashMap.put("limit","20");
        hashMap.put("type", "5");
        requestParams = RequestParamsModel.commonRequestParamsToJson(hashMap);
        request(1026, true);
    }

    @Override
    public void doInBackground(int requestCode, AsyncResult asyncResult) throws HttpException {
        // Maps each request code to its endpoint and posts the params last stored in
        // requestParams; a code not listed here sends nothing.
        switch (requestCode) {
            case 1021:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.getAdvBannerUrl);
                break;
            case 8007:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.getNewsListUrl);
                break;
            case 1023:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.getSportsTypeListUrl);
                break;
            case 1024:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.getHomeStudyCategoryListUrl);
                break;

            // Codes 1026 and 1029 share one endpoint. Their params differ, and onSuccess sends
            // each to its own parser.
            case 1026:
            case 1029:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.getHomeStudyListUrl);
                break;

            case 8033:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.requestAddressUrl);
                break;
            case 8035:
                action.requestPostHttpData(asyncResult, requestParams, CommonUrl.postAddressUrl);
                break;

        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Passes the reply as text to the parser for its code; each parser refills one list or
        // handles the address flow.
        switch (requestCode) {
            case 1021:
                homeBannerDataToBean(result.toString());
                break;
            case 8007:
                getZiXunListInfo(result.toString());
                break;
            case 1023:
                getTypeListInfo(result.toString());
                break;
            case 1024:
                getPlanListInfo(result.toString());
                break;
            case 1026:
                getGoodsListInfo(result.toString());
                break;
            case 1029:
                getListInfo(result.toString());
                break;

            case 8033:
                userInfoAddressDataToBean(result.toString());
                break;
            case 8035:
                userInfoAddressuploadDataToBean(result.toString());
                break;

        }
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment. onFailure uses it to schedule the delayed reload, and onDestroy cancels that
     * reload.
     */
    private final Handler reloadHandler = new Handler();

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A failure that arrives once the page is gone shows nothing and reloads nothing.
        if (!isAdded()) {
            return;
        }
        // Each failed request shows its own toast. Only the reload is merged.
        ToastUtils.showAnimErrorToast(getResources().getString(R.string.network_error));
        //10秒后重新加载: the failed requests of one load bring one reload, not one each
        reloadHandler.removeCallbacksAndMessages(null);
        reloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls onLoadData rather than onLoadDataRefresh, so the reload sends the five
                // requests without showing the progress dialog again.
                onLoadData();
            }
        }, 10000L);
    }

    // 处理提交地址api
    public void userInfoAddressuploadDataToBean(String resultInfo) {
        // Both dialogs close before the reply is parsed, so they close whatever the reply
        // contains.
        dialog.dismiss();
        dialogInput.dismiss();
        if (!TextUtils.isEmpty(resultInfo)) {
            // The reply's code may be a number or a numeric JSON string. A missing code throws here
            // instead of being treated as a failed update.
            int codeRes = Integer.valueOf(String.valueOf(JsonMananger.jsonToMap(resultInfo).get("code")));
            // Only code 200 gives a success toast; any other code closes the dialogs without a
            // message.
            if (codeRes == 200) {
                ToastUtils.showAnimToast("更新成功");
            }
        }
    }
    // 处理显示地址api
    public void userInfoAddressDataToBean(String resultInfo) {
        try {
            if (!TextUtils.isEmpty(resultInfo)) {
                // A parse failure is swallowed here with no toast, and the address dialog does not
                // open.
                UserHasMsgModel msgModel = JsonMananger.jsonToBean(resultInfo, UserHasMsgModel.class);
                if (msgModel != null && msgModel.getCode() == 200) {
                   // A need_update value of 1 opens the address input dialog; any other value
                   // leaves the screen as it is.
                   if (msgModel.getData().getNeed_update() == 1){
                       showDialog();
                   }
                }
            }
        } catch (HttpException exception) {

        }
    }
    //处理资讯接口反转json
    public void getZiXunListInfo(String resultInfo){
        // The loading indicator is closed first, so it closes on the error paths as well as on
        // success.
        updateLoadingStatus();
        try {
            if (!TextUtils.isEmpty(resultInfo)){
                MdNewsModel ziXunModel = JsonMananger.jsonToBean(resultInfo,MdNewsModel.class);
                // A reply with an empty data list counts as no data: a toast appears and the news
                // shown before is kept.
                if (ziXunModel != null && ziXunModel.getCode() == 200 && ziXunModel.getData().size() > 0){
                    if (ziXunModel.getData().size()>0)
                        refresh_layout.setNoMoreData(false);
                    else
                        refresh_layout.setNoMoreData(true);

                    // Clearing and refilling keeps the same list object that the adapter and its
                    // callbacks use.
                    zixunModels.clear();
                    for (MdNewsModel.DataDTO info : ziXunModel.getData()) {
                        zixunModels.add(info);
                    }

                    ziXunAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showAnimToast("暂无更多数据");
                }
            }else {
                ToastUtils.showAnimToast(getResources().getString(R.string.toast_request_failed));
            }
        }catch (HttpException exception){
            ToastUtils.showAnimToast(getResources().getString(R.string.toast_request_unusual));
        }
    }

    //处理列表接口反转json  易玩计划
    public void getListInfo(String resultInfo){
        // Closes the loading indicator before parsing, as the news parser does.
        updateLoadingStatus();
        try {
            if (!TextUtils.isEmpty(resultInfo)){
                MdStudyListModel model = JsonMananger.jsonToBean(resultInfo,MdStudyListModel.class);
                if (model.getCode() == 200){
                    if (model.getData().size()>0)
                        refresh_layout.setNoMoreData(false);
                    else
                        refresh_layout.setNoMoreData(true);

                    // Example: a 200 reply with an empty data list clears studyCtModels, sets
                    // no-more-data and hides flHome_plan, so the course section disappears.
                    studyCtModels.clear();
                    for (MdStudyListModel.DataDTO info : model.getData()) {
                        studyCtModels.add(info);
                    }

                    // The whole course frame is hidden when no items remain and shown again once a
                    // reply brings items.
                    if (studyCtModels.size()>0){
                        flHome_plan.setVisibility(View.VISIBLE);
                    }else{
                        flHome_plan.setVisibility(View.GONE);
                    }
                    adapterPlan.notifyDataSetChanged();
                }else {
                    ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_failed));
                }
            }else {
                ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_failed));
            }
        }catch (HttpException exception){
            ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_unusual));
        }
    }

    // banner数据解析
    public void homeBannerDataToBean(String resultInfo){
        // Neither the banner parser nor the type parser closes the loading indicator, and both
        // drop parse failures without a toast.
        try {
            if (!TextUtils.isEmpty(resultInfo)) {
                MdBannerModel banner = JsonMananger.jsonToBean(resultInfo, MdBannerModel.class);
                if (banner != null && banner.getCode() == 200) {
                    listBanner.clear();
                    for (MdBannerModel.DataDTO info : banner.getData()) {
                        listBanner.add(info);
                    }
                    // The first successful reply builds the banner; later replies, such as a pull
                    // refresh, only replace its data.
                    if (isFirstRefresh) {
                        initBannerViews();
                    } else {
                        banner_home.setDatas(listBanner);
                    }
                }
            }
        } catch (HttpException exception) {
        }
    }
    private void initBannerViews() {
        // Cleared first so any reply after this one takes the setDatas path.
        isFirstRefresh = false;
        // The banner adapter gets listBanner, and the banner is registered as an observer of this
        // fragment's lifecycle.
        banner_home.setAdapter(new ImageBannerAdapter(mContext, listBanner))
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(mContext))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // A banner click only logs the item position; it opens nothing.
                        LogUtils.d("position：" + position);
                    }
                });
        banner_home.setBannerGalleryEffect(0, 10);
    }
    //类型解析
    public void getTypeListInfo(String resultInfo){
        try {
            if (!TextUtils.isEmpty(resultInfo)){
                // Only the reply's code is read. On 200 the four tiles are built locally with ids
                // 1 to 4, which the tile click handler relies on.
                MdCategoryModel categoryModel = JsonMananger.jsonToBean(resultInfo,MdCategoryModel.class);
                if (categoryModel != null && categoryModel.getCode() == 200){
                    listType.clear();
                    MdCategoryModel.DataDTO m1 = new MdCategoryModel.DataDTO();
                    m1.setId(1);
                    m1.setIcon("http://images.example/uploads/upload_images/20231030/653f18c47d884.jpg");
                    m1.setTitle("全部课程");
                    MdCategoryModel.DataDTO m2 = new MdCategoryModel.DataDTO();
                    m2.setId(2);
                    m2.setIcon("http://images.example/uploads/upload_images/20231030/653f1afdc303b.jpg");
                    m2.setTitle("我的课程");
                    MdCategoryModel.DataDTO m3 = new MdCategoryModel.DataDTO();
                    m3.setId(3);
                    m3.setIcon("http://images.example/uploads/upload_images/20231030/653f1b029a0a2.jpg");
                    m3.setTitle("最新资讯");
                    MdCategoryModel.DataDTO m4 = new MdCategoryModel.DataDTO();
                    m4.setId(4);
                    m4.setIcon("http://images.example/uploads/upload_images/20231030/653f1b7d7a600.jpg");
                    m4.setTitle("平台客服");
                    listType.add(m1);
                    listType.add(m2);
                    listType.add(m3);
                    listType.add(m4);
                    if (listType.size()>0){
                        llHome_type.setVisibility(View.VISIBLE);
                    }else{
                        llHome_type.setVisibility(View.GONE);
                    }
                    adapterPart.notifyDataSetChanged();
                }
            }
        }catch (HttpException exception){
        }
    }
    //策划计划解析
    public void getPlanListInfo(String resultInfo){
    }
    //热门解析
    public void getGoodsListInfo(String resultInfo){
        // Closes the loading indicator first, like the other two list parsers.
        updateLoadingStatus();
        try {
            if (!TextUtils.isEmpty(resultInfo)){
                MdStudyListModel hotModel = JsonMananger.jsonToBean(resultInfo,MdStudyListModel.class);
                if (hotModel != null && hotModel.getCode() == 200){
                    listHot.clear();
                    for (MdStudyListModel.DataDTO info : hotModel.getData()) {
                        listHot.add(info);
                    }
                    // This section keeps its frame and switches an empty-state view, unlike the
                    // course list, which hides its frame.
                    if (listHot.size()>0)
                        llHome_hot_empty.setVisibility(View.GONE);
                    else
                        llHome_hot_empty.setVisibility(View.VISIBLE);
                    // Notifies the hot adapter after the empty view is set, so the grid shows the
                    // refilled listHot.
                    adapterHot.notifyDataSetChanged();
                }else {
                    ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_failed));
                }
            }else {
                ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_failed));
            }
        }catch (HttpException exception){
            ToastUtils.showAnimErrorToast(getResources().getString(R.string.toast_request_unusual));
        }
    }

    /**
     * Only the news, course and hot parsers call this, so the indicator closes on the first of
     * those three replies. The replies that follow find nothing open. If the dialog is showing,
     * only the dialog is dismissed.
     */
    public void updateLoadingStatus() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else if (isRefreshing) {
            onHideRefresh();
        }
    }
    /**
     * Clearing isRefreshing lets the next pull start a load again.
     */
    public void onHideRefresh() {
        if (isRefreshing){
            refresh_layout.finishRefresh();
            isRefreshing = false;
        }
    }

    /**
     * The dialog is shown before the requests go out, so isLoadingData is true during the first
     * load and a pull cannot send them twice.
     */
    private void onLoadDataRefresh() {
        //首次进入显示加载框
        dialog.show();
        onLoadData();
    }

    /**
     * Sends five requests one after another. Each request method writes requestParams just before
     * it calls request.
     */
    private void onLoadData() {
        //获取轮播图
        requestBannerInfoUrl();
        //获取模块
        requestTypeListUrl();
        //获取热门
        requestGoodsListDataApi();
        //获取易玩计划
        requestListDataApi();
        //获取最新资讯
        requestZiXunListDataApi();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any reload still pending so onLoadData does not run after the fragment is
        // destroyed.
        reloadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_home;
    }

}
