/*
 * Vertical layout built in code from a small label above an EditText, both given the android:hint
 * value from the XML attributes. A text watcher shows the label while the box holds text and hides
 * it when the box is empty, so the hint text appears either inside the empty box or above a filled
 * one. Callers reach the box through getEditText.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edit box whose hint (android:hint) floats up as a small label once text is entered.
 */
public class FloatLabel extends LinearLayout {
    private final TextView labelView;
    private final EditText editText;

    public FloatLabel(Context context) {
        this(context, null);
    }

    public FloatLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        CharSequence hint = null;
        if (attrs != null) {
            // A hint given as a resource reference is read by its id; a literal string gives 0
            // here and is read as raw text instead, and without attrs both views get a null hint.
            int hintRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            hint = hintRes != 0 ? context.getText(hintRes)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
        }
        labelView = new TextView(context);
        labelView.setText(hint);
        labelView.setTextSize(12);
        // INVISIBLE rather than GONE keeps the label's space, so the edit box does not shift when
        // the label appears.
        labelView.setVisibility(INVISIBLE);
        editText = new EditText(context);
        editText.setHint(hint);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                labelView.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);
            }
        });
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final EditText getEditText() {
        return editText;
    }
}
