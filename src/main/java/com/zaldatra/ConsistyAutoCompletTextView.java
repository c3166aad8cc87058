/*
 * Subclasses the AppCompat auto-complete field with only the two-argument constructor, which is
 * the one layout inflation calls.
 */
package com.zaldatra;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * The suggesting text field the layouts use.
 */
public class ConsistyAutoCompletTextView extends AppCompatAutoCompleteTextView {

    public ConsistyAutoCompletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
