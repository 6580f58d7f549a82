/*
 * Edits the user's part-time offer: an on/off switch, start and end dates, a minimum price and a
 * place shown on a Baidu map. postPage fills the form from checkPartTimeJob. Picking a point in
 * SelectMapActivity stores its coordinates and starts a reverse geocode, whose answer sets region.
 * Saving sends commitPartTime with status 1 and the form fields; turning the switch off sends
 * shatDownPartTime with 0 at once. The map view and the GeoCoder follow the activity lifecycle.
 */
package com.telrevan.cncvalley.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.PartTimeJobModel;
import com.telrevan.cncvalley.databinding.ActivityCheapJzBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 兼职设置：开关、兼职日期、最低报价和兼职地点（SelectMapActivity 选点）
 */
public class CheapJZActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCheapJzBinding binding;
    private GeoCoder mSearch = null; // 反向地理编码检索
    /**
     * These stay empty strings until postPage loads saved values or a map point is picked; commit
     * sends them as they are, so a save before either sends an empty region and empty coordinates.
     */
    private String region = "", lng = "", lat = "";

    // region 为省加市，与 IssueProject2Activity 相同
    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Log.e("发起反地理编码请求", "未能找到结果");
            } else {
                // Province and city are joined with no separator, so province "A" and city "B"
                // give "AB". This answer arrives after the map pick, so until it does, region lags
                // behind lat and lng.
                region = result.getAddressDetail().province + result.getAddressDetail().city;
                binding.tvLocation.setText(region);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cheap_jz);
        setCenterTitle("兼职");
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        binding.btnStartTime.setOnClickListener(this);
        binding.btnEndTime.setOnClickListener(this);
        binding.tvLocation.setOnClickListener(this);
        binding.nextBtn.setOnClickListener(this);
        // 关闭开关即关闭兼职；打开后点保存才提交
        binding.tingtongSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    shatDown();
                }
            }
        });
        // postPage runs after the switch listener is attached. If the saved state is off while the
        // switch shows on, setChecked(false) fires shatDown; a load that turns the switch on sends
        // nothing.
        postPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_startTime:
                showDateDialog(binding.tvStartTime);
                break;
            case R.id.btn_endTime:
                showDateDialog(binding.tvEndTime);
                break;
            case R.id.tv_location:
                // Request code 1201 is the only code onActivityResult handles.
                startActivityForResult(new Intent(this, SelectMapActivity.class), 1201);
                break;
            case R.id.nextBtn:
                // Saving is refused while the switch is off, so commit always sends status 1.
                if (!binding.tingtongSwitch.isChecked()) {
                    showToast("请先打开兼职");
                } else {
                    commit();
                }
                break;
        }
    }

    private void showDateDialog(final TextView tv) {
        Calendar objTime = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                // DatePicker months start at 0, so month + 1 is shown. Month and day are padded to
                // two digits: month index 2 and day 7 become "03" and "07". The year is not
                // padded.
                tv.setText(year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day));
            }
        }, objTime.get(Calendar.YEAR), objTime.get(Calendar.MONTH), objTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showMap(LatLng ll) {
        // Animates the map to centre on the point at a fixed zoom of 17.
        binding.bmapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(17.0f).build()));
    }

    /**
     * 已保存的兼职信息；part_time 为 "1" 时开关打开
     */
    private void postPage() {
        Call<BaseModel<PartTimeJobModel>> call = NetConfig.create(UserAPI.UserData.class).checkPartTimeJob(MyApplication.getUserInfo().getId());
        call.enqueue(new CustomCallBack<BaseModel<PartTimeJobModel>>() {
            @Override
            public void response(Response<BaseModel<PartTimeJobModel>> response) {
                if (response.body().isSuccess()) {
                    PartTimeJobModel m = response.body().getData();
                    // Any part_time other than "1", including null, leaves the switch off.
                    binding.tingtongSwitch.setChecked("1".equals(m.getPart_time()));
                    binding.tvStartTime.setText(m.getPt_stime());
                    binding.tvEndTime.setText(m.getPt_etime());
                    binding.tvPrice.setText(m.getPt_min_money());
                    binding.tvLocation.setText(m.getPart_region());
                    region = m.getPart_region();
                    lng = m.getPt_lng();
                    lat = m.getPt_lat();
                    // Only lat is tested for emptiness; when it is present, both strings must
                    // parse as doubles.
                    if (!TextUtils.isEmpty(lat)) {
                        showMap(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    private void commit() {
        // The price is sent as the text in tvPrice with no numeric check. The dates are the picker
        // text or the values loaded from the server.
        Call<BaseModel> call = NetConfig.create(UserAPI.UserData.class).commitPartTime(MyApplication.getUserInfo().getId(), 1, region,
                binding.tvStartTime.getText().toString(), binding.tvEndTime.getText().toString(), binding.tvPrice.getText().toString(), lng, lat);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    showToast("开启兼职成功");
                    finish();
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    private void shatDown() {
        // Called directly from the switch listener, so each uncheck makes one request, and a
        // failed request still leaves the switch off on screen.
        Call<BaseModel> call = NetConfig.create(UserAPI.UserData.class).shatDownPartTime(MyApplication.getUserInfo().getId(), 0);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    showToast("关闭兼职成功");
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选中的位置经反向地理编码得到 region
        if (resultCode == RESULT_OK && requestCode == 1201) {
            // Reads the LatLng stored under "loc"; the RESULT_OK check keeps a cancelled pick,
            // which may carry no data intent, from reaching this line.
            LatLng loc = data.getParcelableExtra("loc");
            // Coordinates are stored as decimal strings through string concatenation, the form
            // commit sends.
            lat = "" + loc.latitude;
            lng = "" + loc.longitude;
            showMap(loc);
            // The geocode is asynchronous: region and the location text change only in
            // onGetReverseGeoCodeResult, and a failed lookup only logs, keeping the previous
            // region.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(loc));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView is told of resume and pause so it matches the activity's state.
        binding.bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view and the GeoCoder are released after super.onDestroy, and mSearch is not
        // used after this.
        binding.bmapView.onDestroy();
        mSearch.destroy();
    }
}
