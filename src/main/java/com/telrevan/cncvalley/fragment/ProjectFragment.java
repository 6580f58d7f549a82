/*
 * Shows a paged list of projects that the user can switch between two types and sort by time,
 * price or distance, with pull-to-refresh and load-more. Every reload or page request goes through
 * post, which picks one of three endpoints from the current sort label. The query includes the
 * current type, the page and the coordinates. All three response handlers share pageNum, pageCount
 * and the datas list that backs the adapter, so page 1 replaces the list and later pages append to
 * it. A reverse geocode of the coordinates saved in preferences replaces lat and lng
 * asynchronously, and only later requests use the new values.
 */
package com.telrevan.cncvalley.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.ShouyeAdapter;
import com.telrevan.cncvalley.beans.HomeListBody;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PopupWindowUtils;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;
import com.telrevan.cncvalley.widgets.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProjectFragment extends MainBaseFragment implements ListDataListener {

    private View rootView;
    private LinearRecyclerView listView;

    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list, so the handlers clear and append in place instead of
     * assigning a new list.
     */
    private List<UserDataModel> datas;
    private ShouyeAdapter adapter;
    private CheckBox    checkBox;

    private RadioGroup  radioGroup;

    private SupportPopupWindow  popupWindow;
    private RelativeLayout      popupAchor;
    /**
     * Holds the text of the radio button chosen in the sort popup; post compares it with three
     * fixed labels, and any other text sends no request.
     */
    private String      sortType    = "默认";
    /**
     * Set to 1 or 2 by the tab radio group and sent as the first query value.
     */
    private int type = 1;
    /**
     * Last page requested; each post method sets it before its request, so the response handler
     * can tell a first-page reload from an appended page.
     */
    private int pageNum = 0;

    /**
     * Taken from the count field of the latest successful response and compared with pageNum in
     * loadMore.
     */
    private int         pageCount   = 0;

    /**
     * Coordinates sent with every request as strings; they start from preferences and are later
     * replaced by the geocoder result.
     */
    private String      lng         = "";
    private String lat = "";

    private static ProjectFragment  instance    = null;

    /**
     * Lazily creates one shared instance in the static field and returns it on every later call.
     */
    public static ProjectFragment getInstance() {
        if (instance == null) {
            instance = new ProjectFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_project, container, false);
        ((TextView)(rootView.findViewById(R.id.title))).setText("项目");
        initView(rootView);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.icon_back).setVisibility(View.GONE);
        popupAchor = (RelativeLayout)view.findViewById(R.id.hehe);
        checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);
        // Radio 1 is checked before the listener below is attached, so this initial selection does
        // not start a second request.
        radioGroup.check(R.id.radio1);
        listView = (LinearRecyclerView) view.findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refreshView);

        initAppBar(view, refreshLayout, false, 0);

        datas = new ArrayList<UserDataModel>();
        adapter = new ShouyeAdapter(datas, getActivity());

        listView.setLinearLayoutManager();
        listView.setHasFixedSize(true);
        listView.setRefreshLayout(refreshLayout);
        // Routes the list's pull-to-refresh and scroll-to-end events to refresh and loadMore.
        listView.setListDataListener(this);
        listView.setAdapter(adapter);

        // 1. 定义百度地图
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        // Both values are read from the same location preference file and are replaced later if
        // the reverse geocode succeeds.
        lat = PreferenceHelper.readString(Constant.LocationFile, Constant.Lat);
        lng = PreferenceHelper.readString(Constant.LocationFile, Constant.Lng);

        // 2. 获取地址
        if (!"".equals(lat)) {
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }

        // Runs at once with the preference coordinates; it does not wait for the reverse geocode,
        // whose result only affects later requests.
        refresh();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs stores the new type and reloads from page 1 with the current
                // sort.
                switch (checkedId) {
                    case R.id.radio1:
                        type = 1;
                        post(1, type);
                        break;
                    case R.id.radio2:
                        type = 2;
                        post(1, type);
                        break;
                    default:
                        break;
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The popup and its listeners are built once, on the first check, and reused
                    // for every later check.
                    if (popupWindow == null) {
                        popupWindow = PopupWindowUtils.getSortWindow(getContext());
                        RadioGroup radioGroup = (RadioGroup)popupWindow.getContentView().findViewById(R.id.radioGroup_popupwindow);
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Reacts only while the popup is on screen; it closes the popup,
                                // copies the chosen label onto the checkbox, stores it as sortType
                                // and reloads page 1.
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
                                    checkBox.setText(radioButton.getText());
                                    sortType = radioButton.getText().toString();
                                    post(1, type);
                                }
                            }
                        });

                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Unchecks the box whenever the popup closes, including taps
                                // outside it, so the checked state matches whether the popup is
                                // visible.
                                if (checkBox.isChecked()) {
                                    checkBox.setChecked(false);
                                }
                            }
                        });
                    }
                    popupWindow.showAsDropDown(popupAchor);
                } else {
                    // Unchecking the box closes the popup; the dismiss listener then finds the box
                    // already unchecked and does nothing.
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // With pageCount 3 and pageNum 3, the list is told loading is finished; with pageNum 2,
        // page 3 is requested.
        if (pageNum >= pageCount) {
            listView.loadFinish(1);
        } else {
            pageNum++;
            post(pageNum, type);
        }
    }

    @Override
    public void refresh() {
        post(1, type);
    }

    /**
     * Shows both refresh indicators, then dispatches by sort label; the chosen method also sets
     * pageNum to page.
     */
    private void post(int page, int type) {
        setRefresh(true);
        listView.loading();
        if (sortType.equals("默认")) {
            postTimeData(page, type);
        } else if (sortType.equals("价格从高到低")) {
            postPriceData(page, type);
        } else if (sortType.equals("距离从近到远")) {
            postDistance(page, type);
        }
    }

    /**
     * 发起地理反编码请求获取坐标
     */
    private GeoCoder            mSearch     = null;
    /**
     * Prefers the first POI's location and falls back to the result's own location when the list
     * is null or empty; on an error the fields are left unchanged.
     */
    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Log.e("发起反地理编码请求", "未能找到结果");

            } else {
                if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                    lat = "" + result.getPoiList().get(0).location.latitude;
                    lng = "" + result.getPoiList().get(0).location.longitude;
                } else {
                    lat = "" + result.getLocation().latitude;
                    lng = "" + result.getLocation().longitude;
                }
            }
        }
    };

    private void postTimeData(int page, int type) {
        // Set before the call, so the handler's pageNum == 1 check means this request was a
        // reload.
        pageNum = page;
        Call<BaseModel<HomeListBody<UserDataModel>>> call = NetConfig.create(ProjectAPI.HomeProject.class).getTimeData(""+type, ""+page, lat, lng);
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<UserDataModel>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<UserDataModel>>> response) {
                setRefresh(false);
                listView.refreshFinish();
                // On a successful body the page count is always updated, while the list changes
                // only when the project list is not null.
                if (response.body().isSuccess()) {
                    // Integer.parseInt throws if count is not a decimal integer string.
                    pageCount = Integer.parseInt(response.body().getData().getCount());
                    if (response.body().getData().getProjectInfo() != null) {
                        // A reload on page 1 replaces the whole list; for example, loadMore with
                        // page 2 keeps the first page and appends to it.
                        if (pageNum == 1) {
                            datas.clear();
                        }
                        datas.addAll(response.body().getData().getProjectInfo());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                setRefresh(false);
                listView.refreshFinish();
                // Any failure stops both indicators and shows the post_failed string as a toast.
                ToastUtils.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.post_failed));
            }
        });
    }

    private void postPriceData(int page, int type) {
        // Same flow as postTimeData, but the request goes to the price endpoint.
        pageNum = page;
        Call<BaseModel<HomeListBody<UserDataModel>>> call = NetConfig.create(ProjectAPI.HomeProject.class).getPriceData(""+type, ""+page, lat, lng);
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<UserDataModel>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<UserDataModel>>> response) {
                setRefresh(false);
                listView.refreshFinish();
                if (response.body().isSuccess()) {
                    pageCount = Integer.parseInt(response.body().getData().getCount());
                    if (response.body().getData().getProjectInfo() != null) {
                        if (pageNum == 1) {
                            datas.clear();
                        }
                        datas.addAll(response.body().getData().getProjectInfo());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                setRefresh(false);
                listView.refreshFinish();
                ToastUtils.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.post_failed));
            }
        });
    }

    private void postDistance(int page, int type) {
        // Unlike the other two, this turns the refresh indicator off before the request is queued,
        // and the response handler only calls refreshFinish.
        setRefresh(false);
        pageNum = page;
        Call<BaseModel<HomeListBody<UserDataModel>>> call = NetConfig.create(ProjectAPI.HomeProject.class).getDistanceData(""+type, ""+page, lat, lng);
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<UserDataModel>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<UserDataModel>>> response) {
                listView.refreshFinish();
                if (response.body().isSuccess()) {
                    pageCount = Integer.parseInt(response.body().getData().getCount());
                    if (response.body().getData().getProjectInfo() != null) {
                        if (pageNum == 1) {
                            datas.clear();
                        }
                        datas.addAll(response.body().getData().getProjectInfo());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                setRefresh(false);
                listView.refreshFinish();
                ToastUtils.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.post_failed));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the geocoder created in initView.
        mSearch.destroy();
        // Dropping the reference makes the next checkbox check build a new popup against the new
        // view.
        popupWindow = null;
    }

    public void dismissPopup() {
        // Public so that code outside the fragment can close the sort popup; does nothing if it
        // was never created or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
