/*
 * Sizes each screenshot ImageView in AppDetailFragment's strip once its image has loaded. The
 * listener keeps the image's index and the full URL list so it can tell whether this image is the
 * last one. It picks the size from the bitmap's shape.
 */
package info.torlenia.app.views;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;

import java.util.ArrayList;

final class ScreenShotLoadListener extends SimpleImageLoadingListener {
    final AppDetailFragment fragment;
    private final int position;
    private final ArrayList imageUrls;
    private final ImageView imageView;

    ScreenShotLoadListener(AppDetailFragment fragment, int position, ArrayList imageUrls, ImageView imageView) {
        this.fragment = fragment;
        this.position = position;
        this.imageUrls = imageUrls;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)  {
        Log.e("onLoadingComplete", "onLoadingComplete");
        // A landscape bitmap keeps its own width through WRAP_CONTENT at the fixed screenshot
        // height. Any other bitmap, including a square one where width equals height, gets the
        // fixed screenshot width and height.
        if (loadedImage.getWidth() > loadedImage.getHeight()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) fragment.context.getResources().getDimension(
                            R.dimen.screen_shot_height));
            // Every image except the last gets a gap on one side: the right in an English locale,
            // the left otherwise. With three URLs, positions 0 and 1 get the gap and position 2
            // gets none, so the strip has no gap after its final image.
            if (position != imageUrls.size() - 1) {
                if (AppUtils.isEnglishLocale(fragment.context)) {
                    layoutParams.rightMargin = (int) fragment.context.getResources().getDimension(
                            R.dimen.gap_between_screen_shots);
                } else {
                    layoutParams.leftMargin = (int) fragment.context.getResources().getDimension(
                            R.dimen.gap_between_screen_shots);
                }
            }
            imageView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) fragment.context.getResources().getDimension(R.dimen.screen_shot_width),
                    (int) fragment.context.getResources().getDimension(R.dimen.screen_shot_height));
            if (position != imageUrls.size() - 1) {
                if (AppUtils.isEnglishLocale(fragment.context)) {
                    layoutParams.rightMargin = (int) fragment.context.getResources().getDimension(
                            R.dimen.gap_between_screen_shots);
                } else {
                    layoutParams.leftMargin = (int) fragment.context.getResources().getDimension(
                            R.dimen.gap_between_screen_shots);
                }
            }
            imageView.setLayoutParams(layoutParams);

        }

        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
