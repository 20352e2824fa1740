/*
 * Shows an order's handling results in a RecyclerView, where each row holds a nested ListView of
 * that result's files. A row's view is created with the activity as the file list's item-click
 * listener, set once per holder. Each bind replaces the nested list's adapter with a new
 * OrderFileAdapter over that result's files, so a recycled row doesn't keep another result's
 * files.
 */
package com.pelvirel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityGeneralOrderResultList;
import com.pelvirel.ui.generalorder.HandleResultListActivity;
import com.pelvirel.update.ServiceDateUtils;

import java.util.List;

/**
 * The handling results of an order, each with its text, date and the list of its files; a tap on
 * a file goes to the activity's onItemClick with the file's index in that result.
 */
public class HandleResultAdapter extends RecyclerView.Adapter<HandleResultAdapter.ResultHolder> {
    private final List<EntityGeneralOrderResultList> results;
    private final HandleResultListActivity activity;

    public HandleResultAdapter(List<EntityGeneralOrderResultList> results, HandleResultListActivity activity) {
        this.results = results;
        this.activity = activity;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_handle_result, parent, false);
        ResultHolder holder = new ResultHolder(view);
        // Set when the row is created, not on each bind, because the listener is the same activity
        // for every row.
        holder.fileList.setOnItemClickListener(activity);
        return holder;
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        EntityGeneralOrderResultList result = results.get(position);
        holder.resultView.setText(result.resultContent);
        holder.timeView.setText(ServiceDateUtils.getYyyyMMddHHmm(result.createdDate));
        // A fresh adapter is made on each bind, so the positions the activity receives are indexes
        // within this result's files, not within the whole order.
        holder.fileList.setAdapter(new OrderFileAdapter(holder.fileList, result.fileItem, R.layout.list_item_order_file));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Caches the three views, looked up once per inflated row.
     */
    static class ResultHolder extends RecyclerView.ViewHolder {
        final TextView resultView;
        final TextView timeView;
        final ListView fileList;

        ResultHolder(View view) {
            super(view);
            resultView = (TextView) view.findViewById(R.id.textResultDes);
            timeView = (TextView) view.findViewById(R.id.textTime);
            fileList = (ListView) view.findViewById(R.id.listViewFile);
        }
    }
}
