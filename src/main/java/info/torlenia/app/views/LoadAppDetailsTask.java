/*
 * Loads an app's screenshots and the other apps by the same owner off the main thread, then hands
 * both to AppDetailFragment. onPreExecute shows the progress bar and hides the screenshot strip.
 * doInBackground stores the fetched lists in the fragment's fields. onPostExecute then runs on the
 * main thread, reverses that visibility and passes those fields to loadAppScreens and
 * showOwnerApps.
 */
package info.torlenia.app.views;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import info.torlenia.app.model.DrawerItem;
import info.torlenia.app.webservice.OwnerAppsService;
import info.torlenia.app.webservice.SnapshotService;

final class LoadAppDetailsTask extends AsyncTask
    {
    	final AppDetailFragment fragment;

        LoadAppDetailsTask(AppDetailFragment fragment)
        {
            super();
            this.fragment = fragment;
        }

        protected Void doInBackground(Object... params)
        {
            try
            {
                SnapshotService snapshotService = new SnapshotService(fragment.getActivity());
                // The app's description is parsed as an integer for the snapshot request; text
                // that is not a number throws and lands in the catch below.
                fragment.screenshotUrls = snapshotService.fetchSnapshots(Integer.parseInt(fragment.app.getDescription()));
                OwnerAppsService service = new OwnerAppsService(fragment.getActivity());
                fragment.ownerApps = service.fetchOwnerApps(fragment.app.getName());
                // Drops the entry whose description matches the current app, ignoring case, so the
                // app does not list itself among its owner's apps.
                for(int i = 0; i < fragment.ownerApps.size(); i++)
                    if(fragment.app.getDescription().equalsIgnoreCase(((DrawerItem)fragment.ownerApps.get(i)).getDescription()))
                        fragment.ownerApps.remove(i);

            }
            catch(Exception e)
            {
                // A failure only prints the trace: any list fetched before it stays set, and
                // onPostExecute still runs with whatever the fields hold.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            if(!isCancelled())
            {
            	Log.e("onPostExecute", "Get App Async Task");
                fragment.progressBar.setVisibility(View.GONE);
                fragment.screensScroll.setVisibility(View.VISIBLE);
                fragment.loadAppScreens(fragment.screenshotUrls);
                fragment.showOwnerApps(fragment.ownerApps);
                Log.e("***IS CALNCELLED CALLED ", "isCancelled");
            }

        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.screensScroll.setVisibility(View.GONE);
        }

    }
