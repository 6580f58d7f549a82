/*
 * Shows one line of text per item in an untyped list, choosing the getter by each item's runtime
 * type, and reports row taps as positions to an optional listener.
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

/**
 * Lists each malfunction by its xianxiang text, or each alarm number (QueryCodeActivity) by its
 * a_alarm, and reports taps by row index.
 */
public class ErrorCodeAdapter extends RecyclerView.Adapter<ErrorCodeAdapter.Holder> {
    /**
     * Each element must be an AlarmModel.Malfunction or an AlarmModel.AlarmNumModel.ListBean; any
     * element that is not a Malfunction is cast to ListBean.
     */
    private ArrayList<?> datas;

    /**
     * Optional; taps are ignored while it is null.
     */
    private ListOnclickListener onclickListener;

    public ErrorCodeAdapter(ArrayList<?> datas) {
        this.datas = datas;
    }

    public void setOnclickListener(ListOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.error_code_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        Object item = datas.get(position);
        // The type is checked for each item, so one list could mix both kinds.
        holder.alarmTv.setText(item instanceof AlarmModel.Malfunction ? ((AlarmModel.Malfunction) item).getXianxiang()
                : ((AlarmModel.AlarmNumModel.ListBean) item).getA_alarm());

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView alarmTv;

        public Holder(View itemView) {
            super(itemView);
            alarmTv = (TextView) itemView.findViewById(R.id.alarmTv);
            // The listener is attached once per holder, and getLayoutPosition is read at tap time,
            // so the reported index is the row's current position even after the holder has been
            // rebound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickListener!=null) {
                        onclickListener.onClick(getLayoutPosition());
                    }
                }
            });
        }
    }
}
