/*
 * Shows the current user's machine-skill tags, loads their saved picks and submits changes for
 * review. init builds one tag adapter per resource string array, then postPage fetches the saved
 * values and marks the matching tags through TagDataUtil.getClickedSet. save turns each layout's
 * selection back into a string with TagDataUtil.getTag and sends all seven strings in one request.
 * verifyState is set by the load and by a successful save, and it gates editing: while it is "1",
 * save does nothing. isPost stops a second save request from starting while one is still pending,
 * and the five toggle methods each show or hide one skill group.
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
import com.telrevan.cncvalley.beans.MachineSkillModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.TagDataUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import retrofit2.Call;
import retrofit2.Response;

public class MySkillMachineActivity extends BaseActivity {

    /**
     * Set in init from the logged-in user and used by both the load request and the save request;
     * it stays empty until init runs.
     */
    private String userId = "";
    private TagFlowLayout tag1;
    private MyTagAdapter brandAdpter;
    private TagFlowLayout tag2;
    private MyTagAdapter equipmentAdapter;
    private TagFlowLayout tag_skill1;
    private MyTagAdapter recoverAdpter;
    private TagFlowLayout tag_skill2;
    private MyTagAdapter skillAdpter;
    private TagFlowLayout tag_skill3;
    private MyTagAdapter maintainAdpter;
    private TagFlowLayout tag_skill4;
    private MyTagAdapter equipmentRebuildingAdpter;

    private TagFlowLayout tag_skill5;
    private MyTagAdapter testAdapter;
    /**
     * Tag label arrays read from resources in init. Each array must stay the one its adapter was
     * built from, because load and save both map between selections and strings through that same
     * array.
     */
    private String[] jx_sbdx;
    private String[] jx_jxxx;
    private String[] jx_zzwx;
    private String[] jdhf;
    private String[] sb;
    private String[] jxpp;
    private TextView tvBtmBtn;
    private RelativeLayout ly_btmbtn;
    // "1" means the skills are under review and cannot be changed
    private String verifyState = "0";
    private String[] jx_zhcs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill_machine);
        setCenterTitle("我的机械技能");
        init();
    }

    /**
     * Pairs each layout with an adapter over its own array: tag1 with jxpp, tag2 with sb, and
     * tag_skill1 to tag_skill5 with jdhf, jx_jxxx, jx_zzwx, jx_sbdx and jx_zhcs. postPage comes
     * last because its callback uses these arrays and adapters.
     */
    private void init() {
        userId = MyApplication.getUserInfo().getId();
        ly_btmbtn = (RelativeLayout) findViewById(R.id.ly_btm_btn);
        tvBtmBtn = (TextView) findViewById(R.id.tvBtmBtn);
        tag1 = (TagFlowLayout) findViewById(R.id.tag1);
        jxpp = getResources().getStringArray(R.array.jxpp);
        brandAdpter = new MyTagAdapter(jxpp);
        tag1.setAdapter(brandAdpter);

        tag2 = (TagFlowLayout) findViewById(R.id.tag2);
        sb = getResources().getStringArray(R.array.sb);
        equipmentAdapter = new MyTagAdapter(sb);
        tag2.setAdapter(equipmentAdapter);

        tag_skill1 = (TagFlowLayout) findViewById(R.id.tag_skill1);
        jdhf = getResources().getStringArray(R.array.jx_jdhf);
        recoverAdpter = new MyTagAdapter(jdhf);
        tag_skill1.setAdapter(recoverAdpter);

        tag_skill2 = (TagFlowLayout) findViewById(R.id.tag_skill2);
        jx_jxxx = getResources().getStringArray(R.array.jx_jxxx);
        skillAdpter = new MyTagAdapter(jx_jxxx);
        tag_skill2.setAdapter(skillAdpter);

        tag_skill3 = (TagFlowLayout) findViewById(R.id.tag_skill3);
        jx_zzwx = getResources().getStringArray(R.array.jx_zzwx);
        maintainAdpter = new MyTagAdapter(jx_zzwx);
        tag_skill3.setAdapter(maintainAdpter);

        tag_skill4 = (TagFlowLayout) findViewById(R.id.tag_skill4);
        jx_sbdx = getResources().getStringArray(R.array.jx_sbdx);
        equipmentRebuildingAdpter = new MyTagAdapter(jx_sbdx);
        tag_skill4.setAdapter(equipmentRebuildingAdpter);

        tag_skill5 = (TagFlowLayout) findViewById(R.id.tag_skill5);
        jx_zhcs = getResources().getStringArray(R.array.jx_zhcs);
        testAdapter = new MyTagAdapter(jx_zhcs);
        tag_skill5.setAdapter(testAdapter);

        postPage();
    }

    /**
     * Click handler for the first skill group's header. It flips tag_skill1 between VISIBLE and
     * GONE and sets the header's right-hand icon to match. The clicked view must be a TextView,
     * since it is cast. The methods two to five repeat this for tag_skill2 to tag_skill5.
     */
    public void one(View view) {
        if (tag_skill1.getVisibility() == View.VISIBLE) {
            tag_skill1.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01xia);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // first; using the minimum width and height keeps the icon at its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        } else {
            tag_skill1.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01shang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Same toggle as one, applied to tag_skill2.
     */
    public void two(View view) {
        if (tag_skill2.getVisibility() == View.VISIBLE) {
            tag_skill2.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01xia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        } else {
            tag_skill2.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01shang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void three(View view) {
        if (tag_skill3.getVisibility() == View.VISIBLE) {
            tag_skill3.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01xia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        } else {
            tag_skill3.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01shang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void four(View view) {
        if (tag_skill4.getVisibility() == View.VISIBLE) {
            tag_skill4.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01xia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        } else {
            tag_skill4.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01shang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void five(View view) {
        if (tag_skill5.getVisibility() == View.VISIBLE) {
            tag_skill5.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01xia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        } else {
            tag_skill5.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_2_01shang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Loads the user's saved machine skills and review state. An empty state is turned into "0",
     * so the equals checks here and in save never see a blank value.
     */
    private void postPage() {
        Call<BaseModel<MachineSkillModel>> call = NetConfig.create(UserAPI.UserData.class).getMachineSkills(userId);
        call.enqueue(new CustomCallBack<BaseModel<MachineSkillModel>>() {
            @Override
            public void response(Response<BaseModel<MachineSkillModel>> response) {
                if (response.body().isSuccess()) {
                    verifyState = response.body().getData().getStatr();
                    if (TextUtils.isEmpty(verifyState)) {
                        verifyState = "0";
                    }
                    // Only "1" locks the screen: the button says review is under way and the bar
                    // turns gray. Any other value, such as "0", offers submission.
                    if (verifyState.equals("1")) {
                        tvBtmBtn.setText("审核中，暂不能修改技能");
                        ly_btmbtn.setBackgroundResource(R.drawable.bg_comfirm_gray);
                    } else {
                        tvBtmBtn.setText("提交审核");
                    }
                    // Each saved string is turned into a selection within its own array and marked
                    // on the matching adapter. getSkill7 fills tag_skill5, the group that save
                    // sends as test.
                    brandAdpter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().getBrand1(), jxpp));
                    equipmentAdapter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().getEquipment(), sb));
                    recoverAdpter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().getSkill1(), jdhf));
                    skillAdpter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().getSkill2(), jx_jxxx));
                    maintainAdpter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().getSkill3(), jx_zzwx));
                    equipmentRebuildingAdpter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().getSkill4(), jx_sbdx));
                    testAdapter.setSelectedList(TagDataUtil.getClickedSet(response.body().getData().getSkill7(), jx_zhcs));

                } else {
                    // On a failed result the server's message is shown, and no tags are marked.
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
     * True from the moment a save request is enqueued until its callback runs. Both callbacks
     * reset it; without that, no later save could be sent.
     */
    private boolean isPost = false;

    /**
     * Submit handler, and it does nothing while verifyState is "1". Otherwise the checks run in
     * order: first at least one of the five skill groups, then at least one brand or equipment
     * tag. For example, a brand with no skills shows the select-skill message. Skills with neither
     * a brand nor equipment show the brand-or-equipment message. A second tap before the answer
     * arrives is dropped by isPost.
     */
    public void save(View view) {
        if (!verifyState.equals("1")) {
            String brand = TagDataUtil.getTag(tag1.getSelectedList(), jxpp);
            String equipment = TagDataUtil.getTag(tag2.getSelectedList(), sb);
            String recover = TagDataUtil.getTag(tag_skill1.getSelectedList(), jdhf);
            String skill = TagDataUtil.getTag(tag_skill2.getSelectedList(), jx_jxxx);
            String maintain = TagDataUtil.getTag(tag_skill3.getSelectedList(), jx_zzwx);
            String equipmentRebuilding = TagDataUtil.getTag(tag_skill4.getSelectedList(), jx_sbdx);
            String test = TagDataUtil.getTag(tag_skill5.getSelectedList(), jx_zhcs);
            if (TextUtils.isEmpty(recover) && TextUtils.isEmpty(skill) && TextUtils.isEmpty(maintain)
                    && TextUtils.isEmpty(equipmentRebuilding) && TextUtils.isEmpty(test)) {
                showToast("请选择技能");
            } else if (TextUtils.isEmpty(brand)&&TextUtils.isEmpty(equipment)) {
                showToast("请至少选择一个品牌或设备");
            } else if (!isPost) {
                isPost = true;
                Call<BaseModel> call = NetConfig.create(UserAPI.UserData.class)
                        .saveSkillMachine(userId, brand, equipment, recover, skill, maintain, equipmentRebuilding, test);
                call.enqueue(new CustomCallBack<BaseModel>() {
                    @Override
                    public void response(Response<BaseModel> response) {
                        if (response.body().isSuccess()) {
                            showToast("提交成功，请等待验证");
                            tvBtmBtn.setText("审核中，暂不能修改技能");
                            ly_btmbtn.setBackgroundResource(R.drawable.bg_comfirm_gray);
                            // Setting the state here locks the screen at once without a reload, so
                            // further taps on save do nothing.
                            verifyState = "1";
                        } else {
                            showToast(response.body().getMsg());
                        }
                        isPost = false;
                    }

                    @Override
                    public void failure(Throwable t) {
                        isPost = false;
                        showToast(getString(R.string.post_failed));
                    }
                });
            }
        }

    }
}
