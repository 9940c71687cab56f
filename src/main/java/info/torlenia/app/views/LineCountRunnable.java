/*
 * Decides whether the description needs a More button: fewer than two lines hides the button, and
 * an empty description also hides its title; two or more lines show the button.
 */
package info.torlenia.app.views;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

final class LineCountRunnable implements Runnable {
    final AppDetailFragment fragment;

    LineCountRunnable(AppDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A TextView reports 0 lines until it has a layout, so the result depends on this running
        // after layout.
        int lineCount = fragment.descriptionView.getLineCount();
        Log.v("LINE_NUMBERS", lineCount + "");
        if (lineCount < 2) {
            fragment.descriptionMoreButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(fragment.descriptionView.getText()))
                fragment.descriptionTitleView.setVisibility(View.GONE);
        } else {
            fragment.descriptionMoreButton.setVisibility(View.VISIBLE);
        }
    }
}
