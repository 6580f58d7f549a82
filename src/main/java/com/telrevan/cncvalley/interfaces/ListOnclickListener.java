package com.telrevan.cncvalley.interfaces;

/**
 * A single callback reporting a click on the item at a position.
 */
public interface ListOnclickListener {
    void onClick(int position);
}
