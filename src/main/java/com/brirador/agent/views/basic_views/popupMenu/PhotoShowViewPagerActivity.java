/*
 * Shows a swipeable, zoomable full-screen gallery of the image URLs passed in the launching
 * Intent, starting at an optional index, and lets the user share the visible image as a web page.
 * onCreate reads the extras, builds a per-image load-success list parallel to the URL list, and
 * sets up the title bar and pager. The adapter loads each page's image asynchronously and records
 * success in that list. onPageSelected tracks the visible index and uses the recorded flag to show
 * or hide the share button, and the share popup's callback shares the URL at that index.
 */
package com.brirador.agent.views.basic_views.popupMenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.sales.wxapi.ShareBlock;
import com.brirador.sales.wxapi.ShareContentWebpage;
import com.brirador.sales.wxapi.ShareSelectPopupView;
import com.brirador.sales.wxapi.WechatShareManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 使用方法： Intent intent =  new Intent(this, PhotoShowViewPagerActivity.class); intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) imgUrlList);
 *                        startActivity(intent);
 */
public class PhotoShowViewPagerActivity extends BaseActivity implements
		ShareSelectPopupView.ShareSelectPopupViewListener,ViewPager.OnPageChangeListener {
	
	private static final String TAG = "PhotoShowViewPagerAct";
	private LayoutInflater inflater;
	private ViewPager mViewPager;
	// 默认为0 ，表示从第一张图片开始显示
	private int clickIndex = 0;

	// 初始加载imageurls 保存到imageUrls
	// 用于异步加载图片 保存在imageLoadResultOk加载状态
	// 图片信息
	private List<String> imageUrls = new ArrayList<>();
	// 是否加载成功信息
	private List<Boolean> imageLoadResultOk = new ArrayList<>();
	
	//当前view 的显示选择下标
	//用于分享 用获取分享的url进行分享
	private int selectIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_photo_show_view_pager);
		// 获取从上个界面获取的图片信息、选择点击的图片标识
		Intent intent = this.getIntent();
		// The list is replaced only when the extra exists; otherwise it stays empty, giving a
		// pager with no pages and a blank title.
		if (intent.hasExtra("imageUrls")) {
			imageUrls = getIntent().getStringArrayListExtra("imageUrls");
		}
		// The value is used as given, without a bounds check, both for the title text and for the
		// starting page.
		if (intent.hasExtra("clickIndex")) {
			// 首次显示图片点击的下标索引
			clickIndex = this.getIntent().getIntExtra("clickIndex", 0);
		}
		//根据传入的imageUrl条数设置imageLoadResultOk 默认为false -- 未加载成功
		for (int i = 0; i < imageUrls.size(); i++) {
			// One false per URL lets the loader callbacks and onPageSelected call set or get at
			// any page position; the list must be filled before setAdapter, because loading begins
			// as pages are instantiated.
			imageLoadResultOk.add(false);
		}

		mTitleBar = (HomeTitleBar) findViewById(R.id.photo_show_img_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		//图片大于1张显示选择下标
		if (imageUrls.size() > 1) {
			// With three URLs the title starts as "1/3"; a single image shows no counter.
			mTitleBar.setCenterTitle("1/" + imageUrls.size());
		} else {
			mTitleBar.setCenterTitle("");
		}

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Images are cached in memory and on disk, so a page that is destroyed and rebuilt later
		// reloads from cache. An empty or failing URI shows the error drawable.
		mDefaultLoadImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.icon_error_img_url)
				.showImageOnFail(R.drawable.icon_error_img_url).build();

		mViewPager = (PhotoShowViewPager) findViewById(R.id.photo_show_img);
		// With an offscreen limit of 3, up to three pages on each side of the current one stay
		// instantiated; pages farther away are removed by destroyItem and loaded again when they
		// come back into range.
		mViewPager.setAdapter(new SamplePagerAdapter());
		//设置页面滑动监听器
		mViewPager.addOnPageChangeListener(this);
		//设置换减少回收
		mViewPager.setOffscreenPageLimit(3);
		//图片张数最下1张设置锁定为true ，则缩放问题
		if (imageUrls.size() > 1) {
			((PhotoShowViewPager) mViewPager).setLocked(false);
		} else {
			//不在设置onRequestDisallowInterceptTouchEvent  touch事件从最上层的倒序传递underlying View
			//如果View处理了这个事件就返回it，表明这个事件已经消费不在传递，返回true.
			//onRequestDisallowInterceptTouchEvent  禁止父级ViewPager网下传递
			((PhotoShowViewPager) mViewPager).setLocked(true);
		}
		// When the start page is 0, no page-change event fires, because the pager is already
		// there; selectIndex stays 0 and page 0's share button is set only by its load callback.
		// Otherwise, for example clickIndex 2 of 4 shows "3/4", and setCurrentItem fires
		// onPageSelected through the listener added above, which syncs selectIndex and the button.
		if (clickIndex != 0) {
			mTitleBar.setCenterTitle((clickIndex + 1) + "/"
					+ imageUrls.size());
			// 设置显示点击位置 显示点击的图片 imageUrls表示所有列表中的imageUrl clickIndex 表示点击图片的下标
			mViewPager.setCurrentItem(clickIndex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is registered again on each resume. Each tap builds a new share popup with
		// this activity as its listener, so the option the user picks arrives in
		// sendClickListener.
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                ShareSelectPopupView sharePopupWindow = new ShareSelectPopupView(PhotoShowViewPagerActivity.this,PhotoShowViewPagerActivity.this);
                // 显示窗口
                sharePopupWindow.showAtLocation(mTitleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // 初始化分享
                ShareBlock.getInstance().initShare("YOUR_WECHAT_APP_ID", " ", "", "");
            }
        });

	}
	
	@Override
	public void sendClickListener(String text, int popType) {
	    Log.d(TAG,"sendClickListener text===" + text + " &popType===" + popType);
	    // Only popType 1 and 2 act, passing scene 0 or 1 respectively to the share manager; any
	    // other value does nothing. In both cases the URL of the selected page is passed twice,
	    // with fixed title and description text.
	    if (popType == 1) {
	        //分享网页
	        new WechatShareManager(PhotoShowViewPagerActivity.this).share(new ShareContentWebpage("分享内容", "平面图", imageUrls.get(selectIndex), imageUrls.get(selectIndex)), 0);
	    } else if (popType == 2) {
	        //朋友圈
	        new WechatShareManager(PhotoShowViewPagerActivity.this).share(new ShareContentWebpage("分享内容", "平面图", imageUrls.get(selectIndex), imageUrls.get(selectIndex)), 1);
	    }
	    
	}

	/**
	 * 适配器，继承PagerAdapter，实现数据加载 自定义ViewPager
	 */
	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		//实例化view
		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// Each page inflates a fresh layout and starts its own asynchronous load. The
			// callbacks capture this position, so they write to the matching slot of
			// imageLoadResultOk even if the user has moved to another page.
			View imageLayout = inflater.inflate(
					R.layout.basic_photo_show_view_pager_item, container,
					false);
			//插件PhotoView 图片缩放、双击、旋转等
			final PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.image);
            // Tapping the photo closes the whole preview.
            imageView.setOnPhotoTapListener(new PhotoTapListener());
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			//加载成功回调播放占位图 加载失败显示加载失败图片 并可以点击
			//收到回待设置右上角分享按钮状态
			mImageLoader.displayImage(imageUrls.get(position), imageView, mDefaultLoadImageOptions,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
							Log.d(TAG,"displayImage onLoadingStarted=position===" + position);
						}

						//加载图片失败
						// 1、正常显示placeHolder
						// 2、把加载失败状态放到imageLoadResultOk 里面
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							Log.d(TAG,"displayImage onLoadingFailed=position===" + position);
							spinner.setVisibility(View.GONE);
							// On failure the photo is not zoomable, and the error drawable is
							// centered at its own size.
							imageLoadResultOk.set(position, false);
							//设置不可缩放
							imageView.setZoomable(false);
							imageView.setScaleType(ImageView.ScaleType.CENTER);
						}
						// 加载完成
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							Log.d(TAG,"displayImage onLoadingComplete=position===" + position);
							spinner.setVisibility(View.GONE);
							//把加载状态放到imageLoadResultOk 正常加载 并且url不空，则预览正常显示
							imageLoadResultOk.set(position, true);
							//设置图片可以缩放
							imageView.setZoomable(true);
							imageView.setScaleType(null);
							// 如果下载成功就设置分享键为可用（非当前显示页不更新分享按钮）
							if (imageLoadResultOk.get(position).booleanValue()
									&& imageUri.length() > 0) {
								if (position == selectIndex) {
									// 同步状态
									mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
									mTitleBar
											.setRightBtnBackgroundXZ(R.drawable.top_share_btn_selector);
								}
							} else {
								// 不显示分享按钮
								if (position == selectIndex) {
									mTitleBar.setRightBtnVisibleXZ(View.GONE);
								}
								//设置不可缩放
								imageView.setZoomable(false);
								imageView.setScaleType(ImageView.ScaleType.CENTER);
								
							}

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							Log.d(TAG,"displayImage onLoadingCancelled=position===" + position);
							spinner.setVisibility(View.GONE);
							// A cancelled load counts as not loaded, so selecting this page hides
							// the share button.
							imageLoadResultOk.set(position, false);
							//设置不可缩放
							imageView.setZoomable(false);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {

						}
					});

			// The layout fills the container, and the same view is returned as the page's key.
			container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the added layout itself as
			// the key.
			return view == object;
		}

		/**
		 * 添加点击监听,点击图片关闭图片预览界面.
		 */
        private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Finishing the activity returns to the previous screen.
                PhotoShowViewPagerActivity.this.finish();
            }
        }

	}

    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public void onPageSelected(int index) {
        // selectIndex decides which URL sendClickListener shares. If this page is still loading,
        // its flag is false and the button is hidden here; onLoadingComplete then shows the button
        // if the page is still selected when it finishes.
        selectIndex = index;
        if (imageUrls.size() > 1) {
            mTitleBar.setCenterTitle((index + 1) + "/"
                    + imageUrls.size());
        } else {
            mTitleBar.setCenterTitle("");
        }
        // 如果下载成功就设置分享键为可用
        if (imageLoadResultOk.get(index).booleanValue()) {
            // 同步状态
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar
                    .setRightBtnBackgroundXZ(R.drawable.top_share_btn_selector);
        } else {
            mTitleBar.setRightBtnVisibleXZ(View.GONE);
        }
        
    }






}
