/*
 * Lists an order result's files through MAdapter, whose convert fills each row. The filling lives
 * in the static showFile so that RelatedFileAdapter can fill the same layout from its own entity
 * type.
 */
package com.pelvirel.adapter;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityGeneralOrderFileList;
import com.pelvirel.ui.generalorder.FileTypeHelper;
import com.pelvirel.update.AppFileUtils;
import com.pelvirel.update.ParseUtils;
import com.pelvirel.update.ServiceDateUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import java.util.Collection;

/**
 * The files of an order result: type icon, name, size and date.
 */
public class OrderFileAdapter extends MAdapter<EntityGeneralOrderFileList> {

    public OrderFileAdapter(AbsListView view, Collection<EntityGeneralOrderFileList> files, int layoutId) {
        super(view, files, layoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderFileList item, boolean selected, int position) {
        showFile(holder, item.fileName, item.fileSize, item.uploadDate);
    }

    /** Fills a row of R.layout.list_item_order_file. */
    static void showFile(AdapterHolder holder, String fileName, String fileSize, String date) {
        // The icon is picked by FileTypeHelper from the file name.
        FileTypeHelper.setFileIcon(fileName, (ImageView) holder.getView(R.id.imageFileIcon), false);
        // A null or empty name is shown as 未命名.
        holder.setText(R.id.textFileName, TextUtils.isEmpty(fileName) ? "未命名" : fileName);
        // The size string is parsed as a number and cast to long before formatting, so any
        // fraction is dropped. The size and the date are joined by two spaces.
        holder.setText(R.id.textFileInfo, AppFileUtils.formatFileSize((long) ParseUtils.parseNumber(fileSize))
                + "  " + ServiceDateUtils.getYyyyMMddHHmm(date));
    }
}
