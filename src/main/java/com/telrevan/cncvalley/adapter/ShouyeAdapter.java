/*
 * Binds a list of UserDataModel task records to shouye_task_item rows. Each row shows region,
 * price, distance, the date part of timepoor, a category path, the description and an image grid.
 * In home mode, the default, each row shows its own record's avatar, name and auth icon, and
 * tapping the avatar opens UserActivity. After setHome(false), every row shows the one avatar URL
 * and name given through setHeadUrl and setuName, and the avatar tap does nothing. Tapping a row
 * opens TaskDetailsActivity for that record's p_id, and tapping an image opens
 * PhotoPreviewActivity on the full image list at that index; GetDistance is a separate
 * great-circle distance helper.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.PhotoPreviewActivity;
import com.telrevan.cncvalley.activity.TaskDetailsActivity;
import com.telrevan.cncvalley.activity.UserActivity;
import com.telrevan.cncvalley.beans.PhotoEntity;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.widgets.MultiImageViewNormal;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShouyeAdapter extends RecyclerView.Adapter<ShouyeAdapter.Holder> {
    /**
     * Read at bind time, to choose the record's own poster or the fixed headUrl and uName, and
     * again at avatar tap time, to decide whether UserActivity opens.
     */
    private boolean isHome = true;
    private List<UserDataModel> data;
   private Context context;
   private String uName="";
   private String headUrl="";
   private final double EARTH_RADIUS = 6378137.0;//赤道半径(单位m)
    public ShouyeAdapter(List<UserDataModel> data, Context context) {
        this.data = data;
        this.context=context;
    }
    /**
     * Only rows bound afterwards show the new mode; rows already on screen keep their content
     * until they are bound again.
     */
    public void setHome(boolean home) {
        isHome = home;
    }
    public void setHeadUrl(String url){
        this.headUrl=url;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shouye_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (isHome) {
            // Disk caching is off, so a bind loads the avatar again unless Glide's memory cache
            // still holds it; img_holder shows while loading and on error.
            Glide.with(context).load(data.get(position).getU_img()).error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.headImg);
            holder.nameTv.setText(data.get(position).getU_name());
            // Only u_type "2" shows the auth icon; the else branch hides it so a recycled holder
            // does not keep another record's icon.
            if("2".equals(data.get(position).getU_type())){
                holder.icon_auth_type.setVisibility(View.VISIBLE);
            }else{
                holder.icon_auth_type.setVisibility(View.GONE);
            }
        }else{
            Glide.with(context).load(headUrl).error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.headImg);
            holder.nameTv.setText(uName);
        }
        holder.cityTv.setText(data.get(position).getU_region());
        holder.priceTv.setText("￥"+ DeviceUtil.getMoney(data.get(position).getPrice()));
        holder.distanceTv.setText(data.get(position).getDistance());
        // Only the text before the first space is shown, so "a b" shows "a"; a value with no space
        // is shown whole.
        holder.timeTv.setText(data.get(position).getTimepoor().split(" ")[0]);
        // Joins four category levels with ">", e.g. project P, brand B, equipment E and skill S
        // give "P>B>E>S".
        holder.leiTv.setText(data.get(position).getProject()+">"+data.get(position).getBrand()+">"+data.get(position).getEquipment()+">"+data.get(position).getSkill());
        holder.requireTv.setText(data.get(position).getDescribes());
        // Comma-separated image list, final so the click listener below reuses this same array;
        // "u1,u2" gives two cells.
        final String[] imgs=data.get(position).getImages().split(",");
        holder.multiImageView.setArray(imgs);
        holder.multiImageView.setOnItemClickListener(new MultiImageViewNormal.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<PhotoEntity> photoUrls = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    photoUrls.add(new PhotoEntity(imgs[i]));
                }

                Intent intent = new Intent(view.getContext(), PhotoPreviewActivity.class);
                intent.putExtra("IMAGE_NUM", position);
                intent.putExtra("DATA_LIST", (Serializable) photoUrls);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView headImg,icon_auth_type;
        MultiImageViewNormal multiImageView;
        TextView nameTv,cityTv,priceTv,requireTv,leiTv,timeTv,distanceTv;
        public Holder(View itemView) {
            super(itemView);
            // Listeners are set once per holder, so they read getLayoutPosition at tap time and
            // open the record the holder shows now, not the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userType", 2);
                    bundle.putString("p_id", data.get(getLayoutPosition()).getP_id());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(v.getContext(),TaskDetailsActivity.class);
                    v.getContext().startActivity(intent);
                }
            });
            headImg = itemView.findViewById(R.id.headView);
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside home mode the avatar tap is ignored.
                    if (isHome) {
                        v.getContext().startActivity(new Intent(v.getContext(), UserActivity.class)
                                .putExtra("userName", data.get(getLayoutPosition()).getU_name())
                                .putExtra("userId", data.get(getLayoutPosition()).getU_id())
                                .putExtra("u_type", data.get(getLayoutPosition()).getU_type()));
                    }
                }
            });
            icon_auth_type = itemView.findViewById(R.id.icon_auth_type);
            multiImageView = itemView.findViewById(R.id.multiImg);
            nameTv = itemView.findViewById(R.id.nameTv);
            cityTv = itemView.findViewById(R.id.cityTv);
            priceTv = itemView.findViewById(R.id.priceTv);
            requireTv = itemView.findViewById(R.id.requireTv);
            leiTv = itemView.findViewById(R.id.leiTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            distanceTv = itemView.findViewById(R.id.distanceTv);
        }
    }

    /**
     * Haversine great-circle distance on a sphere of EARTH_RADIUS meters; arguments come longitude
     * first. The result is in meters rounded to four decimals, e.g. 1234.567891 becomes
     * round(12345678.91)/10000 = 1234.5679, and equal points give 0.
     */
    public double GetDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(
                Math.pow(Math.sin(a/2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b/2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
    /**
     * Degrees to radians, e.g. 180 gives π and 90 gives π/2.
     */
    private double rad(double d)
    {
        return d * Math.PI / 180.0;
    }
}
