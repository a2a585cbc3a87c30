package com.cyneto.dyrsjm.callback;

import android.text.Editable;

/** Receives the TextWatcher calls of a form item. */
public interface OnEditTextWacter {

    void onBeforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void onAfterTextChanged(Editable s);
}
