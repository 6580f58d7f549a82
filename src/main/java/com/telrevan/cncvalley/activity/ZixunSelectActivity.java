/*
 * Shows a checkable list of options and returns the checked names, joined by commas, as the
 * "RESULT" extra. The intent's "type" picks the options: 1 gives a fixed two-item list, and any
 * other value loads the R.array.sb string array. Type 2 also switches the adapter to single
 * selection. The right toolbar button triggers the return and refuses when nothing is checked.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.SelectAdapter;
import com.telrevan.cncvalley.beans.SelectEntity;

import java.util.ArrayList;
import java.util.List;

public class ZixunSelectActivity extends BaseActivity {
    private RecyclerView listView;
    /**
     * Shared with the adapter; getResult reads each entry's checked state from here.
     */
    private List<SelectEntity> itemData = new ArrayList<>();
    private SelectAdapter adapter;

    private void callBackResult() {
        // getResult returns null when nothing is checked, and isEmpty treats null as empty, so the
        // toast appears.
        if(TextUtils.isEmpty(getResult())){
            showToast("请选择");
        }else{
            Intent intent = new Intent();
            intent.putExtra("RESULT", getResult());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    /**
     * Joins the checked names in list order: with A and C checked, the buffer holds "A,C," and the
     * trailing comma is dropped to give "A,C". With none checked it returns null.
     */
    private String getResult(){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < itemData.size(); i++) {
            if(itemData.get(i).isChecked())
                sb.append(itemData.get(i).getName()).append(",");
        }
        return sb.length() == 0 ? null : sb.substring(0, sb.length()-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun_select);
        String title=getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            setCenterTitle(title);
        }
        setRightBtn(R.mipmap.nav_queding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackResult();
            }
        });
        init();
    }

    private void init() {
        initData();
        listView=(RecyclerView)findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter=new SelectAdapter(itemData);
        // A missing "type" extra reads as -1, so selection stays multiple unless the caller passes
        // 2.
        if (getIntent().getIntExtra("type",-1)==2){
            adapter.setSingle(true);
        }
        listView.setAdapter(adapter);
    }

    private void initData() {
        itemData.clear();
        if (getIntent().getIntExtra("type",-1)==1){
            SelectEntity entity1=new SelectEntity();
            entity1.setName("机械维修");
            SelectEntity entity2=new SelectEntity();
            entity2.setName("电气维修");
            itemData.add(entity1);
            itemData.add(entity2);
        }else{
            addList(itemData,getResources().getStringArray(R.array.sb));
        }
    }

    /**
     * Clears the target first, then adds one unchecked entity per string in array order.
     */
    private void addList(List<SelectEntity> datas, String[] strings) {
        datas.clear();
        for (int i = 0; i <strings.length; i++) {
            SelectEntity entity=new SelectEntity();
            entity.setName(strings[i]);
            datas.add(entity);
        }
    }
}
