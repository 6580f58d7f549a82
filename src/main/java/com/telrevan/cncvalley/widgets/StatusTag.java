/*
 * Compound view that shows a status as an icon plus a coloured label, built in code rather than
 * from XML. Each constructor ends in init, which adds the icon and the label, both centred
 * vertically, starting in the YSQ state. setStatusStringTag maps a status string and setStatusTag
 * maps a ServiceTag to the matching icon, colour and text. The expired and cancelled states use a
 * second text colour; all other states share one colour.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.utils.DeviceUtil;

public class StatusTag extends RelativeLayout {
    /**
     * Each constructor delegates down to one that calls init, so the child views are built exactly
     * once on every path.
     */
    public StatusTag(Context context) {
        this(context, null);
    }
    public StatusTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only callable on API 21 and above, where the four-argument RelativeLayout constructor
     * exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusTag(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    private ImageView icon;
    private TextView tv;

    public ServiceTag getServiceTag() {
        return serviceTag;
    }

    /**
     * Only stores the value; the shown icon and text change only through setStatusTag or
     * setStatusStringTag.
     */
    public void setServiceTag(ServiceTag serviceTag) {
        this.serviceTag = serviceTag;
    }

    /**
     * Defaults to YSQ, which matches the icon and label that init sets up.
     */
    private ServiceTag serviceTag =ServiceTag.YSQ;

    private void init(Context context) {
        this.icon = new ImageView(context);

        icon.setImageResource(R.mipmap.icon_3_02ysq);
        // The icon is a fixed square, and the label's left margin is computed the same way but
        // with a larger value, so the text sits beside the icon rather than over it.
        LayoutParams paramsIcon = new LayoutParams(DeviceUtil.dip2px(15), DeviceUtil.dip2px(15));
        paramsIcon.addRule(CENTER_VERTICAL);
        addView(icon, paramsIcon);

        this.tv = new TextView(context);
        tv.setTextColor(0xff238acb);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tv.setText("已申请");
        LayoutParams paramsTv = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsTv.addRule(CENTER_VERTICAL);
        paramsTv.leftMargin=DeviceUtil.dip2px(20);
        addView(tv,paramsTv);

    }

    /**
     * Matches the exact status string; any other value, including one with extra spaces, leaves
     * the view unchanged. A null string throws, because a Java switch on a String dereferences it.
     */
    public void setStatusStringTag(String statusTag) {
        switch (statusTag) {
            case "已发布":
               icon.setImageResource(R.mipmap.icon_3_03yfb);
                tv.setTextColor(0xff238acb);
                tv.setText("已发布");
                break;
            case "已申请":
                icon.setImageResource(R.mipmap.icon_3_02ysq);
                tv.setTextColor(0xff238acb);
                tv.setText("已申请");
                break;
            case "施工中":
                icon.setImageResource(R.mipmap.icon_3_02fwz);
                tv.setTextColor(0xff238acb);
                tv.setText("施工中");
                break;
            case "待评价":
                icon.setImageResource(R.mipmap.icon_3_02dpj);
                tv.setTextColor(0xff238acb);
                tv.setText("待评价");
                break;
            case "已完成":
                icon.setImageResource(R.mipmap.icon_3_02ywc);
                tv.setTextColor(0xff238acb);
                tv.setText("已完成");
                break;
            // The expired and cancelled cases use the same icon and colour; only the label
            // differs.
            case "已失效":
                icon.setImageResource(R.mipmap.icon_3_02ysx);
                tv.setTextColor(0xffc2c2c2);
                tv.setText("已失效");
                break;
            case "已取消":
                icon.setImageResource(R.mipmap.icon_3_02ysx);
                tv.setTextColor(0xffc2c2c2);
                tv.setText("已取消");
                break;
            default:
               ;
        }

    }

    /**
     * Enum counterpart of setStatusStringTag; FWZ uses the same icon as the "施工中" string case but
     * shows a different label. A null argument throws, because the switch reads its ordinal.
     */
    public void setStatusTag(ServiceTag statusTag
    ) {
        switch (statusTag) {
            case YFB:
                icon.setImageResource(R.mipmap.icon_3_03yfb);
                tv.setTextColor(0xff238acb);
                tv.setText("已发布");
                break;
            case YSQ:
                icon.setImageResource(R.mipmap.icon_3_02ysq);
                tv.setTextColor(0xff238acb);
                tv.setText("已申请");
                break;
            case FWZ:
                icon.setImageResource(R.mipmap.icon_3_02fwz);
                tv.setTextColor(0xff238acb);
                tv.setText("服务中");
                break;
            case DPJ:
                icon.setImageResource(R.mipmap.icon_3_02dpj);
                tv.setTextColor(0xff238acb);
                tv.setText("待评价");
                break;
            case YWC:
                icon.setImageResource(R.mipmap.icon_3_02ywc);
                tv.setTextColor(0xff238acb);
                tv.setText("已完成");
                break;
            case YSX:
                icon.setImageResource(R.mipmap.icon_3_02ysx);
                tv.setTextColor(0xffc2c2c2);
                tv.setText("已失效");
                break;
            default:
                ;
        }
    }

    private static int YSQ = 0;
    private static int FWZ = 1;
    private static int DPJ = 2;
    private static int YWC = 3;
    private static int YSX = 4;
    private static int YFB = 5;


    /**
     * YFB is declared first, so the ordinals differ from the int constants above; for example, the
     * enum YSQ has ordinal 1 while the int YSQ is 0.
     */
    public enum ServiceTag {
        YFB, YSQ, FWZ, DPJ, YWC, YSX
    }
}
