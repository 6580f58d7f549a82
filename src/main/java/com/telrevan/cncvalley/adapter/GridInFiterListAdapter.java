/*
 * Draws one filter group's values as grid cells with at most one selected cell, tracked by
 * selectPosition, and reports clicks to a ClickItem. Selections are also restored from a list of
 * SelectedFilter entries, matched by value against each value's spec value id. The caller sets the
 * callbacks, the saved list and allData before drawing; a getView pass for a group that already
 * has a selection removes that group's saved entries, which makes the restore happen only once.
 */
package com.telrevan.cncvalley.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.FilterValues;
import com.telrevan.cncvalley.beans.SelectedFilter;
import com.telrevan.cncvalley.utils.DataFileds;

import java.util.ArrayList;

public class GridInFiterListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Cells that are drawn and clicked; click positions index this list.
     */
    private ArrayList<FilterValues> core_list;
    private ClickItem clickItem;
    /**
     * Values used to match saved entries and to find the previous selection's id. getView reads
     * its size whenever the saved list is non-null, so setAllData must run before drawing.
     */
    private ArrayList<FilterValues> allData;
    private ArrayList<SelectedFilter> savePropertyList;
    /**
     * Index of the selected value, or -1 for none; it is set from click positions in core_list and
     * from restore positions in allData.
     */
    int selectPosition = -1;

    public GridInFiterListAdapter(Context mContext,ArrayList<FilterValues> core_list) {
        this.mContext = mContext;
        this.core_list = core_list;
        // Starts from a copy of the static shared list, or from an empty list when that is null.
        if (DataFileds.savePropertyList == null){
            savePropertyList = new ArrayList<>();
        }else {
            ArrayList<SelectedFilter> selectedFilters = new ArrayList<>();
            selectedFilters.addAll(DataFileds.savePropertyList);
            this.savePropertyList = selectedFilters;
        }
    }

    /**
     * Stores the given list without copying it and redraws; the removals in getView then change
     * the list that was passed in.
     */
    public void reSet(ArrayList<SelectedFilter> selected){
        savePropertyList = selected;
        notifyDataSetChanged();
    }

    /**
     * Replaces the saved list without a redraw.
     */
    public void syncSelectProperty(ArrayList<SelectedFilter> selected){
        savePropertyList = selected;
    }
    public void setClickItem(ClickItem click){
        this.clickItem = click;
    }

    @Override
    public int getCount() {
        return core_list.size();
    }

    /**
     * Swaps the drawn list and redraws every cell.
     */
    public void upData(ArrayList<FilterValues> core_list){
        this.core_list = core_list;
        notifyDataSetChanged();
    }

    public void setAllData(ArrayList<FilterValues> allData){
        this.allData = allData;
    }

    @Override
    public Object getItem(int position) {
        return core_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_view_in_filetr,null);
            holder.filter_name =  (TextView) convertView.findViewById(R.id.filter_name);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.filter_name.setText(core_list.get(position).getSp_value_name());

        // The selected style comes from selectPosition alone, and a "..." cell is always drawn in
        // the normal style here.
        if(selectPosition != position ){
            convertView.setBackgroundResource(R.drawable.filter_background);  // 背景色恢复原色
            holder.filter_name.setTextColor(Color.parseColor("#000000"));
        }
        else {
            if("...".equals(core_list.get(position).getSp_value_name())){
                convertView.setBackgroundResource(R.drawable.filter_background);
                holder.filter_name.setTextColor(Color.parseColor("#000000"));
            }else {
                convertView.setBackgroundResource(R.drawable.filter_select_background);
                holder.filter_name.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        // clickItem must already be set, because the restore below calls showSaveItem.
        if(savePropertyList != null && allData.size() >  0 )  // 根据已保存的过滤数据回显样式
        {
            // Runs only once a cell is selected. It removes the first saved entry matching each of
            // this group's values, so saved choices do not override a live selection.
            for (int i = 0 ;i < allData.size(); i ++){

                // 已有选中项时，将本组已保存的数据从 savePropertyList 中删除
                if(selectPosition != -1 ){
                    for (int j = 0 ; j < savePropertyList.size() ;j++){
                        if(savePropertyList.get(j).value.equals(allData.get(i).getSpec_value_id())){
                            savePropertyList.remove(j);
                            break;
                        }
                    }
                }
            }

            // Any saved entry still present marks the cell being drawn, reports the value name and
            // selects index k. For example, a saved "v2" matching allData index 1 sets
            // selectPosition to 1; on the next getView the pass above removes "v2".
            for (int i = 0 ; i< savePropertyList.size() ; i++){
                for (int k = 0 ; k < allData.size() ;k++){
                    if(savePropertyList.get(i).value.equals(allData.get(k).getSpec_value_id())){
                        convertView.setBackgroundResource(R.drawable.filter_select_background);
                        holder.filter_name.setTextColor(Color.parseColor("#FFFFFF"));
                        clickItem.showSaveItem(allData.get(k).getSp_value_name());
                        selectPosition = k;

                        break;
                    }
                }
            }
        }

        final ViewHolder clickHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Selecting a new value reports the add first, then the removal of the previous
                // one through allData. For example, with selectPosition 2, clicking cell 0 with id
                // "a" sends ("a", true), then (id of allData[2], false), and sets selectPosition
                // to 0.
                if(selectPosition != position){
                    if(!"...".equals(core_list.get(position).getSp_value_name())){
                        v.setBackgroundResource(R.drawable.filter_select_background);
                        clickHolder.filter_name.setTextColor(Color.parseColor("#FFFFFF"));
                        clickItem.saveSelectitem(core_list.get(position).getSpec_value_id(),true);
                        if(selectPosition != -1)
                            clickItem.saveSelectitem(allData.get(selectPosition).getSpec_value_id(),false);
                        selectPosition = position;
                    }else {
                        v.setBackgroundResource(R.drawable.filter_background);
                        clickHolder.filter_name.setTextColor(Color.parseColor("#000000"));
                    }

                    // Reached for a "..." cell too, which leaves selectPosition unchanged but
                    // still tells the caller the summary should show.
                    clickItem.onclick(position,false);
                }else {
                    if("...".equals(core_list.get(position).getSp_value_name())){
                        // "..." 不参与取消选中
                        v.setBackgroundResource(R.drawable.filter_select_background);
                        clickHolder.filter_name.setTextColor(Color.parseColor("#FFFFFF"));
                        selectPosition = position;
                        clickItem.onclick(position,false);
                    }else {// 删除掉保存过得数据
                        // 通知外部删除已保存数据
                        clickItem.saveSelectitem(core_list.get(position).getSpec_value_id(),false);
                        // 删除自身保存数据
                        if ( savePropertyList != null && savePropertyList.size() > 0){
                            int removePosition = -1;
                            // Removes only the first saved entry with this value id.
                            for (int i = 0 ;i < savePropertyList.size(); i ++){
                                if(savePropertyList.get(i).value.equals(core_list.get(position).getSpec_value_id())){
                                    removePosition = i;
                                    break;
                                }
                            }
                            if(removePosition != -1){
                                savePropertyList.remove(removePosition);
                            }
                        }
                        v.setBackgroundResource(R.drawable.filter_background);
                        clickHolder.filter_name.setTextColor(Color.parseColor("#000000"));
                        selectPosition = -1 ;// 自定义控制参数控制样式 不在 点击接口里面赋值。
                        // true tells the caller that the same item was clicked again, so its
                        // summary text is hidden.
                        clickItem.onclick(position,true);
                    }

                }
                notifyDataSetChanged();// 重新绘制界面刷新
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public TextView filter_name;
    }

    /**
     * onclick reports a click on a grid position; saveSelectitem reports a value id being added
     * (true) or removed (false); showSaveItem passes the name of a restored value.
     */
    public  interface ClickItem{
        public void onclick(int position,boolean isClickSameItem);
        public void saveSelectitem(String valueId ,boolean addOrDelete);
        public void showSaveItem(String name);
    }

}
