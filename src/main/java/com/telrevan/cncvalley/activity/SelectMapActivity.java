/*
 * Lets the user pick a spot on a Baidu map and returns it to the caller. On creation it binds
 * LocateService; once connected, the activity registers itself as the service's callback and asks
 * for a fresh fix, and locateFinish draws that fix and centres the camera on it at zoom 17.
 * Whenever a pan or zoom settles, the map centre becomes the chosen point and a reverse geocode
 * fills the address label. The confirm button returns that point under the "loc" extra with
 * RESULT_OK, or just closes if no movement has settled yet.
 */
package com.telrevan.cncvalley.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.service.LocateService;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.PreferenceHelper;

public class SelectMapActivity extends BaseActivity implements LocateService.LocateCallback {
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private GeoCoder mSearch = null;

    private TextView tv_addr;
    private LatLng localLatLng;
    /**
     * Only the reverse callback does work, because init only ever issues reverseGeoCode requests
     * on this geocoder.
     */
    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // 获取地理编码结果
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // 获取反向地理编码结果
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Log.e("发起反地理编码请求", "未能找到结果");
                return;
            }
            // The first nearby point of interest's name is preferred as the label, with the full
            // address as the fallback when no POIs come back; a failed or empty search leaves the
            // previous label unchanged.
            if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                tv_addr.setText(result.getPoiList().get(0).name);
            } else {
                tv_addr.setText(result.getAddress());
            }
        }
    };


    /**
     * Both are set only while the service is connected, so a null locator tells the locate button
     * it has to bind again.
     */
    private LocateService.LocateBinder locateBinder;
    private LocateService locator;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locateBinder = (LocateService.LocateBinder) service;
           locator = locateBinder.getService();
            // The callback is registered before reLocate so that the fresh fix is delivered to
            // this activity.
            locator.setLocateCallback(SelectMapActivity.this);
           locator.reLocate();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that the locate button rebinds instead of calling into a service that has
            // gone away.
            locateBinder = null;
            locator=null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_map);

        setCenterTitle("选择位置");
        setRightTv("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // localLatLng stays null until a map movement finishes, so confirming before then
                // closes without setResult, and the caller gets the default canceled result.
                if (localLatLng != null) {
                    Intent intent = new Intent();
                    intent.putExtra("loc", localLatLng);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }

            }
        });
        init() ;
    }

    private void init() {
        // The listener is attached here, before any map movement can trigger a reverseGeoCode
        // call.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // The fix arrives asynchronously through locateFinish, which uses mBaiduMap, so the map is
        // fetched before binding starts.
        bind() ;

        //移除地图自带的第二个子控件
        mMapView.removeViewAt(1);
        //去掉缩放控件
        mMapView.showZoomControls(false);
        //去掉比例尺
        mMapView.showScaleControl(false);
        //只显示普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //不显示旋转
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        //不显示俯视
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //不显示热力图
        mBaiduMap.setBaiduHeatMapEnabled(false);
        //不显示路况
        mBaiduMap.setTrafficEnabled(false);
        //显示定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The selection is the map centre, not the device position, so the user picks a
                // place by panning it under the middle of the view.
                localLatLng = mapStatus.target;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(localLatLng));
            }
        });


        tv_addr = (TextView) findViewById(R.id.tv_addr);
        // Until the first reverse geocode returns, the label shows the destination name last saved
        // in preferences.
        tv_addr.setText(PreferenceHelper.readString(Constant.LocationFile,Constant.DesName));


        findViewById(R.id.locateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // locator is null before the first connection completes or after a disconnect;
                // rebinding then reaches reLocate through onServiceConnected.
                if (locator == null) {
                    bind();
                } else {
                    locator.reLocate();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map, the geocoder and the service binding are released here; the service (started
        // at launch) outlives the screen, so it drops the callback to it first.
        mMapView.onDestroy();
        mSearch.destroy();
        if (locator != null) {
            locator.setLocateCallback(null);
        }
        unbindService(connection);
    }


    /**
     * BIND_AUTO_CREATE creates the service if it is not running, so binding alone is enough to
     * start locating.
     */
    private void bind() {
        Intent it = new Intent(this, LocateService.class);
        bindService(it, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must be forwarded the activity lifecycle; this call, onPause and onDestroy keep
        // its rendering in step with the screen.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    public void locateFinish(float locRadius, double latitude, double longitude) {

        // Direction 0 draws the location marker without a heading, and the fix radius is passed as
        // its accuracy circle.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(locRadius)
                .direction(0)
                .latitude(latitude)
                .longitude(longitude).build();
        mBaiduMap.setMyLocationData(locData);

        LatLng ll = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centring the camera on the fix at zoom 17 puts the located spot under the view centre,
        // where selection is read from.
        builder.target(ll).zoom(17.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

    }
}
