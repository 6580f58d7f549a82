/*
 * Shows MalfunctionBean items as rows whose text depends on the item's type, and opens
 * ErrorCodeDetailActivity when a row is tapped. Type "1" rows show the alarm value and the title
 * on two lines, type "2" rows show only the title. The detail screen gets the item's type and id
 * as extras, so it can tell the two kinds apart.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.ErrorCodeDetailActivity;
import com.telrevan.cncvalley.beans.MalfunctionBean;

import java.util.List;

public class MalfunctionAdapter extends RecyclerView.Adapter<MalfunctionAdapter.Holder> {

    private List<MalfunctionBean> data;
    private Context context;

    /**
     * Keeps the caller's list and context; the context is used to start the detail activity.
     */
    public MalfunctionAdapter(List<MalfunctionBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_malfunction, parent, false));
    }

    @Override
    public void onBindViewHolder(MalfunctionAdapter.Holder holder, final int position) {
        // The listener is set again on each bind and reads the item at the position captured
        // during that bind.
        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Both type and id are passed so the detail screen knows which kind of record
                    // the id refers to.
                    Intent in = new Intent(context,ErrorCodeDetailActivity.class);
                    in.putExtra("type",data.get(position).getType());
                    in.putExtra("id",data.get(position).getId());
                    context.startActivity(in);
            }
        });
        // A null type throws NullPointerException in this String switch; types other than "1" and
        // "2" do not set the text here.
        switch (data.get(position).getType()){
            case "1":
                // An alarm of "A1" with title "Spindle" shows as "A1" on the first line and
                // "Spindle" on the second.
                holder.content.setText(data.get(position).getA_alarm() + "\n" + data.get(position).getTitle());
                break;
            case "2":
                holder.content.setText(data.get(position).getTitle());
                break;
            default:
              break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }
    public class Holder extends RecyclerView.ViewHolder{
        TextView content;
        RelativeLayout parent_layout;
        public Holder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            parent_layout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
        }
    }
}
