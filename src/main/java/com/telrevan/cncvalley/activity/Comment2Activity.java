/*
 * Shows the evaluations the two parties of a project left for each other, and lets the current
 * user add a follow-up to their own. postPage fetches commentEachOther for the p_id extra and
 * refills the shared data list in place. The adapter reads that same list, so notifyDataSetChanged
 * is enough to redraw it. postZhuiPing finds the user's c_id in the list, sends it with the typed
 * text, and on success clears the input and reloads.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.CommentAdapter;
import com.telrevan.cncvalley.beans.EstimateModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.MyApplication;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 项目双方的彼此评价（ApplyDetailActivity 传入 p_id），底部输入追评
 */
public class Comment2Activity extends BaseActivity {

    /**
     * Shared with the adapter by reference, so it is cleared and refilled, never reassigned; a new
     * list object would leave the adapter showing the old one.
     */
    private ArrayList<EstimateModel> data = new ArrayList<>();
    private CommentAdapter adapter;
    private EditText et_content;
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment2);
        setCenterTitle("评价");
        projectId = getIntent().getStringExtra("p_id");
        adapter = new CommentAdapter(data, this);
        // 评论内容前显示“@发布者/服务者”
        adapter.setCommentEachOther(true);
        RecyclerView listView = (RecyclerView) findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postZhuiPing(et_content.getText().toString());
            }
        });
        postPage();
    }

    private void postPage() {
        Call<BaseModel<ArrayList<EstimateModel>>> call = NetConfig.create(ProjectAPI.EvaluateProject.class).commentEachOther(projectId);
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<EstimateModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<EstimateModel>>> response) {
                if (response.body().isSuccess()) {
                    // Clearing before adding means a reload after a follow-up replaces the entries
                    // rather than appending duplicates; a null data field leaves the list empty.
                    data.clear();
                    if (response.body().getData() != null) {
                        data.addAll(response.body().getData());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    // 追评：id 为当前用户在本项目所写评价的 c_id（没有则为空，由服务器提示）
    private void postZhuiPing(String s) {
        String commentId = "";
        for (EstimateModel m : data) {
            // There is no break, so the last matching entry wins: if entries 2 and 5 both carry
            // the user's id, entry 5's c_id is sent. Before postPage answers, the list is empty
            // and commentId stays "".
            if (m.getId().equals(MyApplication.getUserInfo().getId())) {
                commentId = m.getC_id();
            }
        }
        // Both values are sent as plain-text request bodies; the typed text is not checked for
        // emptiness before sending.
        Call<BaseModel> call = NetConfig.create(ProjectAPI.EvaluateProject.class)
                .zhuiPingEachOther(RequestBodyUtil.getTextBody(commentId), RequestBodyUtil.getTextBody(s));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    showToast("追评成功");
                    et_content.setText("");
                    // Reloads so the new follow-up appears from the server's data.
                    postPage();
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
}
