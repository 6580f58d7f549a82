/*
 * Home screen fragment: a rotating banner and a paged list of cases loaded from the server, search
 * and alarm buttons that require a logged-in user, a confirm step that spends points before a case
 * detail opens, a map pick whose point is reverse-geocoded into the location label and sent to the
 * server, and a first-run agreement dialog. onCreateView inflates the page and its action bar and
 * hands both to setRootView; initView wires the widgets and ends by calling refresh. refresh
 * resets to page 1 and fetches the banner and cases; loadMore asks for the next page until
 * pageCount is reached. The fragment owns the lists behind the banner and the adapter and changes
 * them in place, and the GeoCoder made in initView is released in onDestroy.
 */
package com.telrevan.cncvalley.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.CaseDetailActivity;
import com.telrevan.cncvalley.activity.LoginActivity;
import com.telrevan.cncvalley.activity.MalfunctionQueryActivity;
import com.telrevan.cncvalley.activity.QueryAlertActivity;
import com.telrevan.cncvalley.activity.SelectMapActivity;
import com.telrevan.cncvalley.activity.ShopActivity;
import com.telrevan.cncvalley.activity.WebActivity;
import com.telrevan.cncvalley.adapter.DefaulCaseAdapter;
import com.telrevan.cncvalley.beans.BannerModel;
import com.telrevan.cncvalley.beans.DefaulCaseBean;
import com.telrevan.cncvalley.beans.HomeListBody;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.PreferenceUtils;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;
import com.telrevan.cncvalley.utils.Url;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ShouyeFragmentMain extends MainBaseFragment implements ListDataListener{

    /**
     * One shared instance is handed out by getInstance, so its fields (page number, list data,
     * dialogs) carry over each time the view is rebuilt. A new MainActivity (after login) gets a
     * new one while the old activity still holds it.
     */
    private static ShouyeFragmentMain instance = null;

    private LinearRecyclerView listView;
    /**
     * Returns the cached fragment only while it exists and is not attached; when it is null or
     * already added to an activity, a fresh fragment is created and cached instead.
     */
    public static ShouyeFragmentMain getInstance(){
        if(instance == null || instance.isAdded()){
            instance = new ShouyeFragmentMain();
        }
        return instance;
    }

    private TextView addrNameTv;
    private EditText shouye_search_content;
    private TextView search_btn;

    private DefaulCaseAdapter adapter;
    private List<DefaulCaseBean> datas;
    private ConvenientBanner<BannerModel> banner;
    private List<BannerModel> bannerImgs = new ArrayList<>();
    private RelativeLayout shop_layout;
    /**
     * One-based number of the last case page requested; refresh sets it back to 1 and loadMore
     * raises it by one.
     */
    private int pageNum = 1;
    /**
     * The page count of the last case reply; loadMore stops once pageNum reaches it.
     */
    private int pageCount = 0;

    /**
     * Coordinates are kept as decimal text, first read from the saved location preferences, then
     * replaced by each successful reverse geocode and sent by postLocation.
     */
    private String lng = "";
    private String lat = "";
    private SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shouye, container, false);
        search_btn = (TextView)rootView.findViewById(R.id.search_btn);
        View actionBar = inflater.inflate(R.layout.shouye_actionbar, null);
        addrNameTv = (TextView)actionBar.findViewById(R.id.mapBtn);
        shop_layout = (RelativeLayout)actionBar.findViewById(R.id.shop_layout);
        actionBar.findViewById(R.id.mapBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1201 is the one onActivityResult checks before reverse-geocoding
                // the picked point.
                startActivityForResult(new Intent(getActivity(), SelectMapActivity.class), 1201);
            }
        });
        shop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),ShopActivity.class));
            }
        });
        addrNameTv.setText(PreferenceHelper.readString(Constant.LocationFile,Constant.DesName));
        // Saved coordinates are loaded here so lat and lng hold the last stored place until a new
        // point is picked on the map.
        lat = PreferenceHelper.readString(Constant.LocationFile,Constant.Lat);
        lng = PreferenceHelper.readString(Constant.LocationFile,Constant.Lng);
        setRootView(rootView,actionBar);
        addrNameTv.setText("成都");
        return rootView;
    }

    private  AlertDialog.Builder builder;
    private Dialog dialog;
    @Override
    protected void initView(View view) {
        // The geocoder and its listener must exist before onActivityResult calls reverseGeoCode;
        // onDestroy destroys this instance.
        mSearch = GeoCoder.newInstance();

        mSearch.setOnGetGeoCodeResultListener(listener);

        listView = (LinearRecyclerView)view.findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        initAppBar(view,refreshLayout,false,0);
        search_btn = (TextView)view.findViewById(R.id.search_btn);
        shouye_search_content = (EditText)view.findViewById(R.id.shouye_search_content);
        shouye_search_content.clearFocus();
        hideKeyboard(shouye_search_content);
        banner = (ConvenientBanner)view.findViewById(R.id.pager);

        // The banner is bound to the bannerImgs field itself, so postBanner refills that same list
        // and calls notifyDataSetChanged rather than passing a new list; pages change over 1000 ms
        // and the two drawables mark the idle and current dots.
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, bannerImgs).setPageIndicator(new int[] { R.drawable.indicator_unchecked, R.drawable.indicator_checked}).setScrollDuration(1000);

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes bannerImgs, whose entries supply the page address and title
                // that WebActivity receives as the url and title extras.
                startActivity(new Intent(getActivity(),WebActivity.class)
                        .putExtra("url",bannerImgs.get(position).getB_url())
                        .putExtra("title",bannerImgs.get(position).getB_title())
                );
            }
        });


        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a user the login prompt opens instead; with one, the query extra is
                // added only when the box has text, so an empty box opens the query screen with no
                // query key.
                if(!isLogin()){
                    gotoLoginActivity();
                }else {
                    Intent intent = new Intent(getActivity(), MalfunctionQueryActivity.class);
                    if(!"".equals(shouye_search_content.getText().toString())){
                        intent.putExtra("query",shouye_search_content.getText().toString());
                    }
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.alarm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alert query screen has the same login check as the search button.
                if(!isLogin()){
                    gotoLoginActivity();
                }else {
                    startActivity(new Intent(getActivity(), QueryAlertActivity.class));
                }
            }
        });


        // This list is shared with the adapter: getDefaulCaseBean and postCutDownPoint change it
        // in place, so it must not be replaced by a new list.
        datas = new ArrayList<>();
        adapter = new DefaulCaseAdapter(datas,getActivity());

        // The adapter calls back with the point cost, the case id and the row position; the
        // position is passed on so postCutDownPoint can mark that row once the points are spent.
        adapter.setShowUsePointDialog(new DefaulCaseAdapter.ShowUsePointDialog() {
            @Override
            public void showUsePointDialog(String point,String caseId,int position) {
                if(!isLogin()){
                    gotoLoginActivity();
                }else {
                    // One builder is created lazily and reused by gotoLoginActivity, so each use
                    // resets the title and buttons before calling show.
                    if (null == builder) {
                        builder = new AlertDialog.Builder(getActivity());
                    }
                    builder.setTitle("积分扣除提示").setMessage("将扣除" + point + "积分,是否继续")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // paraMap is a shared field, so it is cleared before the two
                                    // parts are added; choseCaseId is stored because the success
                                    // callback of postCutDownPoint opens the detail screen with
                                    // it.
                                    paraMap.clear();
                                    paraMap.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                                    paraMap.put("caseid",RequestBodyUtil.getTextBody(caseId));
                                    choseCaseId = caseId;
                                    postCutDownPoint(paraMap,position);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            };
        });

        // Passing this as the list data listener connects pull-to-refresh and scroll-to-end to
        // refresh and loadMore.
        listView.setLinearLayoutManager();
        listView.setHasFixedSize(true);
        listView.setRefreshLayout(refreshLayout);
        listView.setListDataListener(this);
        listView.setAdapter(adapter);
        // Loads the banner and page 1.
        refresh();

        shouye_search_content.clearFocus();
        // The hasShow flag becomes true only when the user taps agree, so until then the agreement
        // dialog appears each time initView runs.
        boolean isHide = PreferenceUtils.getBooleanData(getActivity(),"hasShow",null);
        if (!isHide){
            showDialog();
        }
    }

    /**
     * On a successful reply the banner list is emptied and refilled with the server data; on a
     * network failure a toast is shown and the current pages stay as they are.
     */
    private void postBanner(){
        Call<BaseModel<ArrayList<BannerModel>>> call = NetConfig.create(ProjectAPI.BannerAPI.class).getBanner("");
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<BannerModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<BannerModel>>> response) {
                if(response.body().isSuccess()){
                    bannerImgs.clear();
                    bannerImgs.addAll(response.body().getData());
                    banner.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable t) {
                ToastUtils.showToast(MyApplication.getContext(),"请求banner失败："+MyApplication.getContext().getString(R.string.post_failed));
            }
        });
    }

    private Map<String, RequestBody> paraMap = new HashMap<>();
    private String choseCaseId;
    /**
     * The pageNum parameter hides the field of the same name; the user id goes as an empty text
     * part when nobody is logged in, and the page number goes as decimal text.
     */
    private void getDefaulCaseBean(final int pageNum){
        // The refresh spinner and list loading state are turned on here and turned off in both
        // callbacks, so a failed request does not leave them running.
        setRefresh(true);
        listView.loading();
        RequestBody requestBodyUserId = RequestBodyUtil.getTextBody("");
        if(MyApplication.getUserInfo() != null){
            requestBodyUserId = RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId());
        }
        Call<BaseModel<HomeListBody<DefaulCaseBean>>> call = NetConfig.create(ProjectAPI.DefaulCaseAPI.class).getDefaulCaseBean(requestBodyUserId,RequestBodyUtil.getTextBody(""+pageNum));
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<DefaulCaseBean>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<DefaulCaseBean>>> response) {
                setRefresh(false);
                listView.refreshFinish();
                if(response.body().isSuccess()){
                    // pageCount is updated from each successful reply and is the limit loadMore
                    // checks.
                    pageCount = Integer.parseInt(response.body().getData().getCount());
                    // Page 1 replaces the old rows while later pages append; for example a refresh
                    // clears the list and adds page 1, then loadMore adds page 2 after it.
                    if(pageNum == 1){
                        datas.clear();
                    }
                    if(response.body().getData().getProjectInfo() != null){

                        datas.addAll(response.body().getData().getProjectInfo());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                setRefresh(false);
                listView.refreshFinish();
                ToastUtils.showToast(MyApplication.getContext(),"请求案例失败："+MyApplication.getContext().getString(R.string.post_failed));
            }
        });
    }

    @Override
    public void loadMore() {
        // With pageCount 3 the list loads pages 2 and 3 and the next call reports the end; before
        // any reply pageCount is 0, so the first call reports the end at once.
        if(pageNum >= pageCount){
            listView.loadFinish(1);
        }else{
            pageNum++;
            getDefaulCaseBean(pageNum);
        }
    }

    @Override
    public void refresh() {
        // refresh starts again from page 1, which clears the old rows.
        postBanner();
        // Setting the page back to 1 makes getDefaulCaseBean clear the old rows before adding the
        // new ones.
        pageNum = 1;
        getDefaulCaseBean(pageNum);
    }

    /**
     * Banner page holder: createView builds one center-cropped ImageView per page and UpdateUI
     * loads that entry's image into it with Glide, showing img_holder while loading and if loading
     * fails.
     */
    public class LocalImageHolderView implements Holder<BannerModel> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, BannerModel data) {
            Glide.with(getContext()).load(data.getB_img())
                    .error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder)
                    .into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        banner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        banner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the geocoder made in initView and empties the banner list.
        mSearch.destroy();
        bannerImgs.clear();
    }

    private GeoCoder mSearch = null; // 搜索模块


    //反地理编码结果的回调对象
    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        // Forward geocode results are not used; the label is just set back to the fixed city name.
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            addrNameTv.setText("成都");
        }

        // Uses the first nearby POI's name and coordinates when the result has any POIs, otherwise
        // the result's address and location; the new point is sent to the server only for a
        // logged-in user, and on error the label goes back to the fixed city name while lat and
        // lng keep their old values.
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR){
                if(result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                    addrNameTv.setText(result.getPoiList().get(0).name);
                    lat = (result.getPoiList().get(0).location.latitude + "");
                    lng = (result.getPoiList().get(0).location.longitude + "");
                }else {
                    addrNameTv.setText(result.getAddress());
                    lat = (result.getLocation().latitude + "");
                    lng = (result.getLocation().longitude + "");
                }

                if(MyApplication.getUserInfo()!=null){
                    postLocation(MyApplication.getUserInfo().getId(),lng,lat);
                }
            }else{
                addrNameTv.setText("成都");
                Log.e("发起反地理编码请求", "未能找到结果");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the map picker with code 1201 starts a lookup; the loc
        // extra is read as a LatLng and the result comes back later through the listener.
        if(resultCode == Activity.RESULT_OK && requestCode == 1201){
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location((LatLng) data.getParcelableExtra("loc")));
        }
    }

    public void dismissPopup(){

    }

    /**
     * Hides the soft keyboard for the window that holds the given field, with no extra flags.
     */
    public void hideKeyboard(EditText view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * On success the row at position is marked usable with canuse "1" and the detail screen opens
     * for choseCaseId; when the server refuses, its message is shown; a network failure shows a
     * generic toast.
     */
    private void postCutDownPoint(Map<String,RequestBody> map, final int position){
        Call<BaseModel> call = NetConfig.create(ProjectAPI.CutDownPoint.class).cutDownPoint(map);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if(response.body().isSuccess()){
                    datas.get(position).setCanuse("1");
                    Intent intent = new Intent(getActivity(),CaseDetailActivity.class);
                    intent.putExtra("caseId",choseCaseId);
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(getActivity(),response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                ToastUtils.showToast(MyApplication.getContext(),"请求失败："+MyApplication.getContext().getString(R.string.post_failed));
            }
        });
    }

    /**
     * Login state is just whether the application holds user info.
     */
    private boolean isLogin(){
        return MyApplication.getUserInfo() != null;
    }

    /**
     * Asks the user to log in; confirming opens the login screen and cancelling only closes the
     * prompt.
     */
    private void gotoLoginActivity(){
        if (null == builder) {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("您还未登录，请先登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends the user id and coordinates to the server; the reply is not used and failures are
     * ignored, so nothing on screen depends on this call.
     */
    private void postLocation(String userid,String now_lng,String now_lat){
        Call<BaseModel<String>> call = NetConfig.create(ProjectAPI.Location.class).location(userid,now_lng,now_lat);
        call.enqueue(new CustomCallBack<BaseModel<String>>() {

            @Override
            public void response(Response<BaseModel<String>> response) {
                if(response.body().isSuccess()){

                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    /**
     * Builds the agreement dialog from its custom layout with the MyDialog style; it cannot be
     * cancelled with the back key.
     */
    public Dialog createYinsiDialog(){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.MyDialog);
        builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_yinsi, null));
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Child views are looked up after show, once the dialog's content is in place; outside taps do
     * not close it either, so the user must choose agree or disagree.
     */
    private void showDialog() {
        dialog =createYinsiDialog();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Clearing the alt-focusable flag lets the dialog window take keyboard input, and
        // adjust-pan pans the dialog rather than resizing it when the keyboard opens.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        TextView xieyi = (TextView) dialog.findViewById(R.id.xieyi);
        TextView yingsi = (TextView) dialog.findViewById(R.id.yingsi);
        TextView agree = (TextView) dialog.findViewById(R.id.agree);
        TextView not_agree = (TextView) dialog.findViewById(R.id.not_agree);

        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links open WebActivity with the agreement page under Url.BASE, a title, and
                // an isHide extra set to hide.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", Url.BASE + "Public/Agreement/user_agreement.html").putExtra("title", "用户协议").putExtra("isHide", "hide"));

            }
        });

        yingsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", Url.BASE + "Public/Agreement/user_ys.html").putExtra("title", "隐私政策").putExtra("isHide", "hide"));
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving hasShow as true is what stops initView from showing this dialog again.
                PreferenceUtils.saveBooleanData(getActivity(),"hasShow",null,true);
                dialog.dismiss();
            }
        });

        not_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disagreeing ends the app process.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                dialog.dismiss();

            }
        });


    }
}
