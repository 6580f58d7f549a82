/*
 * Shows the service way and time screen; it only inflates its layout and sets the centre title,
 * with no logic of its own.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;

import com.telrevan.cncvalley.R;

/**
 * 服务方式和时间
 */
public class ServiceWayTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_way_time);
        setCenterTitle("服务方式和时间");

    }

}
