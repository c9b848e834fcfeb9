/*
 * Shows an album's pictures as a grid of thumbnails and opens a full-screen pager at the tapped
 * picture. The list is loaded by one of two requests chosen by FromType, and each response
 * rebuilds both the grid items and the parallel imageUrls list. When FromType is "1", the title
 * bar's right button offers gallery or camera. The chosen file's path is kept in uploadFilePath
 * while an upload-address request (response code 12097) runs; the image is then compressed, posted
 * as the request body, and on success the list request is sent again to refresh the grid.
 */
package com.brirador.agent.activity.userInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.GridIconImageView65dpAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.B_UploadHead;
import com.brirador.agent.data.bean.saleAndControl.BRoomDetailRealPic;
import com.brirador.agent.data.bean.userInfo.BAccountAlbumDetail;
import com.brirador.agent.domain.GridIconObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.FileProvider7;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeGridView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewPagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 相册详情
 */
public class AlbumDetailActivity extends BaseActivity {
    private TextView userAlbumDetailContent;
    private FullSizeGridView uesr_album_detail_content_detail;
    /**
     * Grid items, created on the first list response and cleared and refilled on each later one.
     */
    private List<GridIconObject> albumDetailList;
    private GridIconImageView65dpAdapter albumDetailGridAdapter;
    /**
     * Image URLs in the same order as albumDetailList, so a grid position is also an index into
     * this list for the viewer.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * "0" by default; "1" switches the list request to real pictures and enables the upload
     * button.
     */
    private String FromType = "0";
    /**
     * Stays 0 without the extra, and uploads are then skipped by the HouseID <= 0 guard.
     */
    private int HouseID = 0;
    private static final String TAG = "AlbumDetailActivity";

    /**
     * Holds the picked or captured file between the upload-address request and its 12097 response,
     * where it is compressed.
     */
    private String uploadFilePath = "";
    /**
     * Set when the camera is launched and cleared on cancel, so the 910 result knows which file
     * the camera wrote.
     */
    private String IMAGE_CAPTURE_PATH = "";//照相出来的图片文件的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_album_detail);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_album_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("相册");

        userAlbumDetailContent = (TextView) findViewById(R.id.user_album_detail_content);
        uesr_album_detail_content_detail = (FullSizeGridView) findViewById(R.id.uesr_album_detail_content_detail);
    }

    /**
     * Extras are applied in order, so a TypeName and Count pair overrides the real-picture label
     * set by FromType; for example "Living room" and "5" give "Living room(5)".
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("title"))
            mTitleBar.setCenterTitle(intent.getStringExtra("title"));

        if (intent.hasExtra("FromType")) {
            FromType = intent.getStringExtra("FromType");
            userAlbumDetailContent.setText("实景图");
        }

        if (intent.hasExtra("HouseID")) HouseID = intent.getIntExtra("HouseID", 0);

        if (intent.hasExtra("TypeName") && intent.hasExtra("Count")) {
            userAlbumDetailContent.setText(intent.getStringExtra("TypeName") + "(" + intent.getStringExtra("Count") + ")");
        }

        // The upload button only appears for FromType "1"; the right-button listener checks the
        // same value again.
        if (FromType.equals("1")) {
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar.setRightBtnTextXZ("上传实景");
        }


        // Initial load with the loading message shown.
        runRunnable(true);
    }

    /**
     * 请求用户相册详情
     */
    private void runRunnable(boolean showLoading) {
        if (showLoading) showLoadingMessage();


        // FromType selects the request bean, and the matching response code selects the branch in
        // onHttpSuccess.
        if (FromType.equals("1")) {
            BaseRequestBean baseRequestData = new BaseRequestBean<BRoomDetailRealPic>();
            BRoomDetailRealPic bRoomDetailRealPic = new BRoomDetailRealPic();
            baseRequestData.t = bRoomDetailRealPic;
            // HouseID is sent as a string, with an empty second argument.
            baseRequestData.Data = bRoomDetailRealPic.getReqData(HouseID + "", "");
            mHttpTask.doRequest(baseRequestData);
        } else {
            BaseRequestBean baseRequestData = new BaseRequestBean<BAccountAlbumDetail>();
            BAccountAlbumDetail bAccountAlbumDetailData = new BAccountAlbumDetail();
            baseRequestData.t = bAccountAlbumDetailData;
            // TypeID comes straight from the launching intent; if it is absent getStringExtra
            // returns null and that null is passed on.
            baseRequestData.Data = bAccountAlbumDetailData.getAlbumDetailData(getIntent().getStringExtra("TypeID"));
            mHttpTask.doRequest(baseRequestData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are reattached on every resume; the tapped position is passed as clickIndex,
        // which matches imageUrls because both lists are filled in the same loop.
        uesr_album_detail_content_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no URLs loaded, only a toast is shown and the viewer is not opened.
                if (imageUrls.size() == 0) {
                    toastShow("暂时没有户型图", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(AlbumDetailActivity.this, PhotoShowViewPagerActivity.class);
                intent.putStringArrayListExtra("imageUrls", imageUrls);
                intent.putExtra("clickIndex", position);
                startActivity(intent);
            }
        });
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                //只有FromType为1时,才弹出文件上传对话框
                if (FromType.equals("1")) ShowPickDialog();
            }
        });
    }


    /**
     * The negative button starts a gallery pick with request code 900, and the positive button
     * starts a camera capture with code 910; onActivityResult tells them apart by these codes.
     */
    private void ShowPickDialog() {
        new AlertDialog.Builder(this)
                .setTitle(
                        "选择实景图")
                .setNegativeButton(
                        "相册",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(intent,
                                        900);
                            }
                        })
                .setPositiveButton("拍照",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // A random UUID name gives each capture its own file under the
                                // Camera folder of Constants.PARENT_PATH.
                                IMAGE_CAPTURE_PATH = Constants.PARENT_PATH + "DCIM/Camera/" + UUID.randomUUID() + ".png"; // 文件路径
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera is told to write to this file, so the 910 result
                                // reads the path from the field rather than from the returned
                                // intent.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(AlbumDetailActivity.this, new File(IMAGE_CAPTURE_PATH)));
                                startActivityForResult(intent, 910);
                            }
                        }).show();
    }

    /**
     * 调取相册或照相机，点击完成回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("AlbumDetailActivity", "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        //取消了
        if (resultCode == RESULT_CANCELED) {
            IMAGE_CAPTURE_PATH = "";
            return;
        }
        switch (requestCode) {
            case 900:
                // 从相册取图片
                if (data == null) {
                    return;
                }
                // The gallery Uri is resolved to a file path; prefixing "" makes the value a
                // non-null String even if the lookup returns null.
                String pickImagePath = "" + Utils.getRealPathFromURI(AlbumDetailActivity.this, data.getData());
                //获得了上传的图片
                runRunnableGetHouseRoomRealPicUploadPath(true, pickImagePath);
                break;
            case 910:
                // An empty path means no capture is pending, so nothing is uploaded.
                if (IMAGE_CAPTURE_PATH.length() > 0) {
                    //获得了上传的图片
                    runRunnableGetHouseRoomRealPicUploadPath(true, IMAGE_CAPTURE_PATH);
                }
                break;
        }
    }


    /**
     * 上传实景图,获得上传的文件要上传的url
     */
    private void runRunnableGetHouseRoomRealPicUploadPath(boolean showLoading, String uploadFilePath) {
        // Without a positive HouseID the upload stops here, before the loading message is shown.
        if (HouseID <= 0) return;
        if (showLoading) showLoadingMessage();

        // Stored in the field because the 12097 response arrives later, in onHttpSuccess, without
        // the path.
        this.uploadFilePath = uploadFilePath;
        BaseRequestBean baseRequestData = new BaseRequestBean<B_UploadHead>();
        B_UploadHead b_uploadHead = new B_UploadHead();
        baseRequestData.t = b_uploadHead;
        baseRequestData.Data = b_uploadHead.getHouseRoomUploadReqData(HouseID + "");
        mHttpTask.doRequest(baseRequestData);
    }


    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        Log.d(TAG, "AlbumActivity responseData=" + responseData);
        // This code is matched exactly, while the two below are matched with contains.
        if (requestCode.equals("12033")) {
            // For this code, records holds BAccountAlbumDetail entries, and each one's Url becomes
            // a grid item and a viewer URL.
            List<BAccountAlbumDetail> hxAlbumList = (List<BAccountAlbumDetail>) responseData.records;
            if (albumDetailList == null) albumDetailList = new ArrayList<GridIconObject>();
            else albumDetailList.clear();

            // The list was emptied just above, so only a null records list skips the rebuild.
            if (albumDetailList.size() == 0 && hxAlbumList != null) {
                imageUrls.clear();
                for (int i = 0; i < hxAlbumList.size(); i++) {
                    GridIconObject gridIconObject = new GridIconObject();
                    gridIconObject.thisPosition = i;
                    gridIconObject.iconUrl = hxAlbumList.get(i).Url;
                    albumDetailList.add(gridIconObject);
                    imageUrls.add("" + hxAlbumList.get(i).Url);
                }
            }
            // A new adapter is made for each response, set to load remote icons, show content and
            // ignore its own clicks; taps go to the grid's item listener.
            albumDetailGridAdapter = new GridIconImageView65dpAdapter(this, albumDetailList, mDefaultLoadImageOptions);
            albumDetailGridAdapter.iconComeFromNative = false;
            albumDetailGridAdapter.iconContentNeedShow = true;
            albumDetailGridAdapter.canClick = false;
            uesr_album_detail_content_detail.setAdapter(albumDetailGridAdapter);
            albumDetailGridAdapter.notifyDataSetChanged();
        } else if (requestCode.contains("12098")) {
            // Same rebuild as above, but from BRoomDetailRealPic entries for the real-picture
            // request.
            List<BRoomDetailRealPic> bRoomDetailRealPic = (List<BRoomDetailRealPic>) responseData.records;
            if (albumDetailList == null) albumDetailList = new ArrayList<GridIconObject>();
            else albumDetailList.clear();

            if (albumDetailList.size() == 0 && bRoomDetailRealPic != null) {
                imageUrls.clear();
                for (int i = 0; i < bRoomDetailRealPic.size(); i++) {
                    GridIconObject gridIconObject = new GridIconObject();
                    gridIconObject.thisPosition = i;
                    gridIconObject.iconUrl = bRoomDetailRealPic.get(i).Url;
                    albumDetailList.add(gridIconObject);
                    imageUrls.add("" + bRoomDetailRealPic.get(i).Url);
                }
            }
            albumDetailGridAdapter = new GridIconImageView65dpAdapter(this, albumDetailList, mDefaultLoadImageOptions);
            albumDetailGridAdapter.iconComeFromNative = false;
            albumDetailGridAdapter.iconContentNeedShow = true;
            albumDetailGridAdapter.canClick = false;
            uesr_album_detail_content_detail.setAdapter(albumDetailGridAdapter);
            albumDetailGridAdapter.notifyDataSetChanged();
        } else if (requestCode.contains("12097")) {
            // The returned record supplies the upload address, built for the current HouseID.
            B_UploadHead b_uploadHead = (B_UploadHead) responseData.record;
            String uploadHost = b_uploadHead.getHouseRoomRealPictureUrl(HouseID + "");
            Log.d(TAG, "FileUploadHelper uploadHost===" + uploadHost);

            //先压缩图片,才上传
            String lastFilePath = "";
            // If compression throws, lastFilePath stays "", and the existence check below stops
            // the upload.
            try {
                lastFilePath = Utils.doImageCompression(uploadFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "FileUploadHelper lastFilePath===" + lastFilePath);

            // 上传实景图
            File contentFile = new File(lastFilePath);
            // A missing file closes the loading dialog and abandons the upload without telling the
            // user.
            if (!contentFile.exists()) {
                dialogDismiss();
                Log.e(TAG, "上传实景图片,压缩后文件不存在了");
                return;
            }

            RequestParams requestParams = new RequestParams();
            // The whole compressed file is posted as the request body, labelled
            // multipart/form-data.
            FileUploadEntity fileUploadEntity = new FileUploadEntity(contentFile, "multipart/form-data");
            requestParams.setBodyEntity(fileUploadEntity);
            HttpUtils mFileUploadHelper = new HttpUtils();
            // Only the socket timeout is set, from Constants.HTTP_OUT_TIME.
            mFileUploadHelper.configSoTimeout(Constants.HTTP_OUT_TIME);
            mFileUploadHelper.send(HttpRequest.HttpMethod.POST, uploadHost, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    Log.d(TAG, " FileUploadHelper onStart");
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {
                    Log.d(TAG, "FileUploadHelper total=" + total);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d(TAG, "uploadImage mFileUploadHelper onSuccess responseInfo===" + responseInfo);
                    // The upload counts as done only with a non-null result and a reason phrase
                    // equal to "OK", ignoring case; anything else just closes the dialog.
                    if (responseInfo == null || responseInfo.result == null || responseInfo.reasonPhrase == null
                            || !responseInfo.reasonPhrase.equalsIgnoreCase("OK")) {
                        dialogDismiss();
                        return;
                    }
                    Log.d(TAG, "uploadImage mFileUploadHelper onSuccess responseInfo.result=FileID===" + responseInfo.result);

                    toastShow("实景图上传成功", Toast.LENGTH_SHORT);
                    // Sends the list request again so the new picture shows in the grid.
                    runRunnable(true);//上传成功后,刷一遍
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Closes the dialog and shows the exception message as a toast.
                    dialogDismiss();
                    Log.d(TAG, " uploadImage mFileUploadHelper onFailture msg===" + msg);
                    toastShow(error.getMessage(), Toast.LENGTH_SHORT);

                }

            });
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestCode) {
        super.onHttpFailure(responseData, requestCode);
        // Any failed request, including the list and upload-address calls, only closes the loading
        // dialog.
        dialogDismiss();
    }
}
