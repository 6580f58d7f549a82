/*
 * Shows each alarm brand entry as a single text row in a RecyclerView and reports row taps by
 * position. The list passed to the constructor is held by reference and read on every bind and
 * count. The click listener can be set at any time, because it is looked up only when a tap
 * happens.
 */
package com.telrevan.cncvalley.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.AlarmModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;

import java.util.ArrayList;

public class AlertCodeAdapter extends RecyclerView.Adapter<AlertCodeAdapter.Holder> {

    private ArrayList<AlarmModel.AlarmBrandModel> datas;
    private ListOnclickListener onclickListener;

    public AlertCodeAdapter(ArrayList<AlarmModel.AlarmBrandModel> datas) {
        this.datas = datas;
    }

    public void setOnclickListener(ListOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.error_code_item,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each row shows only the brand text of the entry at this position.
        holder.alarmTv.setText(datas.get(position).getA_brand());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the view shows no rows.
        return datas==null ? 0 : datas.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView alarmTv;

        public Holder(View itemView) {
            super(itemView);
            alarmTv= (TextView) itemView.findViewById(R.id.alarmTv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps that happen before a listener is set are ignored, and the index passed
                    // on is the row's layout position.
                    if(onclickListener!=null) {
                        onclickListener.onClick(getLayoutPosition());
                    }
                }
            });
        }
    }
}
