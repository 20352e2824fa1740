/*
 * Passes each pinch step's scale factor and focus point on to PhotoView.zoom.
 */
package com.ralrovel.utils.photoview;

import android.view.ScaleGestureDetector;

/**
 * Hands pinch steps to the PhotoView.
 */
class PhotoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final PhotoView view;

    PhotoScaleListener(PhotoView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        // Returning true makes the detector measure the next factor from this event, so each
        // factor is relative to the previous step.
        return true;
    }
}
