/*
 * Shows CouponModel entries as rows with a validity range, an amount and a background image chosen
 * by the coupon's state. Taps on the inner view with id itemView are passed to an optional
 * ListOnclickListener as the row's layout position. The list is the caller's reference and is read
 * on every bind.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.CouponModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;

import java.util.ArrayList;

public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.Holder> {

    private Context context;
    private ArrayList<CouponModel> couponData;
    /**
     * Optional; while null, taps do nothing.
     */
    private ListOnclickListener listOnclickListener;

    public MyCouponAdapter(ArrayList<CouponModel> couponData, Context context) {
        this.couponData = couponData;
        this.context = context;
    }

    public void setListOnclickListener(ListOnclickListener listOnclickListener) {
        this.listOnclickListener = listOnclickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With start S and end E the text reads "有效期：S至E", meaning the valid period runs from S to
        // E.
        holder.couponTime.setText("有效期：" + couponData.get(position).getValid_start_time() + "至" + couponData.get(position).getValid_end_time());
        holder.couponMoney.setText(couponData.get(position).getMoney());
        // Only the exact state "正常" (normal) gets the first image; any other state gets the
        // second, and a null state throws.
        if(couponData.get(position).getC_state().equals("正常")){
            holder.box.setImageResource(R.mipmap.img_3_25youhuiquan);
        }else{
            holder.box.setImageResource(R.mipmap.img_3_25gqyhq2);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return couponData == null ? 0 : couponData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView couponTime;
        TextView couponMoney;
        ImageView box;

        public Holder(View itemView) {
            super(itemView);
            box = (ImageView) itemView.findViewById(R.id.box);
            couponMoney = (TextView) itemView.findViewById(R.id.couponMoney);
            couponTime = (TextView) itemView.findViewById(R.id.couponTime);
            // The click target is the child view with id itemView, not necessarily the whole row,
            // and the position is read at tap time so recycled holders report the current row.
            itemView.findViewById(R.id.itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listOnclickListener != null) {
                        listOnclickListener.onClick(getLayoutPosition());
                    }
                }
            });
        }
    }

}
