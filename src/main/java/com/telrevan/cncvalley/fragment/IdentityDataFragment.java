/*
 * Shows the identity documents the signed-in user submitted for verification. It uses a
 * data-binding layout with one personal section and one enterprise section. initViw picks a
 * section by the user's type, shows it, hides the other, and then copies fields from
 * MyVertifyActivity's static auth model into the bound views. Document images are loaded with
 * Glide, bypassing the disk cache. If the model is null, only the section switch takes effect.
 */
package com.telrevan.cncvalley.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.MyVertifyActivity;
import com.telrevan.cncvalley.beans.EnterpriseAuthModel;
import com.telrevan.cncvalley.beans.PersonalAuthModel;
import com.telrevan.cncvalley.databinding.FragmentIdentityDataBinding;
import com.telrevan.cncvalley.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class IdentityDataFragment extends Fragment {
    /**
     * Generated from fragment_identity_data. It exposes the layout's views as typed fields, so no
     * findViewById calls are needed.
     */
    FragmentIdentityDataBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_identity_data, container, false);
        initViw();
        return binding.getRoot();
    }

    private void initViw() {
        // A type of "1" means a personal account; any other value is treated as enterprise.
        if (MyApplication.getUserInfo().getU_type().equals("1")) {
            setPersonalData();
        } else {
            setEnterpriseData();
        }
    }

    private void setPersonalData() {
        // Both visibilities are set explicitly, so the result does not depend on how the layout
        // starts out.
        binding.lyEnterpriseVerify.setVisibility(View.GONE);
        binding.lyPersonal.setVisibility(View.VISIBLE);
        PersonalAuthModel model = MyVertifyActivity.personalAuthModel;
        if (model != null) {
            binding.personalNameTv.setText(model.getU_name());
            binding.personalVerifyCodeTv.setText(model.getId_card());
            // Both ID card images skip the disk cache and show img_holder while loading and on
            // error.
            Glide.with(getActivity()).load(model.getId_card_img()).placeholder(R.mipmap.img_holder).error(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.personalIdcard);
            Glide.with(getActivity()).load(model.getTake_id_card_img()).placeholder(R.mipmap.img_holder).error(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.personalIdcardTwo);
        }
    }

    private void setEnterpriseData() {
        binding.lyEnterpriseVerify.setVisibility(View.VISIBLE);
        binding.lyPersonal.setVisibility(View.GONE);
        EnterpriseAuthModel model = MyVertifyActivity.enterpriseAuthModel;
        if (model != null) {
            // The enterprise section shows the legal person, license number, name, ID card number
            // and address, then loads the license image.
            binding.nameTv.setText(model.getLegal_person());
            binding.enterpriseCode.setText(model.getLicense_num());
            binding.enterpriseName.setText(model.getU_name());
            binding.verifyCodeTv.setText(model.getId_card());
            binding.addressTv.setText(model.getAddress());
            Glide.with(getActivity()).load(model.getLicense_img()).placeholder(R.mipmap.img_holder).error(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.imgEnterprise);
        }
    }
}
