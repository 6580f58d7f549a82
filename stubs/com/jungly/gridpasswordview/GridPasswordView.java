package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Stand-in for GridPasswordView, which no registry serves: a field for a pay password of up to 6
 * digits, shown masked; getPassWord() returns the digits typed so far.
 */
public class GridPasswordView extends EditText {
    private static final int PASSWORD_LENGTH = 6;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        // One EditText here; the library draws a box per digit.
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setGravity(Gravity.CENTER);
    }

    public String getPassWord() {
        return getText().toString();
    }
}
