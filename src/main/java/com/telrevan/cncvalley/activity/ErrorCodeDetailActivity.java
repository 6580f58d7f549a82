/*
 * Shows one fault entry and, when the entry has an id, a list of related cases. With no id extra,
 * postAlarm looks up the alarm by brand, alarm type, series and alarm number. With an id,
 * checkMalfunction or getZhiNan fills symptom, analysis and handling, while postRecomendCase loads
 * the cases in parallel. Opening a case through the adapter's dialog goes to postCutDownPoint,
 * which deducts points before starting CaseDetailActivity. A failed lookup replaces the details
 * with the server message through showNoData.
 */
package com.telrevan.cncvalley.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.DefaulCaseAdapter;
import com.telrevan.cncvalley.beans.AlarmModel;
import com.telrevan.cncvalley.beans.DefaulCaseBean;
import com.telrevan.cncvalley.beans.HomeListBody;
import com.telrevan.cncvalley.beans.MalfunctionModel;
import com.telrevan.cncvalley.databinding.ActivityErrorCodeDetailBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 故障详情：QueryActivity 传品牌、报警类型、系列号、报警号，查报警库；
 * SearchMalfunction 只传 id（维修记录），MalfunctionAdapter 传 id 和 type（"1" 报警，"2" 维修），查指南和相关案例。
 */
public class ErrorCodeDetailActivity extends BaseActivity {

    private ActivityErrorCodeDetailBinding binding;
    /**
     * type comes from the intent but may be set to "2" in onCreate; the upload button and
     * postRecomendCase read the field later, so they see the final value.
     */
    private String id, type;
    private ArrayList<DefaulCaseBean> datas = new ArrayList<>();
    private DefaulCaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_error_code_detail);
        setCenterTitle("故障详情");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        adapter = new DefaulCaseAdapter(datas, this);
        // The adapter calls back with the cost, the case id and the list position; the position is
        // kept so the entry can be updated after the deduction.
        adapter.setShowUsePointDialog(new DefaulCaseAdapter.ShowUsePointDialog() {
            @Override
            public void showUsePointDialog(String point, final String caseId, final int position) {
                new AlertDialog.Builder(ErrorCodeDetailActivity.this).setTitle("积分扣除提示").setMessage("将扣除" + point + "积分,是否继续")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                postCutDownPoint(caseId, position);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        binding.listView.setLinearLayoutManager();
        binding.listView.setAdapter(adapter);
        binding.upCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id and type are read at click time, so upload receives the "2" default once it
                // is applied; on the alarm path id is null.
                startActivity(new Intent(ErrorCodeDetailActivity.this, UploadCaseActivity.class).putExtra("id", id).putExtra("type", type));
            }
        });

        if (id == null) {
            // 报警号查询没有 id，也就没有相关案例
            postAlarm();
        } else {
            // The detail request and postRecomendCase run at the same time, neither waits for the
            // other, and either may answer first.
            Call<BaseModel<MalfunctionModel>> call;
            if (type == null) {
                // 搜索故障现象得到的是维修记录
                type = "2";
                call = NetConfig.create(ProjectAPI.AlarmProject.class).checkMalfunction(id);
            } else {
                // getZhiNan also takes the current user id, which checkMalfunction does not.
                call = NetConfig.create(ProjectAPI.AlarmProject.class).getZhiNan(id, type, MyApplication.getUserInfo().getId());
            }
            call.enqueue(new CustomCallBack<BaseModel<MalfunctionModel>>() {
                @Override
                public void response(Response<BaseModel<MalfunctionModel>> response) {
                    if (response.body().isSuccess()) {
                        MalfunctionModel model = response.body().getData();
                        binding.filterName.setText(model.getFilter());
                        // The first row is used only for alarms, so it is hidden on this path.
                        binding.tvText1.setVisibility(View.GONE);
                        binding.tv1.setVisibility(View.GONE);
                        binding.tv4.setText(model.getXianxiang());
                        binding.tv2.setText(model.getFenxi());
                        binding.tv3.setText(model.getChuli());
                    } else {
                        showNoData(response.body().getMsg());
                    }
                }

                @Override
                public void failure(Throwable t) {
                    showToast(getString(R.string.post_failed));
                }
            });
            // Called after type may have been set to "2", so the case list uses the same type as
            // the detail request.
            postRecomendCase();
        }
    }

    private void postAlarm() {
        // Here type is the alarm type passed in by QueryActivity, whereas on the id path it is "1"
        // or "2".
        Call<BaseModel<AlarmModel.QureyAlarmModel>> call = NetConfig.create(ProjectAPI.AlarmProject.class).qureyAlarm(getIntent().getStringExtra("brand"),
                type, getIntent().getStringExtra("setNum"), getIntent().getStringExtra("alarmNum"));
        call.enqueue(new CustomCallBack<BaseModel<AlarmModel.QureyAlarmModel>>() {
            @Override
            public void response(Response<BaseModel<AlarmModel.QureyAlarmModel>> response) {
                if (response.body().isSuccess()) {
                    AlarmModel.QureyAlarmModel model = response.body().getData();
                    // The header joins brand, alarm type and series number with single spaces.
                    binding.filterName.setText(model.getA_brand() + " " + model.getA_type() + " " + model.getA_setnum());
                    binding.tv1.setText(model.getA_alarm() + " " + model.getA_msg());
                    // The alarm path relabels rows 4 and 2 and hides row 3, so one layout serves
                    // both kinds of entry.
                    binding.tvText4.setText("报警说明");
                    binding.tv4.setText(model.getA_content());
                    binding.tvText2.setText("报警解释");
                    binding.tv2.setText(model.getA_explain());
                    binding.tvText3.setVisibility(View.GONE);
                    binding.tv3.setVisibility(View.GONE);
                } else {
                    showNoData(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * Hides the first row and the details block and shows otherLayout with the server's message in
     * their place.
     */
    private void showNoData(String msg) {
        binding.tvText1.setVisibility(View.GONE);
        binding.tv1.setVisibility(View.GONE);
        binding.lyMsg.setVisibility(View.GONE);
        binding.otherLayout.setVisibility(View.VISIBLE);
        binding.otherText.setText(msg);
    }

    private void postRecomendCase() {
        Call<BaseModel<HomeListBody<DefaulCaseBean>>> call = NetConfig.create(ProjectAPI.RecomendCaseAPI.class).getRecomendCaseBean(
                RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()), RequestBodyUtil.getTextBody(id), RequestBodyUtil.getTextBody(type));
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<DefaulCaseBean>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<DefaulCaseBean>>> response) {
                // This runs once per screen, so appending without clearing adds no duplicates; a
                // null projectInfo leaves the list empty.
                if (response.body().isSuccess() && response.body().getData().getProjectInfo() != null) {
                    datas.addAll(response.body().getData().getProjectInfo());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast("请求案例失败：" + getString(R.string.post_failed));
            }
        });
    }

    /**
     * 扣积分后打开案例详情
     */
    private void postCutDownPoint(final String caseId, final int position) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        map.put("caseid", RequestBodyUtil.getTextBody(caseId));
        Call<BaseModel> call = NetConfig.create(ProjectAPI.CutDownPoint.class).cutDownPoint(map);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    // Marks the entry at the dialog's position as usable in the list data, without
                    // requesting a redraw. The position stays valid because the list is never
                    // reloaded after it is filled.
                    datas.get(position).setCanuse("1");
                    startActivity(new Intent(ErrorCodeDetailActivity.this, CaseDetailActivity.class).putExtra("caseId", caseId));
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast("请求失败：" + getString(R.string.post_failed));
            }
        });
    }
}
