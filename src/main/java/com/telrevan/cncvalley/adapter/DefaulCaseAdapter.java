/*
 * Fills each row of a case list from the caller's list of case beans: the picture, title, author
 * id, content, brand and type, date, like and complaint counts, and edit and delete controls shown
 * by the case's status. Taps on a row go to screens or to the two callback interfaces: edit opens
 * the upload screen, delete passes the id to DeleteCase, and the content either opens the detail
 * screen or asks ShowUsePointDialog to offer the case for points. A like or complaint tap stores
 * its vote in the shared type, isdelete and para fields, then calls setUpOrDown. setUpOrDown posts
 * the vote and, on a successful reply, updates both the bean and the row's views.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.CaseDetailActivity;
import com.telrevan.cncvalley.activity.PhotoPreviewActivity;
import com.telrevan.cncvalley.activity.UploadCaseActivity;
import com.telrevan.cncvalley.beans.DefaulCaseBean;
import com.telrevan.cncvalley.beans.PhotoEntity;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class DefaulCaseAdapter extends RecyclerView.Adapter<DefaulCaseAdapter.Holder> {

    private Context context;
    /**
     * The caller's own list: the adapter reads it on each bind and changes vote fields on its
     * beans in place after a successful vote; null counts as an empty list.
     */
    private List<DefaulCaseBean> data;
    /**
     * Which vote the last request sent: "0" is a like and "1" a complaint; setUpOrDown keeps it
     * for that request's reply.
     */
    private String type = "0";
    /**
     * "1" when the tap withdraws the user's earlier vote of the same kind, "0" when it adds a new
     * one; setUpOrDown reads it together with type.
     */
    private String isdelete = "0";

    /**
     * One map shared by all vote taps, created on the first vote and cleared before each request,
     * so it only ever holds the parts of the latest vote.
     */
    private Map<String, RequestBody> para;

    /**
     * Set through setActivity; only the value "MyCaseActivity" is tested, and it lets a row tap
     * open the detail screen without checking the case's canuse flag.
     */
    private String activity = "";
    /**
     * Optional; a delete tap does nothing while it is null.
     */
    private DeleteCase deleteCaseInterface;
    /**
     * Called without a null check when a logged-in user taps an unusable case outside
     * "MyCaseActivity", so it must be set before such taps.
     */
    private ShowUsePointDialog showUsePointDialog;

    public DefaulCaseAdapter(List<DefaulCaseBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setActivity(String yemian) {
        this.activity = yemian;
    }

    public void setdeleteCaseInterface(DeleteCase Interface) {
        this.deleteCaseInterface = Interface;
    }

    public void setShowUsePointDialog(ShowUsePointDialog dialog) {
        this.showUsePointDialog = dialog;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself and the
        // parent's layout params still apply.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_case, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        //load img
        Glide.with(context).load(data.get(position).getA_foucsimg())
                .error(R.mipmap.img_holder).placeholder(R.mipmap.img_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.case_img);
        //title
        holder.case_title.setText(data.get(position).getTitle());
        //name
        holder.worker_name.setText(data.get(position).getA_userid());
        //content1
        holder.content_1.setText(data.get(position).getA_content().trim());
        //content2
        holder.content_2.setText(data.get(position).getA_brand() + "\n" + data.get(position).getA_type());
        //time
        String[] day = data.get(position).getA_time().split(" ");
        // Keeps only the text before the first space, so for a date-then-time value only the date
        // shows; a value with no space shows whole.
        holder.time.setText(day[0]);
        //good
        holder.good_num.setText(data.get(position).getUpcount());
        holder.not_good_num.setText(data.get(position).getDowncount());
        // The like flag is tested first, so if both flags were "1" the like icon would show; every
        // branch sets both icons because holders are reused and would otherwise keep another row's
        // icons.
        if ("1".equals(data.get(position).getMyupcount())) {
            //点过赞了
            holder.good_img.setImageResource(R.mipmap.goog_img1);
            holder.not_good_img.setImageResource(R.mipmap.not_goog_img2);
        } else if ("1".equals(data.get(position).getMydowncount())) {
            //点过吐槽了
            holder.good_img.setImageResource(R.mipmap.goog_img2);
            holder.not_good_img.setImageResource(R.mipmap.not_goog_img1);
        } else {
            holder.good_img.setImageResource(R.mipmap.goog_img2);
            holder.not_good_img.setImageResource(R.mipmap.not_goog_img2);
        }
        //删除
        if ("0".equals(data.get(position).getStatus()) || "1".equals(data.get(position).getStatus())) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        //编辑
        if ("0".equals(data.get(position).getStatus())) {
            holder.edit.setVisibility(View.VISIBLE);
        } else {
            holder.edit.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind and capture this bind's position, which every
        // later tap uses to pick the bean.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                Intent intent = new Intent(context, UploadCaseActivity.class);
                intent.putExtra("caseId", data.get(position).getId());
                context.startActivity(intent);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCaseInterface != null) {
                    deleteCaseInterface.deleteCase(data.get(position).getId());
                }
            }
        });

        holder.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user info means no one is logged in; such taps only show a login toast.
                if (MyApplication.getUserInfo() != null) {
                    if ("MyCaseActivity".equals(activity)) {
                        Intent intent = new Intent(context, CaseDetailActivity.class);
                        intent.putExtra("caseId", data.get(position).getId());
                        context.startActivity(intent);
                    } else {
                        // A canuse of "1" opens the detail; otherwise the callback receives the
                        // point cost, the id and the position, so the caller can find the row.
                        if ("1".equals(data.get(position).getCanuse())) {
                            Intent intent = new Intent(context, CaseDetailActivity.class);
                            intent.putExtra("caseId", data.get(position).getId());
                            context.startActivity(intent);
                        } else {
                            // Same as 155's else branch: the adapter itself neither spends points
                            // nor refreshes the row here.
                            showUsePointDialog.showUsePointDialog(data.get(position).getUsepoint(),
                                    data.get(position).getId(), position);
                        }
                    }
                } else {
                    ToastUtils.showToast(context, "您还未登录,请先登录");
                }

            }
        });
        //点赞
        holder.good_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getUserInfo() != null) {
                    // Only one kind of vote may be active: an existing complaint blocks a like
                    // until it is withdrawn.
                    if ("1".equals(data.get(position).getMydowncount())) {
                        ToastUtils.showToast(context, "您对该案例吐槽过啦，请先取消吐槽后再点赞");
                    } else {
                        if (para == null) {
                            para = new HashMap<>();
                        }
                        para.clear();
                        // Stored in the field so setUpOrDown can take it as this request's vote
                        // kind.
                        type = "0";
                        para.put("type", RequestBodyUtil.getTextBody(type));
                        para.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                        para.put("caseid", RequestBodyUtil.getTextBody(data.get(position).getId()));

                        // Tapping like again withdraws it: isdelete becomes "1" and is sent as a
                        // part, while a new like sends no isdelete part at all.
                        if ("1".equals(data.get(position).getMyupcount())) {
                            isdelete = "1";
                            para.put("isdelete", RequestBodyUtil.getTextBody(isdelete));

                        } else {
                            isdelete = "0";
                        }
                        // The holder's views are passed so the reply can update this row's icons
                        // and counts directly.
                        setUpOrDown(para, holder.good_img, holder.not_good_img, holder.good_num, holder.not_good_num, position);
                    }


                } else {
                    ToastUtils.showToast(context, "您还未登录,请先登录");
                }

            }
        });
        //吐槽
        holder.not_good_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getUserInfo() != null) {
                    // Mirror of the like rule: an existing like blocks a complaint.
                    if ("1".equals(data.get(position).getMyupcount())) {
                        ToastUtils.showToast(context, "您对该案例点赞过，请先取消点赞再吐槽");
                    } else {
                        if (para == null) {
                            para = new HashMap<>();
                        }
                        para.clear();
                        type = "1";
                        para.put("type", RequestBodyUtil.getTextBody(type));
                        // As with likes, a second complaint tap withdraws the complaint; the order
                        // of puts does not matter in the map.
                        if ("1".equals(data.get(position).getMydowncount())) {
                            isdelete = "1";
                            para.put("isdelete", RequestBodyUtil.getTextBody(isdelete));

                        } else {
                            isdelete = "0";
                        }
                        para.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                        para.put("caseid", RequestBodyUtil.getTextBody(data.get(position).getId()));
                        setUpOrDown(para, holder.good_img, holder.not_good_img, holder.good_num, holder.not_good_num, position);
                    }
                } else {
                    ToastUtils.showToast(context, "您还未登录,请先登录");
                }

            }
        });

        holder.case_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preview screen gets a one-item list and starts at index 0; the cast is
                // needed because putExtra takes a Serializable and ArrayList is one.
                List<PhotoEntity> photoUrls = new ArrayList<>(1);
                photoUrls.add(new PhotoEntity(data.get(position).getA_foucsimg()));
                Intent intent = new Intent(v.getContext(), PhotoPreviewActivity.class);
                intent.putExtra("IMAGE_NUM", 0);
                intent.putExtra("DATA_LIST", (Serializable) photoUrls);
                v.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binds only set values.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView case_title;
        TextView worker_name;
        TextView content_1;
        TextView content_2;
        TextView delete;
        TextView time;
        TextView good_num;
        TextView edit;
        TextView not_good_num;
        ColorFilterImageView case_img;
        ImageView good_img;
        ImageView not_good_img;
        LinearLayout content_layout;

        public Holder(View itemView) {
            super(itemView);
            case_title = (TextView) itemView.findViewById(R.id.case_title);
            worker_name = (TextView) itemView.findViewById(R.id.worker_name);
            content_1 = (TextView) itemView.findViewById(R.id.content_1);
            content_2 = (TextView) itemView.findViewById(R.id.content_2);
            delete = (TextView) itemView.findViewById(R.id.delete);
            time = (TextView) itemView.findViewById(R.id.time);
            good_num = (TextView) itemView.findViewById(R.id.good_num);
            edit = (TextView) itemView.findViewById(R.id.edit);
            not_good_num = (TextView) itemView.findViewById(R.id.not_good_num);
            case_img = (ColorFilterImageView) itemView.findViewById(R.id.case_img);
            good_img = (ImageView) itemView.findViewById(R.id.good_img);
            not_good_img = (ImageView) itemView.findViewById(R.id.not_good_img);
            content_layout = (LinearLayout) itemView.findViewById(R.id.content_layout);


        }
    }

    /**
     * Sends the vote in map and, on success, flips the icon, updates the bean's flag and count,
     * and shows the new count in the passed views.
     */
    private void setUpOrDown(Map<String, RequestBody> map, final ImageView good, final ImageView not_good, final TextView good_num, final TextView not_good_num, final int position) {
        // The vote of this click, kept for its reply, since another vote click may change the
        // fields before it arrives.
        final String type = this.type;
        final String isdelete = this.isdelete;
        Call<BaseModel> call = NetConfig.create(ProjectAPI.Setcaseupdown.class).setcaseupdown(map);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                // Only a success reply changes anything; a reply without success leaves the bean
                // and views as they were, with no toast.
                if (response.body().isSuccess()) {
                    switch (type) {
                        case "0":
                            if ("0".equals(isdelete)) {
                                good.setImageResource(R.mipmap.goog_img1);
                                // Example: upcount "4" and a new like give "5" in the bean and the
                                // label; withdrawing the like then brings both back to "4".
                                data.get(position).setMyupcount("1");
                                int up = Integer.parseInt(data.get(position).getUpcount()) + 1;
                                data.get(position).setUpcount("" + up);
                                good_num.setText("" + up);
                                ToastUtils.showToast(context, "点赞成功");
                            } else {
                                good.setImageResource(R.mipmap.goog_img2);
                                data.get(position).setMyupcount("0");
                                int up = Integer.parseInt(data.get(position).getUpcount()) - 1;
                                data.get(position).setUpcount("" + up);
                                good_num.setText("" + up);
                                ToastUtils.showToast(context, "取消点赞成功");
                            }

                            break;
                        case "1":
                            if ("0".equals(isdelete)) {
                                // Complaints follow the same steps on downcount, the complaint
                                // flag and the complaint icon.
                                not_good.setImageResource(R.mipmap.not_goog_img1);
                                data.get(position).setMydowncount("1");
                                int down = Integer.parseInt(data.get(position).getDowncount()) + 1;
                                data.get(position).setDowncount("" + down);
                                not_good_num.setText("" + down);
                                ToastUtils.showToast(context, "吐槽成功");
                            } else {
                                not_good.setImageResource(R.mipmap.not_goog_img2);
                                data.get(position).setMydowncount("0");
                                int down = Integer.parseInt(data.get(position).getDowncount()) - 1;
                                data.get(position).setDowncount("" + down);
                                not_good_num.setText("" + down);
                                ToastUtils.showToast(context, "取消吐槽成功");
                            }

                            break;
                    }

                }
            }

            @Override
            public void failure(Throwable t) {
                // A failed request changes neither the bean nor the views.
                ToastUtils.showToast(context, "请求失败" + context.getString(R.string.post_failed));
            }
        });
    }

    /**
     * Receives only the case id; the adapter does not remove the row or call notify methods
     * itself.
     */
    public interface DeleteCase {
        void deleteCase(String id);
    }

    /**
     * Receives the case's point cost, its id and its list position.
     */
    public interface ShowUsePointDialog {
        void showUsePointDialog(String usePoint, String id, int position);
    }

}
