/*
 * Supplies string tags to a FlowLayout from the flowlayout library, inflating each tag as a
 * TextView from tag_layout. Each tag's width is set to a third of the screen width after 52 dp are
 * taken off, which sizes tags for three per line. The selection overrides only pass through to the
 * library's base class.
 */
package com.telrevan.cncvalley.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;
import java.util.Set;

public class MyTagAdapter extends TagAdapter<String> {
    public MyTagAdapter(String[] datas) {
        super(datas);
    }

    public MyTagAdapter(List<String> datas) {
        super(datas);
    }
    @Override
    public View getView(FlowLayout parent, int position, final String tag) {
        // attachToRoot is false because FlowLayout adds the returned view itself.
        TextView tv = (TextView)LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_layout,parent,false);

        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        // If the screen is 1080 px wide and dip2px(52) returns 156, each tag is (1080 - 156) / 3 =
        // 308 px wide; integer division drops any remainder.
        layoutParams.width = (MyApplication.getScreenWidth()-  DeviceUtil.dip2px(52))/3;
        tv.setLayoutParams(layoutParams);

        tv.setText(tag);
        return tv;
    }
    /**
     * Passes straight to the base class, with no extra handling.
     */
    @Override
    public void setSelectedList(Set<Integer> set) {
        super.setSelectedList(set);
    }

    @Override
    public boolean setSelected(int position, String s) {
        return super.setSelected(position, s);
    }
}
