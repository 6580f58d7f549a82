/*
 * Full-screen popup that shares a web page link to a WeChat chat, the WeChat timeline or QQ, then
 * reports the share to the server. The constructor inflates the given layout, wires the clickable
 * views through initView, and creates the QQ and WeChat SDK clients. setShareContent must be
 * called before a share so that url, title, description and the request parameters are filled in.
 * onClick checks that a link is set and the target app is installed, builds the SDK message, sends
 * it, posts shareGetScore and closes the popup.
 */
package com.telrevan.cncvalley.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.CaseDetail;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToolUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SharePopupwindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private LayoutInflater inflater;
    private View view;
    private View dismiss;

    private LinearLayout wechatLinear;
    private LinearLayout qqLinear;
    private LinearLayout weiboLinear;
    private LinearLayout fouthLinear;
    private TextView cancelTv;
    /**
     * Edge length in pixels of the square thumbnail attached to WeChat shares.
     */
    private static final int THUMB_SIZE = 150;
    private String imgUrl, title, url, uid;
    /**
     * Starts empty so the trim() calls in onClick have a value even before setShareContent runs.
     */
    private String description = "";
    private boolean kouling=false;
    /**
     * Multipart text fields for the share-score request, filled by setShareContent; repeated calls
     * overwrite the userid and pid keys rather than adding entries.
     */
    private HashMap<String,RequestBody> paraMap=new HashMap<>();

    /**
     * Must run after view is inflated; it looks up each clickable target by id and sends its
     * clicks to onClick.
     */
    private void initView() {
        dismiss = view.findViewById(R.id.dismiss_view);
        dismiss.setOnClickListener(this);
        wechatLinear = (LinearLayout) view.findViewById(R.id.wechat_linear);
        wechatLinear.setOnClickListener(this);
        qqLinear = (LinearLayout) view.findViewById(R.id.qq_linear);
        qqLinear.setOnClickListener(this);
        fouthLinear = (LinearLayout) view.findViewById(R.id.fouth_linear);
        fouthLinear.setOnClickListener(this);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(this);

    }

    private String id;

    /**
     * Stores the share content and builds the request fields from the logged-in user's id and the
     * given id; it reads MyApplication.getUserInfo(), so user info must be available when this is
     * called.
     */
    public void setShareContent(String url, String title, String description,String id) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.id = id;
        paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        paraMap.put("pid",RequestBodyUtil.getTextBody(id));
    }

    Tencent mTencent;
    private IWXAPI api;

    /**
     * layoutId must contain every id that initView looks up; the popup fills the whole screen over
     * a half-transparent backdrop and takes focus.
     */
    public SharePopupwindow(Activity context, int layoutId) {
        this.mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(layoutId, null);
//      设置弹出窗体的View
        this.setContentView(view);
//     设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
//      设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
//       设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimationBottomFade);
//      实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
//      设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Runs after setContentView because it searches the inflated view.
        initView();
        // QQ client used by the qq_linear share.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
        // The app is registered with WeChat now, and again each time the receiver below gets the
        // WeChat refresh broadcast.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }


    @Override
    public void onClick(View view) {
        // Each share branch returns early with a toast when no url was set or the target app is
        // missing; only a branch that reaches its send reports the share and dismisses.
        switch (view.getId()) {
            case R.id.dismiss_view:
                dismiss();
                break;
            case R.id.wechat_linear: {
                if (url == null) {
                    Toast.makeText(MyApplication.getContext(), "未配置分享链接", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!ToolUtil.isInstalledApp(mContext, "com.tencent.mm")) {
                    Toast.makeText(MyApplication.getContext(), "您还未安装微信客户端,请您先安装后在分享", Toast.LENGTH_SHORT).show();
                    break;
                }
                    //初始化一个WXWebpageObject对象
                    WXWebpageObject webpage = new WXWebpageObject();
                    //填写网页的url
                    webpage.webpageUrl = url;
                    //用WXWebpageObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    //填写网页标题、描述、位图
                    msg.title = title;
                    // description must be non-null here; it is empty by default.
                    msg.description = description.trim();

                    // The full-size logo is recycled right after scaling, because only the 150 by
                    // 150 copy is sent as the thumbnail.
                    Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                    bmp.recycle();
                    msg.thumbData = ToolUtil.bmpToByteArray(thumbBmp, true);

                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A tag for this request, for example "webpage" followed by the current time
                    // in milliseconds.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneSession sends to a single chat; the fouth_linear branch uses
                    // WXSceneTimeline instead.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    //调用api接口发送数据到微信
                    api.sendReq(req);
                    // Reported as soon as the request is handed to the SDK, without waiting for
                    // the user's outcome in WeChat.
                    shareGetScore(paraMap);
                    dismiss();
                    break;
                }
            case R.id.fouth_linear: {
                if (url == null) {
                    Toast.makeText(MyApplication.getContext(), "未配置分享链接", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!ToolUtil.isInstalledApp(mContext, "com.tencent.mm")) {
                    Toast.makeText(MyApplication.getContext(), "您还未安装微信客户端,请您先安装后在分享", Toast.LENGTH_SHORT).show();
                    break;
                }
                //初始化一个WXWebpageObject对象
                WXWebpageObject webpage = new WXWebpageObject();
                //填写网页的url
                webpage.webpageUrl = url;
                //用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage(webpage);
                //填写网页标题、描述、位图
                msg.title = title;
                msg.description = description.trim();
                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                bmp.recycle();
                msg.thumbData = ToolUtil.bmpToByteArray(thumbBmp, true);
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // The timeline scene posts the link to the user's WeChat Moments feed.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                //调用api接口发送数据到微信
                api.sendReq(req);
                shareGetScore(paraMap);
                dismiss();
                break;
            }
            case R.id.qq_linear: {
                if (url == null) {
                    Toast.makeText(MyApplication.getContext(), "未配置分享链接", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!ToolUtil.isInstalledApp(mContext, "com.tencent.mobileqq")) {
                    Toast.makeText(MyApplication.getContext(), "您还未安装qq客户端,请您先安装后在分享", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bundle params = new Bundle();
                //分享类型
                params.putInt("req_type", 1);
                //分享的标题
                params.putString("title", title);
                // 分享的消息摘要
                params.putString("summary", description.trim());
                // 这条分享消息被好友点击后的跳转URL。
                params.putString("targetUrl", url);
                // 应用名称
                params.putString("appName", "数控谷");
                // BaseUiListener receives the QQ result, but all of its callbacks are empty, so
                // success, error and cancel are handled alike and the score call still goes out.
                mTencent.shareToQQ(mContext, params, new BaseUiListener());
                shareGetScore(paraMap);
                dismiss();
                break;
            }
            case R.id.cancel_tv:
                ClipboardManager cmbcoard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmbcoard.setText("");
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Callback object that shareToQQ requires; it takes no action on any outcome.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {

        }
    }


    /**
     * Returns the current time in milliseconds, prefixed with type when one is given; a null type
     * gives only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends the fields asynchronously through Retrofit's enqueue. Both handlers are empty, so the
     * popup neither waits for the result nor shows it.
     */
    private void shareGetScore(HashMap<String,RequestBody> map) {
        Call<BaseModel<CaseDetail>> call = NetConfig.create(ProjectAPI.ShareGetScore.class).shareGetScore(map);
        call.enqueue(new CustomCallBack<BaseModel<CaseDetail>>() {
            @Override
            public void response(Response<BaseModel<CaseDetail>> response) {

            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

}
