/*
 * Subclasses the AppCompat edit field, adding only the constructor that inflation from layout XML
 * calls.
 */
package com.zaldatra;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The text field the layouts use.
 */
public class ConsistyEditTextView extends AppCompatEditText {

    public ConsistyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
