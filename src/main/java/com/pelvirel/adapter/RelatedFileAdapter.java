/*
 * Fills each row of an order chat's file list by passing the file's name, size and upload date to
 * OrderFileAdapter.showFile. These rows therefore look like a result's files and need the same row
 * layout views.
 */
package com.pelvirel.adapter;

import android.widget.AbsListView;

import com.pelvirel.entity.EntityGeneralOrderRelatedFileList;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import java.util.Collection;

/**
 * The files sent in an order's chat, in the rows of OrderFileAdapter.
 */
public class RelatedFileAdapter extends MAdapter<EntityGeneralOrderRelatedFileList> {

    public RelatedFileAdapter(AbsListView view, Collection<EntityGeneralOrderRelatedFileList> files, int layoutId) {
        super(view, files, layoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderRelatedFileList item, boolean selected, int position) {
        OrderFileAdapter.showFile(holder, item.fileName, item.fileSize, item.uploadDate);
    }
}
