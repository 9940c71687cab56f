/*
 * Starts a network refresh of all categories when the list is pulled and stores the task in
 * currentTask, so onDestroyView can cancel it. When offline it ends the list's refresh state and
 * shows a no-internet message instead.
 */
package info.torlenia.app.views;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.common.RefreshCallback;

final class PullRefreshListener implements RefreshCallback {
	final MainFragment fragment;

	PullRefreshListener(MainFragment mainFragment) {
		fragment = mainFragment;
	}
	@Override
	public final void onRefresh() {
		if(AppUtils.isNetworkAvailable(fragment.getActivity())){
			fragment.currentTask = new AppFetchTask(fragment,false);
			fragment.currentTask.execute();
		}else{
			fragment.listView.onRefreshComplete();
			AppUtils.showMessageDialog(fragment.getString(R.string.app_name), fragment.getString(R.string.no_internet), fragment.getActivity());
		}
		
	}
}
