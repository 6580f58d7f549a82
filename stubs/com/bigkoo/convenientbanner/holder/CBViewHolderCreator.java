package com.bigkoo.convenientbanner.holder;

/** Stand-in for ConvenientBanner's CBViewHolderCreator, which no registry serves: makes one Holder per page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
