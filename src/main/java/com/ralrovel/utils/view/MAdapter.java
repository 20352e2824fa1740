package com.ralrovel.utils.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter of one row layout over a list of items: a subclass fills a row in convert, through the
 * row's AdapterHolder. It keeps its own copy of the items; refresh replaces them.
 */
public abstract class MAdapter<T> extends BaseAdapter {
    protected final AbsListView mView;
    protected final int mLayoutId;
    protected List<T> mDatas;

    public MAdapter(AbsListView view, Collection<T> data, int layoutId) {
        this.mView = view;
        this.mLayoutId = layoutId;
        this.mDatas = copy(data);
    }

    /**
     * Fills one row.
     *
     * @param selected whether the list has the row checked
     */
    public abstract void convert(AdapterHolder holder, T item, boolean selected, int position);

    /** Shows these items instead (null shows none); the collection may be the one shown now. */
    public void refresh(Collection<T> data) {
        mDatas = copy(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = AdapterHolder.get(convertView, parent, mLayoutId, position);
        int headers = mView instanceof ListView ? ((ListView) mView).getHeaderViewsCount() : 0;
        convert(holder, getItem(position), mView.isItemChecked(position + headers), position);
        return holder.getConvertView();
    }

    private static <T> List<T> copy(Collection<T> data) {
        return data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }
}
