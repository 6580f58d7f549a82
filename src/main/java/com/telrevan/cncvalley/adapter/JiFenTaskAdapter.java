/*
 * Lists JiFenTask items, each row showing a title and a point label, and turns a tap on the point
 * label into navigation. Statuses "0", "1" and "2" open CaseDetailActivity with the task's case
 * id, while "-1" opens UploadCaseActivity with the task id. The adapter starts with an empty list
 * and gets its data later through reFreshData.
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
import com.telrevan.cncvalley.activity.CaseDetailActivity;
import com.telrevan.cncvalley.activity.UploadCaseActivity;
import com.telrevan.cncvalley.beans.JiFenTask;

import java.util.ArrayList;
import java.util.List;

public class JiFenTaskAdapter extends RecyclerView.Adapter<JiFenTaskAdapter.Holder> {

    private Context mCtx;
    /**
     * Starts empty so getItemCount returns 0 before the first reFreshData call.
     */
    private List<JiFenTask> taskList = new ArrayList<>();
    public JiFenTaskAdapter(Context context) {
        mCtx = context;
    }


    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged afterwards for
     * visible rows to change, and must not pass null because getItemCount reads its size.
     */
    public void reFreshData(List<JiFenTask> list){
        taskList = list;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_jifen, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.task_name.setText(taskList.get(position).getTitle());
        // Comparing against the literal keeps a null status in the else branch; with point 10,
        // status "2" shows "获得10" and any other status shows "+10".
        if("2".equals(taskList.get(position).getStatus())){
            holder.task_point.setText("获得"+taskList.get(position).getPoint());
        }else{
            holder.task_point.setText("+"+taskList.get(position).getPoint());
        }

        // A new listener replaces the old one on every bind and captures the position it was bound
        // with.
        holder.task_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch on a String throws NullPointerException for a null status, and a status
                // outside the four cases does nothing.
                switch (taskList.get(position).getStatus()){
                    case "0" :
                        goToCasedetail(position);
                        break;
                    case "1" :
                        goToCasedetail(position);
                        break;
                    case "2" :
                        goToCasedetail(position);
                        break;
                    case "-1" : //上传案例
                        // The upload screen receives the task id under the "taskId" key.
                        Intent intent = new Intent(mCtx, UploadCaseActivity.class);
                        intent.putExtra("taskId",taskList.get(position).getId());
                        mCtx.startActivity(intent);
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }
    /**
     * Shared by statuses "0", "1" and "2"; the case id goes out under the "caseId" key.
     */
    private void goToCasedetail(int position){
        Intent intent = new Intent(mCtx, CaseDetailActivity.class);
        intent.putExtra("caseId",taskList.get(position).getCaseid());
        mCtx.startActivity(intent);
    }
    public class Holder extends RecyclerView.ViewHolder {
        RelativeLayout content_layout;
        TextView task_name;
        TextView task_point;
        public Holder(View itemView) {
            super(itemView);
            task_name = (TextView) itemView.findViewById(R.id.task_name);
            task_point = (TextView) itemView.findViewById(R.id.task_point);
            content_layout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
        }
    }
}
