/*
 * Supplies a ViewPager with one page per image path; each page is inflated from row_pager_image
 * and its ImageView is filled from that path. Pages are built on demand and removed when the pager
 * destroys them. The page view itself is the key object the pager tracks.
 */
package info.torlenia.app.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import info.torlenia.app.R;
import info.torlenia.app.views.BaseActivity;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList imagePaths;
	private LayoutInflater inflater;
	private BaseActivity activity;

	public ImagePagerAdapter(final Context context, final ArrayList imagePaths) {
		this.imagePaths = imagePaths;
		this.context = context;
		this.activity = (BaseActivity) this.context;
		this.inflater = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	public void destroyItem(final View container, final int position,
			final Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public int getCount() {
		Log.v("IMAGE ARRAY LIST SIZE ", imagePaths.size() + "");
		return imagePaths.size();
	}

	public Object instantiateItem(final View container, final int position) {
		FrameLayout contentView = (FrameLayout) inflater.inflate(R.layout.row_pager_image, null);
		ImageView imageView = (ImageView) contentView
				.findViewById(R.id.row_pager_imageView);
		// The drawable is first decoded straight from the string as a file path; then the shared
		// image loader is asked to display the same string into the view.
		imageView.setImageDrawable(BitmapDrawable
				.createFromPath((String) imagePaths.get(position)));

		activity.imageLoader.displayImage((String) imagePaths.get(position),
				imageView, BaseActivity.buildImageOptions());
		((ViewPager) container).addView(contentView, 0);
		return contentView;
	}

	public boolean isViewFromObject(final View view, final Object object) {
		// This works because instantiateItem returns the inflated page view itself as the key.
		return view.equals(object);
	}

}
