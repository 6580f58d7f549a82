/*
 * Shows one published project to its owner and runs the owner's actions on it. postPage fetches
 * the detail by the p_id extra and binds it. It also merges applicants and system-pushed providers
 * into one list, and sets the buttons from the project status and the refund status. It runs in
 * onCreate and again on every restart. Clicks are ignored until a detail has arrived. After that,
 * most actions post through postResult, which shows the server message and reloads the page on
 * success. Hiring continues in PayActivity, and rating goes through a dialog that posts the
 * review.
 */
package com.telrevan.cncvalley.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.IssueAndApplyAdpter;
import com.telrevan.cncvalley.beans.ApllyDetailModel;
import com.telrevan.cncvalley.beans.BaseUserModel;
import com.telrevan.cncvalley.databinding.ActivityIssueDetailBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 已发布详情
 */
public class IssueDetailActivity extends BaseActivity implements View.OnClickListener {

    ActivityIssueDetailBinding binding;
    private Dialog dialog;
    private IssueAndApplyAdpter applyAdpter;
    private ApllyDetailModel<BaseUserModel> data;
    /**
     * Filled from the p_id extra in onCreate; every request in this screen uses it as the project
     * key.
     */
    private String projectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_issue_detail);
        setCenterTitle("发布详情");

        projectId = getIntent().getStringExtra("p_id");
        applyAdpter = new IssueAndApplyAdpter(new ArrayList<BaseUserModel>(), this);
        // The layout manager never scrolls vertically, so the list itself never scrolls.
        binding.applyList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.applyList.setAdapter(applyAdpter);
        binding.btn1.setOnClickListener(this);
        binding.btn2.setOnClickListener(this);
        binding.nextBtn.setOnClickListener(this);
        binding.reissue.setOnClickListener(this);
        binding.cancelProject.setOnClickListener(this);
        binding.aplayTuikuang.setOnClickListener(this);
        postPage();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //支付、编辑返回后刷新
        postPage();
    }

    private void postPage() {
        Call<BaseModel<ApllyDetailModel<BaseUserModel>>> call = NetConfig.create(ProjectAPI.ProjectRelated.class).checkApplyOrSendDetail(projectId);
        call.enqueue(new CustomCallBack<BaseModel<ApllyDetailModel<BaseUserModel>>>() {

            @Override
            public void response(Response<BaseModel<ApllyDetailModel<BaseUserModel>>> response) {
                if (response.body().isSuccess()) {
                    data = response.body().getData();
                    binding.setData(data);
                    String status = data.getStatus();
                    // 申请者和系统推送的服务者在同一列表，已发布时可勾选
                    ArrayList<BaseUserModel> users = new ArrayList<>(data.getUsermsg());
                    users.addAll(data.getSystempush());
                    applyAdpter.setProjectStatus(status);
                    // Checkboxes show only in status "1", the only status in which nextBtn leads
                    // to inviteOrHire, which reads the checked flags.
                    applyAdpter.setShowCheckbox("1".equals(status));
                    applyAdpter.reFreshdata(users);
                    applyAdpter.notifyDataSetChanged();
                    binding.applyCountTv.setText("已有" + data.getUsermsg().size() + "位服务者申请");
                    // The placeholder layout shows only when there are neither applicants nor
                    // pushed providers.
                    binding.otherLayout.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.tipTv.setText(data.getTishimsg());
                    // Keeps only the text before the first space, so a value of the form "day
                    // time" shows as "day".
                    binding.timeTv.setText(data.getFabu_time().split(" ")[0]);
                    // Project type "1" is priced per person, so its label gets the "/人" suffix.
                    if ("1".equals(data.getP_type()))
                        binding.moneyTv.setText("￥" + DeviceUtil.getMoney(data.getPrice()) + "/人");
                    else
                        binding.moneyTv.setText("￥" + DeviceUtil.getMoney(data.getPrice()));

                    // 1 已发布：邀请/雇佣，2 已失效：重新发布或取消，3 施工中：确认完成、申请退款，4 待评价：评价
                    binding.reissueLayout.setVisibility("1".equals(status) || "2".equals(status) ? View.VISIBLE : View.GONE);
                    // Made visible first and hidden only in the default branch, so statuses other
                    // than "1", "3" and "4" have no action button.
                    binding.commentBtn.setVisibility(View.VISIBLE);
                    switch (status) {
                        case "1":
                            binding.btnTv.setText("邀请/雇佣");
                            break;
                        case "3":
                            binding.btnTv.setText("确认完成");
                            break;
                        case "4":
                            binding.btnTv.setText("评价");
                            break;
                        default:
                            binding.commentBtn.setVisibility(View.GONE);
                    }

                    // 退款状态：1 申请中，2 对方已拒绝，3 对方已同意；其余时施工中可申请退款
                    binding.tuikuanLayout.setVisibility(View.VISIBLE);
                    switch (data.getRefundstatus()) {
                        case "1":
                            binding.aplayTuikuang.setText("退款申请中");
                            binding.aplayTuikuang.setEnabled(false);
                            break;
                        case "2":
                            binding.aplayTuikuang.setVisibility(View.GONE);
                            binding.jujueTuikuang.setVisibility(View.VISIBLE);
                            binding.jujueTuikuang.setText("已拒绝退款");
                            break;
                        case "3":
                            binding.aplayTuikuang.setVisibility(View.GONE);
                            binding.agreeTuikuang.setVisibility(View.VISIBLE);
                            binding.agreeTuikuang.setText("已同意退款");
                            break;
                        default:
                            if (!"3".equals(status))
                                binding.tuikuanLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch reads data, so clicks before the first successful load are dropped.
        if (data == null)
            return;
        switch (v.getId()) {
            case R.id.btn1:
                //编辑项目
                startActivity(new Intent(this, IssueProjectActivity.class).putExtra("projectId", projectId));
                break;
            case R.id.btn2:
                //跳转评论列表
                startActivity(new Intent(this, Comment2Activity.class).putExtra("p_id", projectId));
                break;
            case R.id.nextBtn:
                // Status "1" invites or hires, "3" confirms completion, and any other status opens
                // the rating dialog.
                if ("1".equals(data.getStatus()))
                    inviteOrHire();
                else if ("3".equals(data.getStatus()))
                    finishService();
                else
                    evaluate();
                break;
            case R.id.reissue:
                postResult(NetConfig.create(ProjectAPI.RePublicProjectApi.class).rePublicProject(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(projectId)));
                break;
            case R.id.cancel_project:
                postResult(NetConfig.create(ProjectAPI.CancelReuseApi.class).cancelReuseApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(projectId)));
                break;
            case R.id.aplay_tuikuang:
                postResult(NetConfig.create(ProjectAPI.ProjectAplayRefundApi.class).projectAplayRefundApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(projectId)));
                break;
        }
    }

    /**
     * 勾选的系统推送服务者发出邀请，勾选的申请者去付款雇佣
     */
    private void inviteOrHire() {
        // Collects the checked applicants into a comma list. For example, checked ids 7 and 9 give
        // "7,9" with count 2.
        String userIds = "";
        int count = 0;
        boolean checked = false;
        for (BaseUserModel m : applyAdpter.getUserData()) {
            if (!m.isChecked())
                continue;
            checked = true;
            // Each checked system-pushed provider gets its own invite request. Each success
            // reloads the page through postResult.
            if ("系统推送".equals(m.getStatus())) {
                postResult(NetConfig.create(ProjectAPI.ProjectRelated.class).invitePeople(projectId, m.getId()));
            } else {
                userIds += (count == 0 ? "" : ",") + m.getId();
                count++;
            }
        }
        // A toast shows only when nothing is checked. If only pushed providers are checked, the
        // invites go out and no payment screen opens.
        if (!checked) {
            showToast("请选择服务者");
        } else if (count > 0) {
            // 临时用工按人计价
            float price = Float.parseFloat(data.getPrice()) * ("1".equals(data.getP_type()) ? count : 1);
            startActivity(new Intent(this, PayActivity.class).putExtra("userIds", userIds).putExtra("p_id", projectId)
                    .putExtra("price", DeviceUtil.getMoney(price + "")).putExtra("pType", data.getP_type()));
        }
    }

    private void finishService() {
        // Confirms completion for the user returned by getApplyuid.
        postResult(NetConfig.create(ProjectAPI.ProjectRelated.class).finishService(projectId, data.getApplyuid()));
    }

    /**
     * 提示服务器返回的信息，成功后刷新
     */
    private void postResult(Call<BaseModel> call) {
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                showToast(response.body().getMsg());
                // The reload rebinds data and the adapter, so the buttons follow the new status.
                if (response.body().isSuccess())
                    postPage();
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * 评价服务者
     */
    public void evaluate() {
        // Stored in the field so postEvaluate can dismiss it after a successful post. Each call
        // builds a new dialog.
        dialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_evaluate).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Looked up after show(), when the dialog's layout has been inflated.
        final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
        final RatingBar rb_levle = (RatingBar) dialog.findViewById(R.id.rb_level);
        rb_levle.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text passes, including text made only of spaces.
                if (!TextUtils.isEmpty(et_content.getText().toString())) {
                    postEvaluate(et_content.getText().toString(), rb_levle.getRating());
                } else
                    showToast("点评内容不能为空");
            }
        });
    }

    private void postEvaluate(String s, float rating) {
        // The float rating is sent as text; for example, 4.5 becomes "4.5" and 4 becomes "4.0".
        Call<BaseModel> call = NetConfig.create(ProjectAPI.EvaluateProject.class).commentOther(projectId, MyApplication.getUserInfo().getId(), data.getApplyuid(), rating + "", s);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                showToast(response.body().getMsg());
                if (response.body().isSuccess()) {
                    dialog.dismiss();
                    // On success the dialog closes and commentBtn is hidden directly. Unlike
                    // postResult, no page reload follows.
                    binding.commentBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed) + ":" + "评论失败");
            }
        });
    }
}
