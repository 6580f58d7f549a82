/*
 * Shows MsgModel messages as rows with title and time, plus a red point that is visible only while
 * the message is not marked read. Row taps are passed as a position to an optional
 * ListOnclickListener. The adapter does not change the read flag itself, so any change has to come
 * from the code that owns the list.
 */
package com.telrevan.cncvalley.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.MsgModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;

import java.util.ArrayList;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.Holder> {

    private ArrayList<MsgModel> msgData;
    /**
     * Optional; while null, row taps are ignored.
     */
    private ListOnclickListener onclickListener;

    public MsgAdapter(ArrayList<MsgModel> msgData) {
        this.msgData = msgData;
    }

    /**
     * Can be set before or after rows exist, because each holder reads this field only when a tap
     * happens.
     */
    public void setOnclickListener(ListOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.msgTitle.setText(msgData.get(position).getTitle());
        holder.msgTime.setText(msgData.get(position).getCtime());
        // Only the exact string "1" hides the red point; a null flag throws here. Both branches
        // set the visibility because a recycled row may still carry the previous message's state.
        if (msgData.get(position).getIs_read().equals("1")){
            holder.msgState.setVisibility(View.GONE);
        }else {
            holder.msgState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return msgData == null ? 0 : msgData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView msgTime;
        TextView msgTitle;
        private View msgState;

        public Holder(View itemView) {
            super(itemView);
            msgTime = (TextView) itemView.findViewById(R.id.msgTime);
            msgTitle = (TextView) itemView.findViewById(R.id.msgTitle);
            msgState = itemView.findViewById(R.id.red_point);
            // Attached once per holder, and getLayoutPosition is read at tap time, so a recycled
            // holder reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclickListener != null) {
                        onclickListener.onClick(getLayoutPosition());
                    }
                }
            });
        }
    }

}
