/*
 * Callbacks reporting an edited text or rating value at a list position.
 */
package com.telrevan.cncvalley.interfaces;

public interface AdapterDataListener {
    void OnEditTextChanged(int position, String s);
    void OnRatingBarChaged(int position, String s);
}
