/*
 * Base list adapter that keeps its items in its own list, reports each position as the item id,
 * and redraws the list after every change made through setItems, addItems or clearItems.
 */
package com.britenor.newcfdx.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.britenor.newcfdx.KBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类
 */
public abstract class KBaseAdapter<T> extends BaseAdapter {

    protected KBaseActivity context;
    protected LayoutInflater inflater;
    protected List<T> itemList = new ArrayList<T>();

    public KBaseAdapter(KBaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        // A fresh list replaces the old one and addAll copies the elements, so later changes to
        // the caller's list don't show up here.
        itemList = new ArrayList<T>();
        addItems(items);
    }

    public void addItems(List<T> items) {
        // A null list adds nothing but still triggers a redraw.
        if (items != null) {
            itemList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
