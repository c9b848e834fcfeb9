/*
 * Shows one picture full screen, from a URL or from a Bitmap. The caller stores the source in a
 * static through setPaperSource or setPaperBitmap before startActivity, because onCreate reads
 * those statics. The "isURL" extra chooses which one is used. The spinner and the zoom state
 * follow the loader's callbacks, and a tap on the photo closes the screen.
 */
package com.brirador.agent.views.basic_views.popupMenu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单张图片全屏预览。
 * 使用方法： 网络图片 PhotoShowViewActivity.setPaperSource(url); intent.putExtra("isURL", true);
 *           本地图片 PhotoShowViewActivity.setPaperBitmap(bitmap); 不带extra
 *           startActivity(intent);
 * A tap on the photo closes the preview.
 */
public class PhotoShowViewActivity extends BaseActivity {

	// Set by the caller just before startActivity.
	private static String paperSource;
	/**
	 * Neither static is cleared here. A later launch without a fresh setter call shows the value
	 * from the previous launch.
	 */
	private static Bitmap paperBitmap;

	public static void setPaperSource(String url) {
		paperSource = url;
	}

	public static void setPaperBitmap(Bitmap bitmap) {
		paperBitmap = bitmap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_photo_show_view);

		mTitleBar = (HomeTitleBar) findViewById(R.id.photo_show_img_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("");

		final PhotoView imageView = (PhotoView) findViewById(R.id.image);
		imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				PhotoShowViewActivity.this.finish();
			}
		});
		final ProgressBar spinner = (ProgressBar) findViewById(R.id.loading);

		Intent intent = getIntent();
		// The extra defaults to false, so a launch without it uses the stored bitmap.
		if (intent.getBooleanExtra("isURL", false)) {
			//是否是网络url，网络图片用ImageLoader加载
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.showImageForEmptyUri(R.drawable.icon_error_img_url)
					.showImageOnFail(R.drawable.icon_error_img_url).build();
			// The options show the error drawable for an empty URI or a failed load. The callbacks
			// below only adjust the spinner and zoom.
			mImageLoader.displayImage(paperSource, imageView, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// The error image cannot be zoomed and is centred.
					spinner.setVisibility(View.GONE);
					// Zooming stays off until a real image arrives, so the small error drawable
					// cannot be stretched.
					imageView.setZoomable(false);
					imageView.setScaleType(ImageView.ScaleType.CENTER);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
					// Zooming is turned on only here, after a real image has loaded.
					imageView.setZoomable(true);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					spinner.setVisibility(View.GONE);
					// A cancelled load shows no image, so zooming stays off.
					imageView.setZoomable(false);
				}
			});
		} else if (paperBitmap != null) {
			imageView.setImageBitmap(paperBitmap);
		} else {
			// No bitmap (e.g. the caller's load failed): the error image, centred and not zoomable.
			imageView.setImageResource(R.drawable.icon_error_img_url);
			imageView.setZoomable(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
		}
	}
}
