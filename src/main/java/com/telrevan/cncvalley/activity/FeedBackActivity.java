/*
 * Sends the user's feedback text to the server. The submit button calls postFeedBack, which trims
 * and checks the input and posts it with the logged-in user's id. It then shows the server's
 * message and closes the screen only when the server reports success.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBackActivity extends BaseActivity {
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setCenterTitle("意见反馈");
        content = (EditText) findViewById(R.id.content);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postFeedBack();
            }
        });
    }

    private void postFeedBack() {
        // Trimming first means input of only spaces counts as empty, so it is rejected below and
        // no request is sent.
        String suggest = content.getText().toString().trim();
        if (TextUtils.isEmpty(suggest)) {
            showToast("请输入反馈内容");
            return;
        }
        Call<BaseModel> call = NetConfig.create(UserAPI.UserData.class).feedBack(MyApplication.getUserInfo().getId(), suggest);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                // The server message is shown on both success and refusal. On refusal the screen
                // stays open, so the text can be edited and sent again.
                showToast(response.body().getMsg());
                if (response.body().isSuccess()) {
                    finish();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
}
