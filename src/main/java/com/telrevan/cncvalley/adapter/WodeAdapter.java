/*
 * Lists the user's own task records in wode_task_item rows, or shows the supplied headView as the
 * single row while the record list is null. Each record row shows the first image as a thumbnail,
 * plus the description, price, category path, the date part of timepoor and a status tag. A tap on
 * a record row reports its position to the ListOnclickListener. Holders check userDatas both when
 * created and when bound, so whether a holder looks up its views depends on the list state at that
 * moment.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.telrevan.cncvalley.widgets.StatusTag;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class WodeAdapter extends RecyclerView.Adapter<WodeAdapter.Holder> {
    /**
     * Static, so one listener is shared by every WodeAdapter instance: setting it on one replaces
     * it for all, and it outlives the adapter.
     */
    private static ListOnclickListener onclickListener;
    private ArrayList<UserDataModel> userDatas;
    private View headView;
    private Context context;

    public WodeAdapter(ArrayList<UserDataModel> userDatas, View headView, Context context) {
        this.userDatas = userDatas;
        this.headView = headView;
        this.context = context;
    }

    public void setOnclickListener(ListOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so counts, view types and rows follow the
     * new list only after a notify call.
     */
    public void setUserDatas(ArrayList<UserDataModel> userDatas) {
        this.userDatas = userDatas;
    }

    /**
     * Type 1 marks the headView row, type 0 a record row.
     */
    @Override
    public int getItemViewType(int position) {
        // The head view and the task rows get holders of their own type, so neither is bound as
        // the other after setUserDatas.
        return userDatas == null ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Whether holders wrap headView depends on the list state when the holder is created,
        // which getItemViewType follows.
        return userDatas == null ? new Holder(headView) : (userDatas.size() <= 0 ? new Holder(headView) : new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wode_task_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // A record without images shows the placeholder instead of a recycled holder's image.
        if (userDatas != null) {
            // Only the first comma-separated URL is loaded, e.g. "u1,u2" loads u1.
            if (!TextUtils.isEmpty(userDatas.get(position).getImages())) {
                Glide.with(context).load(userDatas.get(position).getImages().split(",")[0]).error(R.mipmap.img_holder).placeholder(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.applyImg);
            } else {
                // Clearing cancels a load still pending on a recycled holder, which could
                // otherwise land after the placeholder is set.
                Glide.clear(holder.applyImg);
                holder.applyImg.setImageResource(R.mipmap.img_holder);
            }
            holder.applyTitle.setText(userDatas.get(position).getDescribes());
            holder.applyPrice.setText("￥" + DeviceUtil.getMoney(userDatas.get(position).getPrice()));
            holder.applyDetail.setText(userDatas.get(position).getProject() + ">" + userDatas.get(position).getBrand() + ">" + userDatas.get(position).getEquipment() + ">" + userDatas.get(position).getSkill());
            // Text before the first space of timepoor; a value with no space is shown whole.
            holder.apply_time.setText(userDatas.get(position).getTimepoor().split(" ")[0]);
            holder.applyState.setStatusStringTag(userDatas.get(position).getStatus_msg());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives one row for headView; otherwise there is one row per record, so an
        // empty list shows nothing, headView included.
        return userDatas != null ? userDatas.size() : 1;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ColorFilterImageView applyImg;
        public TextView applyTitle;
        public TextView applyPrice;
        public StatusTag applyState;
        public TextView applyDetail;
        public TextView apply_time;

        public Holder(View itemView) {
            super(itemView);
            // Header holders skip the lookups and the click handler, and their fields stay null;
            // onBindViewHolder does nothing for a null list, so it never reads them.
            if (userDatas != null) {
                applyImg = itemView.findViewById(R.id.img_head);
                applyTitle = itemView.findViewById(R.id.apply_title);
                applyPrice = itemView.findViewById(R.id.priceTv);
                applyState = itemView.findViewById(R.id.statusTag);
                applyDetail = itemView.findViewById(R.id.leiTv);
                apply_time = itemView.findViewById(R.id.timeTv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onclickListener != null) {
                            // The position is read at tap time, so it matches the row the holder
                            // shows now.
                            onclickListener.onClick(getLayoutPosition());
                        }
                    }
                });
            }
        }
    }
}
