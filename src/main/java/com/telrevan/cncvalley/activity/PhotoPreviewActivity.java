/*
 * Shows the images from the intent as a full-screen gallery you can swipe through, starting at the
 * requested image. A "current/total" counter follows the pager as pages change. When the adapter
 * reports a tap on an image, the screen closes.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.PhotoAdapter;
import com.telrevan.cncvalley.beans.PhotoEntity;

import java.util.List;

/**
 * 图片全屏预览：DATA_LIST 为图片列表，IMAGE_NUM 为先显示的一张；点击图片返回
 */
public class PhotoPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        // This must be the serializable list put under DATA_LIST, and its size is the total shown
        // in the counter.
        final List<PhotoEntity> photos = (List<PhotoEntity>) getIntent().getSerializableExtra("DATA_LIST");
        final TextView indexTv = (TextView) findViewById(R.id.indexTv);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PhotoAdapter(photos, this, new PhotoAdapter.ItemTapClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexTv.setText((position + 1) + "/" + photos.size());
            }
        });
        // ViewPager does not fire onPageSelected when the item does not change, for example
        // setCurrentItem(0) on a fresh pager, so the counter is also set directly below. With
        // IMAGE_NUM 2 and 5 photos it reads "3/5".
        int position = getIntent().getIntExtra("IMAGE_NUM", 0);
        viewPager.setCurrentItem(position);
        indexTv.setText((position + 1) + "/" + photos.size());
    }
}
