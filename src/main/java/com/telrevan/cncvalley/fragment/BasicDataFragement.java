/*
 * Shows the signed-in user's basic profile: work age, region, introduction and head image. The
 * data comes from the auth model that MyVertifyActivity keeps in a static field. onCreateView
 * inflates the layout, and initView fills it in one pass, using the user's type to choose between
 * the personal and the enterprise model. Nothing is requested from the server here. If the chosen
 * model is still null when the view is built, the fields keep their layout defaults.
 */
package com.telrevan.cncvalley.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.MyVertifyActivity;
import com.telrevan.cncvalley.beans.EnterpriseAuthModel;
import com.telrevan.cncvalley.beans.PersonalAuthModel;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.widgets.MLImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BasicDataFragement extends Fragment{

    private View view;
    private TextView mWorkAge;
    private TextView mAddress;
    private TextView mIntro;
    private MLImageView mHeadImg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_basic_data_fragement,container,false);
        initView();
        return view;
    }

    private void initView() {
        mWorkAge = ((TextView) view.findViewById(R.id.work_old));
        mAddress = ((TextView) view.findViewById(R.id.address));
        mIntro = ((TextView) view.findViewById(R.id.tv_intro));
        mHeadImg = (MLImageView) view.findViewById(R.id.img_head);
        // A U_type of "1" selects the personal model. Any other value takes the enterprise branch,
        // which also rewrites two captions.
        if (MyApplication.getUserInfo().getU_type().equals("1")){
            PersonalAuthModel model=MyVertifyActivity.personalAuthModel;
            if (model!=null){
                mWorkAge.setText(model.getU_works());
                mAddress.setText(model.getU_region());
                mIntro.setText(model.getU_info());
                // With DiskCacheStrategy.NONE the head image is never written to Glide's disk
                // cache, so each build fetches it again. img_holder is shown both while it loads
                // and if loading fails.
                Glide.with(getActivity()).load(model.getU_img()).placeholder(R.mipmap.img_holder).error(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(mHeadImg);
            }
        }else {
            // Enterprise accounts use the same layout. Only the captions above work age and
            // introduction are swapped for enterprise wording, while the value fields stay bound
            // to the same model getters.
            TextView tvAge = ((TextView) view.findViewById(R.id.tvAge));
            tvAge.setText("注册年限");
            TextView tvIntro = ((TextView) view.findViewById(R.id.tvIntro));
            tvIntro.setText("企业简介");
            EnterpriseAuthModel model = MyVertifyActivity.enterpriseAuthModel;
            if (model != null) {
                mWorkAge.setText(model.getU_works());
                mAddress.setText(model.getU_region());
                mIntro.setText(model.getU_info());
                Glide.with(getActivity()).load(model.getU_img()).placeholder(R.mipmap.img_holder).error(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(mHeadImg);
            }
        }
    }
}
