/*
 * Lists the current user's consultation records and handles the row actions the adapter reports
 * through ReferListener: rate, complain, call, and open a profile. Rating and complaining share
 * one full-screen dialog built by evaluate, where isComment chooses the mode; a successful submit
 * dismisses it and reloads the list through postPage. Calling needs CALL_PHONE, so callPhone keeps
 * its intent in callIntent for onRequestPermissionsResult to start after the grant. The dialog
 * field is shared by evaluate and both submit callbacks.
 */
package com.telrevan.cncvalley.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.ZixunRecordAdapter;
import com.telrevan.cncvalley.beans.ReferRecordModel;
import com.telrevan.cncvalley.interfaces.ReferListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ZixunRecordsActivity extends BaseActivity implements ReferListener {
    private RecyclerView listView;
    private ZixunRecordAdapter adapter;
    private ArrayList<ReferRecordModel> data;
    /**
     * Holds the last built call intent so it can still be started after the permission answer
     * arrives.
     */
    private Intent callIntent;
    /**
     * Always the most recently opened dialog; the submit callbacks dismiss whatever this field
     * holds when they complete.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun_records);
        setCenterTitle("咨询记录");
        init();
    }

    private void init() {
        data=new ArrayList<>();
        adapter=new ZixunRecordAdapter(data);
        adapter.setListener(this);
        listView=(RecyclerView)findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setAdapter(adapter);
        postPage();
    }

    private void postPage() {
        // Records are fetched for the logged-in user's id from MyApplication.
        Call<BaseModel<ArrayList<ReferRecordModel>>> call= NetConfig.create(ProjectAPI.ReferAPI.class).getRecordData(MyApplication.getUserInfo().getId());
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<ReferRecordModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<ReferRecordModel>>> response) {
                // A success with null data keeps the rows already shown.
                if (response.body().isSuccess()&&response.body().getData()!=null){
                    data.clear();
                    data.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    @Override
    public void onCommentClicked(int position) {
            // A flag of "1" blocks a second rating with a toast; any other value opens the dialog
            // in rating mode.
            if (data.get(position).getIs_pinlun().equals("1")){
                showToast("你已经评论过了额");
            }else{
                evaluate(position,true);
            }

    }

    @Override
    public void onCallClicked(int position) {
callPhone(data.get(position).getU_phone());
    }

    @Override
    public void onComplaintClicked(int position) {
        // Same guard for complaints, using the complaint flag instead.
        if (data.get(position).getIs_tousu().equals("1")){
            showToast("你已进行过举报，请耐心等待");
        }else{
            evaluate(position,false);
        }

    }

    @Override
    public void onHeadClicked(int position) {
        // u_type is turned into a string by concatenation, because UserActivity reads it with
        // getStringExtra.
        startActivity(new Intent(this,UserActivity.class).putExtra("userName",data.get(position).getU_name()).putExtra("userId",data.get(position).getU_id()).putExtra("u_type",""+data.get(position).getU_type()));
    }

    private void callPhone(String phoneNum) {
        //创建implicit intent
        callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        //判断权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 1001 must match the request code checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1001);

        } else {
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The call starts only for this request code and a granted result; a denial does nothing.
        if (requestCode == 1001 && verifyPermissions(grantResults)) {
            startActivity(callIntent);
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // an interrupted permission request delivers no results
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result > 1) {
                break;
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    public void evaluate(final int position, final boolean isComment) {
        // Each call inflates a new dialog, so no text or rating carries over from an earlier one.
        dialog = onCreateDialog();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The dialog fills the window; this is set after show() so the window exists.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final ImageView iv_delete=dialog.findViewById(R.id.iv_delete);
        final EditText et_content = dialog.findViewById(R.id.et_content);
        final RatingBar rb_levle = dialog.findViewById(R.id.rb_level);
        TextView tips=dialog.findViewById(R.id.tipTv);
        // Complaint mode hides the rating bar, swaps the prompt and hint, and sets the text box to
        // 125dp converted to pixels.
        if (!isComment){
            rb_levle.setVisibility(View.GONE);
            tips.setText("请详细的输入投诉内容");
            et_content.setHint("请输入投诉内容");
            ViewGroup.LayoutParams layoutParams= et_content.getLayoutParams();
            layoutParams.height=DeviceUtil.dip2px(125);
            et_content.setLayoutParams(layoutParams);
        }else{
            rb_levle.setVisibility(View.VISIBLE);
            tips.setText("请对本次咨询人表现进行点评");
        }
        ColorFilterImageView iv_next=dialog.findViewById(R.id.iv_next);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected with a toast and the dialog stays open for another try.
                if (TextUtils.isEmpty(et_content.getText().toString())){
                    showToast("内容不能为空");
                }else {
                    if (isComment){
                        postEvaluate(position,et_content.getText().toString(),rb_levle.getRating());
                    }else{
                        postComplain(position,et_content.getText().toString());
                    }
                }
            }
        });
    }
    private void postComplain(int position, String content) {
        // The complaint is keyed by the record id.
        Call<BaseModel> call=NetConfig.create(ProjectAPI.ReferAPI.class).referComplain(data.get(position).getId(),content);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()){
                    showToast("投诉成功，我们将尽快处理");
                    // Reloading refreshes the complaint flag, so the guard in onComplaintClicked
                    // sees the new state.
                    dialog.dismiss();
                    postPage();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
    private void postEvaluate(int position, String content, float ratings) {
        // The rating is sent as a string by concatenation, e.g. 4.5f becomes "4.5", together with
        // the record id and bzx_uid.
        Call<BaseModel> call=NetConfig.create(ProjectAPI.ReferAPI.class).referComment(data.get(position).getId(),data.get(position).getBzx_uid(),""+ratings,content);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()){
                    showToast("评论成功");
                    postPage();
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
    public Dialog onCreateDialog() {
        // The layout is inflated with a null parent because the dialog supplies its own container.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialog);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_evaluate, null));
        return builder.create();
    }

}
