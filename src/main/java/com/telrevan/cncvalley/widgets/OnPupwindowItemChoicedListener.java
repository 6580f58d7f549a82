/*
 * Callback that receives the id of an item chosen in a popup window.
 */
package com.telrevan.cncvalley.widgets;

public interface OnPupwindowItemChoicedListener {
    void onPopupwindowItemClick(int id);
}
