package com.obreza.tldf.nncms.cwor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

//TO block process of selection text in {@link android.widget.EditText}
public class SelectionEditText extends AppCompatEditText {

    public SelectionEditText(Context context) {
        super(context);
    }

    public SelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //to make it focusable and not selectable we have to set selection to the end of the words
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // A caret with no range is pushed to the end of the text, so the caret can only sit after
        // the last character. A range selection (start != end) is left alone here.
        if (selStart == selEnd) {
            // setSelection fires onSelectionChanged again with start == end at the end, which only
            // repeats the same move, so this does not loop.
            setSelection(Objects.requireNonNull(getText()).length());
        }
    }
}
