/*
 * When run, clears the back and forward history of the guide activity's web view, so back
 * navigation cannot return to earlier pages.
 */
package com.pelvirel.ui.tool;

class ClearHistoryRunnable implements Runnable {

    final WebsiteQueryGuideActivity activity;

    ClearHistoryRunnable(WebsiteQueryGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.clearHistory();
    }

}
