/*
 * Shows consultation records (ReferRecordModel) in data-bound zixun_record_item rows and drives
 * each row's refund controls. On bind it sets the record's time_type from DeviceUtil.dateDiff on
 * its end time and binds the record. Then, by zxtype and status, it shows the price with or
 * without a minus sign and decides which of the apply, agree and refuse labels are visible and
 * tappable. Tapping an active label sends a Retrofit request with the current user's id and the
 * record id; on success only the labels change, not the record. Comment, call, complaint and
 * avatar taps go by position to an optional ReferListener.
 */
package com.telrevan.cncvalley.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.ReferRecordModel;
import com.telrevan.cncvalley.databinding.ZixunRecordItemBinding;
import com.telrevan.cncvalley.interfaces.ReferListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ZixunRecordAdapter extends RecyclerView.Adapter<ZixunRecordAdapter.Holder> {
    private ArrayList<ReferRecordModel> data;
    /**
     * Optional; every tap handler checks it for null, so taps before setListener are ignored.
     */
    private ReferListener listener;

    public ZixunRecordAdapter(ArrayList<ReferRecordModel> data) {
        this.data = data;
    }

    public void setListener(ReferListener listener) {
        this.listener = listener;
    }

    /**
     * Overwritten by every onCreateViewHolder; the binding code reads each holder's own binding
     * through getBinding, not this field.
     */
    private ZixunRecordItemBinding binding;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.zixun_record_item, parent, false);
        Holder holder = new Holder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ReferRecordModel referModel = data.get(position);
        if (referModel != null) {
            // A dateDiff(end, true) result of "0" sets time_type 0, and any other result sets 1;
            // this happens before the record is bound so the layout reads the new value.
            if (DeviceUtil.dateDiff(referModel.getEnd_time(), true).equals("0")) {
                referModel.setTime_type(0);
            } else {
                referModel.setTime_type(1);
            }
            // binding variable id of the record model
            holder.getBinding().setVariable(18, referModel);
            // Applies the binding now instead of on the next frame, so the bound values are
            // already in the views when the code below sets text and visibility by hand.
            holder.getBinding().executePendingBindings();
            // A recycled holder may come from a row of another status: the refund area is shown
            // again and no earlier row's refund action stays on its labels.
            holder.tuikuan_layout.setVisibility(View.VISIBLE);
            holder.aplay_tuikuang.setOnClickListener(null);
            holder.agree_tuikuang.setOnClickListener(null);
            holder.jujue_tuikuang.setOnClickListener(null);
            // zxtype "1" shows the price as is and answers refund requests, while any other zxtype
            // shows it with a minus sign and may ask for one; e.g. price 50 shows "￥50" here and
            // "-￥50" otherwise.
            if ("1".equals(referModel.getZxtype())) {
                ((ZixunRecordItemBinding) holder.getBinding()).tvPrice.setText("￥" + referModel.getPrice());
                switch (referModel.getStatus()) {
                    case "0":
                        // Status "0" on this side hides the whole refund area.
                        holder.tuikuan_layout.setVisibility(View.GONE);
                        break;
                    // Status "1" means a request awaits an answer, so agree and refuse both
                    // appear; each callback gets both labels because either answer changes both.
                    case "1":
                        holder.aplay_tuikuang.setVisibility(View.GONE);
                        holder.agree_tuikuang.setVisibility(View.VISIBLE);
                        holder.agree_tuikuang.setText("同意退款");
                        holder.agree_tuikuang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AgreeRefundApi(referModel.getId(), holder.agree_tuikuang, holder.jujue_tuikuang);
                            }
                        });
                        holder.jujue_tuikuang.setVisibility(View.VISIBLE);
                        holder.jujue_tuikuang.setText("拒绝退款");
                        holder.jujue_tuikuang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RefuseRefundApi(referModel.getId(), holder.agree_tuikuang, holder.jujue_tuikuang);
                            }
                        });
                        break;
                    // Statuses "2" and "3" are final: labels only, with the listeners left cleared
                    // from above.
                    case "2":
                        holder.aplay_tuikuang.setVisibility(View.GONE);
                        holder.agree_tuikuang.setVisibility(View.GONE);
                        holder.jujue_tuikuang.setVisibility(View.VISIBLE);
                        holder.jujue_tuikuang.setText("已拒绝退款");
                        break;

                    case "3":
                        holder.aplay_tuikuang.setVisibility(View.GONE);
                        holder.agree_tuikuang.setVisibility(View.VISIBLE);
                        holder.jujue_tuikuang.setVisibility(View.GONE);
                        holder.agree_tuikuang.setText("已同意退款");
                        break;
                }
            } else {
                switch (referModel.getStatus()) {
                    case "0":
                        // Status "0": only the apply label shows, and a successful request
                        // relabels it.
                        holder.aplay_tuikuang.setVisibility(View.VISIBLE);
                        holder.aplay_tuikuang.setText("申请退款");
                        holder.agree_tuikuang.setVisibility(View.GONE);
                        holder.jujue_tuikuang.setVisibility(View.GONE);
                        holder.aplay_tuikuang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AplayRefund(referModel.getId(), holder.aplay_tuikuang);
                            }
                        });
                        break;
                    // A refund is already under way, so the label shows progress and has no
                    // listener.
                    case "1":
                        holder.aplay_tuikuang.setVisibility(View.VISIBLE);
                        holder.aplay_tuikuang.setText("对方退款中");
                        holder.agree_tuikuang.setVisibility(View.GONE);
                        holder.jujue_tuikuang.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.aplay_tuikuang.setVisibility(View.GONE);
                        holder.agree_tuikuang.setVisibility(View.GONE);
                        holder.jujue_tuikuang.setVisibility(View.VISIBLE);
                        holder.jujue_tuikuang.setText("已拒绝退款");
                        break;

                    case "3":
                        holder.aplay_tuikuang.setVisibility(View.GONE);
                        holder.agree_tuikuang.setVisibility(View.VISIBLE);
                        holder.jujue_tuikuang.setVisibility(View.GONE);
                        holder.agree_tuikuang.setText("已同意退款");
                        break;
                }
                ((ZixunRecordItemBinding) holder.getBinding()).tvPrice.setText("-￥" + referModel.getPrice());
            }
            ((ZixunRecordItemBinding) holder.getBinding()).btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler passes the position captured when this row was bound.
                    if (listener != null) {
                        listener.onCommentClicked(position);
                    }
                }
            });
            ((ZixunRecordItemBinding) holder.getBinding()).btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCallClicked(position);
                    }
                }
            });
            ((ZixunRecordItemBinding) holder.getBinding()).btnComplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onComplaintClicked(position);
                    }
                }
            });
            ((ZixunRecordItemBinding) holder.getBinding()).headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHeadClicked(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    //申请退款
    private void AplayRefund(String zxid, final TextView view) {
        // Posts the current user's id from MyApplication and the record id as plain-text parts;
        // the call runs asynchronously and its result comes back through CustomCallBack.
        Call<BaseModel> call = NetConfig.create(ProjectAPI.AplayRefundApi.class)
                .aplayRefundApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(zxid));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                // On success only the label text changes and the record keeps its status, so a
                // later bind shows the label for the stored status; a failure leaves the row as it
                // was.
                if (response.body().isSuccess()) {
                    view.setText("退款中");
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    private void RefuseRefund(String zxid, final TextView view) {
        Call<BaseModel> call = NetConfig.create(ProjectAPI.AplayRefundApi.class)
                .aplayRefundApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(zxid));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    view.setText("退款中");
                }
            }

            @Override
            public void failure(Throwable t) {
            }
        });

    }

    private void AgreeRefund(String zxid, final TextView view) {
        Call<BaseModel> call = NetConfig.create(ProjectAPI.AplayRefundApi.class)
                .aplayRefundApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(zxid));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    view.setText("退款中");
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    //拒绝退款
    private void RefuseRefundApi(String zxid, final TextView agree, final TextView jujue) {
        // Same request shape as the apply call, sent to the refuse endpoint; on success the row
        // takes the status "2" look, with agree hidden and refuse relabelled.
        Call<BaseModel> call = NetConfig.create(ProjectAPI.RefuseRefundApi.class)
                .refuseRefundApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(zxid));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    agree.setVisibility(View.GONE);
                    jujue.setText("已拒绝退款");
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    //同意退款
    private void AgreeRefundApi(String zxid, final TextView agree, final TextView jujue) {
        // Sent to the agree endpoint; on success the row takes the status "3" look, with agree
        // relabelled and refuse hidden.
        Call<BaseModel> call = NetConfig.create(ProjectAPI.AgreeRefundApi.class)
                .agreeRefundApi(RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()),
                        RequestBodyUtil.getTextBody(zxid));
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                if (response.body().isSuccess()) {
                    agree.setText("已同意退款");
                    jujue.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    /**
     * Holds the refund views, looked up once per holder, and the row's binding, which
     * onCreateViewHolder sets right after construction; getBinding returns null before that.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;
        TextView aplay_tuikuang, agree_tuikuang, jujue_tuikuang;
        RelativeLayout tuikuan_layout;
        public Holder(View itemView) {
            super(itemView);
            aplay_tuikuang = (TextView) itemView.findViewById(R.id.aplay_tuikuang);
            agree_tuikuang = (TextView) itemView.findViewById(R.id.agree_tuikuang);
            jujue_tuikuang = (TextView) itemView.findViewById(R.id.jujue_tuikuang);
            tuikuan_layout = (RelativeLayout) itemView.findViewById(R.id.tuikuan_layout);

        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
