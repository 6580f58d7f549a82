/*
 * Shows a user's extra profile, read from the serialized UserCenterModel passed in the intent
 * under "model": a name caption, a head image and comma-joined text for several list fields.
 * onCreate sets the data-binding layout and a default title, then init fills the bound views. init
 * joins each list with getListToString, then joins the brand lists and the skill lists once more
 * into one line each. The model must be in the intent before the screen opens, since init reads it
 * at once.
 */
package com.telrevan.cncvalley.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserCenterModel;
import com.telrevan.cncvalley.databinding.ActivityMoreInfoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * 更多个人资料
 */

public class MoreInfoActivity extends BaseActivity {

    private ActivityMoreInfoBinding binding;
    private UserCenterModel userCenterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before init, because init writes straight into its views.
        binding= DataBindingUtil.setContentView(this, R.layout.activity_more_info);
        setCenterTitle("更多个人资料");
        init();
    }

    private void init() {
        userCenterModel= (UserCenterModel) getIntent().getSerializableExtra("model");
        // A u_type of "2" replaces the title that onCreate just set; any other value keeps the
        // personal-profile title.
        if(userCenterModel.getU_type().equals("2")){
            setCenterTitle("更多企业资料");
        }
        binding.name.setText(userCenterModel.getU_name()+"的个人资料");
        // The holder image shows while loading and replaces a failed load; DiskCacheStrategy.NONE
        // keeps nothing on disk, so each opening fetches the image again.
        Glide.with(this).load(userCenterModel.getU_img()).error(R.mipmap.img_holder)
                .placeholder(R.mipmap.img_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.headImg);
        binding.skillForm.setText(getListToString(userCenterModel.getType_info()));

        // Each accepted brand list is added as its joined text plus a comma, and the last comma is
        // cut afterwards, e.g. brand1 ["A","B"] and brand2 ["C"] give "A,B,C," and then "A,B,C".
        StringBuffer sb = new StringBuffer();
        // Only the first entry is checked. An empty list, or one whose first item is empty, is
        // left out entirely, even if later items have text.
        if (userCenterModel.getBrand1() != null && !userCenterModel.getBrand1().isEmpty() && !TextUtils.isEmpty(userCenterModel.getBrand1().get(0))) {
            sb.append(getListToString(userCenterModel.getBrand1()) + ",");
        }
        if (userCenterModel.getBrand2() != null && !userCenterModel.getBrand2().isEmpty() && !TextUtils.isEmpty(userCenterModel.getBrand2().get(0))) {
            sb.append(getListToString(userCenterModel.getBrand2()) + ",");
        }
        // When neither brand list was accepted, the brand view's text is not set, so it keeps
        // whatever the layout gave it.
        if (!TextUtils.isEmpty(sb.toString())) {
            binding.brand.setText(sb.toString().substring(0, sb.toString().length() - 1));
        }
        binding.equipment.setText(getListToString(userCenterModel.getEquipment()));
        // Same scheme as the brands, over skill lists 1 to 7 in that order, each tested by its
        // first item.
        StringBuffer sb1 = new StringBuffer();
        if (userCenterModel.getSkill1() != null && !userCenterModel.getSkill1().isEmpty() && !TextUtils.isEmpty(userCenterModel.getSkill1().get(0))) {
            sb1.append(getListToString(userCenterModel.getSkill1()) + ",");
        }
        if (userCenterModel.getSkill2() != null && !userCenterModel.getSkill2().isEmpty() && !TextUtils.isEmpty(userCenterModel.getSkill2().get(0))) {
            sb1.append(getListToString(userCenterModel.getSkill2()) + ",");
        }
        if (userCenterModel.getSkill3() != null && !userCenterModel.getSkill3().isEmpty() && !TextUtils.isEmpty(userCenterModel.getSkill3().get(0))) {
            sb1.append(getListToString(userCenterModel.getSkill3()) + ",");
        }
        if (userCenterModel.getSkill4() != null && !userCenterModel.getSkill4().isEmpty() && !TextUtils.isEmpty(userCenterModel.getSkill4().get(0))) {
            sb1.append(getListToString(userCenterModel.getSkill4()) + ",");
        }
        if (userCenterModel.getSkill5() != null && !userCenterModel.getSkill5().isEmpty() && !TextUtils.isEmpty(userCenterModel.getSkill5().get(0))) {
            sb1.append(getListToString(userCenterModel.getSkill5()) + ",");
        }
        if (userCenterModel.getSkill6() != null && !userCenterModel.getSkill6().isEmpty() && !TextUtils.isEmpty(userCenterModel.getSkill6().get(0))) {
            sb1.append(getListToString(userCenterModel.getSkill6()) + ",");
        }
        if (userCenterModel.getSkill7() != null && !userCenterModel.getSkill7().isEmpty() && !TextUtils.isEmpty(userCenterModel.getSkill7().get(0))) {
            sb1.append(getListToString(userCenterModel.getSkill7()) + ",");
        }
        if (!TextUtils.isEmpty(sb1.toString())) {
            binding.skill.setText(sb1.toString().substring(0, sb1.toString().length() - 1));
        }
    }

    /**
     * Joins the items with commas: null gives "", an empty list gives "" because nothing is
     * appended, and ["x","y"] builds "x,y," which is trimmed to "x,y".
     */
    private String getListToString(List<String> list) {
        String result = "";
        if (list == null) {
            return result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i) + ",");
        }
        String joined = stringBuffer.toString();
        if (joined.length() > 0) {
            result = joined.substring(0, joined.length() - 1);
        }
        return result;
    }

}
