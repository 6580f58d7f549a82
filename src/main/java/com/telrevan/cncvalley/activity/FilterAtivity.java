/*
 * Loads the filter groups from the server, shows them in a FilterListAdapter and collects the
 * user's picks in the selected list. Each pick or unpick reported by the adapter adds or removes a
 * SelectedFilter, which pairs the row's formname with the value id. Choosing a brand makes the
 * adapter ask for that brand's groups, which are fetched and pushed back into the same adapter
 * with reFresh. The confirm button publishes the list through the static
 * DataFileds.savePropertyList and returns RESULT_OK.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.FilterListAdapter;
import com.telrevan.cncvalley.beans.FilterListBean;
import com.telrevan.cncvalley.beans.FilterSpecList;
import com.telrevan.cncvalley.beans.FilterValues;
import com.telrevan.cncvalley.beans.SelectedFilter;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.DataFileds;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 故障筛选：选中的条件（formname = spec_value_id）放在 DataFileds.savePropertyList，点“确定”返回 RESULT_OK。
 */
public class FilterAtivity extends BaseActivity {

    private ListView listView;
    private FilterListAdapter adapter;
    /**
     * Starts empty each time this screen is created. On confirm it is assigned as is to
     * DataFileds.savePropertyList, so the caller reads exactly the entries that saveItem built.
     */
    private ArrayList<SelectedFilter> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        setCenterTitle("筛选");
        setRightTv("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with no picks still returns RESULT_OK, with an empty list.
                DataFileds.savePropertyList = selected;
                setResult(RESULT_OK);
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        Call<BaseModel<FilterSpecList<FilterListBean<FilterValues>>>> call = NetConfig.create(ProjectAPI.GetFilterApi.class).getFilter();
        call.enqueue(new CustomCallBack<BaseModel<FilterSpecList<FilterListBean<FilterValues>>>>() {
            @Override
            public void response(Response<BaseModel<FilterSpecList<FilterListBean<FilterValues>>>> response) {
                if (response.body().isSuccess()) {
                    // The adapter and its listeners are built only after the first successful
                    // reply. Until then the list is empty, though confirm still works.
                    initAdapter(response.body().getData().getFilterSpec());
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    private void initAdapter(ArrayList<FilterListBean<FilterValues>> data) {
        adapter = new FilterListAdapter(data, this);
        // 与适配器共用已选列表，分组刷新后仍显示已选的值
        adapter.syncSelectProperty(selected);
        adapter.setInterface(new FilterListAdapter.SaveSelectItem() {
            @Override
            public void saveItem(int position, String valueId, boolean addOrDelete) {
                if (addOrDelete) {
                    SelectedFilter filter = new SelectedFilter();
                    // The group name comes from the row at position, so each entry records which
                    // filter field the value belongs to. For example, a pick in the brand row
                    // yields that row's formname paired with the chosen value id.
                    filter.name = ((FilterListBean) adapter.getItem(position)).getFormname();
                    filter.value = valueId;
                    selected.add(filter);
                } else {
                    // Removal matches on the value id alone and drops only the first match. The
                    // break also avoids the index shift that remove would cause in a continuing
                    // loop.
                    for (int i = 0; i < selected.size(); i++) {
                        if (selected.get(i).value.equals(valueId)) {
                            selected.remove(i);
                            break;
                        }
                    }
                }
            }
        });
        // 选了品牌后，类型和系列只列该品牌的
        adapter.setGetStyleAndNum(new FilterListAdapter.GetStyleAndNum() {
            @Override
            public void getStyleAndNum(String brand) {
                Call<BaseModel<FilterSpecList<FilterListBean<FilterValues>>>> call = NetConfig.create(ProjectAPI.GetStyleAndNumData.class).getStyleAndNumData(brand);
                call.enqueue(new CustomCallBack<BaseModel<FilterSpecList<FilterListBean<FilterValues>>>>() {
                    @Override
                    public void response(Response<BaseModel<FilterSpecList<FilterListBean<FilterValues>>>> response) {
                        if (response.body().isSuccess()) {
                            // Only a successful reply replaces the groups. A refusal leaves the
                            // current groups as they are and shows no message.
                            adapter.reFresh(response.body().getData().getFilterSpec());
                        }
                    }

                    @Override
                    public void failure(Throwable t) {
                        showToast(getString(R.string.post_failed));
                    }
                });
            }
        });
        listView.setAdapter(adapter);
    }
}
