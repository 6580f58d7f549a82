/*
 * Lists bill records in a RecyclerView, each row showing a time, a type and a signed amount, with
 * a month label shown only on records flagged for it. The label's visibility and text are set on
 * every bind, so a recycled row never keeps a stale header from an earlier record.
 */
package com.telrevan.cncvalley.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.BillModel;

import java.util.ArrayList;

public class BillRecordAdapter extends RecyclerView.Adapter<BillRecordAdapter.Holder> {

    private ArrayList<BillModel> billData;

    public BillRecordAdapter(ArrayList<BillModel> billData) {
        this.billData = billData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_record_item,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if(billData.get(position).isShowMonth()){
            holder.billMonth.setVisibility(View.VISIBLE);
        }else{
            holder.billMonth.setVisibility(View.GONE);
        }
        // The month label takes the characters at index 5 and 6 of the time string, so a time
        // written like yyyy-MM-dd yields MM. A time string shorter than seven characters throws
        // here.
        holder.billMonth.setText(billData.get(position).getCtime().substring(5,7)+"月");
        holder.billTime.setText(billData.get(position).getCtime());
        holder.billType.setText(billData.get(position).getAd_type());
        // Only the exact text 收入 marks income and gets a plus sign. Any other state is shown as a
        // payment with a minus sign, and a null state throws.
        if(billData.get(position).getIncome_pay_state().equals("收入")){
            holder.billMoney.setText("+ ￥"+billData.get(position).getMoney());
        }else{
            holder.billMoney.setText("- ￥"+billData.get(position).getMoney());
        }
    }

    @Override
    public int getItemCount() {
        return billData==null ? 0 : billData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView billMoney,billType,billTime,billMonth;
        public Holder(View itemView) {
            super(itemView);
            billMoney= (TextView) itemView.findViewById(R.id.billMoney);
            billType= (TextView) itemView.findViewById(R.id.billType);
            billTime= (TextView) itemView.findViewById(R.id.billTime);
            billMonth= (TextView) itemView.findViewById(R.id.billMonth);
        }
    }
}
