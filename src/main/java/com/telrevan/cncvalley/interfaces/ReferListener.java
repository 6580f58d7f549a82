package com.telrevan.cncvalley.interfaces;

/**
 * Per-item click callbacks for head, complaint, comment and call actions, keyed by position.
 */
public interface ReferListener {
    void onHeadClicked(int position);
    void onComplaintClicked(int position);
    void onCommentClicked(int position);
    void onCallClicked(int position);
}
