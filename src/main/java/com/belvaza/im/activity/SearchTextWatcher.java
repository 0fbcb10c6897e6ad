package com.belvaza.im.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed search text in the adapter and filters the contact tree with it.
 */
class SearchTextWatcher implements TextWatcher {

    final ContactTreeAdapter adapter;

    SearchTextWatcher(ContactTreeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.searchText = s.toString();
        adapter.getFilter().filter(s);
    }
}
