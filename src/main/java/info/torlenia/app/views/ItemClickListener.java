/*
 * Click handler for one screenshot thumbnail in AppDetailFragment: it keeps that thumbnail's index
 * and asks the fragment to open that screenshot full screen.
 */
package info.torlenia.app.views;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final int position;
    final AppDetailFragment fragment;

    ItemClickListener(AppDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.openFullScreenShot(position);
    }
}
