/*
 * Shows one message whose text arrives in the intent and tells the server that this user opened
 * it. onCreate binds a MsgInfo holding the "content" extra, keeps the "msgId" extra, then
 * postClicked sends clickMsg with the current user's id and that message id. Both callbacks are
 * empty, so the reply never changes the screen.
 */
package com.telrevan.cncvalley.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.databinding.ActivityMsgDetailBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;

import retrofit2.Call;
import retrofit2.Response;

public class MsgDetailActivity extends BaseActivity {

    ActivityMsgDetailBinding binding;
    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_msg_detail);
        setCenterTitle("消息");
        // msgId has to be read before postClicked runs, because postClicked sends it.
        msgId=getIntent().getStringExtra("msgId");
        binding.setMsgInfo(new MsgInfo(getIntent().getStringExtra("content")));
        postClicked();
    }

    private void postClicked(){
        Call<BaseModel> call= NetConfig.create(UserAPI.UserData.class).clickMsg(MyApplication.getUserInfo().getId(),msgId);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {

            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    /**
     * Holds the message text that is handed to the layout through setMsgInfo.
     */
    public class MsgInfo {
        public String msgContent;

        public MsgInfo(String msgContent){
            this.msgContent=msgContent;
        }
    }
}
