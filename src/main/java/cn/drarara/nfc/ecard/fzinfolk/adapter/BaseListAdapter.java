/*
 * Generic BaseAdapter that keeps its items in its own ArrayList and offers add, replace and clear
 * helpers. The plain helpers call notifyDataSetChanged. The WithoutNotify variants change only the
 * list, so several edits can end in a single refresh, as ReplacementAdapter.replaceItems does.
 * getView returns the recycled view unchanged, so a subclass has to build its own rows.
 */
package cn.drarara.nfc.ecard.fzinfolk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public BaseListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns the live list rather than a copy, so edits made through it do not notify observers.
     */
    public List<T> getItems() {
        return this.items;
    }

    public void addItem(T t) {
        this.items.add(t);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> list) {
        this.items.clear();
        addItems(list);
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItemsWithoutNotify(List<T> list) {
        this.items.addAll(list);
    }

    public void replaceItemsWithoutNotify(List<T> list) {
        this.items.clear();
        addItemsWithoutNotify(list);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // An index at or past the end yields null instead of throwing. A negative index still
        // throws from List.get.
        return this.items.size() <= i ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return view;
    }
}
