/*
 * Holds the name and checked state of one choice. Both can be set, and checked starts false, so
 * every item begins unselected.
 */
package com.telrevan.cncvalley.beans;

/**
 * 选择列表中的一项，只在本地使用。
 */
public class SelectEntity {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
