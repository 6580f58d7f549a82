/*
 * Lets the user pick machine brands, electrical system brands or skills from string-array
 * resources, then returns the picks as one comma-joined string in the "RESULT" extra with
 * RESULT_OK. The "type" extra picks the mode: 1 is machine brand, 3 is system brand, and anything
 * else is skills. Within skills, 2 shows the electrical group and any other value shows the
 * machine group. Each mode builds only its own lists, and the confirm button branches on the same
 * extra, so it reads only lists that exist. Public toggle methods take a tapped header TextView,
 * show or hide one list and swap that header's trailing icon.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.SelectAdapter;
import com.telrevan.cncvalley.beans.SelectEntity;
import com.telrevan.cncvalley.databinding.ActivitySelectBinding;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends BaseActivity {
    /**
     * Read once in initView. The confirm listener re-reads the same extra with the same default of
     * 0, so the two always agree.
     */
    private int type;
    /**
     * Filled only in type 3 and read only by callBackSystemBrandResult.
     */
    private List<SelectEntity> itemData1;
    /**
     * Filled only in type 1 and read only by callBackMachineBrandResult.
     */
    private List<SelectEntity> itemData2;
    /**
     * itemData3 through itemData9 are the seven skill groups. They are filled only in skills mode
     * and read only by callBackResult, in this order.
     */
    private List<SelectEntity> itemData3;
    private List<SelectEntity> itemData4;
    private List<SelectEntity> itemData5;
    private List<SelectEntity> itemData6;
    private List<SelectEntity> itemData7;
    private List<SelectEntity> itemData8;
    private List<SelectEntity> itemData9;
    ActivitySelectBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select);

        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        // With no "title" extra, the title is left as it is.
        if (!TextUtils.isEmpty(title)) {
            setCenterTitle(title);
        }
        // Confirm dispatches on type. Each branch reads only the lists that the matching initView
        // branch created; the others stay null.
        setRightBtn(R.mipmap.nav_queding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getIntExtra("type", 0) == 1) {
                    callBackMachineBrandResult();
                } else if (getIntent().getIntExtra("type", 0) == 3) {
                    callBackSystemBrandResult();
                } else {
                    callBackResult();
                }
            }
        });

        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            binding.lyEquipmentSys.setVisibility(View.GONE);
            binding.lyEquipmentMachine.setVisibility(View.VISIBLE);
            binding.lySkill.setVisibility(View.GONE);
            dealMachineBrandData();
        } else if (type == 3) {
            binding.lyEquipmentSys.setVisibility(View.VISIBLE);
            binding.lyEquipmentMachine.setVisibility(View.GONE);
            binding.lySkill.setVisibility(View.GONE);
            dealSystemBrandData();
        } else {
            binding.lyEquipmentSys.setVisibility(View.GONE);
            binding.lySkill.setVisibility(View.VISIBLE);
            // Both skill groups are set up in every skills mode, and this only chooses which
            // group's container shows. A missing type, which defaults to 0, lands in the
            // machine-group case.
            if (type == 2) {
                binding.electricSkills.setVisibility(View.VISIBLE);
                binding.machineSkills.setVisibility(View.GONE);
            } else {
                binding.electricSkills.setVisibility(View.GONE);
                binding.machineSkills.setVisibility(View.VISIBLE);
            }
            dealSkillsData();
        }
    }

    /**
     * Builds one unselected entity per resource string in each of the seven skill arrays and gives
     * every group its own adapter and list view. None of these adapters is put in single mode.
     */
    private void dealSkillsData() {
        itemData3 = new ArrayList<>();
        itemData4 = new ArrayList<>();
        itemData5 = new ArrayList<>();
        itemData6 = new ArrayList<>();
        itemData7 = new ArrayList<>();
        itemData8 = new ArrayList<>();
        itemData9 = new ArrayList<>();
        addList(itemData3, getResources().getStringArray(R.array.jx_jdhf));
        addList(itemData4, getResources().getStringArray(R.array.jx_zzwx));
        addList(itemData5, getResources().getStringArray(R.array.dq_xxjn));
        addList(itemData6, getResources().getStringArray(R.array.dq_xtgz));
        addList(itemData7, getResources().getStringArray(R.array.jx_sbdx));
        addList(itemData8, getResources().getStringArray(R.array.jx_zhcs));
        addList(itemData9, getResources().getStringArray(R.array.jx_jxxx));

        // Turning off vertical scrolling in the manager keeps each list from taking scroll
        // gestures itself.
        binding.skillList1.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.skillList1.setAdapter(new SelectAdapter(itemData3));
        binding.skillList2.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.skillList2.setAdapter(new SelectAdapter(itemData4));
        binding.skillList3.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.skillList3.setAdapter(new SelectAdapter(itemData5));
        binding.skillList4.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.skillList4.setAdapter(new SelectAdapter(itemData6));
        binding.skillList5.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.skillList5.setAdapter(new SelectAdapter(itemData7));
        binding.skillList6.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.skillList6.setAdapter(new SelectAdapter(itemData8));
        binding.skillList7.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.skillList7.setAdapter(new SelectAdapter(itemData9));
    }

    /**
     * The brand adapters are switched to single mode, unlike the skill adapters. Their result is
     * still read through getResult, which joins every checked entry.
     */
    private void dealMachineBrandData() {
        itemData2 = new ArrayList<>();
        addList(itemData2, getResources().getStringArray(R.array.jxpp));
        binding.machineList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        SelectAdapter adapter = new SelectAdapter(itemData2);
        adapter.setSingle(true);
        binding.machineList.setAdapter(adapter);
    }

    private void dealSystemBrandData() {
        itemData1 = new ArrayList<>();
        addList(itemData1, getResources().getStringArray(R.array.dqpp));
        binding.eletricList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        SelectAdapter adapter = new SelectAdapter(itemData1);
        adapter.setSingle(true);
        binding.eletricList.setAdapter(adapter);
    }

    /**
     * Clears the target first, so refilling never duplicates entries. The order of the resource
     * array is kept, which is also the order of names in the result.
     */
    private void addList(List<SelectEntity> datas, String[] brands) {
        datas.clear();
        for (int i = 0; i < brands.length; i++) {
            SelectEntity entity = new SelectEntity();
            entity.setName(brands[i]);
            datas.add(entity);
        }
    }

    private void callBackMachineBrandResult() {
        // getResult returns null when nothing is checked, and TextUtils.isEmpty treats null as
        // empty, so no selection shows the toast and keeps the screen open.
        if (TextUtils.isEmpty(getResult(itemData2))) {
            showToast("请选择设备品牌");
        } else {
            String result = getResult(itemData2);
            Intent intent = new Intent();
            intent.putExtra("RESULT", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    private void callBackSystemBrandResult() {
        if (TextUtils.isEmpty(getResult(itemData1))) {
            showToast("请选择电气品牌");
        } else {
            String result = getResult(itemData1);
            Intent intent = new Intent();
            intent.putExtra("RESULT", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void callBackResult() {
        // The checks use AND, so the toast appears only when every skill group has nothing
        // checked. One pick in any group is enough to return.
        if (TextUtils.isEmpty(getResult(itemData3)) &&
                TextUtils.isEmpty(getResult(itemData4)) &&
                TextUtils.isEmpty(getResult(itemData5)) &&
                TextUtils.isEmpty(getResult(itemData6)) &&
                TextUtils.isEmpty(getResult(itemData7)) &&
                TextUtils.isEmpty(getResult(itemData8)) &&
                TextUtils.isEmpty(getResult(itemData9))) {
            showToast("请选择技能");
        } else {
            // Each non-empty group is appended with a trailing comma. For example, "A,B" from
            // itemData3 and "C" from itemData5 give "A,B,C,", and stripping the last character
            // leaves "A,B,C". The check above guarantees at least one append, so the substring
            // never sees an empty string.
            StringBuffer resultBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(getResult(itemData3)))
                resultBuffer.append(getResult(itemData3) + ",");
            if (!TextUtils.isEmpty(getResult(itemData4)))
                resultBuffer.append(getResult(itemData4) + ",");
            if (!TextUtils.isEmpty(getResult(itemData5)))
                resultBuffer.append(getResult(itemData5) + ",");
            if (!TextUtils.isEmpty(getResult(itemData6)))
                resultBuffer.append(getResult(itemData6) + ",");
            if (!TextUtils.isEmpty(getResult(itemData7)))
                resultBuffer.append(getResult(itemData7) + ",");
            if (!TextUtils.isEmpty(getResult(itemData8)))
                resultBuffer.append(getResult(itemData8) + ",");
            if (!TextUtils.isEmpty(getResult(itemData9)))
                resultBuffer.append(getResult(itemData9) + ",");
            String result = resultBuffer.toString();
            result = result.substring(0, result.length() - 1);
            Intent intent = new Intent();
            intent.putExtra("RESULT", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Joins the names of checked entries in list order, separated by commas, and drops the final
     * comma. For example, checked "X" and "Z" give "X,Z". It returns null rather than an empty
     * string when nothing is checked, so callers test the result with TextUtils.isEmpty.
     */
    private String getResult(List<SelectEntity> datas) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChecked()) {
                sb.append(datas.get(i).getName()).append(",");
            }
        }
        return sb.length() == 0 ? null : sb.substring(0, sb.length() - 1);
    }

    /**
     * The view passed in is cast to TextView, so the element calling this must be one. Each call
     * flips the visibility of eletricList and puts the matching icon at the header's end.
     */
    public void one(View v) {
        if (binding.eletricList.getVisibility() == View.VISIBLE) {
            binding.eletricList.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; with no bounds the icon would not be drawn.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.eletricList.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * The same toggle for machineList: visible goes to GONE with the first icon, and anything else
     * becomes VISIBLE with the second.
     */
    public void two(View v) {
        if (binding.machineList.getVisibility() == View.VISIBLE) {
            binding.machineList.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.machineList.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * The seven skill toggles below follow the same pattern, one for each of skillList1 through
     * skillList7. Each reads the list's current visibility, so the first tap hides a list that
     * starts visible.
     */
    public void skillone(View v) {
        if (binding.skillList1.getVisibility() == View.VISIBLE) {
            binding.skillList1.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.skillList1.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * Toggles skillList2, the list holding the itemData4 entries.
     */
    public void skilltwo(View v) {
        if (binding.skillList2.getVisibility() == View.VISIBLE) {
            binding.skillList2.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.skillList2.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * Toggles skillList3, the list holding the itemData5 entries.
     */
    public void skillThree(View v) {
        if (binding.skillList3.getVisibility() == View.VISIBLE) {
            binding.skillList3.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.skillList3.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * Toggles skillList4, the list holding the itemData6 entries.
     */
    public void skillFour(View v) {
        if (binding.skillList4.getVisibility() == View.VISIBLE) {
            binding.skillList4.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.skillList4.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * Toggles skillList5, the list holding the itemData7 entries.
     */
    public void skillFive(View v) {
        if (binding.skillList5.getVisibility() == View.VISIBLE) {
            binding.skillList5.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.skillList5.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * Toggles skillList6, the list holding the itemData8 entries.
     */
    public void skillSix(View v) {
        if (binding.skillList6.getVisibility() == View.VISIBLE) {
            binding.skillList6.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.skillList6.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * Toggles skillList7, the list holding the itemData9 entries, the last skill group checked by
     * callBackResult.
     */
    public void skillSeven(View v) {
        if (binding.skillList7.getVisibility() == View.VISIBLE) {
            binding.skillList7.setVisibility(View.GONE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01xia);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        } else {
            binding.skillList7.setVisibility(View.VISIBLE);
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_2_01shang);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) v).setCompoundDrawables(null, null, nav_up, null);
        }
    }
}
