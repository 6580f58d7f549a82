/*
 * Binds a RecyclerView of users with data binding. The setters for project status, type, apply
 * mode and checkbox visibility decide which row parts are shown: the call button, distance,
 * checkbox, part-time marker and apply-state block. Call-button clicks report the row position to
 * a ListOnclickListener. Checkbox changes are written back to the row's model, and tapping the
 * avatar opens UserActivity for that user.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.UserActivity;
import com.telrevan.cncvalley.beans.BaseUserModel;
import com.telrevan.cncvalley.databinding.ItemIssueAndApplyAdpterBinding;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;

import java.util.ArrayList;

public class IssueAndApplyAdpter extends RecyclerView.Adapter<IssueAndApplyAdpter.IssueAndApplyHoler> {


    private Context context;
    private ArrayList<BaseUserModel> userData;
    private ListOnclickListener listOnclickListener;
    /**
     * Holds the most recently inflated binding; each holder keeps its own through setBinding.
     */
    ItemIssueAndApplyAdpterBinding binding;
    private boolean isApply = false;
    private boolean isShowCheckbox = true;
    private String projectStatus = "";
    private String type = "";

    public IssueAndApplyAdpter(ArrayList<BaseUserModel> userData, Context context) {
        this.userData = userData;
        this.context = context;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the RecyclerView for rows to
     * change.
     */
    public void reFreshdata(ArrayList<BaseUserModel> userData) {
        this.userData = userData;
    }


    public void setListOnclickListener(ListOnclickListener listOnclickListener) {
        this.listOnclickListener = listOnclickListener;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
    }

    public ArrayList<BaseUserModel> getUserData() {
        return userData;
    }

    @Override
    public IssueAndApplyHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView adds the row itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_issue_and_apply_adpter, parent, false);
        IssueAndApplyHoler issueAndApplyHoler = new IssueAndApplyHoler(binding.getRoot());
        issueAndApplyHoler.setBinding(binding);
        return issueAndApplyHoler;
    }

    @Override
    public void onBindViewHolder(final IssueAndApplyHoler holder, int position) {
        final BaseUserModel userModel = userData.get(position);
        holder.getBinding().setVariable(30, userModel);
        // Applies the binding at once, before the visibility changes below are set.
        holder.getBinding().executePendingBindings();
        // Statuses 1, 3, 4 and 5 show the call button, and show the distance only when one is
        // present; statuses 2 and 6 hide both. Any other value, including the default "", leaves
        // both as the holder last had them.
        switch (projectStatus) {
            case "1":
            case "3":
            case "4":
            case "5":
                holder.callBtn.setVisibility(View.VISIBLE);
                if (userModel.getDistance() != null) {
                    holder.distance.setText(userModel.getDistance());
                    holder.distance.setVisibility(View.VISIBLE);
                } else
                    holder.distance.setVisibility(View.GONE);
                break;
            case "6":
            case "2":
                holder.callBtn.setVisibility(View.GONE);
                holder.distance.setVisibility(View.GONE);
                break;

        }
        // Runs after the switch, so type "apply" hides the call button and distance whatever the
        // status is.
        if (type.equals("apply")) {
            holder.callBtn.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
        }
        // Sets the box from the model; the listener set in the holder writes any change back to
        // the model.
        holder.checkBox.setChecked(userModel.isChecked());
        // Only hides the box; when isShowCheckbox is true, this line does not change its
        // visibility.
        if (!isShowCheckbox)
            holder.checkBox.setVisibility(View.GONE);
        if (isApply) {
            holder.imageView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            ((ItemIssueAndApplyAdpterBinding) holder.getBinding()).lyApplyState.setVisibility(View.VISIBLE);
            ((ItemIssueAndApplyAdpterBinding) holder.getBinding()).tvState.setVisibility(View.GONE);
            ((ItemIssueAndApplyAdpterBinding) holder.getBinding()).textView6.setVisibility(View.GONE);
        } else {
            ((ItemIssueAndApplyAdpterBinding) holder.getBinding()).tvState.setVisibility(View.VISIBLE);
            ((ItemIssueAndApplyAdpterBinding) holder.getBinding()).textView6.setVisibility(View.VISIBLE);
            ((ItemIssueAndApplyAdpterBinding) holder.getBinding()).lyApplyState.setVisibility(View.GONE);
        }
        // Runs after the isApply branch, so a part_time other than "0" shows imageView again even
        // in apply mode.
        if ("0".equals(userModel.getPart_time())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }

        ((ItemIssueAndApplyAdpterBinding) holder.getBinding()).bossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens UserActivity with the row's user name and id as the "userName" and
                // "userId" extras.
                view.getContext().startActivity(new Intent(view.getContext(), UserActivity.class).putExtra("userName", userModel.getU_name()).putExtra("userId", userModel.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return userData == null ? 0 : userData.size();
    }

    public class IssueAndApplyHoler extends RecyclerView.ViewHolder {
        ImageView imageView;
        ColorFilterImageView colorFilterImageView;
        CheckBox checkBox;
        ColorFilterImageView callBtn;
        TextView distance;
        private ViewDataBinding binding;

        public IssueAndApplyHoler(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            colorFilterImageView = (ColorFilterImageView) itemView.findViewById(R.id.callBtn);
            checkBox = (CheckBox) itemView.findViewById(R.id.box);
            callBtn = (ColorFilterImageView) itemView.findViewById(R.id.callBtn);
            distance = (TextView) itemView.findViewById(R.id.distance);
            // The listener is read at click time, so one set after the holders are created still
            // receives clicks.
            callBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listOnclickListener != null) {
                        listOnclickListener.onClick(getLayoutPosition());
                    }
                }
            });
            // Writes the new state to the model at the holder's current layout position.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    userData.get(getLayoutPosition()).setChecked(isChecked);
                }
            });
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
