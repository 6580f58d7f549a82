/*
 * Supplies ViewPager pages that show zoomable photos from a list of PhotoEntity URLs, loaded with
 * Glide. PhotoViews come from a small pool held by weak references: instantiateItem takes the
 * first pooled view and removes it from the pool, and destroyItem adds the view back. A tap on any
 * photo calls the ItemTapClickListener given to the constructor.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.PhotoEntity;
import com.telrevan.cncvalley.utils.Url;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoAdapter extends PagerAdapter {
    private Context mContext;
    private List<PhotoEntity> imageUrls;
    private final static String TAG = "PhotoAdapter";
    private ItemTapClickListener itemTapClickListener;
    /**
     * Pool of reusable PhotoViews; weak references let the garbage collector reclaim idle views,
     * which instantiateItem detects and handles.
     */
    private List<WeakReference<PhotoView>> cahceViews;

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    public PhotoAdapter(List<PhotoEntity> imageUrls, Context context, ItemTapClickListener listener) {
        super();
        this.imageUrls = imageUrls;
        cahceViews = new ArrayList<>();
        mContext = context;
        itemTapClickListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // An empty pool is filled with four fresh views before one is taken.
        if (cahceViews.isEmpty()) {
            initView(4);
        }
        PhotoView httpImageView = cahceViews.get(0).get();
        // A cleared first reference means the collector reclaimed pooled views, so the pool is
        // rebuilt with two new ones.
        if (httpImageView == null) {
            cahceViews.clear();
            initView(2);
            httpImageView = cahceViews.get(0).get();
            Log.i(TAG, "----发生了GC----  init view size : " + cahceViews.size());
        }
        // A view that still has a parent is not added again, since adding a child that already has
        // a parent would throw; this case is only logged.
        ViewGroup viewGroup = (ViewGroup) httpImageView.getParent();
        if (viewGroup != null) {
            Log.i(TAG, "parent : " + viewGroup.toString());
        } else {
            container.addView(httpImageView);
        }
        String url = imageUrls.get(position).getUrl();
        // Any URL without "http" is treated as relative, so "/img/a.jpg" becomes Url.BASE +
        // "/img/a.jpg"; an "https" URL contains "http" and stays unchanged.
        if(! url.contains("http")){
            url = Url.BASE + url;
        }
        // The same holder image shows while loading and on failure; RESULT caches the transformed
        // image on disk rather than the source.
        Glide.with(mContext).load(url).error(R.mipmap.img_holder).
                placeholder(R.mipmap.img_holder).
                diskCacheStrategy(DiskCacheStrategy.RESULT).
                into(httpImageView);
        // Taking the used view out of the pool makes the next page get a different view.
        cahceViews.remove(0);
        httpImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Called without a null check, so the constructor's listener must not be null.
                itemTapClickListener.onClick();
            }
        });
        return httpImageView;
    }

    /**
     * Each new view zooms between 1x and 4x, fills its parent and fits the image centred inside
     * it.
     */
    public void initView(int num) {
        for (int i = 0; i < num; i++) {
            PhotoView image = new PhotoView(mContext);
            image.setZoomable(true);
            image.setMaximumScale(4);
            image.setMinimumScale(1);
            image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cahceViews.add(new WeakReference<>(image));
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its PhotoView, so the page and its view are the same object.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //放回缓存以便复用
        cahceViews.add(new WeakReference<>((PhotoView) object));
        // Detaching the view gives it a null parent again, so instantiateItem can add it to the
        // container when it is reused.
        container.removeView((View) object);
    }

    public interface ItemTapClickListener {
        void onClick();
    }
}
