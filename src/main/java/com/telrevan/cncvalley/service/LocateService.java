/*
 * Runs a one-shot device location fix when the service is created and hands the result to a bound
 * client. onCreate builds the location client, registers MyLocationListener and starts it. On its
 * first result the listener stops the client and, if the fix is judged failed, substitutes fixed
 * fallback coordinates. It then notifies the registered LocateCallback, uploads the position when
 * a user is signed in, and writes the values to the location preference file. A client binds,
 * reaches the instance through LocateBinder, sets the callback, and may call reLocate to ask for
 * another fix.
 */
package com.telrevan.cncvalley.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class LocateService extends Service {
    /**
     * Stays null until a bound client sets it; results are still stored and uploaded then, but no
     * one is notified.
     */
    private LocateCallback locateCallback;

    public interface LocateCallback {
        /**
         * Called once per received result with the accuracy radius and the latitude/longitude,
         * which are the fallback coordinates when the fix failed.
         */
        void locateFinish(float radius, double lat, double lng);
    }

    public void setLocateCallback(LocateCallback locateCallback) {
        this.locateCallback = locateCallback;
    }

    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = null;

    public LocateService() {
    }

    //通过binder实现调用者client与Service之间的通信
    public class LocateBinder extends Binder {
        /**
         * Hands back the enclosing service instance so the bound client can call setLocateCallback
         * and reLocate on it directly.
         */
        public LocateService getService() {
            return LocateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is created on each bind, but every one points at this same service.
        return new LocateBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is created once per instance, so onDestroy unregisters the same object that
        // was registered here.
        if (myListener == null) {
            myListener = new MyLocationListener();
        }
        mLocationClient = new LocationClient(getApplicationContext());

        // The listener is registered before start so that it receives the first result.
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        // Options are applied before start so that the first request uses them.
        initLocation();

        mLocationClient.start();
    }

    //配置定位参数
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

        option.setCoorType("bd09ll");//设置返回的定位结果坐标系

        option.setScanSpan(0);//0表示仅定位一次

        option.setIsNeedAddress(true);//需要地址信息

        option.setOpenGps(false);//不使用gps

        option.setLocationNotify(false);//gps有效时不按1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(false);//不需要POI结果

        option.setIgnoreKillProcess(true);//停止定位时不杀死定位SDK所在进程

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips cleanup if the client was never created.
        if (mLocationClient != null) {
            //注销掉监听
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    public void reLocate() {
        // The listener stops the client after each result, so a stopped client is started again; a
        // running one gets a fresh request. mLocationClient is used without a check, so onCreate
        // must have run.
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            mLocationClient.start();
        }
    }


    private void postLocation(String userid, String now_lng, String now_lat) {
        // Sends the user id, longitude and latitude asynchronously; longitude is passed before
        // latitude.
        Call<BaseModel<String>> call = NetConfig.create(ProjectAPI.Location.class).location(userid, now_lng, now_lat);
        call.enqueue(new CustomCallBack<BaseModel<String>>() {
            @Override
            public void response(Response<BaseModel<String>> response) {
                if (response.body().isSuccess()) {

                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    /**
     * 定位监听类
     */
    public class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //停止定位服务
            mLocationClient.stop();

            // A null result maps to type code 0 so the check below doesn't dereference it; null is
            // then also tested explicitly.
            int typeCode = bdLocation == null ? 0 : bdLocation.getLocType();
            if (typeCode == 167 ||
                    typeCode == 62 || typeCode == 63 ||
                    bdLocation == null ||
                    bdLocation.getLongitude() == 0 || bdLocation.getLatitude() == 0) {//定位失败
                // A fix counts as failed for any of the listed type codes, a null result, or a
                // zero longitude or latitude. The toast then names the default city, and fixed
                // coordinates overwrite the result; an empty result object is created first if
                // none was given.
                ToastUtils.showToast(getBaseContext(), "定位失败，默认为成都市");
                if (bdLocation == null) {
                    bdLocation = new BDLocation();
                }
                bdLocation.setLatitude(30.658124d);
                bdLocation.setLongitude(104.076403d);
            }
            // The radius comes from the result as received; only latitude and longitude are
            // replaced on failure.
            if (locateCallback != null) {
                locateCallback.locateFinish(bdLocation.getRadius(),
                        bdLocation.getLatitude(), bdLocation.getLongitude());
            }
            //上传当前位置
            if (MyApplication.getUserInfo() != null)
                postLocation(MyApplication.getUserInfo().getId(), "" + bdLocation.getLongitude(),
                        "" + bdLocation.getLatitude());
            // These values are stored even after a failed fix, so the fallback coordinates become
            // the saved defaults; a failed fix has no address or description, and its city is
            // the fallback's.
            PreferenceHelper.write(Constant.LocationFile,
                    Constant.Lat, "" + bdLocation.getLatitude());
            PreferenceHelper.write(Constant.LocationFile,
                    Constant.Lng, "" + bdLocation.getLongitude());
            // A null description or address is stored as an empty string so that later reads still
            // find a value.
            PreferenceHelper.write(Constant.LocationFile,
                    Constant.DesName, bdLocation.getLocationDescribe() == null ? "" : bdLocation.getLocationDescribe());
            PreferenceHelper.write(Constant.LocationFile,
                    Constant.AddrName, bdLocation.getAddrStr() == null ? "" : bdLocation.getAddrStr());
            // When the result has no city name, the city stored is the same one named in the
            // failure toast.
            PreferenceHelper.write(Constant.LocationFile,
                    Constant.DefaultCity, bdLocation.getCity() == null ? "成都市" : bdLocation.getCity());
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
