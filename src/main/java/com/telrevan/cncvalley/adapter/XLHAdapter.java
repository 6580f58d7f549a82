/*
 * Shows one text row per series-number entry and reports taps by position through an optional
 * listener. The listener can be set after construction because the click handler reads the field
 * only when tapped. The click handler is attached once per holder, not per bind, so the position
 * is looked up at tap time.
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
 * Lists the series numbers of a brand; a row tap reports its position to the listener.
 */
public class XLHAdapter extends RecyclerView.Adapter<XLHAdapter.Holder> {

    private ArrayList<AlarmModel.SetnumModel> datas;
    /**
     * This may stay null, in which case taps are ignored.
     */
    private ListOnclickListener onclickListener;

    public XLHAdapter(ArrayList<AlarmModel.SetnumModel> datas) {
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
    public void onBindViewHolder(Holder holder, int position) {
        // Only the series-number text is bound; the rows reuse the error-code item layout.
        holder.alarmTv.setText(datas.get(position).getA_setnum());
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
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickListener != null) {
                        // getLayoutPosition is read when the tap happens, so a recycled holder
                        // reports the row it now shows.
                        onclickListener.onClick(getLayoutPosition());
                    }
                }
            });
        }
    }
}
