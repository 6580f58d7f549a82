package com.telrevan.cncvalley.interfaces;

/**
 * Two no-argument hooks, refresh and loadMore, that a list owner implements.
 */
public interface ListDataListener {
    void refresh();

    void loadMore();
}
