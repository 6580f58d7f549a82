/*
 * Shows the user's points total, a list of points tasks and a seven-day sign-in strip, and lets
 * the user sign in for today. onCreate binds the views and fetches the sign-in record once, while
 * onResume reloads the task list and total each time the screen is shown, including its first
 * showing. The record fills signListBean and signDays, which initQiandao turns into icon marks and
 * day labels. The sign button reads signListBean to choose between a toast and sign(). After a
 * successful sign-in, sign() advances the local state and reloads the tasks instead of fetching
 * the record again.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.JiFenTaskAdapter;
import com.telrevan.cncvalley.beans.HomeListBody;
import com.telrevan.cncvalley.beans.JiFenTask;
import com.telrevan.cncvalley.beans.SignListBean;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;

import retrofit2.Call;
import retrofit2.Response;

public class MyJiFen extends BaseActivity implements View.OnClickListener {
    private LinearRecyclerView task_recyclerview;
    private JiFenTaskAdapter jiFenTaskAdapter;
    /**
     * Holds the total from the last successful getTask response as text; it is only used to build
     * the moneyTv label.
     */
    private  String TotalPoint="";
    private TextView sign_btn;
    /**
     * The seven day icons of the strip, in day order; initQiandao sets or clears them by position
     * in the current cycle.
     */
    private ImageView flag_img,flag_img2,flag_img3,flag_img4,flag_img5,flag_img6,flag_img7;
    /**
     * first to seven label the seven day slots with absolute day numbers; moneyTv shows the points
     * total.
     */
    private TextView first,second,third,four,five,six,seven,moneyTv;
    /**
     * Starts at 0, so initQiandao leaves the strip as laid out until getSignListInfo supplies the
     * server count; each successful sign() then adds one.
     */
    private int signDays=0;
    private SignListBean signListBean;
    @Override
    protected void onResume() {
        super.onResume();
       // Runs on every resume, so the total and task list are fetched again whenever the user
       // comes back to this screen.
       getTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jifen);
        task_recyclerview=(LinearRecyclerView)findViewById(R.id.recyclerview);
        jiFenTaskAdapter=new JiFenTaskAdapter(this);
        task_recyclerview.setLinearLayoutManager();
        task_recyclerview.setHasFixedSize(true);
        task_recyclerview.setAdapter(jiFenTaskAdapter);
        sign_btn=(TextView)findViewById(R.id.sign_btn);
        first=(TextView)findViewById(R.id.first);
        second=(TextView)findViewById(R.id.second);
        third=(TextView)findViewById(R.id.third);
        four=(TextView)findViewById(R.id.four);
        five=(TextView)findViewById(R.id.five);
        six=(TextView)findViewById(R.id.six);
        seven=(TextView)findViewById(R.id.seven);
        moneyTv=(TextView)findViewById(R.id.moneyTv);
        flag_img=(ImageView)findViewById(R.id.flag_img);
        flag_img2=(ImageView)findViewById(R.id.flag_img2);
        flag_img3=(ImageView)findViewById(R.id.flag_img3);
        flag_img4=(ImageView)findViewById(R.id.flag_img4);
        flag_img5=(ImageView)findViewById(R.id.flag_img5);
        flag_img6=(ImageView)findViewById(R.id.flag_img6);
        flag_img7=(ImageView)findViewById(R.id.flag_img7);

        setCenterTitle("我的积分");
        // The right-hand title text opens JIFenComeDetailActivity.
        setRightTv("积分记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyJiFen.this, JIFenComeDetailActivity.class));
            }
        });
sign_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // signListBean is assigned only by a successful getSignListInfo response. Until then the
        // signed days are unknown and a tap does nothing.
        if(signListBean == null){
            return;
        }
        // Only the exact string "1" counts as already signed today; any other value, including
        // null, goes on to sign().
        if("1".equals(signListBean.getNowcount())){
            ToastUtils.showToast(MyJiFen.this,"今天已签到");
        }else {
            sign();

        }

    }
});
        // The sign-in record is fetched only here, not on resume; later changes come from sign()
        // updating signListBean and signDays locally.
        getSignListInfo();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Posts the user id as a text body. On success it stores the record and parses listcount into
     * signDays (a non-numeric value makes Integer.parseInt throw NumberFormatException), then
     * draws the strip. On failure it only shows a toast.
     */
    private void getSignListInfo() {
        Call<BaseModel<SignListBean>> call = NetConfig.create(ProjectAPI.GetSignListApi.class).
                getSignList(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        call.enqueue(new CustomCallBack<BaseModel<SignListBean>>() {
            @Override
            public void response(Response<BaseModel<SignListBean>> response) {
                if(response.body().isSuccess()){
                    signListBean=response.body().getData();
                    signDays=Integer.parseInt(signListBean.getListcount());//已签到天数
                    if("1".equals(signListBean.getNowcount())){//当前是否签到
                        // The button text is changed only when today is signed; otherwise it keeps
                        // the text from the layout.
                        sign_btn.setText("已签到");
                        initQiandao();

                    }else {
                        initQiandao();

                    }
                }

            }

            @Override
            public void failure(Throwable t) {
                ToastUtils.showToast(MyJiFen.this,"请求数据失败" + getString(R.string.post_failed));
            }
        });
    }

    /**
     * Posts the user id to the sign endpoint. On success it marks the first icon, records today as
     * signed, adds one day, redraws the strip and reloads the tasks. A request that fails, or a
     * body that reports no success, leaves every value as it was.
     */
    private void sign() {
        Call<BaseModel> call = NetConfig.create(ProjectAPI.GetSignApi.class).
                getSign(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if(response.body().isSuccess()){
                    flag_img.setImageResource(R.mipmap.qiandao);
                    // The day count is advanced locally instead of re-fetching the sign list.
                    signListBean.setNowcount("1");
                    signDays=signDays+1;
                    initQiandao();
                    sign_btn.setText("已签到");
                    // Fetches the task list and points total again after the sign-in.
                    getTask();

                }

            }

            @Override
            public void failure(Throwable t) {
                ToastUtils.showToast(MyJiFen.this,"请求数据失败" + getString(R.string.post_failed));
            }
        });
    }

    /**
     * Sends the user id and the literal text "1" as two body parts. On success it hands
     * getProjectInfo to the adapter, stores the total and shows it as "积分 : " plus the total.
     */
    private  void getTask(){
        Call<BaseModel<HomeListBody<JiFenTask>>> call= NetConfig.create(ProjectAPI.GetJiFenTaskAPI.class).
                getJiFenTaskAPI(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),  RequestBodyUtil.getTextBody("1"));
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<JiFenTask>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<JiFenTask>>> response) {
                if(response.body().isSuccess()){
                    jiFenTaskAdapter.reFreshData(response.body().getData().getProjectInfo());
                    TotalPoint= response.body().getData().getTotalPoint();
                    moneyTv.setText("积分 : "+TotalPoint);
                    jiFenTaskAdapter.notifyDataSetChanged();

                }

            }

            // A failed request shows nothing, and the list and total keep their previous values.
            @Override
            public void failure(Throwable t) {
            }
        });
    }

    /**
     * Marks the sign-in icons for the current 7-day cycle and labels the seven day slots. Icons
     * are set to the signed image and reset only when a new cycle begins (its first day), and
     * when signDays is 0 nothing changes. For example, signDays=9 gives zhengshu=7 and yushu=2, so two icons are marked and
     * the labels read 8 to 14.
     */
    private void  initQiandao(){//按已签天数标记本周期(7天)的签到图标并显示对应天数
        // Worked example with signDays=14: beishu=2, zhengshu=14 and yushu=0, so all seven icons
        // are set, and the block further down sets zhengshu back to 7.
        int beishu=signDays/7;
        int zhengshu=beishu*7;
        int yushu=signDays%7;
        // With 0 signed days (or a negative count) nothing runs, so the labels also keep the
        // layout's defaults.
        if(signDays>=1){
            // yushu is the number of signed days in the current cycle, with 0 standing for a full
            // cycle of seven.
            switch(yushu){
                case 1:
                    flag_img.setImageResource(R.mipmap.qiandao);
                    // A new cycle begins: the other six days are not signed in it yet.
                    flag_img2.setImageDrawable(null);
                    flag_img3.setImageDrawable(null);
                    flag_img4.setImageDrawable(null);
                    flag_img5.setImageDrawable(null);
                    flag_img6.setImageDrawable(null);
                    flag_img7.setImageDrawable(null);
                    break;
                // Cases 2 to 6 only set icons and clear none, so any icon past yushu keeps
                // whatever it showed before.
                case 2:
                    flag_img.setImageResource(R.mipmap.qiandao);
                    flag_img2.setImageResource(R.mipmap.qiandao);
                    break;
                case 3:
                    flag_img.setImageResource(R.mipmap.qiandao);
                    flag_img2.setImageResource(R.mipmap.qiandao);
                    flag_img3.setImageResource(R.mipmap.qiandao);
                    break;
                case 4:
                    flag_img.setImageResource(R.mipmap.qiandao);
                    flag_img2.setImageResource(R.mipmap.qiandao);
                    flag_img3.setImageResource(R.mipmap.qiandao);
                    flag_img4.setImageResource(R.mipmap.qiandao);
                    break;
                case 5:
                    flag_img.setImageResource(R.mipmap.qiandao);
                    flag_img2.setImageResource(R.mipmap.qiandao);
                    flag_img3.setImageResource(R.mipmap.qiandao);
                    flag_img4.setImageResource(R.mipmap.qiandao);
                    flag_img5.setImageResource(R.mipmap.qiandao);
                    break;
                case 6:
                    flag_img.setImageResource(R.mipmap.qiandao);
                    flag_img2.setImageResource(R.mipmap.qiandao);
                    flag_img3.setImageResource(R.mipmap.qiandao);
                    flag_img4.setImageResource(R.mipmap.qiandao);
                    flag_img5.setImageResource(R.mipmap.qiandao);
                    flag_img6.setImageResource(R.mipmap.qiandao);
                    break;
                case 0:
                    flag_img.setImageResource(R.mipmap.qiandao);
                    flag_img2.setImageResource(R.mipmap.qiandao);
                    flag_img3.setImageResource(R.mipmap.qiandao);
                    flag_img4.setImageResource(R.mipmap.qiandao);
                    flag_img5.setImageResource(R.mipmap.qiandao);
                    flag_img6.setImageResource(R.mipmap.qiandao);
                    flag_img7.setImageResource(R.mipmap.qiandao);
                    break;
                // Not reached here, because signDays>=1 keeps yushu in 0 to 6.
                default:
                    break;

            }

            // Within this block yushu==0 already implies signDays>=7, so the signDays>1 check
            // never changes the outcome.
            if(signDays>1&&yushu==0){
                zhengshu=zhengshu-7;//满7天时仍显示已签满的这一周期
            }
            // Labels run from zhengshu+1 to zhengshu+7 with the "天" suffix, for example 8天 to 14天
            // for signDays=14.
            first.setText((zhengshu+1)+"天");
            second.setText((zhengshu+2)+"天");
            third.setText((zhengshu+3)+"天");
            four.setText((zhengshu+4)+"天");
            five.setText((zhengshu+5)+"天");
            six.setText((zhengshu+6)+"天");
            seven.setText((zhengshu+7)+"天");
        }


    }
}
