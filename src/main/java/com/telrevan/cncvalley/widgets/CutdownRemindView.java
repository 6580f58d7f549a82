/*
 * Shows a centered reminder only while a deadline, given in seconds, lies in the future. setTime
 * hides the view for past, empty or unparsable times, and otherwise writes either an urgent
 * message or the remaining days to one decimal. The view starts hidden.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;

import java.util.Locale;

public class CutdownRemindView extends RelativeLayout{

    private TextView tv;

    public CutdownRemindView(Context context) {
        this(context, null);
    }

    public CutdownRemindView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CutdownRemindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CutdownRemindView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // The inflated child keeps its wrapped size and sits in the middle of this view.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        View v = LayoutInflater.from(context).inflate(R.layout.cutdown_remind_layout,null);
        addView(v,params);
        tv = (TextView)v.findViewById(R.id.tv);
        // Hidden until setTime receives a future time.
        setVisibility(GONE);
    }

    /**
     * 秒
     * 传入时间和当前时间比较
     * 如果过期，设置GONE
     * 否则算出距离现在的天数
     */
    public void setTime(long time){
        time*=1000;
        long curtime = System.currentTimeMillis();
        // A deadline equal to the current millisecond counts as expired.
        if(time<=curtime){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            long cha = time - curtime;
            // Example: a difference of 129,600,000 ms gives 1.5 days. Formatting with Locale.CHINA
            // keeps '.' as the decimal separator, so parseDouble can read the rounded text back.
            double day = (double) cha/1000/60/60/24;
            day = Double.parseDouble(String.format(Locale.CHINA, "%.1f", day));
            // The check uses the rounded value: 0.97 days becomes 1.0 and shows the day count, not
            // the urgent message.
            if(day<1)tv.setText("项目要过期了，赶快行动吧");
            else tv.setText("距过期时间还有"+day+"天");
        }
    }

    public void setTime(String time){
        if(TextUtils.isEmpty(time)){
            setVisibility(GONE);
            return;
        }
        try{
            // Non-numeric text, including a decimal such as "1.5", throws NumberFormatException
            // and hides the view.
            long t = Long.parseLong(time);
            setTime(t);
        }catch (NumberFormatException e){
            setVisibility(GONE);
            e.printStackTrace();
        }
    }
}
