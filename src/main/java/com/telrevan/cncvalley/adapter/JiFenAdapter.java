/*
 * Shows a header view or a list of task rows in a RecyclerView, depending on whether the user list
 * is null. A null list gives one row holding the header view passed in. A non-null list gives one
 * row per entry, inflated from the task item layout, and row clicks report their position to a
 * listener.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.telrevan.cncvalley.widgets.StatusTag;

import java.util.ArrayList;

public class JiFenAdapter extends RecyclerView.Adapter<JiFenAdapter.Holder> {
    private Context context;
    /**
     * Static, so it is shared by every JiFenAdapter; the last call to setOnclickListener sets it
     * for all of them.
     */
    private static ListOnclickListener onclickListener;
    private View headView;

    private ArrayList<UserDataModel> userDatas;

    public JiFenAdapter(ArrayList<UserDataModel> userDatas, View headView, Context context) {
        this.userDatas = userDatas;
        this.headView = headView;
        this.context = context;
    }

    public void setOnclickListener(ListOnclickListener onclickListener) {
        JiFenAdapter.onclickListener = onclickListener;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the RecyclerView.
     */
    public void setUserDatas(ArrayList<UserDataModel> userDatas) {
        this.userDatas = userDatas;

    }

    @Override
    public int getItemViewType(int position) {
        // The header and the task rows get holders of their own type, so neither is bound as the
        // other after setUserDatas.
        return userDatas == null ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the header view for a null or empty list; otherwise it inflates a task row with
        // attachToRoot false.
        return  userDatas == null ?new Holder(headView):userDatas.size() <= 0 ? new Holder(headView):new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wode_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as one row, the header; an empty list gives 0.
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
            // Finds the row views and sets the click listener only when the list is non-null at
            // the time the holder is created.
            if (userDatas != null) {
                applyImg = (ColorFilterImageView) itemView.findViewById(R.id.img_head);
                applyTitle = (TextView) itemView.findViewById(R.id.apply_title);
                applyPrice = (TextView) itemView.findViewById(R.id.priceTv);
                applyState = (StatusTag) itemView.findViewById(R.id.statusTag);
                applyDetail = (TextView) itemView.findViewById(R.id.leiTv);
                apply_time = (TextView) itemView.findViewById(R.id.timeTv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onclickListener != null)
                            onclickListener.onClick(getLayoutPosition());

                    }
                });
            }
        }
    }
}
