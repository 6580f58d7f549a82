/*
 * Shows the signed-in user's case text and images, taken from MyVertifyActivity's static auth
 * model. The user's type picks between the personal and the enterprise model. initView first gives
 * the image widget a fixed list of three images under Url.BASE. When the model has case images, it
 * then hands the widget that comma-separated string split into an array. No request is made here.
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
import com.telrevan.cncvalley.widgets.MultiImageViewNormal;
import com.telrevan.cncvalley.utils.Url;

import java.util.ArrayList;
import java.util.List;

public class PersonalCaseFragment extends Fragment {

    private TextView tv;
    private MultiImageViewNormal imageViews;
    private List<String> imgs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_case, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv=(TextView)view.findViewById(R.id.tv);
        imageViews=(MultiImageViewNormal) view.findViewById(R.id.imgs);
        imgs=new ArrayList<String>();
        // The fixed list is set before the model is checked, so the widget receives it whatever
        // the model holds.
        imgs.add(Url.BASE + "data/img/7302f00d407401871a632d04bf62da74.png");
        imgs.add(Url.BASE + "data/img/0d0af55ab02e297199dc94225ea19193.png");
        imgs.add(Url.BASE + "data/img/c1772c590cf41e770cc0ae98f35fb06a.png");
        imageViews.setList(imgs);
        if (MyApplication.getUserInfo().getU_type().equals("1")){
            PersonalAuthModel model=MyVertifyActivity.personalAuthModel;
            if (model!=null){
                if(model.getCase_info()!=null){
                    tv.setText(model.getCase_info());
                }
                if(model.getCase_imgs()!=null){
                    // Example: "a.png,b.png" splits into two entries, "a.png" and "b.png". An
                    // empty string yields one empty entry.
                    imageViews.setArray(model.getCase_imgs().split(","));
                }
            }
        }else {
            EnterpriseAuthModel model=MyVertifyActivity.enterpriseAuthModel;
            if (model!=null){
                tv.setText(model.getCase_info());
                if(model.getCase_imgs()!=null){
                    imageViews.setArray(model.getCase_imgs().split(","));
                }
            }
        }
    }
}
