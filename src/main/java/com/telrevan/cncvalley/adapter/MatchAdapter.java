/*
 * Binds each matched consultant to a data-bound row and wires the row's button to start the
 * payment screen for that consultant. The adapter stores the list reference it is given, so the
 * owner's later changes appear after a notify call. A null list is shown as empty.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrevan.cncvalley.activity.ReferPayActivity;
import com.telrevan.cncvalley.beans.ReferModel;
import com.telrevan.cncvalley.databinding.MatchItemLayoutBinding;

import java.util.ArrayList;

/**
 * The consultants matched for a phone consult; a row's button opens the consult payment with the
 * consultant's avatar, fee (yuan) and user id.
 */
public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.Holder> {

    private ArrayList<ReferModel> data;

    public MatchAdapter(ArrayList<ReferModel> data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(MatchItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ReferModel referModel = data.get(position);
        holder.binding.setUserData(referModel);
        // The binding is flushed now rather than on the next frame, so a recycled row does not
        // briefly show the previous consultant.
        holder.binding.executePendingBindings();
        // The fee string is shown as given, for example tel_money "50" reads "￥50/次".
        holder.binding.price.setText("￥" + referModel.getTel_money() + "/次");
        // A new listener is set on each bind and captures this row's model, so a recycled holder
        // always opens payment for the consultant it currently shows.
        holder.binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // The fee is passed as the raw model string, not the formatted price text.
                context.startActivity(new Intent(context, ReferPayActivity.class)
                        .putExtra("headUrl", referModel.getU_img())
                        .putExtra("money", referModel.getTel_money())
                        .putExtra("id", referModel.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        MatchItemLayoutBinding binding;

        public Holder(MatchItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
