/*
 * Displays one app's details: name, developer, description, key features, icon, screenshots and a
 * strip of apps from the same owner, with share and install actions. onCreate reads the app and
 * government name from the arguments. onCreateView then binds the views and fills the text by
 * locale. When online it starts LoadAppDetailsTask; offline it renders the still-empty screenshot
 * and owner-app lists and shows an alert. Tapping the icon, a screenshot or See more adds a new
 * fragment over this one in the activity's frame container, hides this one and pushes a back-stack
 * entry, and onHiddenChanged restores the action bar on return.
 */
package info.torlenia.app.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import info.torlenia.app.R;
import info.torlenia.app.adapters.GovAppAdapter;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

/**
 * Shows one app's details from the "APP_DETAIL" argument. The context is cast to BaseActivity here
 * and to MgovMainActivity in several methods. The system recreates the fragment through the empty
 * constructor, and onAttach then takes the activity as the context.
 */
@SuppressLint("ValidFragment")
public class AppDetailFragment extends Fragment implements View.OnClickListener {
   /**
    * Set in onCreateOptionsMenu from the inflated detail menu; the share action itself is handled
    * in onOptionsItemSelected.
    */
   private MenuItem shareItem;
   DrawerItem app;
   private TextView nameView;
   private TextView developerView;
   private TextView moreAppByView;
   private ImageView iconView;
   TextView descriptionView;
   TextView descriptionTitleView;
   TextView keyFeaturesView;
   private ImageView keyFeaturesMoreButton;
   ImageView descriptionMoreButton;
   /**
    * Both flags start false, meaning collapsed; onClick flips each one together with its text
    * view's line limit and arrow icon.
    */
   private boolean descriptionExpanded;
   private boolean keyFeaturesExpanded;
   private LinearLayout screensLayout;
   private LinearLayout ownerAppsParent;
   private LinearLayout ownerAppsLayout;
   private LinearLayout featuresLayout;
   /**
    * Both lists start empty; the offline path of onCreateView passes them as they are, so no
    * screenshot rows are added and the owner-apps section is hidden.
    */
   ArrayList ownerApps = new ArrayList();
   ArrayList screenshotUrls = new ArrayList();
   private Button seeMoreButton;
   private Button installButton;
   private View rootView;
   Context context;
   private BaseActivity activity;
   private GovAppAdapter similarAppsAdapter;
   private HListView similarAppsList;
   ProgressBar progressBar;
   /**
    * Kept so onDestroyView can cancel the request when the view goes away.
    */
   private LoadAppDetailsTask detailTask;
   /**
    * Stays empty when there are no arguments; with arguments that lack the CURRENT_GOV_NAME_IN_ENG
    * key, Bundle.getString returns null instead.
    */
   private String governmentName = "";
   private int selectedIndex = 0;
   private SearchView searchView = null;
   private Cursor cursor = null;
   HorizontalScrollView screensScroll;

   /**
    * The cast throws ClassCastException unless the context is a BaseActivity, whose imageLoader
    * this fragment uses.
    */
   public AppDetailFragment(Context context) {

      this.context = context;
      activity = (BaseActivity) this.context;
   }

   public AppDetailFragment() {
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Reassigns both fields from the attaching activity, so a fragment built through the empty
      // constructor has them before onCreateView uses them.
      this.context = activity;
      this.activity = (BaseActivity) activity;
   }

   /**
    * Appends one inflated row per URL to screensLayout. Each image goes through the activity's
    * image loader with memory and disk caching, RGB_565 bitmaps and power-of-two down-sampling,
    * and tapping it opens the full-screen view at its own index. Null or empty lists add nothing,
    * and this method removes no existing rows, so a second call adds the rows again. Must run
    * while attached, because getActivity() supplies the inflater.
    */
   final void loadAppScreens(ArrayList screenUrls) {
      Log.e("inSetAppScreen", "inSetAppScreen");

      LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      if (screenUrls != null && screenUrls.size() > 0) {
         for (int i = 0; i < screenUrls.size(); i++) {
            View screenShotView = inflater.inflate(
               R.layout.row_activity_mgov_app_detail_app_screen, null);

            ImageView fullImageView = (ImageView) screenShotView.findViewById(R.id.row_activity_mgov_app_detail_app_screen_iv);

            // A failing displayImage call is only logged; the row is still added and its click
            // listener still set.
            try{
            activity.imageLoader
                  .displayImage((String) screenUrls.get(i), fullImageView, new DisplayImageOptions.Builder().cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .build(), new ScreenShotLoadListener(this, i, screenUrls, fullImageView));
            }catch(Exception e)
            {
               e.printStackTrace();
            }
            screensLayout.addView(screenShotView);
            // Each listener captures the current i, so every screenshot opens at its own position.
            fullImageView.setOnClickListener(new ItemClickListener(this,i));
         }
      }
   }

   /**
    * The See more button sits inside the owner-apps section, which is shown only when the list is
    * non-empty, so See more is never offered for an empty list. apps must not be null.
    */
   final void showOwnerApps(ArrayList apps) {
      seeMoreButton.setVisibility(View.VISIBLE);
      if (apps.size() > 0) {

         ownerAppsParent.setVisibility(View.VISIBLE);
         // The horizontal list shows at most 10 apps
         if (apps.size() > 10) {
            // subList is a view of the first ten entries; for example, 14 apps give an adapter
            // over indexes 0 to 9 of the same list.
            similarAppsAdapter = new GovAppAdapter(context,apps.subList(0, 10),this);
         } else {
            similarAppsAdapter = new GovAppAdapter(context,apps,this);
         }
         similarAppsList.setAdapter(similarAppsAdapter);

      } else {
         ownerAppsParent.setVisibility(View.GONE);
      }

   }

   /**
    * The new fragment is added over this hidden one with a back-stack entry. The action bar is
    * hidden and the drawer icon is swapped for Up until back navigation reveals this fragment
    * again.
    */
   public final void openFullScreenShot(int position){
      Log.e("loadFragmentForFullScreenShots()", "loadFragmentForFullScreenShots()");

      FragmentTransaction transaction = ((MgovMainActivity) context)
            .getFragmentManager().beginTransaction();
      FullScreenImageFragment fullScreenImageFragment = new FullScreenImageFragment();

      // Unlike loadAppScreens, which loads each entry as given, the full-screen URL prefixes the
      // stored entry with the snapshot base string.
      String fullImageUrl = getString(R.string.ws_mgov_apps_snapshot_url_image) + screenshotUrls.get(position);

      Bundle bundle = new Bundle();
      bundle.putString("IMG_URL", fullImageUrl);
      bundle.putStringArrayList("STRING_IMAGE_URL",screenshotUrls);
      bundle.putInt("IMG_POSITON",position);
      fullScreenImageFragment.setArguments(bundle);

      transaction.add(R.id.activity_main_frame_container,
            fullScreenImageFragment);
      // Hiding rather than replacing keeps this fragment and its views alive, so popping the entry
      // shows it unchanged and calls onHiddenChanged(false).
      transaction.hide(this);
      transaction.addToBackStack(FullScreenImageFragment.class.getSimpleName());
      transaction.commit();
      getActivity().getActionBar().hide();
      ((MgovMainActivity) context).drawerToggle.setDrawerIndicatorEnabled(false);
      ((MgovMainActivity) context).getActionBar().setDisplayHomeAsUpEnabled(true);

   }

   @Override
   public void onClick(View v) {
      // Expanding lifts the line limit and drops the ellipsis; collapsing restores two lines
      // ending in an ellipsis. The arrow shows arrow_top while expanded and arrow_down while
      // collapsed.
      if (v.getId() == R.id.fragment_mgov_app_detail_iv_more_appDescription) {
         if (!descriptionExpanded) {
            descriptionView.setMaxLines(Integer.MAX_VALUE);
            descriptionView.setEllipsize(null);
            descriptionExpanded = true;
            descriptionMoreButton.setImageResource(R.drawable.arrow_top);
         } else if (descriptionExpanded) {
            descriptionMoreButton.setImageResource(R.drawable.arrow_down);
            descriptionView.setMaxLines(2);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionExpanded = false;
         }
      } else if (v.getId() == R.id.fragment_mgov_app_detail_iv_more_appKeyfeature) {
         // Same toggle as the description, for the key features text and its own flag.
         if (!keyFeaturesExpanded) {
            keyFeaturesView.setMaxLines(Integer.MAX_VALUE);
            keyFeaturesView.setEllipsize(null);
            keyFeaturesExpanded = true;
            keyFeaturesMoreButton.setImageResource(R.drawable.arrow_top);
         } else if (keyFeaturesExpanded) {
            keyFeaturesMoreButton.setImageResource(R.drawable.arrow_down);
            keyFeaturesView.setMaxLines(2);
            keyFeaturesView.setEllipsize(TextUtils.TruncateAt.END);
            keyFeaturesExpanded = false;
         }

      } else if (v == seeMoreButton) {
         FragmentManager fragmentManager = ((MgovMainActivity) context).getFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         SeeMoreFragment seeMoreFragment = new SeeMoreFragment();
         seeMoreFragment.setApps(ownerApps);

         transaction.add(
               R.id.activity_main_frame_container,
               seeMoreFragment);
         transaction.addToBackStack(SeeMoreFragment.class.getSimpleName());
         // Hides the fragment registered under the AppDetailFragment tag, which
         // SearchFragment.openAppDetail sets when adding this screen; it is looked up by tag
         // rather than using this.
         transaction.hide(fragmentManager.findFragmentByTag(AppDetailFragment.class.getSimpleName()));
        transaction.commit();
         ((MgovMainActivity) context).drawerToggle.setDrawerIndicatorEnabled(false);
         ((MgovMainActivity) context).getActionBar().setDisplayHomeAsUpEnabled(true);

      } else if(v==iconView){
         FragmentTransaction transaction = ((MgovMainActivity) context).getFragmentManager().beginTransaction();
         FullScreenImageFragment fullScreenImageFragment = new FullScreenImageFragment();

         String fullImageUrl = context.getString(R.string.ws_mgov_apps_icon_url) + app.getCategory();

         Bundle bundle = new Bundle();
         bundle.putString("IMG_URL", fullImageUrl);
         ArrayList<String> images = new ArrayList<String>();
         images.add(fullImageUrl);
         bundle.putStringArrayList("STRING_IMAGE_URL",images);
         bundle.putInt("IMG_POSITON", 0);
         fullScreenImageFragment.setArguments(bundle);

         transaction.add(R.id.activity_main_frame_container,
               fullScreenImageFragment);
         transaction.hide(this);
         transaction.addToBackStack(FullScreenImageFragment.class.getSimpleName());
         transaction.commit();
         getActivity().getActionBar().hide();
         ((MgovMainActivity) context).drawerToggle.setDrawerIndicatorEnabled(false);
         ((MgovMainActivity) context).getActionBar().setDisplayHomeAsUpEnabled(true);


      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Without arguments an empty DrawerItem is used, so the later getters run on a blank item
      // instead of a null reference.
      if (getArguments() != null) {
         app = (DrawerItem) getArguments().getSerializable("APP_DETAIL");
         governmentName = getArguments().getString("CURRENT_GOV_NAME_IN_ENG");
      } else {
         app = new DrawerItem();
      }

      getActivity().getActionBar().setTitle(
         AppUtils.createRobotoSpan(getActivity(),
               getResources().getString(R.string.apps)));
   }

   @Override
   public void onCreateOptionsMenu(Menu menu,
         MenuInflater inflater) {
      // Inflates through the activity's inflater rather than the one passed in.
      getActivity().getMenuInflater().inflate(R.menu.detail_menu, menu);
      shareItem = menu.findItem(R.id.action_detail_share);

      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public View onCreateView(LayoutInflater inflater,
         ViewGroup container, Bundle savedInstanceState) {

      rootView = inflater.inflate(R.layout.fragment_mgov_app_detail,
            null, false);
      nameView = (TextView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_tv_appName);
      developerView = (TextView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_tv_appDeveloper);
      moreAppByView = (TextView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_more_app_by);
      iconView = (ImageView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_iv_appIcon);
      descriptionView = (TextView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_tv_appDescription);
      descriptionTitleView = (TextView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_tv_appDescriptionTitle);
      keyFeaturesView = (TextView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_tv_appKeyfeatures);
      descriptionMoreButton = (ImageView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_iv_more_appDescription);
      keyFeaturesMoreButton = (ImageView) rootView
            .findViewById(R.id.fragment_mgov_app_detail_iv_more_appKeyfeature);
      installButton = (Button) rootView
            .findViewById(R.id.fragment_mgov_app_detail_btnInstallApp);
      seeMoreButton = (Button) rootView
            .findViewById(R.id.fragment_mgov_app_detail_btn_see_more_owner_apps);
      screensLayout = (LinearLayout) rootView
            .findViewById(R.id.fragment_mgov_app_detail_ll_appscreen);
      ownerAppsLayout = (LinearLayout) rootView
            .findViewById(R.id.fragment_mgov_app_detail_ll_owner_apps);

      ownerAppsParent = (LinearLayout) rootView
            .findViewById(R.id.fragment_mgov_app_detail_ll_owner_apps_parent);
      featuresLayout = (LinearLayout)rootView.findViewById(R.id.fragment_mgov_app_detail_linear_features);
      progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
      screensScroll = (HorizontalScrollView)rootView.findViewById(R.id.fragment_mgov_app_detail_hs_appscreen);
      similarAppsList = (HListView)rootView.findViewById(R.id.fragment_mgov_app_detail_swap_horizontalListView);

      descriptionMoreButton.setOnClickListener(this);
      keyFeaturesMoreButton.setOnClickListener(this);
      // The install listener set here is replaced by MarketLinkClickListener a few lines below, as
      // a View keeps only one click listener.
      installButton.setOnClickListener(this);
      seeMoreButton.setOnClickListener(this);
      iconView.setOnClickListener(this);

      installButton
            .setOnClickListener(new MarketLinkClickListener(this));
      // Offline, the detail task is not started, so onDestroyView has nothing to cancel; the empty
      // lists render no screenshots and a hidden owner section.
      if (AppUtils.isNetworkAvailable(getActivity())) {
         detailTask = new LoadAppDetailsTask(this);
         detailTask.execute();
      } else {
         Log.e("internate not available","internet not available");
         loadAppScreens(screenshotUrls);
         showOwnerApps(ownerApps);
            AppUtils.showAlertDialog(getString(R.string.app_name), getString(R.string.no_internet), getActivity());
      }
      Log.e("INIT COMPONENT", "INITIALIZE COMPONENTS");

      // Needed for onCreateOptionsMenu to be called, which adds the share action.
      setHasOptionsMenu(true);

      // In an English locale, name, developer and description come from getImageUrl, getTitle and
      // getLink; other locales use getBadge, getNote and getFooter. The owner caption appends the
      // developer to its layout text; for example, a caption "More apps by" with developer "X"
      // becomes "More apps by X".
      if (AppUtils.isEnglishLocale(context)) {
         nameView.setText(app.getImageUrl());
         developerView.setText(app.getTitle());
         descriptionView.setText(app.getLink());
         moreAppByView.setText(moreAppByView.getText() + " "
               + app.getTitle());
      } else {
         nameView.setText(app.getBadge());
         developerView.setText(app.getNote());
         descriptionView.setText(app.getFooter());
         moreAppByView.setText(moreAppByView.getText() + " "
               + app.getNote());
      }

      // Posted so LineCountRunnable runs after the text set above has been laid out.
      descriptionView.post( new LineCountRunnable(this));

      activity.imageLoader
            .displayImage(context.getString(R.string.ws_mgov_apps_icon_url)
                  + app.getCategory(),
                  iconView, BaseActivity.buildImageOptions());

      // The features section is made visible only when getTag() is non-empty, even on non-English
      // locales, where the shown text comes from getExtraInfo().
      if (!TextUtils.isEmpty(app.getTag())) {

         featuresLayout.setVisibility(View.VISIBLE);
         if (AppUtils.isEnglishLocale(context)) {
            keyFeaturesView.setText(app.getTag());
         } else {
            keyFeaturesView.setText(app.getExtraInfo());
         }
      }
      keyFeaturesView.post( new LineVisibilityRunnable(this));
      return rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      if (detailTask != null) {
         // cancel(true) also interrupts the background thread if it is running.
         detailTask.cancel(true);
      }
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      // Reappearing after a full-screen image is closed; that path hid the action bar, so it is
      // shown again here.
      if (!hidden) {
         getActivity().getActionBar().show();
      }
      super.onHiddenChanged(hidden);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_detail_share) {
         Intent sendIntent = new Intent();
         sendIntent.setAction(Intent.ACTION_SEND);
         // For example, an app whose getImageUrl() is "Maps" shares the subject Check out "Maps";
         // the text is getUrl(), or the same subject when that is empty.
         String subject = "Check out \"" + app.getImageUrl() + "\"";
         sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
         if (TextUtils.isEmpty(app.getUrl())) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, subject);
         } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, app.getUrl());
         }
         sendIntent.setType("text/plain");
         startActivity(Intent.createChooser(
               sendIntent,
               getResources().getText(R.string.share_label) + " "
                     + app.getImageUrl() + " "
                     + getResources().getString(R.string.via_label)));
      } else if (item.getItemId() == android.R.id.home) {
         // Up pops back to and including the entry named like the bottom one of the back stack,
         // not just one step; getBackStackEntryAt(0) needs at least one entry.
         getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
      return super.onOptionsItemSelected(item);
   }
}
