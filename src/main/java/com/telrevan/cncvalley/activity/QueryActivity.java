/*
 * Builds an alarm query from three picker screens and a free-text fault field. Each picker is
 * started for a result with the current brand, and onActivityResult writes the picked value into
 * the matching field by request code 1001, 1002 or 1003. nextBtn then validates the fields and
 * routes to either the fault search or the detail page.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevan.cncvalley.R;

/**
 * Collects alarm type, series number and alarm number for one brand, then opens the detail page
 * with them; with a fault description instead of an alarm number it opens the fault search.
 */
public class QueryActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv1, tv2;
    private EditText tv3, malfunctionTv;

    /**
     * Taken from the "name" extra; it is also the page title and is forwarded to every picker and
     * to the detail page.
     */
    private String brand = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        brand = getIntent().getStringExtra("name");
        setCenterTitle(brand);
        init();
    }

    private void init() {
        tv1 = (TextView) findViewById(R.id.btn1);
        tv1.setOnClickListener(this);

        tv2 = (TextView) findViewById(R.id.btn2);
        tv2.setOnClickListener(this);

        // The alarm number field is editable but also opens the code picker on click, so the
        // number can be typed or picked.
        tv3 = (EditText) findViewById(R.id.btn3);
        tv3.setOnClickListener(this);

        findViewById(R.id.nextBtn).setOnClickListener(this);

        malfunctionTv = (EditText) findViewById(R.id.malfunctionTv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                startActivityForResult(new Intent(this, BJLXActivity.class).putExtra("brand", brand), 1001);
                break;
            case R.id.btn2:
                startActivityForResult(new Intent(this, XLHActivity.class).putExtra("brand", brand), 1002);
                break;
            case R.id.btn3:
                startActivityForResult(new Intent(this, QueryCodeActivity.class).putExtra("brand", brand), 1003);
                break;
            case R.id.nextBtn:
                String type = tv1.getText().toString();
                String setNum = tv2.getText().toString();
                String alarmNum = tv3.getText().toString();

                // Alarm type and series number are required for both routes; after them at least
                // one of alarm number or fault text must be filled.
                if (TextUtils.isEmpty(type)) {
                    showToast("请选择报警类型");
                } else if (TextUtils.isEmpty(setNum)) {
                    showToast("请选择系列号");
                } else if (TextUtils.isEmpty(malfunctionTv.getText().toString()) && TextUtils.isEmpty(tv3.getText().toString())) {
                    showToast("请输入故障内容或报警号");
                } else if (TextUtils.isEmpty(alarmNum)) {
                    // 只填了故障内容：按故障现象查维修记录
                    startActivity(new Intent(this, SearchMalfunction.class).putExtra("content", malfunctionTv.getText().toString()));
                } else {

                    // With an alarm number present the fault text is ignored, and the detail page
                    // gets type, series, alarm number and brand.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("setNum", setNum);
                    bundle.putString("alarmNum", tv3.getText().toString());
                    bundle.putString("brand", brand);
                    startActivity(new Intent(this, ErrorCodeDetailActivity.class).putExtras(bundle));
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so its field is left unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The alarm-type picker returns its value under "type", while the series and
                    // code pickers use "text".
                    tv1.setText(data.getStringExtra("type"));
                    break;
                case 1002:
                    tv2.setText(data.getStringExtra("text"));
                    break;
                case 1003:
                    tv3.setText(data.getStringExtra("text"));
                    break;
                default:

                    break;
            }
        }
    }

}
