// Replacement for VerificationCodeView (not served by any registry): the members this app calls, written from its callers.
package com.jyn.vcview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Code entry: a LinearLayout whose first child (index 0) is the EditText the code is typed into, digits only,
 * at most {@link #DIGITS} of them. Every change is reported to onTextChange; when all the digits are typed,
 * onComplete gets the code.
 */
public class VerificationCodeView extends LinearLayout {

    /** The number of digits of a code. */
    public static final int DIGITS = 6;

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        editText.setSingleLine(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (listener != null) {
                    listener.onTextChange(VerificationCodeView.this, content);
                    if (content.length() == DIGITS) {
                        listener.onComplete(VerificationCodeView.this, content);
                    }
                }
            }
        });
        addView(editText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
