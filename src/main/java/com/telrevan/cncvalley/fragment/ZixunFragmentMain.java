/*
 * A form for publishing a phone consultation request. Picker activities fill the technique, brand,
 * equipment and skill text views through onActivityResult. Three tag groups set the region,
 * experience and star filters, and a radio group sets the request type. When the next button is
 * pressed, getTagDatas turns the tag selections into the shared fields address, age and stars.
 * Those fields, the picked texts and the price range are then checked and bundled for
 * MatchResultActivity. The skill picker can only be opened after a technique has been picked,
 * because its list depends on that choice.
 */
package com.telrevan.cncvalley.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.MatchResultActivity;
import com.telrevan.cncvalley.activity.SelectActivity;
import com.telrevan.cncvalley.activity.ZixunRecordsActivity;
import com.telrevan.cncvalley.activity.ZixunSelectActivity;
import com.telrevan.cncvalley.adapter.MyTagAdapter;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.TagDataUtil;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ZixunFragmentMain extends MainBaseFragment implements View.OnClickListener {
    private static ZixunFragmentMain instance = null;
    private TagFlowLayout tag1, tag2, tag3;
    /**
     * Index 0 of each tag array is preselected in initView. getTagDatas compares the selected
     * label against these exact literals, so any text edited here must also be edited there.
     */
    private String tags1[] = {"不限", "本市"};
    private String tags2[] = {"不限", "低于5年", "5~10年", "高于10年"};
    private String tags3[] = {"不限", "五星", "四星及以上", "三星及以上", "二星及以上"};
    private View actionBar;
    private TextView tv1, tv2, tv3, tv4, tv5;
    private RadioGroup radioGroup;
    /**
     * Starts as "1" to match radio1, which initView checks by default; the listener only changes
     * it after that.
     */
    private String referType = "1";
    /**
     * "0" means no restriction. getTagDatas overwrites address, age and stars on every submit, so
     * these values only matter before the first one.
     */
    private String address = "0";
    private String age = "0";
    private String stars = "0";
    private EditText startMoney, endMoney;

    /**
     * Lazily creates one shared instance; later calls return the same fragment object, so its
     * field values carry over, unless another MainActivity still holds it.
     */
    public static ZixunFragmentMain getInstance() {
        // An instance that is currently attached to an activity is replaced with a new fragment
        // rather than reused.
        if (instance == null || instance.isAdded()) {
            instance = new ZixunFragmentMain();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zixun, container, false);
        TextView titleTv = (TextView) rootView.findViewById(R.id.title);
        TextView rbtnTv = (TextView) rootView.findViewById(R.id.rightTv);
        titleTv.setText("发布电话咨询");
        rbtnTv.setText("咨询记录");
        initView(rootView);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        startMoney = view.findViewById(R.id.startMoney);
        endMoney = view.findViewById(R.id.endMoney);
        view.findViewById(R.id.icon_back).setVisibility(View.GONE);
        radioGroup = view.findViewById(R.id.radioGroup);
        // The default is checked before the listener is set, so the listener does not run for the
        // initial state and referType keeps its default "1".
        radioGroup.check(R.id.radio1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radio1) {
                    referType = "1";
                } else {
                    referType = "2";

                }
            }
        });
        tag1 = (TagFlowLayout) view.findViewById(R.id.tag1);
        tag2 = (TagFlowLayout) view.findViewById(R.id.tag2);
        tag3 = (TagFlowLayout) view.findViewById(R.id.tag3);


        tag1.setAdapter(new MyTagAdapter(tags1));
        tag2.setAdapter(new MyTagAdapter(tags2));
        tag3.setAdapter(new MyTagAdapter(tags3));

        // Selecting index 0 up front means getTagDatas sees the unrestricted label when the user
        // has picked nothing.
        tag1.getAdapter().setSelectedList(0);
        tag2.getAdapter().setSelectedList(0);
        tag3.getAdapter().setSelectedList(0);

        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        tv4 = (TextView) view.findViewById(R.id.tv4);
        tv5 = (TextView) view.findViewById(R.id.tv5);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        view.findViewById(R.id.rightTv).setOnClickListener(this);
        view.findViewById(R.id.nextBtn).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                // Submitting requires a logged-in user; without one, only a toast is shown and the
                // rest of the case is skipped.
                if (MyApplication.getUserInfo() == null) {
                    ToastUtils.showToast(getContext(), "请先登录");
                    return;
                }
                // Must run before the bundle is built so that address, age and stars reflect the
                // current tag selections.
                getTagDatas();
                String formSkill = tv1.getText().toString();
                // The machine brand and the system brand are joined with a comma. For example, "A"
                // and "B" give "A,B", and two empty views give ",".
                String brand = tv2.getText().toString() + "," + tv5.getText().toString();
                String equipment = tv3.getText().toString();
                String skills = tv4.getText().toString();
                String sMoney = startMoney.getText().toString();
                String eMoney = endMoney.getText().toString();

                // Only the skill and both amounts are required; the technique, brand and equipment
                // views may still be empty.
                if (TextUtils.isEmpty(skills)) {
                    ToastUtils.showToast(getContext(), "请选择技能");
                } else if (TextUtils.isEmpty(sMoney)) {
                    ToastUtils.showToast(getContext(), "请输入金额");
                } else if (TextUtils.isEmpty(eMoney)) {
                    ToastUtils.showToast(getContext(), "请输入金额");
                } else if (Integer.parseInt(eMoney) <= Integer.parseInt(sMoney)) {
                    ToastUtils.showToast(getContext(), "请输入正确金额");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", referType);
                    bundle.putString("p_type", formSkill);
                    bundle.putString("brand", brand);
                    bundle.putString("equipment", equipment);
                    bundle.putString("skill", skills);
                    bundle.putString("region", address);
                    bundle.putString("works", age);
                    bundle.putString("xing", stars);
                    // The range is sent as a single "start,end" string, for example "100,200".
                    bundle.putString("price", sMoney + "," + eMoney);
                    startActivity(new Intent(getActivity(), MatchResultActivity.class).putExtras(bundle));
                }


                break;
            case R.id.tv1:
                // Each picker is started for a result. Request codes 1011 to 1015 tell
                // onActivityResult which text view gets the returned value.
                startActivityForResult(new Intent(getActivity(), ZixunSelectActivity.class).putExtra("title", "选择技术").putExtra("type", 1), 1011);
                break;
            case R.id.tv5:
                startActivityForResult(new Intent(getActivity(), SelectActivity.class).putExtra("title", "选择系统品牌").putExtra("type",3), 1015);
                break;
            case R.id.tv2:
                startActivityForResult(new Intent(getActivity(), SelectActivity.class).putExtra("title", "选择机械品牌").putExtra("type", 1), 1012);
                break;
            case R.id.tv3:
                startActivityForResult(new Intent(getActivity(), ZixunSelectActivity.class).putExtra("title", "选择设备").putExtra("type", 2), 1013);
                break;
            case R.id.tv4:
                // The skill list depends on the chosen technique: type 2 is used for that one
                // technique label and type 4 for every other label.
                if (TextUtils.isEmpty(tv1.getText().toString())) {
                    ToastUtils.showToast(getContext(), "请先选择技术类型");
                } else if (tv1.getText().toString().equals("电气维修")) {
                    startActivityForResult(new Intent(getActivity(), SelectActivity.class).putExtra("title", "选择技能").putExtra("type", 2), 1014);
                } else {
                    startActivityForResult(new Intent(getActivity(), SelectActivity.class).putExtra("title", "选择技能").putExtra("type", 4), 1014);
                }

                break;
            case R.id.rightTv:
                if (MyApplication.getUserInfo() == null) {
                    ToastUtils.showToast(getContext(), "请先登录");
                    return;
                }
                startActivity(new Intent(getActivity(), ZixunRecordsActivity.class));
                break;
        }
    }

    /**
     * Converts each tag group's selected label into the code sent to the server. The region
     * becomes "0" or "1", the experience keeps its label text, and the stars become a numeric
     * code.
     */
    private void getTagDatas() {
        String re = TagDataUtil.getTag(tag1.getSelectedList(), tags1);
        if (re.equals("不限")) {
            address = "0";
        } else {
            address = "1";
        }

        re = TagDataUtil.getTag(tag2.getSelectedList(), tags2);
        if (re.equals("不限")) {
            age = "0";
        } else {
            if (re.equals("低于5年")) {
                age = "低于5年";
            } else if (re.equals("高于10年")) {
                age = "高于10年";
            } else {
                // This catches the remaining middle label, which is sent with a hyphen instead of
                // a tilde.
                age = "5-10年";
            }
        }

        re = TagDataUtil.getTag(tag3.getSelectedList(), tags3);
        if (re.equals("不限")) {
            stars = "0";
        } else {
            if (re.equals("五星")) {
                // Five stars is sent as "5", and each "and above" label is sent as two digits. For
                // example, four stars and above gives "45".
                stars = "5";
            } else if (re.equals("四星及以上")) {
                stars = "45";
            } else if (re.equals("三星及以上")) {
                stars = "35";
            } else {
                // This catches the last label, tags3[4], so it is sent as "25".
                stars = "25";
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns update a view, so a cancelled picker leaves the earlier text
        // unchanged. The chosen value comes back in the "RESULT" extra.
        if (resultCode == Activity.RESULT_OK) {
            String resultStr = data.getStringExtra("RESULT");
            switch (requestCode) {
                case 1011:
                    tv1.setText(resultStr);
                    break;
                case 1012:
                    tv2.setText(resultStr);
                    break;
                case 1013:
                    tv3.setText(resultStr);
                    break;
                case 1014:
                    tv4.setText(resultStr);
                    break;
                case 1015:
                    tv5.setText(resultStr);
                    break;
            }
        }
    }
}
