/*
 * Shows a list of JifenDetailBean records in a RecyclerView, one row per record, with the remark,
 * time and point of each record placed in three text views of the item_jifen_come_datail layout.
 * The constructor stores the caller's list reference, so whoever changes that list must also
 * notify the adapter.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.JifenDetailBean;

import java.util.ArrayList;
import java.util.List;

public class JiFenComeDetaiAdapter extends RecyclerView.Adapter<JiFenComeDetaiAdapter.Holder> {

    /**
     * Starts as an empty list but the constructor replaces it with the caller's list, which may be
     * null.
     */
    List<JifenDetailBean> datas = new ArrayList<>();
    private Context context;

    public JiFenComeDetaiAdapter(Context cxt,List<JifenDetailBean> list) {
        context = cxt;
        datas = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jifen_come_datail,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each of the three fields is read from the bean at the bound position, so position must
        // be below the current list size.
        holder.frome_where.setText(datas.get(position).getRemark());
        holder.getime.setText(datas.get(position).getTime());
        holder.num.setText(datas.get(position).getPoint());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }
    /**
     * Holds the three text views, looked up once per inflated row so binding does not search the
     * layout again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView frome_where;
        TextView getime;
        TextView num;

        public Holder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.num);
            frome_where = (TextView) itemView.findViewById(R.id.frome_where);
            getime = (TextView) itemView.findViewById(R.id.getime);
        }
    }
}
