/*
 * Shows a list of image URLs as swipeable pages in a ViewPager through ImagePagerAdapter, opening
 * at a chosen index. Both values come from the arguments bundle, so the fragment must be given one
 * that holds "IMG_POSITON" and "STRING_IMAGE_URL".
 */
package info.torlenia.app.views;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import info.torlenia.app.R;
import info.torlenia.app.adapters.ImagePagerAdapter;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FullScreenImageFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_full_screen, null);
		linearLayout = (LinearLayout)view.findViewById(R.id.fragment_full_screen_ll);
		// A missing "IMG_POSITON" key gives 0, so the pager then opens on the first image.
		position = getArguments().getInt("IMG_POSITON");
		imageUrls = getArguments().getStringArrayList("STRING_IMAGE_URL");
		Log.v("LIST OF IMAGE URL S ", "" + getArguments().getStringArrayList("STRING_IMAGE_URL"));
		viewPager = (ViewPager)view.findViewById(R.id.pager);
		adapter = new ImagePagerAdapter(getActivity(), imageUrls);
		viewPager.setAdapter(adapter);
		// This must follow setAdapter, because the pager can only move to a page its adapter
		// provides; with five URLs and position 3, the fourth image shows first.
		viewPager.setCurrentItem(position);
	    return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		case android.R.id.home:
			getFragmentManager().popBackStack();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	private ArrayList imageUrls;
	private ViewPager viewPager;
	private ImagePagerAdapter adapter;
	private LinearLayout linearLayout;
	private int position;

}
