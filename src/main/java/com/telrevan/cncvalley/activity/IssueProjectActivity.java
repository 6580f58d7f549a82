/*
 * Collects the first page of a project's requirements (a repair category, machine and electrical
 * brands, equipment type and skill tags) and hands it to IssueProject2Activity. init fills each
 * TagFlowLayout from a string array and keeps that array in a field, so the same array turns
 * selected positions into text in onClick and turns saved text back into positions in postPage. A
 * listener on the category group shows or hides the seven skill sections. When the starting intent
 * carries a "projectId" extra, postPage loads that project and preselects its tags. The activity
 * finishes once the next step reports RESULT_OK.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.MyTagAdapter;
import com.telrevan.cncvalley.beans.ProjectDetailModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.TagDataUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

// 发布项目页面
public class IssueProjectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tag1 holds the two category labels built inline in init, with position 0 for the first label
     * and position 1 for the second; tag2 to tag4 hold the brand and equipment groups.
     */
    private TagFlowLayout tag1, tag2, tag3, tag4;// 第一部分 项目技能
    // (第一部分)其他几个模块的布局
    private LinearLayout ly_skill1, ly_skill2, ly_skill3, ly_skill4,ly_skill5,ly_skill6,ly_skill7;
    // (第一部分)其他几个模块的标签
    private TagFlowLayout tag_skill1, tag_skill2, tag_skill3, tag_skill4,tag_skill5,tag_skill6,tag_skill7;
    /**
     * Each array both renders its TagFlowLayout and serves as the lookup table when reading or
     * restoring selections, so the order of its items is what the selected positions refer to.
     */
    private String[] jxpp, dqpp, shebei;// 品牌和设备数据
    /**
     * adapter2 to adapter4 belong to tag2 to tag4, and adapter5 to adapter11 belong to tag_skill1
     * to tag_skill7 in the same order, so adapter5 serves tag_skill1 and adapter11 serves
     * tag_skill7.
     */
    private MyTagAdapter adapter2,adapter3,adapter4,adapter5,adapter6;
    private MyTagAdapter adapter7,adapter8,adapter9,adapter10,adapter11;
    // 各技能模块的标签数据
    private String[] jdhf,zzwx;
    private String[] xxjn,xtgz,sbdx,zhcs,jxxx;
    private MyTagAdapter adapter1;

    /**
     * Set only when postPage gets a successful response; onClick forwards it in edit mode, where
     * it is still null if the load has not returned or has failed.
     */
    private ProjectDetailModel detailModel;

    // 发布项目返回
    public static final int ISSUECODE = 1010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view with findViewById.
        setContentView(R.layout.activity_issue_project);
        init();

    }


    private void init() {
        setCenterTitle("发布项目");
        ly_skill1 = (LinearLayout) findViewById(R.id.ly_skill1);
        ly_skill2 = (LinearLayout) findViewById(R.id.ly_skill2);
        ly_skill3 = (LinearLayout) findViewById(R.id.ly_skill3);
        ly_skill4 = (LinearLayout) findViewById(R.id.ly_skill4);
        ly_skill5 = (LinearLayout) findViewById(R.id.ly_skill5);
        ly_skill6 = (LinearLayout) findViewById(R.id.ly_skill6);
        ly_skill7 = (LinearLayout) findViewById(R.id.ly_skill7);
        tag1 = (TagFlowLayout) findViewById(R.id.tag1);
        // The same two-label literal appears again in postPage and onClick, and all three copies
        // must keep one order, or positions map to the wrong category.
        adapter1 = new MyTagAdapter(new String[]{"机械维修", "电气维修"});
        tag1.setAdapter(adapter1);
        tag1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Sections are hidden only when exactly one category is chosen; with none or both
                // chosen, the else branch shows all seven sections.
                if (selectPosSet.size() == 1) {
                    // Position 0 keeps sections 1, 2, 5 and 7 and hides sections 3, 4 and 6. Each
                    // hidden section's adapter gets a new selection computed from an array holding
                    // one empty string, which replaces what was picked there. This matters because
                    // onClick reads every section's selection whether or not the section is
                    // visible.
                    if(selectPosSet.iterator().next() == 0) {
                        ly_skill1.setVisibility(View.VISIBLE);
                        ly_skill2.setVisibility(View.VISIBLE);
                        ly_skill7.setVisibility(View.VISIBLE);
                        ly_skill5.setVisibility(View.VISIBLE);

                        ly_skill3.setVisibility(View.GONE);
                        // adapter7, adapter8 and adapter10 are assigned further down in init; the
                        // callback runs on a later selection change, by which time they exist.
                        adapter7.setSelectedList(TagDataUtil.getClickedSetArray(new String[]{""}, xxjn));
                        ly_skill4.setVisibility(View.GONE);
                        adapter8.setSelectedList(TagDataUtil.getClickedSetArray(new String[]{""}, xtgz));
                        ly_skill6.setVisibility(View.GONE);
                        adapter10.setSelectedList(TagDataUtil.getClickedSetArray(new String[]{""}, zhcs));
                    }
                    else {
                        // Position 1 is the mirror case: it hides sections 1, 2, 7 and 5, replaces
                        // their selections the same way, and shows sections 3, 4 and 6.
                        ly_skill1.setVisibility(View.GONE);
                        adapter5.setSelectedList(TagDataUtil.getClickedSetArray(new String[]{""}, jdhf));
                        ly_skill2.setVisibility(View.GONE);
                        adapter6.setSelectedList(TagDataUtil.getClickedSetArray(new String[]{""}, zzwx));
                        ly_skill7.setVisibility(View.GONE);
                        adapter11.setSelectedList(TagDataUtil.getClickedSetArray(new String[]{""}, jxxx));
                        ly_skill5.setVisibility(View.GONE);
                        adapter9.setSelectedList(TagDataUtil.getClickedSetArray(new String[]{""}, sbdx));

                        ly_skill3.setVisibility(View.VISIBLE);
                        ly_skill4.setVisibility(View.VISIBLE);
                        ly_skill6.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Nothing is cleared in this branch, so selections made while a section was
                    // hidden by an earlier single choice reappear here.
                    ly_skill1.setVisibility(View.VISIBLE);
                    ly_skill2.setVisibility(View.VISIBLE);
                    ly_skill7.setVisibility(View.VISIBLE);
                    ly_skill5.setVisibility(View.VISIBLE);

                    ly_skill3.setVisibility(View.VISIBLE);
                    ly_skill4.setVisibility(View.VISIBLE);
                    ly_skill6.setVisibility(View.VISIBLE);
                }
            }
        });
        tag2 = (TagFlowLayout) findViewById(R.id.tag2);
        // Resource arrays are read once here and reused by onClick and postPage; tag2 to tag4 and
        // every skill section follow the same find, load, adapter pattern.
        jxpp = getResources().getStringArray(R.array.jxpp);
        adapter2 = new MyTagAdapter(jxpp);
        tag2.setAdapter(adapter2);

        tag3 = (TagFlowLayout) findViewById(R.id.tag3);
        dqpp = getResources().getStringArray(R.array.dqpp);
        adapter3 = new MyTagAdapter(dqpp);
        tag3.setAdapter(adapter3);

        tag4 = (TagFlowLayout) findViewById(R.id.tag4);
        shebei = getResources().getStringArray(R.array.sb);
        adapter4 = new MyTagAdapter(shebei);
        tag4.setAdapter(adapter4);

        tag_skill1 = (TagFlowLayout) findViewById(R.id.tag_skill1);
        jdhf = getResources().getStringArray(R.array.jx_jdhf);
        adapter5 = new MyTagAdapter(jdhf);
        tag_skill1.setAdapter(adapter5);

        tag_skill2 = (TagFlowLayout) findViewById(R.id.tag_skill2);
        zzwx = getResources().getStringArray(R.array.jx_zzwx);
        adapter6 = new MyTagAdapter(zzwx);
        tag_skill2.setAdapter(adapter6);

        tag_skill3 = (TagFlowLayout) findViewById(R.id.tag_skill3);
        xxjn = getResources().getStringArray(R.array.dq_xxjn);
        adapter7 = new MyTagAdapter(xxjn);
        tag_skill3.setAdapter(adapter7);

        tag_skill4 = (TagFlowLayout) findViewById(R.id.tag_skill4);
        xtgz = getResources().getStringArray(R.array.dq_xtgz);
        adapter8 = new MyTagAdapter(xtgz);
        tag_skill4.setAdapter(adapter8);

        tag_skill5 = (TagFlowLayout) findViewById(R.id.tag_skill5);
        sbdx = getResources().getStringArray(R.array.jx_sbdx);
        adapter9 = new MyTagAdapter(sbdx);
        tag_skill5.setAdapter(adapter9);

        tag_skill6 = (TagFlowLayout) findViewById(R.id.tag_skill6);
        zhcs = getResources().getStringArray(R.array.jx_zhcs);
        adapter10 = new MyTagAdapter(zhcs);
        tag_skill6.setAdapter(adapter10);

        tag_skill7 = (TagFlowLayout) findViewById(R.id.tag_skill7);
        jxxx = getResources().getStringArray(R.array.jx_jxxx);
        adapter11 = new MyTagAdapter(jxxx);
        tag_skill7.setAdapter(adapter11);
        // The next button is the only view given this activity as its click listener, so onClick
        // does not need to check which view was tapped.
        findViewById(R.id.nextBtn).setOnClickListener(this);

        // 传入项目id时加载已有项目数据
        if (getIntent().getStringExtra("projectId") != null) {
            postPage();
        }
    }

    private void postPage() {
        Log.e("Test",getIntent().getStringExtra("projectId"));
        // The detail request is keyed by the project id from the intent and the current user's id
        // from MyApplication. It is enqueued asynchronously, so the tags may be filled in after
        // the user has already started choosing.
        Call<BaseModel<ProjectDetailModel>> call = NetConfig.create(ProjectAPI.ProjectRelated.class).checkProjectDetail( getIntent().getStringExtra("projectId"),  MyApplication.getUserInfo().getId());
        call.enqueue(new CustomCallBack<BaseModel<ProjectDetailModel>>() {
            @Override
            public void response(Response<BaseModel<ProjectDetailModel>> response) {
                // Only a successful body changes anything; an unsuccessful one leaves the tags as
                // they were, with no message.
                if (response.body().isSuccess()) {
                    detailModel = response.body().getData();

                    // 设置选中数据
                    adapter1.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getProject().split(","), new String[]{"机械维修", "电气维修"}));//技能技术：
                    // Both brand groups are restored from the one brand field, each matched
                    // against its own array.
                    adapter2.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getBrand().split(","), jxpp));//机械品牌
                    adapter3.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getBrand().split(","), dqpp));//电器品牌
                    adapter4.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getEquipment().split(","), shebei));//设备要求
                    // The single skill field holds the tags of all seven sections joined together,
                    // as built in onClick. It is matched against each section's array in turn, so
                    // each section restores only the entries in its own list.
                    adapter5.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getSkill().split(","), jdhf));
                    adapter6.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getSkill().split(","), zzwx));
                    adapter7.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getSkill().split(","), xxjn));
                    adapter8.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getSkill().split(","), xtgz));
                    adapter9.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getSkill().split(","), sbdx));
                    adapter10.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getSkill().split(","), zhcs));
                    adapter11.setSelectedList(TagDataUtil.getClickedSetArray(detailModel.getSkill().split(","), jxxx));
                }
            }

            @Override
            public void failure(Throwable t) {
                // Only a transport failure reaches this toast; a reply with an unsuccessful flag
                // ends in the branch above instead.
                showToast(getString(R.string.post_failed));
            }
        });
    }


    /**
     * (第一部分)展开/收起技能标签
     */
    public void one(View v) {
        // Toggles only the tag grid of section 1 and swaps the arrow on the right of the tapped
        // view, which must be a TextView or the cast throws. The icon_2_01xia drawable goes with
        // the collapsed state and icon_2_01shang with the expanded state. setBounds is needed
        // because setCompoundDrawables draws using the drawable's existing bounds.
        if (tag_skill1.getVisibility() == View.VISIBLE) {
            tag_skill1.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            tag_skill1.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * (第一部分)展开/收起技能标签
     */
    public void two(View v) {
        // Same toggle as one, applied to the tag grid of section 2.
        if (tag_skill2.getVisibility() == View.VISIBLE) {
            tag_skill2.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            tag_skill2.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * (第一部分)展开/收起技能标签
     */
    public void three(View v) {
        // Same toggle as one, applied to the tag grid of section 3.
        if (tag_skill3.getVisibility() == View.VISIBLE) {
            tag_skill3.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            tag_skill3.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * (第一部分)展开/收起技能标签
     */
    public void four(View v) {
        // Same toggle as one, applied to the tag grid of section 4.
        if (tag_skill4.getVisibility() == View.VISIBLE) {
            tag_skill4.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            tag_skill4.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }
    /**
     * (第一部分)展开/收起技能标签
     */
    public void five(View v) {
        // Same toggle as one, applied to the tag grid of section 5.
        if (tag_skill5.getVisibility() == View.VISIBLE) {
            tag_skill5.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            tag_skill5.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * (第一部分)展开/收起技能标签
     */
    public void six(View v) {
        // Same toggle as one, applied to the tag grid of section 6.
        if (tag_skill6.getVisibility() == View.VISIBLE) {
            tag_skill6.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            tag_skill6.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * (第一部分)展开/收起技能标签
     */
    public void seven(View v) {
        // Same toggle as one, applied to the tag grid of section 7.
        if (tag_skill7.getVisibility() == View.VISIBLE) {
            tag_skill7.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            tag_skill7.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }


    @Override
    public void onClick(View v) {
        // Each group's selected positions become text through TagDataUtil.getTag and the array
        // that filled that group, so arrays and grids must stay paired as in init.
        String tag1_str = TagDataUtil.getTag(tag1.getSelectedList(), new String[]{"机械维修", "电气维修"});
        String tag2_str = TagDataUtil.getTag(tag2.getSelectedList(), jxpp);
        String tag3_str = TagDataUtil.getTag(tag3.getSelectedList(), dqpp);
        String tag4_str = TagDataUtil.getTag(tag4.getSelectedList(), shebei);
        String skilltag1_str = TagDataUtil.getTag(tag_skill1.getSelectedList(), jdhf);
        String skilltag2_str = TagDataUtil.getTag(tag_skill2.getSelectedList(), zzwx);
        String skilltag3_str = TagDataUtil.getTag(tag_skill3.getSelectedList(), xxjn);
        String skilltag4_str = TagDataUtil.getTag(tag_skill4.getSelectedList(), xtgz);
        String skilltag5_str = TagDataUtil.getTag(tag_skill5.getSelectedList(), sbdx);
        String skilltag6_str = TagDataUtil.getTag(tag_skill6.getSelectedList(), zhcs);
        String skilltag7_str = TagDataUtil.getTag(tag_skill7.getSelectedList(), jxxx);
        // Non-empty skill sections are appended in order 1 to 7, with a comma after each except
        // section 7. For example, "a" from section 1 and "b" from section 3 give "a,b,", while "a"
        // from section 1 and "c" from section 7 give "a,c".
        StringBuffer skillsBuffer=new StringBuffer();
        if(!TextUtils.isEmpty(skilltag1_str)){
            skillsBuffer.append(skilltag1_str+",");
        }
        if(!TextUtils.isEmpty(skilltag2_str)){
            skillsBuffer.append(skilltag2_str+",");
        }
        if(!TextUtils.isEmpty(skilltag3_str)){
            skillsBuffer.append(skilltag3_str+",");
        }
        if(!TextUtils.isEmpty(skilltag4_str)){
            skillsBuffer.append(skilltag4_str+",");
        }
        if(!TextUtils.isEmpty(skilltag5_str)){
            skillsBuffer.append(skilltag5_str+",");
        }
        if(!TextUtils.isEmpty(skilltag6_str)){
            skillsBuffer.append(skilltag6_str+",");
        }
        if(!TextUtils.isEmpty(skilltag7_str)){
            skillsBuffer.append(skilltag7_str);
        }

        // Checks run in a fixed order, and the first empty group shows its toast and stops; the
        // skills check happens only after all four groups pass.
        if (TextUtils.isEmpty(tag1_str)) {
            showToast("请选择技能");
        } else if(TextUtils.isEmpty(tag2_str)){
            showToast("请选择设备品牌");
        } else if (TextUtils.isEmpty(tag3_str)) {
            showToast("请选择系统品牌");
        } else if (TextUtils.isEmpty(tag4_str)) {
            showToast("请选择设备类型");
        } else {
            String skills=skillsBuffer.toString();
            // Shown when every skill section is empty, which also keeps the substring below away
            // from an empty string.
            if(TextUtils.isEmpty(skills)){
                showToast("请至少选择一类技术");
                return;
            }
            // Drops the trailing comma left when the last non-empty section is not section 7, so
            // "a,b," becomes "a,b".
            if(skills.substring(skills.length()-1).equals(",")){
                skills=skills.substring(0,skills.length()-1);
            }
            // These keys carry the page's choices to IssueProject2Activity, and the next step
            // reads them under the same names.
            Bundle bundle = new Bundle();
            bundle.putString("skillForm", tag1_str);
            bundle.putString("machineBrand", tag2_str);
            bundle.putString("electricBrand", tag3_str);
            bundle.putString("equipment", tag4_str);
            //拼接全部技术标签
            bundle.putString("skills", skills);
            if (getIntent().getStringExtra("projectId") != null) {
                bundle.putSerializable("info", detailModel);
            }
            Intent intent = new Intent(IssueProjectActivity.this, IssueProject2Activity.class);
            intent.putExtras(bundle);
            // The next step is started for a result so that its outcome comes back to
            // onActivityResult under ISSUECODE.
            startActivityForResult(intent, ISSUECODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the next step closes this page as well; any other result leaves the form
        // open with its selections kept.
        if (resultCode == RESULT_OK && requestCode == ISSUECODE) {
            finish();
        }
    }
}
