/*
 * Forwards the position of a tapped result row to SearchFragment.openAppDetail, which opens that
 * entry of the fragment's results.
 */
package info.torlenia.app.views;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, final int position, long id) {
        fragment.openAppDetail(position);
    }
}
