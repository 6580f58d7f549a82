/*
 * Shows a list of SelectEntity items with checkboxes, in either single-choice or multi-choice
 * mode. The checked state is stored in each entity, so the caller reads its own list afterwards to
 * see what was picked. In single mode a tap clears every entity and checks only the tapped one; in
 * multi mode a tap toggles the tapped entity. The checkbox itself is disabled, so the row's click
 * listener is the only place the state changes.
 */
package com.telrevan.cncvalley.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.SelectEntity;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.Holder> {

    private List<SelectEntity> data;
    /**
     * False means multi-choice; setSingle changes how later taps behave.
     */
    private boolean isSingle = false;
    /**
     * Read and written only by specialUpdate.
     */
    private int lastPosition = 0;

    public SelectAdapter(List<SelectEntity> data) {
        this.data = data;
    }

    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.tv.setText(data.get(position).getName());
        holder.box.setChecked(data.get(position).isChecked());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With A checked and B and C unchecked, tapping C in single mode clears A through
                // dealData and then checks C, leaving only C checked.
                if (isSingle) {
                    dealData();
                    data.get(position).setChecked(true);
                    holder.box.setChecked(true);
                } else {
                    if (data.get(position).isChecked()) {
                        data.get(position).setChecked(false);
                        holder.box.setChecked(false);
                    } else {
                        data.get(position).setChecked(true);
                        holder.box.setChecked(true);
                    }
                }
                // A full refresh is needed because dealData may uncheck rows other than the tapped
                // one, and their boxes must be redrawn from the entities.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tv;
        CheckBox box;
        RelativeLayout item;

        public Holder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            box = (CheckBox) itemView.findViewById(R.id.box);
            // Disabled so that touching the box does not toggle it on its own and get out of step
            // with the entity flag.
            box.setEnabled(false);
            item = (RelativeLayout) itemView.findViewById(R.id.itemView);
        }
    }

    /**
     * Clears the checked flag of every entity, as the first step of a single-choice tap.
     */
    private void dealData() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(false);
        }
    }

    /**
     * Posts a runnable that refreshes the row at lastPosition and then records position as the new
     * lastPosition. Handler() with no arguments binds to the current thread's looper, so this must
     * run on a thread that has one.
     */
    private void specialUpdate(final int position) {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                SelectAdapter.this.notifyItemChanged(lastPosition);
                lastPosition = position;
            }
        };
        handler.post(r);
    }

}
