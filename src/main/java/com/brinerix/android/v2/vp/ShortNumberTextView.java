/*
 * TextView that can abbreviate whole-number text to thousands, for example showing 25400 as "25k".
 * A shortNumbersIsEnabled flag controls this; it defaults to true and can be set from XML or in
 * code.
 */
package com.brinerix.android.v2.vp;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brinerix.android.R;

public class ShortNumberTextView extends TextView {
    private boolean shortNumbersIsEnabled = true;

    public ShortNumberTextView(Context context) {
        super(context);
    }

    public ShortNumberTextView(Context context, @Nullable AttributeSet attrs) {
        // Only the XML-inflating constructors read the attribute; the one-argument constructor
        // keeps the default of true.
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShortNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ShortNumberTextView,
                0,
                0
        );
        // When the attribute is absent, the field's default is kept.
        shortNumbersIsEnabled = styledAttributes.getBoolean(R.styleable.ShortNumberTextView_shortNumbersIsEnabled,
                shortNumbersIsEnabled);
        styledAttributes.recycle();
    }

    /**
     * Overloads rather than overrides TextView.setText(CharSequence), so only calls whose argument
     * is typed String at compile time are abbreviated. The flag is read per call, so changing it
     * does not reformat text already shown.
     */
    public void setText(String text) {
        if(shortNumbersIsEnabled) {
            super.setText(createShortNumber(text));
        } else {
            super.setText(text);
        }
    }

    private String createShortNumber(String s) {
        int number;
        try {
            // Non-numeric text, or a number past int range, makes parsing fail, and the text is
            // then shown unchanged.
            number = Integer.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
        String postfix = "";
        if(number >= 1000) {
            // Integer division truncates: 1999 becomes "1k", while 999 and negative numbers pass
            // through as plain digits.
            number = number / 1000;
            postfix = "k";
        }

        return String.valueOf(number) + postfix;
    }

    public void setShortNumbersIsEnabled(boolean shortNumbersIsEnabled) {
        this.shortNumbersIsEnabled = shortNumbersIsEnabled;
    }
}
