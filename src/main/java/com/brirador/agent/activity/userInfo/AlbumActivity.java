/*
 * Lists the agent's photo albums as rows showing a thumbnail, the type name and the photo count,
 * and lets the user open one or upload a real-scene photo. The album list comes from request 12032
 * through initData, and its result fills tempAlbumList and contentList in onHttpSuccess. An upload
 * runs in two steps. First, a gallery pick (request 900) or a camera shot (request 910) returns to
 * onActivityResult, which stores the file path in uploadFilePath and asks the server for upload
 * data. Then the response whose code contains 12097 compresses that stored file and POSTs it to a
 * host built from PrecinctID. A successful POST calls initData again so the counts refresh.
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
import com.brirador.agent.adapter.ListIconTitleImageView55dpAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.B_UploadHead;
import com.brirador.agent.data.bean.userInfo.BAccountAlbum;
import com.brirador.agent.domain.ListIconTitleObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.FileProvider7;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 相册
 */
public class AlbumActivity extends BaseActivity {

    private static final String TAG = "AlbumActivity";
    /**
     * Rebuilt on every album response and bound to album_content_list with arrows and remotely
     * loaded icons.
     */
    private ListIconTitleImageView55dpAdapter contentListAdapter;
    /**
     * Row models built from tempAlbumList in the same order, so a row's position is also its index
     * in tempAlbumList.
     */
    private List<ListIconTitleObject> contentList;
    private FullSizeListView album_content_list;
    /**
     * Raw album records from the last 12032 response; stays null until that response arrives,
     * which is why item clicks check it first.
     */
    private List<BAccountAlbum> tempAlbumList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_album);

        initView();
        initData();
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_album_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("相册");
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        mTitleBar.setRightBtnTextXZ("上传实景");
        album_content_list = (FullSizeListView) findViewById(R.id.user_album_content_list);
    }

    /**
     * Also called after a successful upload, so the list and the counts are fetched again from the
     * server.
     */
    private void initData() {
        // 请求12032相册
        showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BAccountAlbum baAlbumParams = new BAccountAlbum();
        baseRequestBean.t = baAlbumParams;
        baseRequestBean.Data = baAlbumParams.getAlbumData();
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 点击item进入相应相册
        album_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tempAlbumList != null) {
                    Intent intent = new Intent();
                    // Albums whose TypeName contains 实景 also pass FromType "1" and HouseID taken
                    // from PrecinctID. Other albums pass only the type ID, the name and the count,
                    // all turned into strings with + "".
                    if (tempAlbumList.get(position).TypeName.contains("实景")) {
                        intent.setClass(AlbumActivity.this, AlbumDetailActivity.class);
                        intent.putExtra("FromType", "1");//跳转详情时传值
                        intent.putExtra("HouseID",
                                LocalStoreSingleton.getInstance().PrecinctID);
                        intent.putExtra("TypeID", tempAlbumList.get(position).TypeID + "");
                        intent.putExtra("TypeName", tempAlbumList.get(position).TypeName + "");
                        intent.putExtra("Count", tempAlbumList.get(position).Count + "");
                    } else {
                        intent.setClass(AlbumActivity.this, AlbumDetailActivity.class);
                        intent.putExtra("TypeID", tempAlbumList.get(position).TypeID + "");
                        intent.putExtra("TypeName", tempAlbumList.get(position).TypeName + "");
                        intent.putExtra("Count", tempAlbumList.get(position).Count + "");
                    }
                    startActivity(intent);
                }
            }
        });

        //相册右上角的“上传实景”
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                ShowPickDialog();
            }
        });

    }

    //弹出提示框
    private void ShowPickDialog() {
        // The negative button opens the gallery with request code 900 and the positive button
        // opens the camera with 910. onActivityResult tells the two apart by these codes.
        new AlertDialog.Builder(this)
                .setTitle("选择实景图")
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 900);
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A random UUID name gives each shot a new file. The path is kept in a
                        // field because, with EXTRA_OUTPUT set, the camera writes to that
                        // location, and onActivityResult must read the path from here.
                        IMAGE_CAPTURE_PATH = Constants.PARENT_PATH + "DCIM/Camera/" + UUID.randomUUID() + ".png";
                        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // 使takePhoto保存拍摄的照片到指定目录
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(AlbumActivity.this, new File(IMAGE_CAPTURE_PATH)));
                        startActivityForResult(takePictureIntent, 910);
                    }
                })
                .show();
    }

    /**
     * Written by runRunnableGetRecorderUploadPath and read only when the upload-data response
     * arrives, so it links the two upload steps.
     */
    private String uploadFilePath = "";
    /**
     * An empty value means no camera shot is pending.
     */
    private String IMAGE_CAPTURE_PATH = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        // 用户取消时清空拍照路径
        if (resultCode == RESULT_CANCELED) {
            IMAGE_CAPTURE_PATH = "";
            return;
        }
        switch (requestCode) {
            case 910:
                // Uploads only if ShowPickDialog actually set a capture path.
                if (IMAGE_CAPTURE_PATH.length() > 0) {
                    runRunnableGetRecorderUploadPath(true, IMAGE_CAPTURE_PATH);
                }
                break;
            case 900:
                if (data == null) {
                    return;
                }
                // Turns the gallery content URI into a file path. A null path becomes the text
                // "null", and the upload then stops at the existence check in onHttpSuccess.
                String imagePath = Utils.getRealPathFromURI(this, data.getData());
                runRunnableGetRecorderUploadPath(true, imagePath + "");
                break;
        }
    }

    /**
     * Saves the chosen file and requests the upload data for the current PrecinctID. The file
     * itself is sent only later, from onHttpSuccess.
     */
    private void runRunnableGetRecorderUploadPath(boolean update, String uploadFilePath) {
        if (update)
            showLoadingMessage();
        if (update)
            // 显示对话框
            showLoadingMessage();
        // Must be stored before the request goes out, because the response handler reads this
        // field instead of getting the path back from the server.
        this.uploadFilePath = uploadFilePath;
        BaseRequestBean request = new BaseRequestBean();
        B_UploadHead baParams = new B_UploadHead();
        request.t = baParams;
        request.Data = baParams
                .getHouseRoomUploadReqData(LocalStoreSingleton.getInstance().PrecinctID + "");
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData,
                              String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        Log.d(TAG, TAG + " responseData=" + responseData);
        // The album list is matched by exact code, while the upload-data response is matched with
        // contains.
        if (requestCode.equals("12032")) {
            // Replaces the previous records, and the row list is cleared or created below so rows
            // are never added twice.
            tempAlbumList = responseData.records;

            if (contentList == null) {
                contentList = new ArrayList<>();
            } else {
                contentList.clear();
            }

            if (contentList.size() == 0 && contentList != null) {
                for (int i = 0; i < tempAlbumList.size(); i++) {
                    ListIconTitleObject temp = new ListIconTitleObject();
                    // thisPosition is set to i, the record's index. For example, TypeName "实景"
                    // with Count 3 gives the title "实景(3)".
                    temp.thisPosition = i;
                    temp.iconUrl = tempAlbumList.get(i).ThumbImageUrl;
                    temp.title = tempAlbumList.get(i).TypeName + "(" + tempAlbumList.get(i).Count + ")";
                    contentList.add(temp);
                }
            }

            // A new adapter is made each time rather than updating the old one. Icons come from
            // ThumbImageUrl, not from local resources.
            contentListAdapter = new ListIconTitleImageView55dpAdapter(this, contentList, mDefaultLoadImageOptions);
            contentListAdapter.arrowNeedShow = true;
            contentListAdapter.iconComeFromNative = false;
            album_content_list.setAdapter(contentListAdapter);
            contentListAdapter.notifyDataSetChanged();
        } else if (requestCode.contains("12097")) {
            // The upload target is built from this response's record together with PrecinctID.
            B_UploadHead uploadHouseRoom = (B_UploadHead) responseData.record;
            String uploadHost = uploadHouseRoom.getHouseRoomRealPictureUrl("" + LocalStoreSingleton.getInstance().PrecinctID);
            Log.d(TAG, "FileUploadHelper uploadHost===" + uploadHost);

            String lastFilePath = "";
            // If compression throws, lastFilePath keeps its initial value, and the existence check
            // below ends the upload.
            try {
                lastFilePath = Utils.doImageCompression(uploadFilePath);// 图片压缩,压缩后到路径
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "FileUploadHelper lastFilePath===" + lastFilePath);

            File uploadFile = new File(lastFilePath);
            // Closes the loading dialog that runRunnableGetRecorderUploadPath opened, because no
            // HTTP callback will run to close it.
            if (!uploadFile.exists()) {
                dialogDismiss();
                Log.e(TAG, "上传实景图片,压缩后文件不存在了");
                return;
            }
            RequestParams params = new RequestParams();
            // The whole compressed file is sent as the POST body with a multipart/form-data
            // content type.
            params.setBodyEntity(new FileUploadEntity(uploadFile, "multipart/form-data"));
            HttpUtils http = new HttpUtils();
            http.configSoTimeout(Constants.HTTP_OUT_TIME);// 设置超时时间
            http.send(HttpRequest.HttpMethod.POST, uploadHost, params,
                    new RequestCallBack<String>() {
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
                            dialogDismiss();
                            // The dialog is closed first. The success toast and the list reload
                            // happen only when the result is present and the reason phrase equals
                            // "OK", ignoring case. Any other case returns silently.
                            if (responseInfo == null || responseInfo.result == null)
                                return;
                            if (responseInfo.reasonPhrase == null)
                                return;
                            if (responseInfo.reasonPhrase.equalsIgnoreCase("OK")) {
                                Log.d(TAG, "uploadImage mFileUploadHelper onSuccess responseInfo.result=FileID===" + responseInfo.result);
                                toastShow("实景图上传成功", Toast.LENGTH_SHORT);
                                // Fetching the albums again shows the new photo in its album's
                                // count and thumbnail.
                                initData();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dialogDismiss();
                            Log.d(TAG, " uploadImage mFileUploadHelper onFailture msg===" + msg);
                            // Shows the HTTP error message to the user after the dialog closes.
                            toastShow(error.getMessage(), Toast.LENGTH_SHORT);
                        }
                    });
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestCode) {
        // Runs for both the album-list request and the upload-data request, so a failure in either
        // closes the loading dialog.
        super.onHttpFailure(responseData, requestCode);
        dialogDismiss();
    }
}
