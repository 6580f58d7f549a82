/*
 * Binds user comments to RecyclerView rows: avatar, name, time, star rating, comment text and an
 * optional follow-up comment. Tapping the avatar opens the commenter's user page. A mode flag, off
 * by default and changed through its setter, adds an @identity prefix to the comment text. Because
 * the flag is read during binding, it only affects rows bound after it changes. The list and
 * context passed to the constructor are held and read on each bind.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.UserActivity;
import com.telrevan.cncvalley.beans.EstimateModel;
import com.telrevan.cncvalley.widgets.MLImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {

    private ArrayList<EstimateModel> estimateData;
    private Context context;
    private boolean isCommentEachOther=false;

    public CommentAdapter(ArrayList<EstimateModel> estimateData,Context context) {
        this.estimateData = estimateData;
        this.context=context;
    }

    public void setCommentEachOther(boolean commentEachOther) {
        isCommentEachOther = commentEachOther;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // A null entry skips all binding, leaving the holder's views as they were from any earlier
        // bind.
        if(estimateData.get(position)!=null){

            // The avatar uses the placeholder image while loading and on error, and disk caching
            // is turned off for it.
            Glide.with(context)
                    .load(estimateData.get(position).getU_img())
                    .error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.headImg);
            holder.name.setText(estimateData.get(position).getU_name());

            /**
             * 对评论者自己处理,自己的评论，显示评论内容前面显示“@买家或者卖家”
             */
            if(isCommentEachOther){
                holder.content.setText("@"+estimateData.get(position).getIdentity()+"："+estimateData.get(position).getComment());
            }else{
                holder.content.setText(estimateData.get(position).getComment());
            }


            // Follow-up text and time are shown or hidden together, decided only by whether the
            // follow-up comment is null. An empty string still shows the row with just the prefix.
            if(estimateData.get(position).getAdd_comment()!=null){
                holder.add_comment.setText("追评 :"+estimateData.get(position).getAdd_comment());
                holder.add_comment.setVisibility(View.VISIBLE);
                holder.add_time.setText(estimateData.get(position).getAdd_time());
                holder.add_time.setVisibility(View.VISIBLE);
            }else{
                holder.add_comment.setVisibility(View.GONE);
                holder.add_time.setVisibility(View.GONE);
            }

            holder.time.setText(estimateData.get(position).getPl_time());
            // The rating text is parsed as a float. Null, empty or the literal text (null) fall
            // back to five stars, and any other non-numeric text makes parseFloat throw.
            if(estimateData.get(position).getLevel()!=null && !TextUtils.isEmpty(estimateData.get(position).getLevel()) && !estimateData.get(position).getLevel().equals("(null)")){
                holder.ratingBar.setRating(Float.parseFloat(estimateData.get(position).getLevel()));
            }else{
                holder.ratingBar.setRating(5);
            }
            // The listener captures the position from bind time but reads the entry at click time.
            // It passes that entry's name and id to UserActivity as the userName and userId
            // extras.
            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(v.getContext(), UserActivity.class).putExtra("userName",estimateData.get(position).getU_name()).putExtra("userId",estimateData.get(position).getId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return estimateData==null ? 0 : estimateData.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        MLImageView headImg;
        TextView name,time,content,add_comment,add_time;
        RatingBar ratingBar;

        public Holder(View itemView) {
            super(itemView);
            headImg= (MLImageView) itemView.findViewById(R.id.headImg);
            name= (TextView) itemView.findViewById(R.id.name);
            time= (TextView) itemView.findViewById(R.id.time);
            add_time= (TextView) itemView.findViewById(R.id.add_time);
            add_comment= (TextView) itemView.findViewById(R.id.add_comment);

            content= (TextView) itemView.findViewById(R.id.content);
            ratingBar= (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }
}
