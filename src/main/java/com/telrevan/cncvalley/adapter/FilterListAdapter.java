/*
 * Shows one row per filter group, each with the group name, a summary of the chosen value and a
 * nested grid of that group's values. Every getView builds a fresh GridInFiterListAdapter for the
 * row and hands it a copy of savePropertyList so saved choices are drawn again. Grid clicks come
 * back through ClickItem and are passed up: selections go to SaveSelectItem with the row position,
 * and the clicked value's brand setting goes to GetStyleAndNum. The state shared across rows is
 * savePropertyList and the isClickReset flag set by reSet. Each grid's height is set from its
 * value count so it does not scroll inside the list.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.FilterListBean;
import com.telrevan.cncvalley.beans.FilterValues;
import com.telrevan.cncvalley.beans.SelectedFilter;
import com.telrevan.cncvalley.utils.DataFileds;
import com.telrevan.cncvalley.utils.ToolUtil;
import com.telrevan.cncvalley.widgets.CustomGridView;

import java.util.ArrayList;

public class FilterListAdapter extends BaseAdapter {
 
    private Context mContext;
    /**
     * Rows shown, one per filter group; the adapter keeps its own list so reFresh can clear and
     * refill it without changing the caller's list.
     */
    private ArrayList<FilterListBean<FilterValues>> data = new ArrayList<>();

    private  ArrayList<Boolean> isPackageList = new ArrayList<>();
    private SaveSelectItem saveSelectItem;
    private SetListViewHeightBasedOnChildren setListViewHeightBasedOnChildren;
    private GetStyleAndNum getStyleAndNum;
    private boolean isClickReset;
    /**
     * Saved selections, matched by their value field against each group's spec value ids;
     * syncSelectProperty or reSet can set it to null, which getView checks.
     */
    private  ArrayList<SelectedFilter> savePropertyList;

    public FilterListAdapter(ArrayList<FilterListBean<FilterValues>> data, Context mContext) {
        // Copies the caller's entries into a new list, because reFresh calls clear() on this.data.
        ArrayList<FilterListBean<FilterValues>> core_list = new ArrayList<>();
        core_list.addAll(data);
        this.data = core_list;

        this.mContext = mContext;
        // Clears the static saved list that GridInFiterListAdapter's constructor copies from, so
        // this adapter and the grids it builds start with empty saved lists.
        DataFileds.savePropertyList = null;
        if (DataFileds.savePropertyList == null){
            savePropertyList = new ArrayList<>();
        }else {
            ArrayList<SelectedFilter> selectedFilters = new ArrayList<>();
            selectedFilters.addAll(DataFileds.savePropertyList);
            this.savePropertyList = selectedFilters;
        }
    }

    public void setParentListHeight(SetListViewHeightBasedOnChildren setHeight){
        setListViewHeightBasedOnChildren = setHeight;
    }
    public void setGetStyleAndNum(GetStyleAndNum inter){
        getStyleAndNum = inter;
    }
    /**
     * Keeps a reference to the caller's list, not a copy, and does not redraw; the next getView
     * uses it.
     */
    public void syncSelectProperty(ArrayList<SelectedFilter> selected){
        savePropertyList = selected;
    }

    public void setInterface(SaveSelectItem saveSelectItem){
        this.saveSelectItem = saveSelectItem;
    }


    /**
     * Sets a reset flag so the next getView pass pushes a copy of this list into every child grid
     * through reSet; a click on any grid item clears the flag.
     */
    public void reSet(ArrayList<SelectedFilter> selected){
        savePropertyList = selected;
        isClickReset = true;
        notifyDataSetChanged();
    }
    /**
     * Refills the adapter's own copy in place, so the list passed to the constructor is left
     * unchanged.
     */
    public void reFresh(ArrayList<FilterListBean<FilterValues>> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public  View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // This row's values; the grid, the click callbacks and the saved-value match below all
        // read this list.
        final ArrayList<FilterValues> partPropertyList = data.get(position).getValues();
        ArrayList<SelectedFilter> syncFilterList = new ArrayList<>();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter, null);
            holder.filter_tag = (TextView) convertView.findViewById(R.id.filter_tag);
            holder.selected_filter = (TextView) convertView.findViewById(R.id.selected_filter);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.gv = (CustomGridView) convertView.findViewById(R.id.gv);
            holder.arrow_layout = (RelativeLayout) convertView.findViewById(R.id.arrow_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The holder may be recycled from another row, so the summary is hidden first and shown
        // again only by a saved match below or by the grid's showSaveItem.
        holder.selected_filter.setVisibility(View.GONE);
        holder.filter_tag.setText(data.get(position).getName());
        holder.arrow.setImageResource(R.mipmap.filter_arrow_down);

        // A new grid adapter is built on each draw, so the grid's selection is rebuilt from
        // savePropertyList each time and not carried over from the last draw.
        final GridInFiterListAdapter adapter = new GridInFiterListAdapter(mContext,data.get(position).getValues());
        holder.arrow.setVisibility(View.INVISIBLE);

        final ViewHolder clickHolder = holder;
        adapter.setClickItem(new GridInFiterListAdapter.ClickItem() {
            @Override
            public void onclick(int position_grid , boolean isClickSameItem) {
                isClickReset = false;// 当item 被点击后认为reset 状态取消
                // Uses the grid position to index partPropertyList, so the grid's cells and this
                // list must be in the same order.
                clickHolder.selected_filter.setText(partPropertyList.get(position_grid).getSp_value_name());
                if(isClickSameItem){
                    clickHolder.selected_filter.setVisibility(View.GONE);
                }else {
                    clickHolder.selected_filter.setVisibility(View.VISIBLE);
                }

                // Sends the clicked value's brand setting only when a GetStyleAndNum listener has
                // been set; deselecting a value sends it too.
                if(getStyleAndNum != null){
                        getStyleAndNum.getStyleAndNum(partPropertyList.get(position_grid).getBrandsetting());
                }
            }

            @Override
            public void saveSelectitem(String valueId,boolean addOrDelete) {
                // Adds this row's position to the value id. There is no null check, so
                // setInterface must be called before any grid cell is clicked.
                saveSelectItem.saveItem(position,valueId,addOrDelete);
            }

            @Override
            public void showSaveItem(String name) {
                clickHolder.selected_filter.setText(name);
                clickHolder.selected_filter.setVisibility(View.VISIBLE);
            }
        });

        // Each grid gets its own copy, so removals in one grid do not reach the list the other
        // rows copy from.
        if (savePropertyList != null){
            ArrayList<SelectedFilter> selectedFilters = new ArrayList<>();
            selectedFilters.addAll(savePropertyList);
            adapter.syncSelectProperty(selectedFilters);
        }
        adapter.setAllData(partPropertyList);

        if (savePropertyList != null){
            // For each saved entry, the first matching value in this group sets the summary, so a
            // later match overwrites an earlier one. For example, saved entries for ids "7" and
            // "9", both in this group, leave the name of "9" showing.
            for (int i = 0 ; i < savePropertyList.size() ; i ++){
                for (int j = 0 ; j < partPropertyList.size() ; j ++){
                    // Compares the saved value with the value id of a FilterValues entry, as the
                    // grid adapter does.
                    if (savePropertyList.get(i).value.equals(partPropertyList.get(j).getSpec_value_id())){
                        holder.selected_filter.setText(partPropertyList.get(j).getSp_value_name());
                        holder.selected_filter.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }

        holder.gv.setAdapter(adapter);

        // Runs after setAdapter; reSet hands the child grid a copy too, as it removes entries while
        // drawing.
        if(isClickReset)
            adapter.reSet(savePropertyList == null ? null : new ArrayList<>(savePropertyList));

        // Reassigns the same list and triggers a redraw of the grid after the adapter has been
        // attached.
        adapter.upData(partPropertyList);
        // Sizes the grid for all its rows, up to a cap, so it does not scroll inside the outer
        // list.
        unfoldGirdview(holder.gv);
        return convertView;

    }

    private class ViewHolder {
        public TextView filter_tag;
        public TextView selected_filter;
        public ImageView arrow;
        public CustomGridView gv;
        public RelativeLayout arrow_layout;
    }



    private void packGridView(GridView gridView) {
        ViewGroup.LayoutParams relativeParams = gridView.getLayoutParams();
        int count = gridView.getCount();
        // 每行固定展示三个
        if(count/3f > 1){
            // 内容超过一行  展示两行的Height
            relativeParams.height = ToolUtil.dip2px(mContext,44) * 2 ;
        }else {
            // 内容不超过一行的Height
            relativeParams.height = ToolUtil.dip2px(mContext,44) ;
        }
        gridView.setLayoutParams(relativeParams);
    }


    /**
     * Uses three cells per row at 44dp each, with at most 8 rows plus 16dp. For example, 10 values
     * give ceil(10/3.0) = 4 rows, or 176dp; 30 values give 10 rows, which is over the cap, so the
     * height is 8*44dp + 16dp.
     */
    private void unfoldGirdview(GridView gridView) {
        ViewGroup.LayoutParams relativeParams = gridView.getLayoutParams();
        int count = gridView.getCount();
        int size = (int) Math.ceil(count / 3.0);
        if(size > 8){
            relativeParams.height = ToolUtil.dip2px(mContext,44)*8 + ToolUtil.dip2px(mContext,16);
        }else {
            relativeParams.height = ToolUtil.dip2px(mContext,44) * size ;
        }
        gridView.setLayoutParams(relativeParams);
    }

    /**
     * valueId is a value id, and addOrDelete is true when a value is selected and false when it
     * is cleared.
     */
    public interface SaveSelectItem{
        public void saveItem(int position,String valueId,boolean addOrDelete);
    }
    public interface SetListViewHeightBasedOnChildren{
        void setHeight();
    }

    /**
     * Receives the brand setting string of the value the user clicked.
     */
    public interface GetStyleAndNum{
        void getStyleAndNum(String brand);
    }
}
