package com.bigkoo.convenientbanner.listener;

/** Stand-in for ConvenientBanner's OnItemClickListener, which no registry serves: a tap on the page at position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
