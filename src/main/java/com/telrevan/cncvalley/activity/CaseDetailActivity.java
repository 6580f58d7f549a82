/*
 * Shows one case, fetched by the "caseId" extra, with its author, text, videos and images, and
 * lets the user like it, complain about it or share it. onCreate builds the userid/caseid parts,
 * initView binds the views and the share button, and getCaseDetai fetches the case; once a case
 * arrives, initData fills the views and attaches the vote listeners. A vote listener records the
 * vote in the type and isdelete fields and calls setUpOrDown. When the server accepts the vote,
 * setUpOrDown changes the shared data object and the matching icon and counter in place, so later
 * taps read the new state without fetching again. Videos are released when the screen pauses or on
 * Back.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.CaseDetail;
import com.telrevan.cncvalley.beans.PhotoEntity;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.utils.ToolUtil;
import com.telrevan.cncvalley.widgets.MLImageView;
import com.telrevan.cncvalley.widgets.SharePopupwindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class CaseDetailActivity extends BaseActivity {

    /**
     * Counts arrive from the server as decimal strings and are shown as they are; setUpOrDown
     * parses them only to add or subtract one.
     */
    private TextView title,user_name,see_num,good_num,not_good_num,renzhen_type,location,case_name,case_conent;
    private RatingBar ratingBar;
    private ImageView good_img,not_good_img,share,type_img;
    private MLImageView user_head;
    /**
     * Null until the detail reply arrives. The share, like and complain handlers all read it, and
     * setUpOrDown writes into it.
     */
    private CaseDetail data;
    /**
     * One map reused by every vote tap; it is cleared first so that an isdelete from an earlier
     * tap is not sent again.
     */
    private Map<String,RequestBody> para;
    /**
     * Parts for the detail request only, kept apart from the vote map.
     */
    private HashMap<String,RequestBody> paraMap = new HashMap<>();
    private SharePopupwindow sharePopupwindow;
    /**
     * type and isdelete hold the vote being sent, and setUpOrDown keeps them with its request so
     * the reply knows which counter to change; "0" is like or add, "1" is complain or remove.
     */
    private String caseId,type="0",isdelete="0";
    private IWXAPI api;
    private LinearLayout case_imgs_layout;
    private RelativeLayout detail_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casedetail);
        setCenterTitle("案例详情");
        caseId = getIntent().getStringExtra("caseId");
        paraMap.clear();
        // Expects a user already set in MyApplication, since its id goes into the request.
        paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        paraMap.put("caseid",RequestBodyUtil.getTextBody(caseId));
        initView();
        getCaseDetai(paraMap);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releasing every player stops video audio that would otherwise keep playing after the
        // screen closes.
        JCVideoPlayerStandard.releaseAllVideos();
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing, such as when a preview screen opens on top, also releases the players, so
        // videos do not play behind other screens.
        JCVideoPlayerStandard.releaseAllVideos();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        title = (TextView) findViewById(R.id.case_title1);
        user_head = (MLImageView) findViewById(R.id.user_head);
        user_name = (TextView) findViewById(R.id.user_name);
        type_img = (ImageView) findViewById(R.id.type_img);
        renzhen_type = (TextView) findViewById(R.id.renzhen_type);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        location = (TextView) findViewById(R.id.location);
        case_name = (TextView) findViewById(R.id.case_name);
        case_conent = (TextView) findViewById(R.id.case_conent);
        case_imgs_layout = (LinearLayout) findViewById(R.id.case_imgs_layout);
        see_num = (TextView) findViewById(R.id.see_num);
        good_num = (TextView) findViewById(R.id.good_num);
        not_good_num = (TextView) findViewById(R.id.not_good_num);
        good_img = (ImageView) findViewById(R.id.good_img);
        not_good_img = (ImageView) findViewById(R.id.not_good_img);
        share = (ImageView) findViewById(R.id.share);
        detail_activity = (RelativeLayout) findViewById(R.id.detail_activity);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap and reused after that; later taps only refresh its
                // content.
                if(sharePopupwindow == null){
                    sharePopupwindow = new SharePopupwindow(CaseDetailActivity.this, R.layout.share_popupwindow_layout);
                }
                // data is set only after the detail request returns; until then there is nothing to
                // share.
                if(data == null){
                    return;
                }
                sharePopupwindow.setShareContent(data.getUrl(),data.getTitle(),data.getDescription(),data.getId());
                sharePopupwindow.showAtLocation(detail_activity,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            }
        });
    }

    /**
     * get case detail
     */
    private void getCaseDetai(HashMap<String, RequestBody> map) {
        Call<BaseModel<CaseDetail>> call = NetConfig.create(ProjectAPI.GetCaseDetai.class).getCaseDetai(map);
        call.enqueue(new CustomCallBack<BaseModel<CaseDetail>>() {
            @Override
            public void response(Response<BaseModel<CaseDetail>> response) {
                // A reply with no data closes the screen instead of showing empty views.
                data = response.body().getData();
                if(data != null){
                    initData();
                }else {
                        finish();
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    private void initData() {

        title.setText(data.getTitle());
        user_name.setText(data.getUser().getU_name());
        // Builds the text by appending the viewed suffix to the raw count, so a seecount of 12
        // shows as "12" followed by that suffix.
        see_num.setText(data.getSeecount()+"人已浏览");
        good_num.setText(data.getUpcount());
        not_good_num.setText(data.getDowncount());
        // The liked state is checked first, so if both flags were "1" the liked icons would win.
        // Icon 1 is the active form and icon 2 the inactive form of each button.
        if("1".equals(data.getMyupcount())){
            good_img.setImageResource(R.mipmap.goog_img1);
            not_good_img.setImageResource(R.mipmap.not_goog_img2);
        }else if("1".equals(data.getMydowncount())){
            good_img.setImageResource(R.mipmap.goog_img2);
            not_good_img.setImageResource(R.mipmap.not_goog_img1);
        }else {
            good_img.setImageResource(R.mipmap.goog_img2);
            not_good_img.setImageResource(R.mipmap.not_goog_img2);
        }
        // User type codes "0" to "3" choose a certification label; any other code leaves the label
        // as the layout set it.
        switch (data.getUser().getU_type()){
                case "0":
                    renzhen_type.setText("未认证");
                    break;
                case "1":
                    renzhen_type.setText("个人用户认证");
                    break;
                case "2":
                    renzhen_type.setText("企业用户认证");
                    break;
                case "3":
                    renzhen_type.setText("中间商用户认证");
                    break;
                default:
                    break;
        }
        if(data.getUser().getU_region() != null){
            location.setText(data.getUser().getU_region());
        }else {
            location.setVisibility(View.INVISIBLE);
        }
        case_name.setText(data.getTitle());
        if(data.getA_content() != null){
            case_conent.setText(data.getA_content());
        }
        // starslevel arrives as a string and is parsed as a float for the bar.
        ratingBar.setRating(Float.parseFloat(data.getUser().getStarslevel()));

        //视频加载
        if(data.getA_video() != null){
            // Comma-separated URLs with empty pieces skipped, so "a.mp4,,b.mp4" gives two players,
            // each full width and 250dp tall. Each player is started at once by clicking its start
            // button in code.
            String[] videosUrl = data.getA_video().split(",");
            for(int i = 0;i<videosUrl.length;i++){
                if(!"".equals(videosUrl[i])){
                    JCVideoPlayerStandard videoView = new JCVideoPlayerStandard(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(this, 250));
                    videoView.setLayoutParams(params);
                    videoView.setUp(videosUrl[i], 1);
                    case_imgs_layout.addView(videoView);
                    videoView.startButton.performClick();
                }
            }
        }
        //图片加载
        if(data.getA_img() != null){
            // Every piece goes into photoUrls, empty ones too, so a view's index i still matches
            // its place in the list. For "a,,b" the list is [a, "", b], two views are made, and
            // tapping b's view opens the preview at index 2.
            final String[] imgUrls = data.getA_img().split(",");
            final List<PhotoEntity> photoUrls = new ArrayList<>();
            for(int i = 0;i<imgUrls.length;i++){
                photoUrls.add(new PhotoEntity(imgUrls[i]));
                if(!"".equals(imgUrls[i])){
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ToolUtil.dip2px(this,250));
                    // Margins in LayoutParams are pixels, unlike the 250dp height, which is
                    // converted.
                    params.topMargin = 10;
                    imageView.setLayoutParams(params);
                    Glide.with(CaseDetailActivity.this)
                        .load(imgUrls[i])
                        .error(R.mipmap.img_holder)
                        .placeholder(R.mipmap.img_holder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
                    final int finalI = i;
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imagePreview(photoUrls, finalI);
                        }
                    });
                    case_imgs_layout.addView(imageView);
                }
            }
        }
        good_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes are sent only when a user is signed in; otherwise the tap does nothing.
                if(MyApplication.getUserInfo() != null){
                    // Likes and complaints exclude each other, so a like is refused while a
                    // complaint stands.
                    if("1".equals(data.getMydowncount())){
                        ToastUtils.showToast(CaseDetailActivity.this,"您对该案例吐槽过啦，请先取消吐槽后再点赞");
                    }else {
                        if(para == null){
                            para = new HashMap<>();
                        }
                        para.clear();
                        type = "0";
                        para.put("type",RequestBodyUtil.getTextBody(type));
                        para.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                        para.put("caseid",RequestBodyUtil.getTextBody(data.getId()));
                        // If the case is already liked, isdelete "1" is sent to remove the like.
                        // Otherwise no isdelete part is sent, and only the local field is set to
                        // "0" so the reply handler adds.
                        if("1".equals(data.getMyupcount())){
                            isdelete = "1";
                            para.put("isdelete",RequestBodyUtil.getTextBody(isdelete));
                        }else {
                            isdelete = "0";
                        }
                        setUpOrDown(para,good_img,not_good_img,good_num,not_good_num);
                    }
                }
            }
        });
        not_good_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the like handler: a complaint is refused while a like stands, and a
                // second tap sends isdelete "1" to withdraw it.
                if("1".equals(data.getMyupcount())){
                    ToastUtils.showToast(CaseDetailActivity.this,"您对该案例点赞过，请先取消点赞再吐槽");
                }else {
                    if(para == null){
                        para = new HashMap<>();
                    }
                    para.clear();
                    type = "1";
                    para.put("type",RequestBodyUtil.getTextBody(type));
                    if("1".equals(data.getMydowncount())){
                        isdelete = "1";
                        para.put("isdelete",RequestBodyUtil.getTextBody(isdelete));
                    }else {
                        isdelete = "0";
                    }
                    para.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                    para.put("caseid",RequestBodyUtil.getTextBody(data.getId()));
                    setUpOrDown(para,good_img,not_good_img,good_num,not_good_num);
                }
            }
        });
    }

    /**
     * 点赞 和 吐槽
     */
    private void setUpOrDown(Map<String,RequestBody> map, final ImageView good, final ImageView not_good,
                             final TextView good_num, final TextView not_good_num) {
        // Copies the fields into finals so this reply acts on its own vote even if another tap
        // changes the fields first. For example, liking a case with upcount "5" and myupcount "0"
        // sends type "0" and no isdelete; on success the icon becomes goog_img1, myupcount becomes
        // "1", and the count shows 6.
        final String type = this.type, isdelete = this.isdelete;
        Call<BaseModel> call = NetConfig.create(ProjectAPI.Setcaseupdown.class).setcaseupdown(map);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                // Only an accepted vote changes data and the views; a rejected one leaves them as
                // they are, with no message.
                if(response.body().isSuccess()){
                    // The good_num and not_good_num parameters hide the fields of the same name,
                    // but onCreate's callers pass those same views.
                    switch (type) {
                        case "0":
                            if ("0".equals(isdelete)) {
                                good.setImageResource(R.mipmap.goog_img1);
                                data.setMyupcount("1");
                                int up = Integer.parseInt(data.getUpcount()) + 1;
                                data.setUpcount("" + up);
                                good_num.setText("" + up);
                                ToastUtils.showToast(CaseDetailActivity.this, "点赞成功");
                            }else{
                                good.setImageResource(R.mipmap.goog_img2);
                                data.setMyupcount("0");
                                int up = Integer.parseInt(data.getUpcount()) - 1;
                                data.setUpcount("" + up);
                                good_num.setText("" + up);
                                ToastUtils.showToast(CaseDetailActivity.this, "取消点赞成功");
                            }
                            break;
                        case "1":
                            if("0".equals(isdelete)) {
                                not_good.setImageResource(R.mipmap.not_goog_img1);
                                data.setMydowncount("1");
                                int down = Integer.parseInt(data.getDowncount()) + 1;
                                data.setDowncount("" + down);
                                not_good_num.setText("" + down);
                                ToastUtils.showToast(CaseDetailActivity.this, "吐槽成功");
                            }else {
                                not_good.setImageResource(R.mipmap.not_goog_img2);
                                data.setMydowncount("0");
                                int down = Integer.parseInt(data.getDowncount()) - 1;
                                data.setDowncount("" + down);
                                not_good_num.setText("" + down);
                                ToastUtils.showToast(CaseDetailActivity.this, "取消吐槽成功");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            @Override
            public void failure(Throwable t) {
                ToastUtils.showToast(CaseDetailActivity.this,"请求失败"+getString(R.string.post_failed));
            }
        });
    }

    /**
     * 图片预览
     *
     * @param position 图片的索引
     */
    private void imagePreview(List<PhotoEntity> urls,int position) {
        // Sends the tapped index as IMAGE_NUM and the full list, empty entries included, as
        // DATA_LIST; the list built in initData is an ArrayList, so the Serializable cast holds.
        Intent intent = new Intent(getApplicationContext(), PhotoPreviewActivity.class);
        intent.putExtra("IMAGE_NUM", position);
        intent.putExtra("DATA_LIST",(Serializable) urls);
        startActivity(intent);
    }
}
