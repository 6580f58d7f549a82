/*
 * Shows and edits the user's electrical skill profile as six tag groups: three for brands or
 * equipment and three collapsible skill groups. init fills each TagFlowLayout from a string array,
 * then postPage loads the saved choices and review state from the server and marks the matching
 * tags. save turns the current selections back into strings and submits them, after which the page
 * locks until the review ends. verifyState and isPost are shared between the network callbacks and
 * the tap handlers, and they decide whether a tap on the bottom button does anything.
 */
package com.telrevan.cncvalley.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.MyTagAdapter;
import com.telrevan.cncvalley.beans.ElectricSkillModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.TagDataUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;
import retrofit2.Response;

public class MySkillElectricActivity extends BaseActivity {
    /**
     * Each array supplies the tag labels for one adapter and is also the lookup table that
     * TagDataUtil uses when converting between selections and strings, so each array must stay
     * paired with its own adapter and layout.
     */
    private String[] dqpp,sb,dq_xxjn,dq_xtgz,
            jx_zhcs,jxpp;
    private MyTagAdapter brandAdapter,equipmentAdapter,skillAdapter,testAdapter,
    remouldAdapter,brand1Adpter;
    private TagFlowLayout tag1,tag2,tag3,tag_skill1,tag_skill2,tag_skill3;
    private TextView tvBtmBtn;
    private RelativeLayout ly_btmbtn;
    private String userId = "";
    // "1" means the submitted skills are under review and cannot be changed
    private String verifyState = "0";
    /**
     * Set before a save request is enqueued and cleared in both of its callbacks, so only one
     * submission can be in flight.
     */
    private boolean isPost = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill_electric);
        setCenterTitle("我的电气技能");
        init();
    }

    /**
     * The adapters are created before postPage runs because the load callback calls
     * setSelectedList on every adapter except one unconditionally, and on brand1Adpter when Brand3
     * is present.
     */
    private void init(){
        userId = MyApplication.getUserInfo().getId();
        tvBtmBtn = findViewById(R.id.tvBtmBtn);
        ly_btmbtn = findViewById(R.id.ly_btm_btn);
        tag1 = findViewById(R.id.tag1);
        dqpp = getResources().getStringArray(R.array.dqpp);
        brandAdapter = new MyTagAdapter(dqpp);
        tag1.setAdapter(brandAdapter);
        tag2 = findViewById(R.id.tag2);
        sb = getResources().getStringArray(R.array.sb);
        equipmentAdapter = new MyTagAdapter(sb);
        tag2.setAdapter(equipmentAdapter);
        tag3 = findViewById(R.id.tag3);
        jxpp = getResources().getStringArray(R.array.jxpp);
        brand1Adpter = new MyTagAdapter(jxpp);
        tag3.setAdapter(brand1Adpter);

        tag_skill1 = findViewById(R.id.tag_skill1);
        dq_xxjn = getResources().getStringArray(R.array.dq_xxjn);
        skillAdapter = new MyTagAdapter(dq_xxjn);
        tag_skill1.setAdapter(skillAdapter);
        tag_skill2 = findViewById(R.id.tag_skill2);
        dq_xtgz = getResources().getStringArray(R.array.dq_xtgz);
        remouldAdapter = new MyTagAdapter(dq_xtgz);
        tag_skill2.setAdapter(remouldAdapter);
        tag_skill3 = findViewById(R.id.tag_skill3);
        jx_zhcs = getResources().getStringArray(R.array.jx_zhcs);
        testAdapter = new MyTagAdapter(jx_zhcs);
        tag_skill3.setAdapter(testAdapter);

        postPage();
    }
    /**
     * Shows or hides the first skill group and swaps the tapped view's right-hand arrow to match,
     * so the view must be a TextView.
     */
    public void one(View view){
        if(tag_skill1.getVisibility()==View.VISIBLE){
            tag_skill1.setVisibility(View.GONE);
            Drawable nav_up= getResources().getDrawable(R.drawable.icon_2_01xia);
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set from its minimum size first or the icon would not be sized.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)view).setCompoundDrawables(null, null, nav_up, null);
        }else{
            tag_skill1.setVisibility(View.VISIBLE);
            Drawable nav_up= getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)view).setCompoundDrawables(null, null, nav_up, null);
        }
    }
    /**
     * Same toggle as one, applied to the second skill group.
     */
    public void two(View view){
        if(tag_skill2.getVisibility()==View.VISIBLE){
            tag_skill2.setVisibility(View.GONE);
            Drawable nav_up= getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)view).setCompoundDrawables(null, null, nav_up, null);
        }else{
            tag_skill2.setVisibility(View.VISIBLE);
            Drawable nav_up= getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)view).setCompoundDrawables(null, null, nav_up, null);
        }
    }
    /**
     * Same toggle as one, applied to the third skill group.
     */
    public void three(View view){
        if(tag_skill3.getVisibility()==View.VISIBLE){
            tag_skill3.setVisibility(View.GONE);
            Drawable nav_up= getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)view).setCompoundDrawables(null, null, nav_up, null);
        }else{
            tag_skill3.setVisibility(View.VISIBLE);
            Drawable nav_up= getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)view).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * Loads the saved skills for userId. It sets the button text and review lock first, then marks
     * each group's saved tags by matching the server value against that group's array.
     */
    private void postPage(){
        Call<BaseModel<ElectricSkillModel>> call = NetConfig.create(UserAPI.UserData.class).getElectricSkills(userId);
        call.enqueue(new CustomCallBack<BaseModel<ElectricSkillModel>>() {
            @Override
            public void response(Response<BaseModel<ElectricSkillModel>> response) {
                if(response.body().isSuccess()){
                    // A missing or empty getStatr value is treated as "0", so the page stays
                    // editable unless the server explicitly reports "1".
                    verifyState = response.body().getData().getStatr();
                    if(TextUtils.isEmpty(verifyState))
                        verifyState = "0";
                    if(verifyState.equals("1")){
                        tvBtmBtn.setText("审核中，暂不能修改技能");
                        ly_btmbtn.setBackgroundResource(R.drawable.bg_comfirm_gray);
                    }else{
                        // Only the text is set here. The gray background is applied only in the
                        // "1" branch and is never reset to another background.
                        tvBtmBtn.setText("提交审核");
                    }
                    // Brand3 is mapped only when it is non-null. If it is null, tag3 keeps no
                    // preselection.
                    if(response.body().getData().getBrand3()!=null)
                        brand1Adpter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().
                                getBrand3(),jxpp));

                    // brandAdapter and tag1 use dqpp, while brand1Adpter and tag3 use jxpp. The
                    // same pairing must hold in save.
                    brandAdapter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().
                            getBrand2(),dqpp));
                    equipmentAdapter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData()
                            .getEquipment(),sb));
                    skillAdapter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData()
                            .getSkill5(),dq_xxjn));
                    remouldAdapter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData()
                            .getSkill6(),dq_xtgz));
                    testAdapter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData()
                            .getSkill7(),jx_zhcs));

                }else{
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * Does nothing while verifyState is "1". Otherwise it checks in order: at least one skill,
     * then at least one brand or equipment, then that no request is pending. Example: picking only
     * a tag in tag1 and one in tag_skill2 leaves recover and maintain empty but skill filled, so
     * the first check passes; brand is filled, so the second check passes and the request is sent.
     */
    public void save(View view){
        if(!verifyState.equals("1")){
            // Each string is built from one layout's selected positions and the array that layout
            // was filled from.
            String brand1 = TagDataUtil.getTag(tag3.getSelectedList(),jxpp);
            String brand = TagDataUtil.getTag(tag1.getSelectedList(),dqpp);
            String equipment = TagDataUtil.getTag(tag2.getSelectedList(),sb);
            String recover = TagDataUtil.getTag(tag_skill1.getSelectedList(),dq_xxjn);
            String skill = TagDataUtil.getTag(tag_skill2.getSelectedList(),dq_xtgz);
            String maintain = TagDataUtil.getTag(tag_skill3.getSelectedList(),jx_zhcs);
            if(TextUtils.isEmpty(recover)&&TextUtils.isEmpty(skill)&&TextUtils.isEmpty(maintain)){
                showToast("请选择技能");
                return;
            }
            if(TextUtils.isEmpty(brand1)&&TextUtils.isEmpty(brand)&&TextUtils.isEmpty(equipment)){
                showToast("请至少选择一个品牌或设备");
                return;
            }
            // ignore taps while a submission is in flight
            if(isPost)
                return;
            isPost = true;
            // The request takes brand (from tag1) before brand1 (from tag3). This argument order
            // differs from the order of the local variables above.
            Call<BaseModel> call = NetConfig.create(UserAPI.UserData.class).saveSkillElectric(userId,brand,brand1,equipment,recover,skill,maintain);
            call.enqueue(new CustomCallBack<BaseModel>() {
                @Override
                public void response(Response<BaseModel> response) {
                    if(response.body().isSuccess()){
                        showToast("提交成功，请等待验证");
                        tvBtmBtn.setText("审核中，暂不能修改技能");
                        ly_btmbtn.setBackgroundResource(R.drawable.bg_comfirm_gray);
                        // Setting verifyState locally locks further saves right away, matching the
                        // state the server reports on the next load.
                        verifyState = "1";
                    }else{
                        showToast(response.body().getMsg());
                    }
                    // Reset only after a response arrives, whether it is a success or a rejection,
                    // so the user can retry after an error message.
                    isPost = false;
                }

                @Override
                public void failure(Throwable t) {
                    // A transport failure also clears the flag, so a failed submission does not
                    // block later attempts.
                    isPost = false;
                    showToast(getString(R.string.post_failed));
                }
            });
        }
    }
}
