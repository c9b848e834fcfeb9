/*
 * Settings screen that shows the avatar and app version and offers rows for password change,
 * profile edit, logout and a version notice. The avatar flow runs: pick dialog, then gallery (code
 * 1) or camera writing to touxiang.png in Constants.CACHE_PIC (code 2). startPhotoZoom then
 * launches the system crop (code 3), and setPicToView reads the crop from outPhotoUri, shows it,
 * rewrites touxiang.png as PNG and asks the server for an upload target. onHttpSuccess with tag
 * "9009" then posts that file to the returned URL with xUtils HttpUtils. outPhotoUri links the
 * crop launch to its result, and portraitBitmap is recycled in onDestroy.
 */
package com.brirador.agent.activity.userInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.B_UploadHead;
import com.brirador.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.FileProvider7;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UserSettingActivity extends BaseActivity
{
	private static final String TAG = "SettingActivity";

	private ImageView user_setting_photo;
	private RelativeLayout user_setting_photo_lay;
	private RelativeLayout user_setting_pwd_reset_lay;
	private RelativeLayout user_setting_info_modify_lay;
	private Button user_setting_logout_btn;
	private RelativeLayout user_setting_info_ver_lay;
	private TextView user_setting_info_ver_have_new;
	private TextView user_setting_info_ver_detail;

	/**
	 * this is image show after photo zoom
	 */
	private Bitmap portraitBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_setting);
		initView();
		initData();
	}

	private void initView()
	{
		mTitleBar = (HomeTitleBar) findViewById(R.id.user_setting_tittle);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("设置");
		user_setting_photo_lay = (RelativeLayout) findViewById(R.id.user_setting_photo_lay);
		user_setting_photo = (ImageView) findViewById(R.id.user_setting_photo);
		user_setting_pwd_reset_lay = (RelativeLayout) findViewById(R.id.user_setting_pwd_reset_lay);
		user_setting_info_modify_lay = (RelativeLayout) findViewById(R.id.user_setting_info_modify_lay);
		user_setting_logout_btn = (Button) findViewById(R.id.user_setting_logout_btn);
		user_setting_info_ver_lay = (RelativeLayout) findViewById(R.id.user_setting_info_ver_lay);
		user_setting_info_ver_have_new = (TextView) findViewById(R.id.user_setting_info_ver_have_new);
		user_setting_info_ver_detail = (TextView) findViewById(R.id.user_setting_info_ver_detail);
		// The version label is built from the name kept in LocalStoreSingleton, for example "Ver_"
		// followed by AppVersionName.
		user_setting_info_ver_detail.setText("Ver_" + LocalStoreSingleton.getInstance().AppVersionName);
	}
	
	private void initData()
	{
		// A stored head picture URL longer than two characters is loaded through mImageLoader.
		// Anything shorter gets the placeholder background instead.
		if(LocalStoreSingleton.getInstance().getHeadPicUrl().length()>2)
		{
			mImageLoader.displayImage(LocalStoreSingleton.getInstance().getHeadPicUrl(), user_setting_photo);
		}else{
			user_setting_photo.setBackgroundResource(R.mipmap.user_image_bg);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Click listeners are set in onResume, so they are set again on each return to this
		// screen; setOnClickListener replaces rather than adds.
		user_setting_photo_lay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShowPickDialog();
			}
		});
		user_setting_pwd_reset_lay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentNextActivity = new Intent();
				intentNextActivity.setClass(UserSettingActivity.this, UserResetPwdActivity.class);
				startActivity(intentNextActivity);
			}
		});
		user_setting_info_modify_lay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentNextActivity = new Intent();
				intentNextActivity.setClass(UserSettingActivity.this, UserInfoActivity.class);
				startActivity(intentNextActivity);
			}
		});
		user_setting_logout_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The logout request is sent but not awaited. The app finish, the local logout and
				// the move to the login screen happen right after it is queued.
				BaseRequestBean baseRequestBean = new BaseRequestBean();
				BAccountLogin mReq = new BAccountLogin();
				baseRequestBean.t = mReq;
				baseRequestBean.Data = mReq.getLogoutReqData();
				mHttpTask.doRequest(baseRequestBean);
				
				mApplication.finish();
				LocalStoreSingleton.getInstance().logout();
				Intent intentNextActivity = new Intent();
				intentNextActivity.setClass(UserSettingActivity.this,
						LoginActivity.class);
				startActivity(intentNextActivity);
				finish();
			}
		});
		user_setting_info_ver_lay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toastShow("请扫描二维码更新", Toast.LENGTH_SHORT);
			}
		});
	}
	
	/***
	 * 打开选择图片队话框
	 */
	private void ShowPickDialog()
	{
		new AlertDialog.Builder(this)
				.setTitle("设置头像")
				.setNegativeButton("相册",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
									int which)
							{
								dialog.dismiss();
								// Request code 1: the picked image's URI comes back in the result
								// data and is passed to startPhotoZoom.
								Intent intent = new Intent(Intent.ACTION_PICK, null);
								intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								startActivityForResult(intent, 1);
							}
						})
				.setPositiveButton("拍照",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
								dialog.dismiss();
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// The camera writes its photo into this fixed cache file, and
								// FileProvider7 supplies a URI the camera app can write to. Case 2
								// reads the same path, setPicToView overwrites it, and the upload
								// sends it.
								File tempFile = new File(Constants.CACHE_PIC + "/touxiang.png");
								Uri contentUri = FileProvider7.getUriForFile(UserSettingActivity.this, tempFile);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
								startActivityForResult(intent, 2);
							}
						}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request codes: 1 is gallery, 2 is camera and 3 is crop. Case 1 checks only for null
		// data. Case 2 checks resultCode because the camera returns its image in the file, not in
		// data. Case 3 needs data because setPicToView reads its extras.
		switch (requestCode)
		{
		case 1:
			if (data == null)
			{
				return;
			} else
			{
				startPhotoZoom(data.getData());
			}
			break;

		case 2:
			if (resultCode != RESULT_OK)
			{
				break;
			}
			File tempFile = new File(Constants.CACHE_PIC + "/touxiang.png");
			// The camera file is passed as a file URI, which startPhotoZoom turns into a content
			// URI.
			startPhotoZoom(Uri.fromFile(tempFile));
			break;

		case 3:
			if (data != null)
			{
				setPicToView(data);
			}
			break;

		default:
			break;
		}
		// The super call runs after the switch for every request code, including the
		// early-return-free paths.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */

	public void startPhotoZoom(Uri uri)
	{
		// A file URI (the camera's) is turned back into a file path so FileProvider7 can issue a
		// content URI the crop app can open; a gallery pick is already a content URI.
		File file = new File(uri.getPath());
		LogUtils.d("--->"+file.getAbsolutePath());
		// Stored in a field so setPicToView can read the cropped image from the same URI once code
		// 3 returns. For a gallery pick, the crop output target is the picked image's own URI.
		outPhotoUri = "content".equals(uri.getScheme()) ? uri : FileProvider7.getUriForFile(this, file);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(outPhotoUri, "image/*");
		// crop为true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// A 1:1 aspect with 134 by 134 output gives a square avatar of that size.
		intent.putExtra("outputX", 134);
		intent.putExtra("outputY", 134);
		// setPicToView uses the returned extras only to check they are non-null, and reads the
		// pixels from outPhotoUri.
		intent.putExtra("return-data", true);
		intent.putExtra("output", outPhotoUri); // 专入目标文件
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		//对Intent临时授权
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Lets the crop activity read the content URI, and write it when it is our own file (the
			// camera's); without the grants it cannot open or save the file on Android 7 and later.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (!"content".equals(uri.getScheme())) {
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
		}
		startActivityForResult(intent, 3);
	}

	private Uri outPhotoUri;
	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata)
	{
		// If the crop result has no extras, nothing is shown, saved or uploaded.
		Bundle bundle = picdata.getExtras();
		if (bundle != null)
		{
			try
			{
				InputStream is = getContentResolver().openInputStream(outPhotoUri);
				// The bitmap decoded from outPhotoUri is kept in the field so onDestroy can
				// recycle it.
				portraitBitmap = BitmapFactory.decodeStream(is);
				is.close();
				user_setting_photo.destroyDrawingCache();
				// 清空原有图片
				user_setting_photo.setImageDrawable(null);
				user_setting_photo.setImageBitmap(portraitBitmap);
				// //将头像保存在本地
				String fname = Constants.CACHE_PIC + "/touxiang.png";
				// This overwrites the same touxiang.png used by the camera step. PNG is lossless,
				// so the quality value of 100 does not change the output.
				FileOutputStream out = new FileOutputStream(fname);
				// 将bitmap压缩成PNG编码，质量为100%存储
				portraitBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				Log.d(TAG, "saveBmp is here");
				// The saved file is not sent here; onHttpSuccess reads it again from the fixed
				// cache path once the upload target arrives.
				uploadImage(fname);
			} catch (Exception e)
			{
				// Any failure while opening, decoding or saving is printed, and the upload request
				// is then not made.
				e.printStackTrace();
			}
		}

	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 */
	private void uploadImage(String path)
	{
		// This loading indicator is closed by dialogDismiss in the upload callbacks, on a missing
		// file, or in onHttpFailure.
		showLoadingMessage();
		BaseRequestBean baseRequestBean = new BaseRequestBean();
		B_UploadHead mReq = new B_UploadHead();
		baseRequestBean.t = mReq;
		baseRequestBean.Data = mReq.getUploadReqData();
		mHttpTask.doRequest(baseRequestBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String tag)
	{
		super.onHttpSuccess(responseData, tag);
		if (tag.equals("9009"))
		{
			// The response record is cast to B_UploadHead to get the upload URL.
			B_UploadHead mResp = (B_UploadHead) responseData.record;
			
			final File picFile = new File(Constants.CACHE_PIC + "/touxiang.png");
			// If the cached avatar file is gone, the indicator is closed and no upload is
			// attempted.
			if (!picFile.exists()) {
				dialogDismiss();
				return;
			}
			String uploadHost = mResp.getUrl();
			Log.d(TAG, "FileUploadHelper uploadHost===" + uploadHost);
			RequestParams params = new RequestParams();
			// The whole file is the request body, labelled multipart/form-data. The socket timeout
			// comes from Constants.HTTP_OUT_TIME.
			params.setBodyEntity(new FileUploadEntity(picFile, "multipart/form-data"));
			HttpUtils http = new HttpUtils();
			http.configSoTimeout(Constants.HTTP_OUT_TIME);
			http.send(HttpRequest.HttpMethod.POST, uploadHost, params, new RequestCallBack<String>()
			{
				@Override
				public void onStart()
				{
					Log.d(TAG, " FileUploadHelper onStart");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{
					Log.d(TAG, "FileUploadHelper total=" + total);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					// The success and failure callbacks both close the indicator before showing
					// their toast.
					dialogDismiss();
					Log.d(TAG, "uploadImage mFileUploadHelper onSuccess");
					toastShow("头像上传成功", Toast.LENGTH_SHORT);
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					dialogDismiss();
					Log.d(TAG, " uploadImage mFileUploadHelper onFailture");
					toastShow(error.getMessage(), Toast.LENGTH_SHORT);
				}
			});
			
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String tag)
	{
		super.onHttpFailure(responseData, tag);
		// The indicator is closed on any failed request, whatever its tag.
		dialogDismiss();
	}
	
	@Override
	protected void onDestroy()
	{
		// The decoded avatar's pixel memory is released before the activity is torn down, and the
		// field is cleared so it is not used after recycling.
		if (portraitBitmap != null)
		{
			portraitBitmap.recycle();
			portraitBitmap = null;
		}
		super.onDestroy();
	}
}
