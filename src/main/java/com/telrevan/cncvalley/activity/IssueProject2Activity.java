/*
 * Collects the second page of a project posting, checks it, and uploads it as one multipart
 * request together with values passed in through the intent extras. Two image grids each hold up
 * to three paths plus an "添加" add tile. A map and two search callbacks keep lat, lng, region and
 * the address text in step with where the map settles, and three checkboxes build the welfare
 * list. When the extras carry an "info" model, the form is filled from it, and paths that
 * DeviceUtil delivers to the handler replace the stored image entries in place. Each price edit
 * fetches the service fee, which submit sends along with everything else.
 */
package com.telrevan.cncvalley.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.ProjectDetailModel;
import com.telrevan.cncvalley.beans.ServiceModel;
import com.telrevan.cncvalley.databinding.ActivityIssueProject2Binding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.widgets.MultiImageView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

public class IssueProject2Activity extends BaseActivity {
    private ActivityIssueProject2Binding binding;
    private AlertDialog.Builder builder;
    private AlertDialog typeDialog;
    private Bundle bundle;
    private DatePickerDialog datePickerDialog;

    private MultiImageView multiImageView, multiImageView1;
    private FunctionConfig functionConfig;
    /**
     * Backing lists for the two grids; each starts with the "添加" tile, and every change is pushed
     * back to its grid with setList.
     */
    private List<String> imagesUris = new ArrayList<>(), imagesUris1 = new ArrayList<>();
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private MapStatus.Builder localBuilder;
    private GeoCoder mSearch = null; // 反向地理编码检索
    private PoiSearch mPoiSearch;
    private TextView addrTv;
    private ContentLoadingProgressBar progressBar;
    private ScrollView scrollView;
    /**
     * hotel, lauch and carMoney hold a welfare label while their checkbox is checked and ""
     * otherwise; submit joins the non-empty ones.
     */
    private String mCity, hotel = "", lauch = "", carMoney = "";
    private ProjectDetailModel detailModel;
    /**
     * Stays -1 until a type is chosen or restored; 1 stands for "临时用工" and 2 for the other type,
     * matching which + 1 in choiceType.
     */
    private int projectType = -1;
    private String imgIntro = "", equipmentImgIntro = "";
    /**
     * Last fee returned by getServiceCharge, sent as-is on submit; stays "" if no successful fee
     * reply came.
     */
    private String serviceCharge = "";
    /**
     * Coordinates as decimal strings, written by both search callbacks and by the restore branch;
     * submit sends them, and setMapLngAndLat parses them, so they must be numeric when passed
     * there.
     */
    private String lat = "", lng = "";
    private String region = "";
    /**
     * Counts of non-tile entries found by dealData and dealData1; the handler replaces slots 1 and
     * 2 only when enough entries were counted.
     */
    private int indext = 0, indext1 = 0;
    private boolean isChoiceType = false;


    /**
     * Swaps in a path delivered for a slot. What values 0–2 match the index i that dealData passes
     * for imagesUris, and 3–5 match i + 3 from dealData1 for imagesUris1. Inserting at the slot
     * pushes the old entry one place on, and the remove drops it: for [a, b, 添加] with what 1 and
     * path p, add gives [a, p, b, 添加] and remove(2) gives [a, p, 添加].
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    imagesUris.add(0, bundle.getString("path"));
                    imagesUris.remove(1);
                    break;
                case 1:
                    // Slot 1 is replaced only when at least two entries were counted; with one
                    // image, slot 1 holds the tile, and removing it would lose the tile.
                    if (indext >= 2) {
                        imagesUris.add(1, bundle.getString("path"));
                        imagesUris.remove(2);
                    }
                    break;
                case 2:
                    if (indext >= 3) {
                        imagesUris.add(2, bundle.getString("path"));
                        imagesUris.remove(3);
                    }
                    break;

                // Same swap for the equipment grid, with slot codes shifted by 3.
                case 3:
                    imagesUris1.add(0, bundle.getString("path"));
                    imagesUris1.remove(1);
                    break;
                case 4:
                    if (indext1 >= 2) {
                        imagesUris1.add(1, bundle.getString("path"));
                        imagesUris1.remove(2);
                    }
                    break;
                case 5:
                    if (indext1 >= 3) {
                        imagesUris1.add(2, bundle.getString("path"));
                        imagesUris1.remove(3);
                    }
                    break;
            }
        }
    };


    private OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Takes the first POI of a successful city search, stores its coordinates and
            // recentres the map there; an empty result, or a first POI without a location, leaves
            // everything unchanged.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (poiResult.getAllPoi() != null && !poiResult.getAllPoi().isEmpty()
                        && poiResult.getAllPoi().get(0).location != null) {
                    lat = "" + poiResult.getAllPoi().get(0).location.latitude;
                    lng = "" + poiResult.getAllPoi().get(0).location.longitude;
                    setMapLngAndLat(lat, lng);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed or null result only logs, so the previous address, coordinates and region
            // stay in place.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Log.e("发起反地理编码请求", "未能找到结果");
            } else {//地址
                // With nearby POIs, the first POI's name and location are used; otherwise the
                // formatted address and the queried point are used. In both cases region is the
                // province followed directly by the city, with no separator.
                if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                    addrTv.setText(result.getPoiList().get(0).name);
                    lat = "" + result.getPoiList().get(0).location.latitude;
                    lng = "" + result.getPoiList().get(0).location.longitude;
                    region = result.getAddressDetail().province + result.getAddressDetail().city;
                } else {
                    addrTv.setText(result.getAddress());
                    lat = "" + result.getLocation().latitude;
                    lng = "" + result.getLocation().longitude;
                    region = result.getAddressDetail().province + result.getAddressDetail().city;
                }

            }
        }
    };


    /**
     * Shared by the three checkboxes; the view ID picks which welfare string to set or clear, and
     * the text colour marks the checked state. Because it also runs on setChecked calls made in
     * code, restoring a saved welfare list through setChecked fills these strings too.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio1:
                    if (isChecked) {
                        hotel = "住宿";
                        binding.radio1.setTextColor(getResources().getColor(R.color.text313B3F));
                    } else {
                        hotel = "";
                        binding.radio1.setTextColor(getResources().getColor(R.color.hint));
                    }
                    break;
                case R.id.radio2:
                    if (isChecked) {
                        lauch = "工作餐";
                        binding.radio2.setTextColor(getResources().getColor(R.color.text313B3F));
                    } else {
                        lauch = "";
                        binding.radio2.setTextColor(getResources().getColor(R.color.hint));
                    }
                    break;
                case R.id.radio3:
                    if (isChecked) {
                        carMoney = "车费";
                        binding.radio3.setTextColor(getResources().getColor(R.color.text313B3F));
                    } else {
                        carMoney = "";
                        binding.radio3.setTextColor(getResources().getColor(R.color.hint));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_issue_project2);
        setCenterTitle("发布项目");
        init();
    }

    private void init() {
        // The stored city, or the default one, used only as the city for POI searches.
        mCity = PreferenceHelper.readString(Constant.LocationFile, Constant.DefaultCity);
        mSearch = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        // Both search clients get their listeners here, before any map movement or address pick
        // can issue a query.
        mPoiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        mSearch.setOnGetGeoCodeResultListener(listener);
        addrTv = (TextView) findViewById(R.id.addrTv);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当手指离开屏幕的时候将mapView的滑动事件交给父类，即scrollView自行处理
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    //当手指按到屏幕或在屏幕滑动的时候，将此view的滑动事件上报给父类，即mapView自行处理，scrollView不允许插手
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }

                // Returning false lets the map still receive and handle the touch; only the
                // parent's interception is toggled.
                return false;
            }
        });

        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // 设置地图为普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 禁用地图旋转
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // 禁用地图俯视手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // 关闭显示百度地图热力图
        mBaiduMap.setBaiduHeatMapEnabled(false);
        // 关闭实时交通图
        mBaiduMap.setTrafficEnabled(false);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            /**
             * 地图状态变化开始时的回调函数
             *
             * @param mapStatus 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            /**
             * 地图状态变化中的回调函数
             *
             * @param mapStatus 地图状态改变中的地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            // Each time the map settles, its new centre is reverse-geocoded; the reply arrives in
            // listener and overwrites addrTv, lat, lng and region.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // 反向地理编码
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapStatus.target));
            }
        });
        // setMapLngAndLat reuses this builder, so it must exist before the restore or
        // default-location calls further down.
        localBuilder = new MapStatus.Builder();

        imagesUris.add("添加");
        imagesUris1.add("添加");

        multiImageView = (MultiImageView) findViewById(R.id.imgs);
        multiImageView1 = (MultiImageView) findViewById(R.id.imgs1);
        multiImageView.setList(imagesUris);
        multiImageView1.setList(imagesUris1);

        multiImageView1.setOnItemDeleteListener(new MultiImageView.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // The size check keeps at least one entry. After a removal the tile is restored if
                // fewer than 3 entries remain and none is present: for [a, b, c], deleting
                // position 1 gives [a, c], then [a, c, 添加].
                if (imagesUris1.size() > 1) {
                    imagesUris1.remove(position);
                }
                if (!(imagesUris1.size() >= 3)) {
                    if (!imagesUris1.contains("添加")) {
                        imagesUris1.add("添加");
                    }
                }
                multiImageView1.setList(imagesUris1);
            }
        });
        multiImageView.setOnItemDeleteListener(new MultiImageView.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // Same rules as the equipment grid's delete handler, applied to the description
                // images.
                if (imagesUris.size() > 1) {
                    imagesUris.remove(position);
                }
                if (!(imagesUris.size() >= 3)) {
                    if (!imagesUris.contains("添加")) {
                        imagesUris.add("添加");
                    }
                }
                multiImageView.setList(imagesUris);
            }
        });
        multiImageView1.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The picker config must be ready before PictureConfig.init reads it. Each call
                // sets the selection limit from this grid's list.
                initCofig(imagesUris1);
                PictureConfig.init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(IssueProject2Activity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        // A null or empty selection changes nothing.
                        if (resultList != null && !resultList.isEmpty()) {
                            String img = "";
                            // Tapping the tile removes it and appends every picked image, using
                            // the compressed path when there is one; tapping an image replaces it
                            // with the first pick only. For [a, 添加], the limit from initCofig is
                            // 2, and picking x and y yields [a, x, y] with no tile left.
                            if (imagesUris1.get(position).equals("添加")) {
                                imagesUris1.remove(position);
                                for (int i = 0; i < resultList.size(); i++) {
                                    if (resultList.get(i).isCompressed()) {
                                        imagesUris1.add(resultList.get(i).getCompressPath());
                                    } else {
                                        imagesUris1.add(resultList.get(i).getPath());
                                    }
                                }
                            } else {
                                if (resultList.get(0).isCompressed()) {
                                    img = resultList.get(0).getCompressPath();
                                } else {
                                    img = resultList.get(0).getPath();
                                }
                                imagesUris1.remove(position);
                                imagesUris1.add(position, img);
                            }

                            // The tile comes back only while the grid has room, that is, with
                            // fewer than 3 entries.
                            if (!(imagesUris1.size() >= 3)) {
                                if (!imagesUris1.contains("添加")) {
                                    imagesUris1.add("添加");
                                }
                            }
                            multiImageView1.setList(imagesUris1);
                        }
                    }
                });
            }
        });


        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Mirrors the equipment grid's click handler, with the limit taken from the
                // description list.
                initCofig(imagesUris);
                PictureConfig.init(functionConfig);
                PictureConfig.getPictureConfig().openPhoto(IssueProject2Activity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        if (resultList != null && !resultList.isEmpty()) {
                            String img = "";
                            if (imagesUris.get(position).equals("添加")) {
                                imagesUris.remove(position);
                                for (int i = 0; i < resultList.size(); i++) {
                                    if (resultList.get(i).isCompressed()) {
                                        imagesUris.add(resultList.get(i).getCompressPath());
                                    } else {
                                        imagesUris.add(resultList.get(i).getPath());
                                    }
                                }
                            } else {
                                if (resultList.get(0).isCompressed()) {
                                    img = resultList.get(0).getCompressPath();
                                } else {
                                    img = resultList.get(0).getPath();
                                }
                                imagesUris.remove(position);
                                imagesUris.add(position, img);
                            }

                            if (!(imagesUris.size() >= 3)) {
                                if (!imagesUris.contains("添加")) {
                                    imagesUris.add("添加");
                                }
                            }
                            multiImageView.setList(imagesUris);
                        }
                    }
                });
            }
        });

        binding.etPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is only a warning above 5000, for an amount such as "5001" or "5001.5" (not
                // a partial "." while typing). The value is still accepted and still sent for the
                // fee lookup.
                if (DeviceUtil.isMoney(s.toString()) && Float.parseFloat(s.toString()) > 5000) {
                    showToast("请注意：报价金额已大于5000");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a fee request, so typing "120" sends requests for
                // "1", "12" and "120"; clearing the field sends none and leaves the last fee
                // shown.
                if (!TextUtils.isEmpty(s.toString())) {
                    getServiceCharge(s.toString());
                }
            }
        });
        binding.radio1.setOnCheckedChangeListener(checkedChangeListener);
        binding.radio2.setOnCheckedChangeListener(checkedChangeListener);
        binding.radio3.setOnCheckedChangeListener(checkedChangeListener);
        // Besides "info", the extras supply skillForm, machineBrand, electricBrand, equipment and
        // skills, which submit reads later.
        bundle = getIntent().getExtras();
        // A saved project in "info" switches the page to edit mode and fills every field from it.
        if (bundle.getSerializable("info") != null) {
            detailModel = (ProjectDetailModel) bundle.getSerializable("info");
            binding.setIssueInfo(detailModel);
            String startTime = detailModel.getStart_time();
            String endTime = detailModel.getEnd_time();
            String vStartTime = detailModel.getValid_start_time();
            String vEndTime = detailModel.getValid_end_time();
            // Each stored time must contain a space; only the text before the last space is shown,
            // so "YYYY-MM-DD hh:mm:ss" shows as "YYYY-MM-DD", the same form showDateDialog writes.
            binding.tvStartTime.setText(startTime.substring(0, startTime.lastIndexOf(" ")));
            binding.tvEndTime.setText(endTime.substring(0, endTime.lastIndexOf(" ")));
            binding.tvEffect.setText(vStartTime.substring(0, vStartTime.lastIndexOf(" ")));
            binding.tvLoseEffect.setText(vEndTime.substring(0, vEndTime.lastIndexOf(" ")));
            // The comma-separated image list goes to the grid, and the grid's resulting list
            // becomes the backing list, so later setList calls and the handler work on the same
            // entries.
            String[] imgs = detailModel.getImages().split(",");
            multiImageView.setArray(imgs);
            imagesUris.clear();
            imagesUris.addAll(multiImageView.getImagesList());

            // Runs after imagesUris is rebuilt, because dealData counts and indexes that list.
            dealData();
            // Any type name other than "临时用工" becomes type 2.
            if (detailModel.getType_name().equals("临时用工")) {
                projectType = 1;
            } else {
                projectType = 2;
            }

            String[] imgs1 = detailModel.getStandard_img().split(",");
            multiImageView1.setArray(imgs1);
            imagesUris1.clear();
            imagesUris1.addAll(multiImageView1.getImagesList());
            dealData1();

            // The restored coordinates are kept, so submit resends them if the map is never moved.
            lat = detailModel.getLat();
            lng = detailModel.getLng();
            setMapLngAndLat(detailModel.getLat(), detailModel.getLng());
            // Checking a box fires checkedChangeListener, which was attached above and sets hotel,
            // lauch or carMoney; labels other than the three known ones are ignored.
            if (!TextUtils.isEmpty(detailModel.getWelfare())) {
                String[] arr = detailModel.getWelfare().split(",");
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i].equals("住宿")) {
                        binding.radio1.setChecked(true);
                        binding.radio1.setTextColor(getResources().getColor(R.color.text313B3F));
                    } else if (arr[i].equals("工作餐")) {
                        binding.radio2.setChecked(true);
                        binding.radio2.setTextColor(getResources().getColor(R.color.text313B3F));
                    } else if (arr[i].equals("车费")) {
                        binding.radio3.setChecked(true);
                        binding.radio3.setTextColor(getResources().getColor(R.color.text313B3F));
                    }
                }
            }
        } else {
            // A new project starts centred on the location saved in preferences.
            setMapLngAndLat(PreferenceHelper.readString(Constant.LocationFile, Constant.Lat),
                    PreferenceHelper.readString(Constant.LocationFile, Constant.Lng));

            addrTv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    // 设置地图中心点
    private void setMapLngAndLat(String lat, String lng) {

        // Both strings must parse as doubles, because Double.parseDouble throws
        // NumberFormatException on text that is not a number.
        LatLng localLatLng = new LatLng(Double.parseDouble(lat),
                Double.parseDouble(lng));
        // The zoom is set to 17 on every recentre, whatever level the user had chosen.
        localBuilder.target(localLatLng).zoom(17.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(localBuilder.build()));
    }

    private void searchAddress(String addr) {
        // Searches the keyword within mCity; the reply goes to poiSearchResultListener.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(mCity).keyword(addr));
    }

    private void dealData1() {
        // For each non-tile entry, indext1 is raised and DeviceUtil is asked for that image with
        // code i + 3, so its replies fit handler cases 3–5. With [u, v, 添加], the count becomes 2
        // and codes 3 and 4 are sent.
        for (int i = 0; i < imagesUris1.size(); i++) {
            if (!imagesUris1.get(i).equals("添加")) {
                indext1++;
                DeviceUtil.getGlideCacheImg(imagesUris1.get(i), IssueProject2Activity.this, handler, i + 3);
            }
        }
    }

    private void dealData() {
        // Same walk for the description grid, with codes 0–2 and the count kept in indext.
        for (int i = 0; i < imagesUris.size(); i++) {
            if (!imagesUris.get(i).equals("添加")) {
                indext++;
                DeviceUtil.getGlideCacheImg(imagesUris.get(i), IssueProject2Activity.this, handler, i);
            }
        }
    }


    /**
     * The first call builds the config. Each call sets the limit to the free slots of the tapped
     * grid's list: 3 - size + 1, because one entry is the "添加" tile. For example, 1 image plus the
     * tile gives 3 - 2 + 1 = 2, and an edited project's grid counts its stored images. A full grid
     * (no tile) gives 1, for the image that a tap replaces.
     */
    private void initCofig(List<String> uris) {
        // The fixed picker options are set once; only the limit below changes from call to call.
        if (functionConfig == null) {
            functionConfig = new FunctionConfig();
            functionConfig.setType(1);
            functionConfig.setCompress(true);
            functionConfig.setSelectMode(1);
            functionConfig.setMaxSelectNum(3);
            functionConfig.setShowCamera(true);
            functionConfig.setEnablePreview(true);
            functionConfig.setEnableCrop(false);
            functionConfig.setCopyMode(11);
            functionConfig.setCompressFlag(2);
            functionConfig.setCompressH(680);
            functionConfig.setCompressW(680);
        }
        functionConfig.setMaxSelectNum(3 - uris.size() + 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放检索实例
        mSearch.destroy();
    }

    public void choiceType(View view) {
        // A new dialog is built only when none is showing, so a second tap while it is open does
        // nothing.
        if (typeDialog == null || !typeDialog.isShowing()) {
            builder = new AlertDialog.Builder(this);
            typeDialog = builder.setTitle("选择用工类型")
                    .setSingleChoiceItems(R.array.project_type, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // List position which maps to type code which + 1, so the first item
                            // gives 1.
                            projectType = which + 1;
                            binding.tvType.setText(getResources().getStringArray(R.array.project_type)[which]);
                            binding.etPrice.setEnabled(true);
                            // Per-day-per-person pricing lets the head count be edited; otherwise
                            // the count is fixed at "1" and locked. The price is cleared in both
                            // cases, so no fee is fetched until a new price is typed, and that
                            // fetch picks the fee field for the new type.
                            if (binding.tvType.getText().toString().equals("临时用工")) {
                                binding.tvPriceType.setText("报价（/天/人）");
                                binding.etPeople.setEnabled(true);
                                binding.etPeople.setText("");
                                binding.etPrice.setText("");
                            } else {
                                binding.tvPriceType.setText("报价");
                                binding.etPeople.setText("1");
                                binding.etPeople.setEnabled(false);
                                binding.etPrice.setText("");
                            }

                        }
                    })
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    public void choiceStandard() {
        new AlertDialog.Builder(this)
                .setTitle("选择验收标准")
                .setSingleChoiceItems(R.array.project_type, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    //开始时间
    public void setStartTime(View view) {
        showDateDialog(1);
    }

    // 结束时间
    public void setEndTime(View view) {
        showDateDialog(0);
    }

    //有效期时间
    public void setEffectTime(View view) {
        showDateDialog(2);
    }

    //失效期时间
    public void setLoseEffectTime(View view) {
        showDateDialog(3);
    }

    /**
     * The index picks the target field: 1 is the start, 0 the end, 2 the valid-from date and 3 the
     * valid-until date. Each field receives yyyy-MM-dd from the picker.
     */
    public void showDateDialog(int index) {
        Calendar objTime = Calendar.getInstance();
        int iYear = objTime.get(Calendar.YEAR);
        int iMonth = objTime.get(Calendar.MONTH);
        int iDay = objTime.get(Calendar.DAY_OF_MONTH);
        // Skipped while a picker is already open, so a double tap does not stack dialogs.
        if (datePickerDialog == null || !datePickerDialog.isShowing()) {
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                    if (index == 1) {
                        // DatePicker months start at 0, hence month + 1, and %02d pads to two
                        // digits, so month 0 and day 5 become "-01-05".
                        binding.tvStartTime.setText(year + "-" + String.format("%02d", (month + 1)) + "-"
                                + String.format("%02d", day));
                    } else if (index == 0) {
                        binding.tvEndTime.setText(year + "-" + String.format("%02d", (month + 1)) + "-"
                                + String.format("%02d", day));
                    } else if (index == 2) {
                        binding.tvEffect.setText(year + "-" + String.format("%02d", (month + 1)) + "-"
                                + String.format("%02d", day));
                    } else if (index == 3) {
                        binding.tvLoseEffect.setText(year + "-" + String.format("%02d", (month + 1)) + "-"
                                + String.format("%02d", day));
                    }
                }
            }, iYear, iMonth, iDay);

            DatePicker picker = datePickerDialog.getDatePicker();

            // The minimum sits one second in the past, so today stays selectable while earlier
            // days are blocked.
            picker.setMinDate(System.currentTimeMillis() - 1000);

            datePickerDialog.show();
        }
    }

    private void getServiceCharge(String money) {
        // An empty amount is sent as "0".
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        if (!DeviceUtil.isMoney(money)) {
            showToast("请输入正确的金额！");
        }

        Call<BaseModel<ServiceModel>> call = NetConfig.create(ProjectAPI.ProjectRelated.class)
                .getServiceCharge(money);
        call.enqueue(new CustomCallBack<BaseModel<ServiceModel>>() {
            @Override
            public void response(Response<BaseModel<ServiceModel>> response) {
                // The fee field is chosen from the type text when the reply arrives: "临时用工" uses
                // getService, and any other type uses getService2. The value is also kept in
                // serviceCharge for submit.
                if (response.body().isSuccess()) {
                    if (binding.tvType.getText().toString().equals("临时用工")) {
                        binding.tvServiceFee.setText("预计产生服务费¥" + response.body().getData().getService());
                        serviceCharge = response.body().getData().getService();
                    } else {
                        binding.tvServiceFee.setText("预计产生服务费¥" + response.body().getData().getService2());
                        serviceCharge = response.body().getData().getService2();
                    }
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                // On a network failure, the previous fee text and serviceCharge stay as they were.
                showToast(getString(R.string.post_failed) + "：请求服务费失败");
            }

        });
    }


    /**
     * Stays true while a publish request is in flight, so further taps on submit send nothing;
     * both callbacks clear it.
     */
    private AtomicBoolean isPost = new AtomicBoolean();

    // 提交
    public void submit(View v) {
        // The checks run in a fixed order, and only the first failure is shown.
        if (TextUtils.isEmpty(binding.etDescription.getText().toString())) {
            showToast("请输入项目说明");
        } else if (imagesUris.size() <= 1) {
            if (detailModel != null) {
                showToast("请重新上传图片说明");
            } else {
                showToast("请上传图片说明");
            }
        } else if (TextUtils.isEmpty(binding.etPeople.getText().toString())) {
            showToast("请输入用工人数");
        } else if (TextUtils.isEmpty(binding.tvStartTime.getText().toString())) {
            showToast("请输入用工开始时间");
        } else if (TextUtils.isEmpty(binding.tvEndTime.getText().toString())) {
            showToast("请输入用工结束时间");
        } else if (TextUtils.isEmpty(binding.addrTv.getText().toString())) {
            showToast("请选择项目地址");
        } else if (TextUtils.isEmpty(binding.tvAccept.getText().toString())) {
            showToast("请输入验收标准");
        } else if (imagesUris1.size() <= 1) {
            if (detailModel != null) {
                showToast("请重新上传设备图片说明");
            } else {
                showToast("请上传设备图片说明");
            }
        } else {
            // Joins the checked welfare labels with commas and trims the trailing comma: with
            // lodging and fare checked, "住宿,车费," becomes "住宿,车费", and with nothing checked the
            // result is "".
            StringBuilder welfareBuffer = new StringBuilder();
            if (!TextUtils.isEmpty(hotel)) {
                welfareBuffer.append(hotel + ",");
            }
            if (!TextUtils.isEmpty(lauch)) {
                welfareBuffer.append(lauch + ",");
            }
            if (!TextUtils.isEmpty(carMoney)) {
                welfareBuffer.append(carMoney + ",");
            }
            String welfare = welfareBuffer.toString();
            if (!TextUtils.isEmpty(welfare)) {
                welfare = welfare.substring(0, welfare.length() - 1);
            }

            if (!isPost.get()) {
                isPost.set(true);
                progressBar.setVisibility(View.VISIBLE);
                // Arguments are positional, so their order must match pubProject's parameters.
                // Both brands go as one "machineBrand,electricBrand" text, and lat, lng and region
                // are still "" if no search callback or restore has set them.
                Call<BaseModel> call = NetConfig.create(ProjectAPI.ProjectRelated.class).pubProject(
                        RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody("" + projectType),
                        RequestBodyUtil.getTextBody(bundle.getString("skillForm")),
                        RequestBodyUtil.getTextBody(bundle.getString("machineBrand") + "," + bundle.getString("electricBrand")),
                        RequestBodyUtil.getTextBody(bundle.getString("equipment")),
                        RequestBodyUtil.getTextBody(bundle.getString("skills")),
                        RequestBodyUtil.getTextBody(binding.etPrice.getText().toString()),
                        RequestBodyUtil.getTextBody(binding.etDescription.getText().toString()),
                        RequestBodyUtil.getTextBody(serviceCharge),
                        RequestBodyUtil.getPartBodys("images[]", imagesUris),
                        RequestBodyUtil.getPartBodys("standard_img[]", imagesUris1),
                        RequestBodyUtil.getTextBody(binding.tvAccept.getText().toString()),
                        RequestBodyUtil.getTextBody(binding.etPeople.getText().toString()),
                        RequestBodyUtil.getTextBody(binding.tvStartTime.getText().toString()),
                        RequestBodyUtil.getTextBody(binding.tvEndTime.getText().toString()),
                        RequestBodyUtil.getTextBody(binding.addrTv.getText().toString()),
                        RequestBodyUtil.getTextBody(lng),
                        RequestBodyUtil.getTextBody(lat),
                        RequestBodyUtil.getTextBody(welfare),
                        RequestBodyUtil.getTextBody(binding.tvEffect.getText().toString()),
                        RequestBodyUtil.getTextBody(binding.tvLoseEffect.getText().toString()),
                        RequestBodyUtil.getTextBody(region));

                call.enqueue(new CustomCallBack<BaseModel>() {
                    @Override
                    public void response(Response<BaseModel> response) {
                        // Progress and the guard are reset before the body is read, so the form
                        // becomes usable again whichever way the reply goes.
                        progressBar.setVisibility(View.GONE);
                        isPost.set(false);
                        // On success the caller receives RESULT_OK and the page closes; a server
                        // error keeps the form open for another try.
                        if (response.body().isSuccess()) {
                            showToast("发布成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        isPost.set(false);
                        showToast(getString(R.string.post_failed));
                    }

                });
            }
        }

    }

    // 选择用工地点
    public void choiceAddr(View v) {
        // 1201 is the request code that onActivityResult checks.
        startActivityForResult(new Intent(this, SelectMapActivity.class), 1201);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is handled. The returned "loc" point is reverse-geocoded, so
        // listener fills the address, coordinates and region, while the map view itself is not
        // moved.
        if (resultCode == RESULT_OK && requestCode == 1201) {
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location((LatLng) data.getParcelableExtra("loc")));
        }
    }


}
