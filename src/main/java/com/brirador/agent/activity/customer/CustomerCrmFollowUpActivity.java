/*
 * Lists one customer's follow-ups and adds new ones. initData reads ClueID and requests the first
 * page; onHttpSuccess turns the 12001 reply into adapter rows and appends or replaces them
 * according to loadMoreFlag. A save goes straight to runRunnableAddFollowUp. A photo or recording
 * goes from MediaTaker through onActivityResult and mOnMediaTakeListener to uploadFollowUpFile,
 * whose reply FileID feeds that same method. A 12002 reply clears the inputs and reloads page 0.
 * The save, photo and recording buttons all require visiteWayParamValue, which only the way
 * picker's result sets.
 */
package com.brirador.agent.activity.customer;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.CustomerCrmFollowUpAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.B_UploadHead;
import com.brirador.agent.data.bean.customer.B_CustomerCrmFollowUp;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.MediaTaker;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 客户跟进: the follow-up records of one customer (12001, newest first as the server sends them,
 * paged) and a new follow-up (12002). A text follow-up is saved with the 保存 button; a photo
 * (拍照) or a recording (录音) is first uploaded to upload/SalesTrack and then saved with the
 * returned FileID.
 */
public class CustomerCrmFollowUpActivity extends BaseActivity {

    private static final String TAG = "CrmFollowUpActivity";

    /** FileType values, as CustomerCrmFollowUpAdapter draws them: 0 text, 1 voice, 2 photo. */
    private static final int FILE_TYPE_TEXT = 0;
    private static final int FILE_TYPE_VOICE = 1;
    private static final int FILE_TYPE_PHOTO = 2;

    private TextView customer_crm_follow_up_tip_count;
    private FullSizeListView customer_crm_follow_up_list;
    private TextView customer_crm_follow_up_way_detail;
    private EditText customer_crm_follow_up_content_text;

    private CustomerCrmFollowUpAdapter listContentAdapter;
    /**
     * The list handed to the adapter; the code edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ListTypePersonObject> listItems;
    /**
     * Server total from RecordCount, 0 until a reply arrives; pull-up stops once listItems.size()
     * reaches it.
     */
    private Integer maxRecodeCount = 0;
    /**
     * True only between a pull-up and its reply or failure; it selects the next page index and
     * makes the reply append instead of replace.
     */
    private boolean loadMoreFlag = false;

    /**
     * Sent as text in both the list request and the save; 0 when the intent has no extra.
     */
    private int ClueID = 0;
    /**
     * Empty means no way chosen; it is set from the picker result and cleared after each save.
     */
    private String visiteWayParamValue = "";//跟进方式

    private MediaTaker mediaTaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_crm_follow_up);
        // Views and the adapter must exist before initData starts the request whose reply fills
        // them.
        initView();
        initData();
    }

    private void initView() {
        listItems = new ArrayList<>();
        mediaTaker = new MediaTaker();

        mTitleBar = (HomeTitleBar) findViewById(R.id.customer_crm_follow_up_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("客户跟进");

        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.customer_crm_follow_up_refresh_scrollview);
        mRefreshLayout.setOnRefreshListener(this);

        customer_crm_follow_up_tip_count = (TextView) findViewById(R.id.customer_crm_follow_up_tip_count);
        customer_crm_follow_up_list = (FullSizeListView) findViewById(R.id.customer_crm_follow_up_list);
        customer_crm_follow_up_way_detail = (TextView) findViewById(R.id.customer_crm_follow_up_way_detail);
        customer_crm_follow_up_content_text = (EditText) findViewById(R.id.customer_crm_follow_up_content_text);

        listContentAdapter = new CustomerCrmFollowUpAdapter(this, listItems, mDefaultLoadImageOptions);
        customer_crm_follow_up_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();

        RelativeLayout wayLay = (RelativeLayout) findViewById(R.id.customer_crm_follow_up_way_lay);
        wayLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new intent, so extras that the starting screen left on its reused intent do
                // not reach the picker.
                Intent intent = new Intent();
                intent.setClass(CustomerCrmFollowUpActivity.this, ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                intent.putExtra("oldDetail", customer_crm_follow_up_way_detail.getText().toString());
                intent.putExtra("title", "跟进方式");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "251002");
                intent.putExtra("appCode", "14");
                // Request code 1000 is matched in onActivityResult, which stores the chosen value
                // and shows its name.
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });

        Button saveBtn = (Button) findViewById(R.id.customer_crm_follow_up_save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input of only spaces counts as empty.
                String talk = customer_crm_follow_up_content_text.getText().toString().trim();
                if (talk.length() == 0) {
                    toastShow("跟进内容不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (visiteWayParamValue.length() == 0) {
                    toastShow("请选择跟进方式", Toast.LENGTH_SHORT);
                    return;
                }
                showLoadingMessage();
                // An empty fileID with type 0 saves a text-only follow-up.
                runRunnableAddFollowUp("", FILE_TYPE_TEXT);
            }
        });

        Button photoBtn = (Button) findViewById(R.id.customer_crm_follow_up_photo_btn);
        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the save button, a photo needs only the way; whatever text is in the box
                // goes along with it.
                if (visiteWayParamValue.length() == 0) {
                    toastShow("请选择跟进方式", Toast.LENGTH_SHORT);
                    return;
                }
                // The listener is set again before each capture, so the result is routed to
                // uploadFollowUpFile.
                mediaTaker.setOnMediaTakeListener(mOnMediaTakeListener);
                mediaTaker.takeImage(CustomerCrmFollowUpActivity.this);
            }
        });

        Button voiceBtn = (Button) findViewById(R.id.customer_crm_follow_up_voice_btn);
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visiteWayParamValue.length() == 0) {
                    toastShow("请选择跟进方式", Toast.LENGTH_SHORT);
                    return;
                }
                mediaTaker.setOnMediaTakeListener(mOnMediaTakeListener);
                mediaTaker.audioRecord(CustomerCrmFollowUpActivity.this);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        ClueID = intent.getIntExtra("ClueID", 0);

        runRunnable(true);
    }

    //获取跟进记录
    private void runRunnable(boolean isShow) {
        if (isShow) {
            showLoadingMessage();
        }

        // Load-more asks for the page after the rows already shown (0-based); anything else asks
        // for page 0 and replaces the list.
        int mPageIndex = 0;
        if (loadMoreFlag) {
            // Integer division of the rows already shown; with a page size of 10, 20 rows ask for
            // page 2.
            mPageIndex = listItems.size() / LocalStoreSingleton.Fetch_PageSize;
        }

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_CustomerCrmFollowUp crmFollowUp = new B_CustomerCrmFollowUp();
        baseRequestBean.t = crmFollowUp;
        baseRequestBean.Data = crmFollowUp.getReqData(ClueID + "",
                mPageIndex + "",
                LocalStoreSingleton.Fetch_PageSize + "");
        // The reply is handled in onHttpSuccess under trans code 12001.
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * Sends 12002 with the way and text now on screen, the current time and position. fileID is
     * the FileID of an uploaded photo or recording, "" for a text follow-up.
     */
    private void runRunnableAddFollowUp(String fileID, int fileType) {
        String talk = customer_crm_follow_up_content_text.getText().toString().trim();
        // Local time of the save, in 24-hour form.
        String visiteDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String positionDes = LocalStoreSingleton.getInstance().getMyLocation();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_CustomerCrmFollowUp crmFollowUp = new B_CustomerCrmFollowUp();
        baseRequestBean.t = crmFollowUp;
        baseRequestBean.Data = crmFollowUp.getReqDataAddFollowUp(ClueID + "",
                visiteWayParamValue,
                visiteDate,
                talk,
                fileID,
                positionDes,
                fileType);
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * Only the photo and recording results are used; the pick, video and finish callbacks do
     * nothing.
     */
    private MediaTaker.OnMediaTakeListener mOnMediaTakeListener = new MediaTaker.OnMediaTakeListener() {
        @Override
        public void takeImageResult(String takeImgName) {
            uploadFollowUpFile(takeImgName, FILE_TYPE_PHOTO);
        }

        @Override
        public void pickImageResult(ArrayList<ImageEntry> taskImgNameList) {
        }

        @Override
        public void audioRecordResult(String audioName) {
            uploadFollowUpFile(audioName, FILE_TYPE_VOICE);
        }

        @Override
        public void videoRecordResult(String videoName) {
        }

        @Override
        public void onTakeFinish() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果未选择就返回了，直接不执行
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == 1000) {
            if (data == null) {
                return;
            }
            // Concatenating with "" turns a missing extra into the text "null" rather than null.
            String ParamValue = "" + data.getStringExtra("ParamValue");
            String ParamValueName = "" + data.getStringExtra("ParamValueName");
            Log.d(TAG, "onActivityResult ParamValue===" + ParamValue + "&ParamValueName===" + ParamValueName);

            visiteWayParamValue = ParamValue;
            customer_crm_follow_up_way_detail.setText(ParamValueName);
        } else if (requestCode == com.brirador.agent.util.Constants.IMAGE_CAPTURE_REQUEST_CODE
                || requestCode == com.brirador.agent.util.Constants.AUDIO_RECORD_REQUEST_CODE) {
            if (data == null) {
                return;
            }
            // Routed to mOnMediaTakeListener, which starts the upload.
            mediaTaker.getMediaTakeResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Posts the photo (compressed first) or the recording as the raw request body to the
     * upload/SalesTrack address; the reply body is the FileID, which 12002 then carries.
     */
    private void uploadFollowUpFile(String filePath, final int fileType) {
        // No file: returns before any loading dialog is shown, and nothing is saved.
        if (filePath == null || filePath.length() == 0) {
            return;
        }

        String uploadPath = filePath;
        String uploadHost;
        B_UploadHead uploadHead = new B_UploadHead();
        if (fileType == FILE_TYPE_PHOTO) {
            try {
                // If compression throws, the original file is uploaded instead.
                uploadPath = Utils.doImageCompression(filePath);// 图片压缩,压缩后到路径
            } catch (Exception e) {
                e.printStackTrace();
                uploadPath = filePath;
            }
            // The photo's upload address carries the byte size of the file actually uploaded.
            uploadHost = uploadHead.getPicUrl("" + new File(uploadPath).length());
        } else {
            // The recording's upload address carries its length in seconds, read from the original
            // path.
            uploadHost = uploadHead.getVoiceRecordUrl("" + getVoiceLength(filePath));
        }
        Log.d(TAG, "FileUploadHelper uploadHost===" + uploadHost);

        File uploadFile = new File(uploadPath);
        // Checked after the address is built, so a missing file ends with a toast and no request
        // is sent.
        if (!uploadFile.exists()) {
            Log.e(TAG, "上传跟进文件,文件不存在了");
            toastShow("文件不存在", Toast.LENGTH_SHORT);
            return;
        }

        // This dialog is dismissed on failure or an empty reply; on success it stays up while the
        // 12002 save runs.
        showLoadingMessage();
        RequestParams params = new RequestParams();
        // The whole file is the body, labelled with this content type.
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
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.d(TAG, "FileUploadHelper total=" + total);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d(TAG, "FileUploadHelper onSuccess responseInfo===" + responseInfo);
                        // With no reply body there is no FileID, so nothing is saved.
                        if (responseInfo == null || responseInfo.result == null) {
                            dialogDismiss();
                            return;
                        }
                        String fileID = responseInfo.result.trim();
                        Log.d(TAG, "FileUploadHelper onSuccess FileID===" + fileID);
                        // fileType is captured as final so the save records a photo as 2 and a
                        // recording as 1.
                        runRunnableAddFollowUp(fileID, fileType);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialogDismiss();
                        Log.d(TAG, "FileUploadHelper onFailure msg===" + msg);
                        // Shows the exception's message when there is one, otherwise the library's
                        // msg.
                        toastShow(error != null && error.getMessage() != null ? error.getMessage() : msg,
                                Toast.LENGTH_SHORT);
                    }
                });
    }

    /** Length of the recording in whole seconds (rounded up), 0 when it can't be read. */
    private int getVoiceLength(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                // Milliseconds rounded up to whole seconds: 61500 gives (61500 + 999) / 1000 = 62,
                // and 60000 gives 60. A bad number throws and is caught, giving 0.
                return (int) ((Long.parseLong(duration) + 999) / 1000);
            }
        } catch (Exception e) {
            Log.e(TAG, "录音时长读取失败", e);
        } finally {
            try {
                // Release runs in finally, inside its own try, so a failed release cannot hide the
                // result.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // loadMoreFlag is normally false here, so page 0 is requested and replaces the list.
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);

        // With no reply yet, or an empty result, both values are 0, so pull-up stops at once.
        if (listItems.size() >= maxRecodeCount) {//已经没有更多了
            toastShow("已经没有更多了", Toast.LENGTH_SHORT);
            listContentAdapter.notifyDataSetChanged();
            // No request is sent on this path, so the pull indicator must be stopped here.
            mRefreshLayout.onRefreshComplete();
            return;
        }

        // Set before runRunnable, so it computes the page from the rows now shown.
        loadMoreFlag = true;
        runRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData baseResponseData, String mCurrTransCode) {
        super.onHttpSuccess(baseResponseData, mCurrTransCode);
        Log.d(TAG, "responseData=" + baseResponseData);

        if (mCurrTransCode.equals("12001")) {
            // An empty result: no follow-up yet.
            if (baseResponseData.NWRespCode.equals("-1") && baseResponseData.NWErrMsg.equals("数据为空")) {
                loadMoreFlag = false;
                maxRecodeCount = 0;
                listItems.clear();
                customer_crm_follow_up_tip_count.setText("0");
                listContentAdapter.notifyDataSetChanged();
                return;
            }

            // The total across all pages, not the size of this page.
            maxRecodeCount = baseResponseData.RecordCount;
            List<B_CustomerCrmFollowUp> followUpList = baseResponseData.records;

            // The flag is used up here: a load-more reply appends, any other reply first empties
            // the list.
            if (loadMoreFlag) {//加载更多
                loadMoreFlag = false;
            } else {
                listItems.clear();
            }

            for (int i = 0; i < followUpList.size(); i++) {
                B_CustomerCrmFollowUp followUp = followUpList.get(i);
                ListTypePersonObject listObject = new ListTypePersonObject();
                // thisPosition carries the TrackID.
                listObject.thisPosition = followUp.TrackID;
                listObject.FileType = followUp.FileType;
                listObject.PositionDes = followUp.PositionDes;
                listObject.VoiceFileUrl = followUp.VoiceFileUrl;
                // The adapter shows the title as the text of a text row and plays it as the
                // source of a voice row.
                if (followUp.FileType == FILE_TYPE_VOICE) {
                    listObject.title = followUp.VoiceFileUrl;
                    listObject.isRecorderVoice = true;//开启语音播放
                    listObject.recordLength = followUp.VoiceFileLength;
                } else {
                    listObject.title = followUp.ActualTalkContent;
                }
                // A null date with a user name gives two spaces followed by the name.
                String dateAndUser = followUp.VisiteDate == null ? "" : followUp.VisiteDate;
                if (followUp.ReceptionUserName != null && followUp.ReceptionUserName.length() > 0) {
                    dateAndUser = dateAndUser + "  " + followUp.ReceptionUserName;
                }
                listObject.detailCenter = dateAndUser;
                listObject.detailRight = followUp.VisiteWayName;

                listItems.add(listObject);
            }

            // Shows the server total, which can exceed the rows loaded so far.
            customer_crm_follow_up_tip_count.setText(maxRecodeCount + "");
            listContentAdapter.notifyDataSetChanged();
        } else if (mCurrTransCode.equals("12002")) {
            // Any non-empty NWErrMsg is shown in place of the success text, and the reset and
            // reload below still run.
            if (baseResponseData.NWErrMsg != null && baseResponseData.NWErrMsg.length() > 0) {
                toastShow(baseResponseData.NWErrMsg, Toast.LENGTH_SHORT);
            } else {
                toastShow("跟进成功", Toast.LENGTH_SHORT);
            }

            // Clearing the way means the next save, photo or recording needs a new pick.
            customer_crm_follow_up_content_text.setText("");
            visiteWayParamValue = "";
            customer_crm_follow_up_way_detail.setText("");

            // Reset so the reload asks for page 0 and replaces the list.
            loadMoreFlag = false;
            runRunnable(true);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData baseResponseData, String mCurrTransCode) {
        super.onHttpFailure(baseResponseData, mCurrTransCode);
        // Cleared so that after a failed load-more, the next reply replaces the list instead of
        // appending.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
    }
}
