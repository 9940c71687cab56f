/*
 * Hides the key-features text of AppDetailFragment when it has fewer than two lines and shows it
 * otherwise, so a one-line or empty text takes no space.
 */
package info.torlenia.app.views;

import android.view.View;

final class LineVisibilityRunnable implements Runnable {
    final AppDetailFragment fragment;

    LineVisibilityRunnable(AppDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.keyFeaturesView.getLineCount() < 2)
            fragment.keyFeaturesView.setVisibility(View.GONE);
        else
            fragment.keyFeaturesView.setVisibility(View.VISIBLE);
    }
}
