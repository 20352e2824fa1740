/*
 * Maps a tap on the related-file list to its entry in the activity's files. It opens
 * DownloadAndSeeDetailActivity with that file's path, preview, name, size, upload date and remark.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.entity.EntityGeneralOrderRelatedFileList;

/**
 * Opens the tapped file; the list's header is row 0.
 */
class RelatedFileClickListener implements AdapterView.OnItemClickListener {
    final RelatedDocumentsActivity activity;

    RelatedFileClickListener(RelatedDocumentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count turns a list position into an index in files. For example,
        // with one header, position 3 is files[2].
        int index = position - activity.listView.getHeaderViewsCount();
        // Taps on the header or on rows past the loaded files fall outside the range and do
        // nothing.
        if (index >= 0 && index < activity.files.size()) {
            EntityGeneralOrderRelatedFileList file = activity.files.get(index);
            DownloadAndSeeDetailActivity.start(activity, file.filePath, file.imgPreviewPath, file.fileName,
                    file.fileSize, file.uploadDate, file.fileRemark);
        }
    }
}
