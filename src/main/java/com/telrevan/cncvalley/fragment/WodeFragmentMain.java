/*
 * Shows the logged-in user's own page: a header with avatar, name, balance, points, coupons,
 * unread-message badge and verification state, plus a paged list that switches between the user's
 * applications and the user's published items through a radio group. Every list request goes
 * through postApplyData or postSendData, which read the shared pag field, reset it to "1" and fill
 * one shared userApplyData list, so a filter, sort, search or tab change restarts at page 1 while
 * loadMore alone advances the page. The header is redrawn by initState from userInfoModel, and
 * getUserInfo refreshes that model from the server on each onResume. Taps go through onClick,
 * which opens a few screens for anyone and the rest only when a user is logged in.
 */
package com.telrevan.cncvalley.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.AboutUsActivity;
import com.telrevan.cncvalley.activity.ApplyDetailActivity;
import com.telrevan.cncvalley.activity.CheapJZActivity;
import com.telrevan.cncvalley.activity.ChooseVerifyActivity;
import com.telrevan.cncvalley.activity.FeedBackActivity;
import com.telrevan.cncvalley.activity.IssueDetailActivity;
import com.telrevan.cncvalley.activity.MyCaseActivity;
import com.telrevan.cncvalley.activity.MyCommentActivity;
import com.telrevan.cncvalley.activity.MyJiFen;
import com.telrevan.cncvalley.activity.MyMsgActivity;
import com.telrevan.cncvalley.activity.MySkillActivity;
import com.telrevan.cncvalley.activity.MyVertifyActivity;
import com.telrevan.cncvalley.activity.MyWalletActivity;
import com.telrevan.cncvalley.activity.SettingActivity;
import com.telrevan.cncvalley.activity.UserActivity;
import com.telrevan.cncvalley.adapter.WodeAdapter;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.ListBody;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.widgets.FinishStateWindow;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;
import com.telrevan.cncvalley.widgets.MLImageView;
import com.telrevan.cncvalley.widgets.OnPupwindowItemChoicedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的主页
 */
public class WodeFragmentMain extends MainBaseFragment implements ListDataListener, View.OnClickListener, ListOnclickListener {

    /**
     * Cached fragment returned by getInstance; being static, it outlives any one host activity.
     */
    private static WodeFragmentMain instance = null;

    private LinearRecyclerView listView;
    private EditText search_content;
    private TextView chose_finish_state;
    private WodeAdapter adapter;
    private View mHeadView;
    private RadioButton applyButton;
    private RadioGroup myDataState;
    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout time_layout;
    private RelativeLayout finish_state_layout;
    private TextView msgView;

    private TextView dataTips;
    private RelativeLayout search_btn;
    private FinishStateWindow finishStateWindow;

    private UserInfoModel userInfoModel;
    private RelativeLayout btn5;
    private RelativeLayout btn6;
    private LogOut logOut;
    /**
     * Sent as the status field of both lists; the finish-state popup sets it to "0", "1" or "2"
     * for its three choices.
     */
    private String status = "0";//申请中或已发布的，全部，代完成，完成
    /**
     * Page to request, as a string. loadMore sets it just before posting, and postApplyData and
     * postSendData copy it into their page counters and reset it to "1", so any other request asks
     * for page 1.
     */
    private String pag = "1";//页码
    /**
     * Flipped between "desc" and "asc" by each tap on time_layout.
     */
    private String order = "desc";//日期排序
    /**
     * Tells the popup, search and sort handlers which list to re-post: "1" the apply list, "2" the
     * published list. It is set by the radio listener and at the end of initView.
     */
    private String type = "1";//1：申请中,2：已发布
    private TextView tv_money, name;
    private TextView verifyBtn;
    private TextView tv_coupon;
    /**
     * Request fields for each list persist between calls, so a key put once stays until it is
     * overwritten. Only remark is ever removed, when the search box is empty at send time.
     */
    private HashMap<String, RequestBody> myApplyPara = new HashMap<>();
    private HashMap<String, RequestBody> myReleasePara = new HashMap<>();
    /**
     * Holds the rows of whichever list was loaded last; both post methods write into it and item
     * taps index into it.
     */
    private ArrayList<UserDataModel> userApplyData;
    private RelativeLayout btn_up;
    private RelativeLayout more_function;
    private ImageView finish_state_arrow;
    private ImageView time_state_arrow;
    private LinearLayout last_function_module;
    private MLImageView img_release;
    /**
     * Page last requested for the published list and the count the server returned for it.
     * loadMore stops with loadFinish(1) once the page reaches the count: page 2 with count 2 sends
     * nothing more.
     */
    private int sendPage = 0;
    private int sendPageCount = 0;
    /**
     * Same pair for the apply list, compared the same way in loadMore.
     */
    private int applyPage = 0;
    private int applayPageCount = 0;
    private RelativeLayout ly_certification;
    private RelativeLayout ly_info;
    private TextView youhuiquan;
    /**
     * Built once and reused by renZheng; each call sets its title, message and buttons again
     * before showing a new dialog.
     */
    private AlertDialog.Builder builder;

    /**
     * Lazily creates one shared instance. It is kept in a static field, so every caller gets the
     * same fragment, unless another MainActivity still holds it.
     */
    public static WodeFragmentMain getInstance() {
        // A new fragment is built when none is cached or when the cached one is already added, so
        // a caller asking while the current fragment is attached gets a different object and the
        // static field then points to it.
        if (instance == null || instance.isAdded()) {
            instance = new WodeFragmentMain();
        }
        return instance;
    }

    /**
     * Host callback that getUserInfo calls directly when no user is cached, so it must be set
     * before onResume runs.
     */
    public void setLogOut(LogOut logOut) {
        this.logOut = logOut;
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so refreshPage and the user-info response can redraw the header later.
        rootView = inflater.inflate(R.layout.fragment_wode, container, false);
        // Null means no user is logged in; initState, refresh, onClick and the radio listener all
        // branch on it.
        userInfoModel = MyApplication.getUserInfo();
        // Separate action bar layout; its settings button is handled before the login check in
        // onClick and its message button after it.
        View view = inflater.inflate(R.layout.wode_actionbar, null);
        view.findViewById(R.id.settingBtn).setOnClickListener(this);
        view.findViewById(R.id.msgBtn).setOnClickListener(this);
        setRootView(rootView, view);
        return rootView;
    }

    @Override
    protected void initView(View view) {

        // Header row handed to every WodeAdapter built in this class; it holds dataTips, the text
        // shown when the list has no rows.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_mine, null);
        dataTips = (TextView) mHeadView.findViewById(R.id.tips);
        msgView = (TextView) view.findViewById(R.id.red_point);
        name = (TextView) view.findViewById(R.id.tv_name);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        more_function = (RelativeLayout) view.findViewById(R.id.more_function);
        tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        btn6 = (RelativeLayout) view.findViewById(R.id.btn6);
        btn5 = (RelativeLayout) view.findViewById(R.id.btn5);
        listView = (LinearRecyclerView) view.findViewById(R.id.listView);
        ly_certification = (RelativeLayout) view.findViewById(R.id.ly_certification);
        ly_info = (RelativeLayout) view.findViewById(R.id.ly_info);
        img_release = (MLImageView) view.findViewById(R.id.img_release);
        myDataState = (RadioGroup) view.findViewById(R.id.radioGroup);
        // The listener is attached before applyButton.setChecked below, so that call runs it
        // whenever it changes the checked button.
        myDataState.setOnCheckedChangeListener(onCheckedChangeListener);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        applyButton = (RadioButton) view.findViewById(R.id.radio1);
        finish_state_layout = (RelativeLayout) view.findViewById(R.id.finish_state_layout);
        btn_up = (RelativeLayout) view.findViewById(R.id.btn_up);
        search_content = (EditText) view.findViewById(R.id.search_content);
        chose_finish_state = (TextView) view.findViewById(R.id.chose_finish_state);
        youhuiquan = (TextView) view.findViewById(R.id.youhuiquan);

        finish_state_arrow = (ImageView) view.findViewById(R.id.finish_state_arrow);
        time_state_arrow = (ImageView) view.findViewById(R.id.time_state_arrow);
        last_function_module = (LinearLayout) view.findViewById(R.id.last_function_module);
        
        listView.setLinearLayoutManager();
        listView.setHasFixedSize(true);
        listView.setRefreshLayout(refreshLayout);
        // The list reports refresh and load-more events through ListDataListener, implemented here
        // by refresh and loadMore.
        listView.setListDataListener(this);
        initAppBar(view, refreshLayout, true, DeviceUtil.dip2px(185.0F) - DeviceUtil.ACTIONBARHEIGHT);
        // Starts with no rows, so only the header shows until a response arrives.
        adapter = new WodeAdapter(null, mHeadView, getActivity());
        adapter.setOnclickListener(this);
        listView.setAdapter(adapter);
        // Selects the apply tab. If this changes the selection, the radio listener starts an apply
        // request of its own in addition to the one sent at the end of this method.
        applyButton.setChecked(true);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn3).setOnClickListener(this);
        view.findViewById(R.id.btn4).setOnClickListener(this);
        view.findViewById(R.id.btn5).setOnClickListener(this);
        view.findViewById(R.id.btn6).setOnClickListener(this);
        view.findViewById(R.id.btn7).setOnClickListener(this);
        view.findViewById(R.id.btn8).setOnClickListener(this);
        view.findViewById(R.id.search_btn).setOnClickListener(this);
        view.findViewById(R.id.time_layout).setOnClickListener(this);
        view.findViewById(R.id.jifen).setOnClickListener(this);
        view.findViewById(R.id.finish_state_layout).setOnClickListener(this);
        img_release.setOnClickListener(this);
        // verifyBtn is looked up before initState runs, because initState writes its label.
        verifyBtn = (TextView) view.findViewById(R.id.verifyBtn);
        verifyBtn.setOnClickListener(this);

        // Created before any response can arrive, since the post callbacks clear it and append to
        // it.
        userApplyData = new ArrayList<>();

        initState(view);

        // The extra function block starts collapsed; more_function expands it and btn_up collapses
        // it again.
        btn6.setVisibility(View.INVISIBLE);
        last_function_module.setVisibility(View.GONE);


        //加载更多
        more_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows btn5, btn6 and the last module, and hides the expand trigger
                // itself.
                btn6.setVisibility(View.VISIBLE);
                btn5.setVisibility(View.VISIBLE);
                last_function_module.setVisibility(View.VISIBLE);
                more_function.setVisibility(View.GONE);
            }
        });
        //加载上部
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing hides btn6 and the last module and shows the expand trigger again;
                // btn5 keeps whatever visibility it had.
                btn6.setVisibility(View.INVISIBLE);
                last_function_module.setVisibility(View.GONE);
                last_function_module.setVisibility(View.GONE);
                more_function.setVisibility(View.VISIBLE);
                more_function.setVisibility(View.VISIBLE);
            }
        });
        // The initial load is the apply list with the default status, order and page 1.
        type = "1";
        dataTips.setText(getString(R.string.no_apply_data));
        // The refresh indicator and list loading state set here are cleared again by the response
        // or failure handler.
        setRefresh(true);
        listView.loading();
        // Without a user nothing is requested, and the header shows the not-logged-in tips set by
        // initState.
        if (userInfoModel != null) {
            myApplyPara.put("status", RequestBodyUtil.getTextBody(status));
            myApplyPara.put("pag", RequestBodyUtil.getTextBody(pag));
            myApplyPara.put("order", RequestBodyUtil.getTextBody(order));
            myApplyPara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
            // remark is only added when the search box has text. An entry added earlier is dropped
            // by postApplyData when the box is empty.
            if (!"".equals(search_content.getText().toString())) {
                myApplyPara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
            }
            postApplyData(myApplyPara);
        }

    }

    @Override
    public void onResume() {
        // refresh runs with the userInfoModel held before this resume. getUserInfo then fetches a
        // fresh copy asynchronously, and the field is re-read from the application cache, which
        // picks up a login or logout made on another screen.
        super.onResume();
        refresh();
        getUserInfo();
        userInfoModel=MyApplication.getUserInfo();
    }

    /**
     * Redraws the header only, from the current userInfoModel; no request is sent.
     */
    public void refreshPage() {
        initState(rootView);
    }

    /**
     * Showing or hiding the fragment triggers no reload; data is reloaded on onResume and on user
     * actions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }


    /**
     * Fills the header from userInfoModel. The view argument is used only to find icon_auth, and
     * every other view comes from fields set in initView, so this must run after initView has
     * found them.
     */
    private void initState(View view) {
        //强制刷新头像
        if (userInfoModel == null) {
            // With no user, the profile, avatar and verification rows are hidden and the login tip
            // replaces the empty-list text.
            ly_info.setVisibility(View.GONE);
            img_release.setVisibility(View.GONE);
            dataTips.setText(getString(R.string.no_login_intro_one));
            ly_certification.setVisibility(View.GONE);
        } else {
            ly_info.setVisibility(View.VISIBLE);
            img_release.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.NONE keeps the avatar out of Glide's disk cache, so a picture
            // replaced at the same address is fetched again; img_holder shows while loading and on
            // error.
            Glide.with(getActivity()).load(userInfoModel.getU_img())
                    .error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(img_release);


            name.setText(userInfoModel.getU_name());
            tv_money.setText(DeviceUtil.getMoney(userInfoModel.getBalance()));
            tv_coupon.setText(userInfoModel.getPoint());
            youhuiquan.setText(userInfoModel.getCoupon());
            // The unread count is parsed as an integer, so the field must be numeric. The badge
            // caps at 99: "150" shows 99, "7" shows 7, and "0" hides the badge.
            if (Integer.parseInt(userInfoModel.getUnread_msg_num()) > 0) {
                msgView.setVisibility(View.VISIBLE);
                int count = Integer.parseInt(userInfoModel.getUnread_msg_num());
                if (count > 99) {
                    msgView.setText("99");
                } else {
                    msgView.setText(userInfoModel.getUnread_msg_num());
                }
            } else {
                msgView.setVisibility(View.GONE);
            }

            // plan "0" shows the verification row labelled 进入, plan "1" shows it labelled 认证中...,
            // and any other value hides it, also showing icon_auth when u_type is "2".
            if (userInfoModel.getPlan().equals("0")) {
                ly_certification.setVisibility(View.VISIBLE);
                verifyBtn.setText("进入");
            } else if (userInfoModel.getPlan().equals("1")) {
                ly_certification.setVisibility(View.VISIBLE);
                verifyBtn.setText("认证中...");
            } else {
                if (userInfoModel.getU_type().equals("2")) {
                    view.findViewById(R.id.icon_auth).setVisibility(View.VISIBLE);
                }
                ly_certification.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadMore() {

        // Only the visible tab advances. Example: applyPage 1 with applayPageCount 3 makes
        // applyPage 2 and pag "2", and postApplyData requests page 2 and appends it; at applyPage
        // 3 the list is told loading is finished.
        if (applyButton.isChecked()) {
            if (applyPage >= applayPageCount) {
                listView.loadFinish(1);
            } else {
                applyPage += 1;
                pag = applyPage + "";
                myApplyPara.put("status", RequestBodyUtil.getTextBody(status));
                // This pag entry is written again inside postApplyData from pag, which holds the
                // same value at this point.
                myApplyPara.put("pag", RequestBodyUtil.getTextBody(applyPage + ""));
                myApplyPara.put("order", RequestBodyUtil.getTextBody(order));
                // Reads the user id directly, so a load-more expects a logged-in user.
                myApplyPara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
                if (!"".equals(search_content.getText().toString())) {
                    myApplyPara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
                }
                postApplyData(myApplyPara);
            }
        } else {
            if (sendPage >= sendPageCount) {
                listView.loadFinish(1);
            } else {
                sendPage += 1;
                pag = sendPage + "";
                myReleasePara.put("status", RequestBodyUtil.getTextBody(status));
                myReleasePara.put("pag", RequestBodyUtil.getTextBody(sendPage + ""));
                myReleasePara.put("order", RequestBodyUtil.getTextBody(order));
                myReleasePara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
                if (!"".equals(search_content.getText().toString())) {
                    myReleasePara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
                }
                postSendData(myReleasePara);
            }
        }

    }

    @Override
    public void refresh() {
        // Without a user the refresh indicator is simply stopped.
        if (userInfoModel == null) {
            listView.refreshFinish();
            setRefresh(false);
        } else {
            if (applyButton.isChecked()) {
                myApplyPara.put("status", RequestBodyUtil.getTextBody(status));
                // postApplyData replaces this pag entry with pag, which is "1" outside loadMore,
                // so a refresh reloads the first page and builds a new adapter.
                myApplyPara.put("pag", RequestBodyUtil.getTextBody(applyPage + ""));
                myApplyPara.put("order", RequestBodyUtil.getTextBody(order));
                myApplyPara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
                if (!"".equals(search_content.getText().toString())) {
                    myApplyPara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
                }
                postApplyData(myApplyPara);
            } else {
                myReleasePara.put("status", RequestBodyUtil.getTextBody(status));
                myReleasePara.put("pag", RequestBodyUtil.getTextBody(pag));
                myReleasePara.put("order", RequestBodyUtil.getTextBody(order));
                myReleasePara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
                if (!"".equals(search_content.getText().toString())) {
                    myReleasePara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
                }
                postSendData(myReleasePara);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // btn_login finishes the host activity, and it is checked before the login gate.
        if (v.getId() == R.id.btn_login) {
            getActivity().finish();
            return;
        }

        // Screens reachable without login; each case returns before the login check below.
        switch (v.getId()) {
            case R.id.btn5:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));

                return;

            case R.id.settingBtn:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                return;
            case R.id.btn6:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                return;


        }


        // Everything after this point needs a logged-in user; without one, a not-logged-in toast
        // is shown instead.
        if (userInfoModel == null) {
            ToastUtils.showToast(getActivity(), getString(R.string.no_login));
            return;
        }

        switch (v.getId()) {
            case R.id.btn1://我的钱包

                startActivity(new Intent(getActivity(), MyWalletActivity.class));

                break;
            case R.id.btn2://我的认证
                // u_type "0" gets the verification prompt instead of the verification screen.
                if (userInfoModel.getU_type().equals("0")) {
                    renZheng();
                } else {
                    startActivity(new Intent(getActivity(), MyVertifyActivity.class));
                }
                break;
            case R.id.btn3:
                startActivity(new Intent(getActivity(), MyCommentActivity.class));
                break;
            case R.id.finish_state_layout:
                // The arrow switches to the down image while the popup is open and back to the up
                // image when an item is picked.
                finish_state_arrow.setImageResource(R.mipmap.short_down_arrow);
                // The popup is built once and reused. Its callback reads type when an item is
                // picked, so it re-posts whichever tab is current at that moment.
                if (finishStateWindow == null) {
                    finishStateWindow = new FinishStateWindow(getActivity(), R.layout.me_layout_finish_state_popwindow, new OnPupwindowItemChoicedListener() {
                        @Override
                        public void onPopupwindowItemClick(int position) {
                            finish_state_arrow.setImageResource(R.mipmap.short_up_arrow);
                            // Position 0, 1 and 2 map to status "0", "1" and "2", labelled 全部, 完成
                            // and 未完成. Any other position keeps the old status and still re-posts.
                            switch (position) {
                                case 0:
                                    chose_finish_state.setText("全部");
                                    status = "0";
                                    break;
                                case 1:
                                    chose_finish_state.setText("完成");
                                    status = "1";
                                    break;
                                case 2:
                                    chose_finish_state.setText("未完成");
                                    status = "2";
                                    break;
                                default:
                                    break;
                            }
                            // Only the status key changes; the other keys keep their last values,
                            // and pag is "1", so the list reloads from page 1 and replaces its
                            // rows.
                            switch (type) {
                                case "1":
                                    myApplyPara.put("status", RequestBodyUtil.getTextBody(status));
                                    postApplyData(myApplyPara);
                                    break;
                                case "2":
                                    myReleasePara.put("status", RequestBodyUtil.getTextBody(status));
                                    postSendData(myReleasePara);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                // The popup is placed just below the tapped view in screen coordinates: a view at
                // x 40, y 600 with height 48 puts it at (40, 648).
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                finishStateWindow.showAtLocation(finish_state_layout, 0, location[0], location[1] + v.getHeight());
                finishStateWindow.setOutsideTouchable(false);
                break;
            case R.id.search_btn:
                // Maps type "1" to 0 and "2" to 1; any other type leaves -1, and nothing is sent.
                int type_search = -1;
                switch (type) {
                    case "1":
                        type_search = 0;
                        break;
                    case "2":
                        type_search = 1;
                        break;
                    default:
                        break;
                }
                switch (type_search) {
                    case 0:
                        // An empty box shows a prompt toast and sends nothing. A search is cleared
                        // instead by a refresh or another filter with the box emptied, which drops
                        // remark.
                        if ("".equals(search_content.getText().toString())) {
                            ToastUtils.showToast(getActivity(), "请输入查询内容");
                            return;
                        } else {
                            myApplyPara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
                            myApplyPara.put("status", RequestBodyUtil.getTextBody(status));
                            myApplyPara.put("pag", RequestBodyUtil.getTextBody(pag));
                            myApplyPara.put("order", RequestBodyUtil.getTextBody(order));
                            myApplyPara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
                            postApplyData(myApplyPara);
                        }

                        break;
                    case 1:
                        if ("".equals(search_content.getText().toString())) {
                            ToastUtils.showToast(getActivity(), "请输入查询内容");
                            return;
                        }
                        myReleasePara.put("status", RequestBodyUtil.getTextBody(status));
                        myReleasePara.put("pag", RequestBodyUtil.getTextBody(pag));
                        myReleasePara.put("order", RequestBodyUtil.getTextBody(order));
                        myReleasePara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
                        myReleasePara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
                        postSendData(myReleasePara);

                        break;
                    default:
                        break;
                }

                break;
            case R.id.time_layout:
                // Each tap flips the sort: desc becomes asc with the down arrow, and asc becomes
                // desc with the up arrow. The current tab is then re-posted from page 1.
                switch (order) {
                    case "desc":

                        time_state_arrow.setImageResource(R.mipmap.long_down_arrow);
                        order = "asc";
                        break;
                    case "asc":
                        order = "desc";
                        time_state_arrow.setImageResource(R.mipmap.long_up_arrow);
                        break;
                    default:
                        break;

                }
                int type_order = -1;
                switch (type) {
                    case "1":
                        type_order = 0;
                        break;
                    case "2":
                        type_order = 1;
                        break;
                    default:
                        break;
                }
                switch (type_order) {
                    case 0:
                        myApplyPara.put("order", RequestBodyUtil.getTextBody(order));
                        postApplyData(myApplyPara);
                        break;
                    case 1:
                        myReleasePara.put("order", RequestBodyUtil.getTextBody(order));
                        postSendData(myReleasePara);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn4:    //发布技能

                // u_type "0" gets the verification prompt. Otherwise skills "0" shows a toast
                // asking for a skill to be published first, and any other value opens
                // CheapJZActivity.
                if (userInfoModel.getU_type().equals("0")) {
                    renZheng();
                } else {  if (userInfoModel.getSkills().equals("0")) {


                    ToastUtils.showToast(getActivity(), "请先发布技能");
                    return;
                } else {
                    startActivity(new Intent(getActivity(), CheapJZActivity.class));
                }
                }

                break;
            case R.id.btn7://我的技能

                // The same u_type "0" check as btn4 guards the skill list screen.
                if (userInfoModel.getU_type().equals("0")) {
                    renZheng();
                }
                else {
                        startActivity(new Intent(getActivity(), MySkillActivity.class));

                }



                break;
            case R.id.msgBtn:

                startActivity(new Intent(getActivity(), MyMsgActivity.class));
                break;
            case R.id.img_release:
                // Opens the user's own profile screen, passing the id and name as extras.
                startActivity(new Intent(getActivity(), UserActivity.class).putExtra("userId", userInfoModel.getId())
                        .putExtra("userName", userInfoModel.getU_name()));
                break;
            case R.id.verifyBtn:
                // Nothing happens while plan is "1", the state that initState labels 认证中....
                if (!userInfoModel.getPlan().equals("1")) {
                    startActivity(new Intent(getActivity(), ChooseVerifyActivity.class));
                }
                break;
            case R.id.jifen://积分
                startActivity(new Intent(getActivity(), MyJiFen.class));
                break;

            case R.id.btn8://我的案例
                startActivity(new Intent(getActivity(), MyCaseActivity.class));
                break;


        }
    }


    /**
     * Switches tabs. Without a user it only changes the tip text and installs a header-only
     * adapter. With one it sets type and the empty-result tip, then requests page 1 with the
     * current status, order and search text.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (checkedId == R.id.radio1) {//申请中

                if (userInfoModel == null) {
                    dataTips.setText(getString(R.string.no_login_intro_one));
                    adapter = null;
                    adapter = new WodeAdapter(null, mHeadView, getActivity());
                    listView.setAdapter(adapter);

                } else {
                    type = "1";
                    dataTips.setText(getString(R.string.no_apply_data));
                    setRefresh(true);
                    listView.loading();
                    myApplyPara.put("status", RequestBodyUtil.getTextBody(status));
                    myApplyPara.put("pag", RequestBodyUtil.getTextBody(pag));
                    myApplyPara.put("order", RequestBodyUtil.getTextBody(order));
                    myApplyPara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
                    if (!"".equals(search_content.getText().toString())) {
                        myApplyPara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
                    }
                    postApplyData(myApplyPara);
                }

            } else {//已发布
                // The published tab has its own not-logged-in tip, no_login_intro_two.
                if (userInfoModel == null) {
                    dataTips.setText(getString(R.string.no_login_intro_two));
                    adapter = null;
                    adapter = new WodeAdapter(null, mHeadView, getActivity());
                    listView.setAdapter(adapter);
                } else {
                    type = "2";
                    dataTips.setText(getString(R.string.no_send_data));
                    setRefresh(true);
                    listView.loading();
                    myReleasePara.put("status", RequestBodyUtil.getTextBody(status));
                    myReleasePara.put("pag", RequestBodyUtil.getTextBody(pag));
                    myReleasePara.put("order", RequestBodyUtil.getTextBody(order));
                    myReleasePara.put("userid", RequestBodyUtil.getTextBody(userInfoModel.getId()));
                    if (!"".equals(search_content.getText().toString())) {
                        myReleasePara.put("remark", RequestBodyUtil.getTextBody(search_content.getText().toString()));
                    }
                    postSendData(myReleasePara);
                }

            }
        }
    };

    @Override
    public void onClick(int position) {
        if (applyButton.isChecked()) {
            startActivity(new Intent(getActivity(), ApplyDetailActivity.class).putExtra("p_id",
                    userApplyData.get(position).getP_id()));
        } else {
            startActivity(new Intent(getActivity(), IssueDetailActivity.class).putExtra("p_id",
                    userApplyData.get(position).getP_id()));
        }

    }

    /**
     * Sends the apply-list request. The page field is set from pag before the call (page 1 unless
     * loadMore set it), and an empty search box sends no remark.
     */
    private void postApplyData(HashMap<String, RequestBody> myApplyPara) {
        // The page counter is taken from pag before pag is reset, so the response handler can tell
        // page 1, which replaces the rows, from later pages, which append.
        applyPage = Integer.parseInt(pag);
        myApplyPara.put("pag", RequestBodyUtil.getTextBody(pag));
        if ("".equals(search_content.getText().toString())) {
            myApplyPara.remove("remark");
        }
        // Reset so any later request that does not come through loadMore asks for page 1.
        pag = "1";
        Call<BaseModel<ListBody<UserDataModel>>> call = NetConfig.create(UserAPI.UserData.class).getMyApply1(myApplyPara);
        call.enqueue(new CustomCallBack<BaseModel<ListBody<UserDataModel>>>() {
            @Override
            public void response(Response<BaseModel<ListBody<UserDataModel>>> response) {
                // The refresh indicator and list loading state end on every response, success or
                // not.
                setRefresh(false);
                listView.refreshFinish();
                // A body that is not a success leaves the list and the page count as they were.
                if (response.body().isSuccess()) {
                    // The count is parsed as an integer, and loadMore later compares it with
                    // applyPage.
                    applayPageCount = Integer.parseInt(response.body().getData().getCount());
                    // No rows installs a header-only adapter; userApplyData keeps its old contents
                    // until the next page-1 result clears it.
                    if (response.body().getData().getProjectInfo() == null) {
                        adapter = null;
                        adapter = new WodeAdapter(null, mHeadView, getActivity());
                        listView.setAdapter(adapter);
                    } else {
                        // Page 1 replaces the rows and builds a new adapter, while later pages
                        // append and notify the existing adapter. Example: page 1 with 10 rows,
                        // then page 2 with 10, gives 20 rows in one adapter.
                        if (applyPage == 1) {
                            userApplyData.clear();
                        }
                        userApplyData.addAll(response.body().getData().getProjectInfo());
                        if (applyPage == 1) {
                            adapter = null;
                            adapter = new WodeAdapter(userApplyData, mHeadView, getActivity());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                // On failure the current rows stay, applyPage keeps the value set at the start of
                // this call, and a post_failed toast is shown.
                setRefresh(false);
                listView.refreshFinish();
                ToastUtils.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.post_failed));

            }
        });
    }

    /**
     * Same flow as postApplyData for the published list: sendPage comes from pag, pag is reset to
     * "1", rows go into the shared userApplyData, and sendPageCount comes from the response count.
     */
    private void postSendData(HashMap<String, RequestBody> myReleasePara) {
        sendPage = Integer.parseInt(pag);
        myReleasePara.put("pag", RequestBodyUtil.getTextBody(pag));
        if ("".equals(search_content.getText().toString())) {
            myReleasePara.remove("remark");
        }
        pag = "1";
        Call<BaseModel<ListBody<UserDataModel>>> call = NetConfig.create(UserAPI.UserData.class).getMysend1(myReleasePara);
        call.enqueue(new CustomCallBack<BaseModel<ListBody<UserDataModel>>>() {
            @Override
            public void response(Response<BaseModel<ListBody<UserDataModel>>> response) {
                setRefresh(false);
                listView.refreshFinish();
                if (response.body().isSuccess()) {
                    sendPageCount = Integer.parseInt(response.body().getData().getCount());
                    if (response.body().getData().getProjectInfo() == null) {
                        adapter = null;
                        adapter = new WodeAdapter(null, mHeadView, getActivity());
                        listView.setAdapter(adapter);
                    } else {
                        if (sendPage == 1) {
                            // Clears the same list that the apply tab fills, so loading this tab's
                            // page 1 replaces the apply rows.
                            userApplyData.clear();
                        }
                        userApplyData.addAll(response.body().getData().getProjectInfo());
                        if (sendPage == 1) {
                            adapter = null;
                            adapter = new WodeAdapter(userApplyData, mHeadView, getActivity());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                setRefresh(false);
                listView.refreshFinish();
                ToastUtils.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.post_failed));

            }

        });
    }

    /**
     * Asks whether to verify now; 确定 opens ChooseVerifyActivity and 取消 dismisses the dialog.
     */
    private void renZheng() {
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("身份认证")
                .setMessage("现在去认证吗")
                .setPositiveButton("确定", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(getActivity(),
                                        ChooseVerifyActivity.class));
                            }
                        })
                .setNegativeButton("取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();

    }

    private void getUserInfo() {

        // With no cached user the host is told to log out, and no request is sent.
        if (MyApplication.getUserInfo() == null) {
            logOut.logout();
        } else {
            Call<BaseModel<UserInfoModel>> call = NetConfig.create(UserAPI.UserLoginRelated.class).getUserInfo(MyApplication.getUserInfo().getId());
            call.enqueue(new CustomCallBack<BaseModel<UserInfoModel>>() {
                @Override
                public void response(Response<BaseModel<UserInfoModel>> response) {
                    // On success the fresh user replaces both the field and the application cache,
                    // and the header is redrawn; the list is not reloaded.
                    if (response.body().isSuccess()) {
                        UserInfoModel userInfoModel = response.body().getData();
                        WodeFragmentMain.this.userInfoModel = userInfoModel;
                        MyApplication.setUserInfo(userInfoModel);
                        initState(rootView);
                    }
                }

                @Override
                public void failure(Throwable t) {

                }
            });

        }
    }

    /**
     * Implemented by the host and passed in through setLogOut; getUserInfo calls logout when no
     * user is cached.
     */
    public interface LogOut {
        void logout();
    }
}
