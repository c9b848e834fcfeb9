/*
 * Sends one API call to the server stored in LocalStoreSingleton and turns the reply into
 * BaseResponseData. The request bean's APICode and Data are wrapped in a request envelope,
 * serialized with fastjson, AES-encrypted with the stored server key and posted as JSON. The reply
 * is decrypted and parsed in parseResponse, and each record is converted to the runtime class of
 * the request's bean. doRequest posts on the shared async client and reports through
 * HttpTaskImplements. doSyncRequest posts on a fresh SyncHttpClient and returns the result itself.
 * Failures without a usable server answer are shown through one reused Toast rather than passed to
 * the callback.
 */
package com.brirador.agent.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.brirador.agent.data.bean.BBase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class HttpTask {
    private static final String TAG = "HttpTask";
    /**
     * Used as the tag for posted requests, so cancelRequests can find them, and as the Toast
     * context; when null, toastShow shows nothing.
     */
    private Context context;

    /**
     * Kept across calls so a new message replaces the text of the toast already created instead of
     * stacking a second one.
     */
    private Toast toast = null;

    /**
     * onHttpSuccess and onHttpFailure are called on it without a null check, and those calls sit
     * inside try blocks; only onFinish checks it for null.
     */
    private HttpTaskImplements httpTaskImplements;

    public HttpTask(Context context, HttpTaskImplements httpTaskImplements) {
        this.context = context;
        this.httpTaskImplements = httpTaskImplements;

    }

    /**
     * Leaves context and the callback null. Toasts are then skipped, onSuccess and onFailure throw
     * inside their catch, and onFinish has no callback to call.
     */
    public HttpTask() {

    }


    /**
     * Global Client Object
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient() {
        // Delegates unchanged, so this client behaves as a plain AsyncHttpClient; it is an
        // instance field, so each HttpTask has its own client.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
        }
    };

    /**
     * Returns the shared instance, so requests posted through it are the ones cancelRequests and
     * cancelAllRequests reach.
     */
    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    /**
     * A new SyncHttpClient per call, which runs the request and its handler on the calling thread;
     * the cancel methods do not reach these requests.
     */
    public AsyncHttpClient getSyncHttpClient() {
        return new SyncHttpClient();
    }

    /**
     * When the flag is false, nothing is sent and no callback fires.
     */
    public void doRequest(BaseRequestBean<?> requestObject, boolean flaq) {
        if (flaq) {
            doRequest(requestObject);
        }
    }

    /**
     * 执行网络请求
     *
     * @param requestObject
     */
    public void doRequest(final BaseRequestBean<?> requestObject) {
        try {

            // requestObject.t must be a BBase instance; a ClassCastException lands in the generic
            // catch, is only logged, and no callback fires.
            BBase bc = (BBase) requestObject.t;
            BaseReq barn = new BaseReq();
            barn.Request = new BaseRequest();
            barn.Request.Head = new BaseReqHead(bc.APICode);
            barn.Request.Data = requestObject.Data;
            // Read back from the head and made final so the anonymous handler can branch on it
            // after the request returns.
            final String appCode = barn.Request.Head.NWCode;

            String jsonString = JSON.toJSONString(barn);
            Log.d(TAG, "initRequest jsonString===" + jsonString);
            // The whole JSON envelope is encrypted; parseResponse decrypts the reply with the same
            // stored key.
            jsonString = AESHelper.encrypt(jsonString, LocalStoreSingleton.ServerKey);
            // StringEntity can throw UnsupportedEncodingException, which the first catch handles.
            StringEntity entity = new StringEntity(jsonString);

            Log.d("TAG", "server url = " + LocalStoreSingleton.ServerUrl);
            // post returns at once; the result reaches the handler methods later, and context tags
            // the request for cancelRequests.
            getAsyncHttpClient().post(context, LocalStoreSingleton.ServerUrl, entity, "application/json", new BaseJsonHttpResponseHandler<BaseResponseData>() {
                @Override
                public void onSuccess(int i, Header[] headers, String s, BaseResponseData baseResponseData) {
                    try {
                        Log.d(TAG, "onSuccess 1===================================responseData=" + baseResponseData);
                        if (baseResponseData == null) {
                            httpTaskImplements.onHttpFailure(baseResponseData, appCode);
                            Log.d(TAG, "onSuccess 2 go onHttpFailure=============responseData=null");
                            return;
                        }
                        // For these two codes the request's TypeID is copied into tempParams so
                        // the callback gets it back; a non-String TypeID throws and is only logged
                        // by the catch.
                        if (appCode.equals("12038") || appCode.equals("12063")) {
                            baseResponseData.tempParams = (String) requestObject.Data.get("TypeID");
                        } else if (appCode.equals("12095")) {
                            Log.d(TAG, "onSuccess 3 go onHttpSuccess=============responseData.NWRespCode=" + baseResponseData.NWRespCode);
                            return;
                        }

                        // One unsuccessful reply still counts as success: code "-1" with the "data
                        // is empty" message goes to onHttpSuccess, and every other unsuccessful
                        // reply goes to onHttpFailure.
                        if (!baseResponseData.isSuccess()) {
                            if (baseResponseData.NWRespCode.equals("-1") && baseResponseData.NWErrMsg.equals("数据为空")) {
                                httpTaskImplements.onHttpSuccess(baseResponseData, appCode);
                                Log.d(TAG, "onSuccess 4 go onHttpSuccess=============responseData.NWRespCode=" + baseResponseData.NWRespCode);
                            } else {
                                httpTaskImplements.onHttpFailure(baseResponseData, appCode);
                                Log.d(TAG, "onSuccess 5 go onHttpFailure=============responseData.NWRespCode=" + baseResponseData.NWRespCode);
                            }
                            return;
                        }
                        // Even replies that report success are sent to onHttpFailure when their
                        // code is "-111" or "-998".
                        if (baseResponseData.NWRespCode != null && (baseResponseData.NWRespCode.equals("-111") || baseResponseData.NWRespCode.equals("-998"))) {
                            httpTaskImplements.onHttpFailure(baseResponseData, appCode);
                            Log.d(TAG, "onSuccess 6 go onHttpFailure=============responseData.NWRespCode=" + baseResponseData.NWRespCode);
                        } else {
                            httpTaskImplements.onHttpSuccess(baseResponseData, appCode);
                            Log.d(TAG, "onSuccess 7 go onHttpSuccess=============responseData.NWRespCode=" + baseResponseData.NWRespCode);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "doRequest onSuccess Exception=" + e);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, String s, BaseResponseData baseResponseData) {
                    try {
                        Log.d(TAG, "onFailure 2===============================statusCode=" + i);
                        Log.d(TAG, "onFailure 2===============================headers=" + headers);
                        Log.d(TAG, "onFailure 2===============================throwable=" + throwable.getMessage());
                        Log.d(TAG, "onFailure 2===============================errorRawJsonData=" + s);
                        Log.d(TAG, "onFailure 2===============================errorResponseData=" + baseResponseData);

                        // The order of the branches decides the message. Status 0 with
                        // UnknownHostException in the message gives the network toast, any other
                        // status 0 gives the timeout toast, an HTML-looking message or status 500
                        // gives the server toast, and a message containing Error or error gives
                        // the system toast. Only the rest, for example a 404 whose message is "Not
                        // Found", reach onHttpFailure. Toast branches skip onHttpFailure, so the
                        // callback then sees only onHttpFinish.
                        if (i == 0 && throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("UnknownHostException")) {
                            toastShow("网络异常,请检查您的网络", Toast.LENGTH_SHORT);
                        } else if (i == 0) {
                            toastShow("连接超时,请稍候重试", Toast.LENGTH_SHORT);
                        } else if ((throwable != null && throwable.getMessage() != null && throwable.getMessage().startsWith("<html>")) || i == 500) {
                            toastShow("亲,我们的服务器增正在升级喔~", Toast.LENGTH_SHORT);
                        } else if ((throwable != null && (throwable.getMessage().contains("Error") || throwable.getMessage().contains("error")))) {
                            toastShow("出现系统异常", Toast.LENGTH_SHORT);
                        } else {
                            httpTaskImplements.onHttpFailure(baseResponseData, appCode);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "doRequest onFailure Exception=" + e);
                    }
                }

                // Called by the library after success or failure, so onHttpFinish fires once per
                // request, including when a toast was shown instead of a callback.
                @Override
                public void onFinish() {
                    super.onFinish();
                    if (httpTaskImplements != null) {
                        httpTaskImplements.onHttpFinish();
                    }
                    Log.d(TAG, "onFinish 4================================");
                }

                @Override
                protected BaseResponseData parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse 3===rawJsonData===" + rawJsonData+"&&&isFailure="+isFailure);
                    // Failure bodies are neither decrypted nor parsed, so onFailure always
                    // receives null data.
                    if (isFailure) {
                        return null;
                    }
                    rawJsonData = AESHelper.decrypt(rawJsonData, LocalStoreSingleton.ServerKey);
                    // Wrap bare record values into objects so they can be mapped to the bean
                    if (appCode.equals("12026") && !rawJsonData.contains("[]")) {
                        // Example: {"R":[5]} splits at "[" into {"R": and 5]}, then at "]" into 5
                        // and }, rebuilding {"R":[{"ID":5}]}; this assumes one bracketed array
                        // holding a single value.
                        String[] dd = rawJsonData.split("\\[");
                        String[] ee = dd[1].split("]");
                        rawJsonData = dd[0] + "[{\"ID\":" + ee[0] + "}]" + ee[1];
                    }
                    // Same rewrite as above, wrapping the bare value under the key Url.
                    if (appCode.equals("12043") && !rawJsonData.contains("[]")) {
                        String[] dd = rawJsonData.split("\\[");
                        String[] ee = dd[1].split("]");
                        rawJsonData = dd[0] + "[{\"Url\":" + ee[0] + "}]" + ee[1];
                    }
                    // Same rewrite again, wrapping the bare value under the key FileID.
                    if (appCode.equals("12097") && !rawJsonData.contains("[]")) {
                        String[] dd = rawJsonData.split("\\[");
                        String[] ee = dd[1].split("]");
                        rawJsonData = dd[0] + "[{\"FileID\":" + ee[0] + "}]" + ee[1];
                    }
                    Log.d(TAG, "parseResponse retJsonString===" + rawJsonData);
                    // Response and Response.Data must be present; a null here throws, and the
                    // library turns that into onFailure.
                    BaseRes baseRes = JSON.parseObject(rawJsonData, BaseRes.class);
                    Log.d(TAG, "parseResponse baseRes===" + baseRes);
                    // Unsuccessful replies are returned before record conversion, so records and
                    // record stay unset and onSuccess routes them by their code.
                    if (!baseRes.Response.Data.isSuccess()) {
                        return baseRes.Response.Data;
                    }
                    // For code "1" the head's NWExID is stored through LocalStoreSingleton before
                    // the records are converted.
                    if (appCode.equalsIgnoreCase("1")) {
                        LocalStoreSingleton.getInstance().updateExtID(baseRes.Response.Head.NWExID);
                    }
                    // The capacity of 1000 only pre-sizes the list; it is no limit on the number
                    // of records.
                    List objects = new ArrayList(1000);
                    JSONObject object;
                    for (int i = 0; i < baseRes.Response.Data.Record.size(); i++) {
                        // Each record must be a JSONObject and is converted to the runtime class
                        // of requestObject.t, the same bean that supplied the APICode, so that
                        // class serves both as request code and as record type.
                        object = (JSONObject) baseRes.Response.Data.Record.get(i);
                        objects.add(JSONObject.toJavaObject(object, requestObject.t.getClass()));
                    }
                    // records holds every converted item, and record holds the first one for
                    // single-object replies; with no records, record keeps its previous value.
                    baseRes.Response.Data.records = objects;

                    if (objects.size() > 0) {
                        baseRes.Response.Data.record = objects.get(0);
                    }
                    return baseRes.Response.Data;
                }

            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "doRequest UnsupportedEncodingException=" + e);
        } catch (Exception e) {
            Log.e(TAG, "doRequest Exception=" + e);
        }
    }

    /**
     * 执行网络请求
     *
     * @param requestObject
     */
    public BaseResponseData doSyncRequest(final BaseRequestBean<?> requestObject) {
        // Blocks until the reply is handled, then returns the stored data, or null for any
        // failure, exception or unsuccessful reply; no callback is called on this path.
        try {
            BBase bc = (BBase) requestObject.t;
            BaseReq barn = new BaseReq();
            barn.Request = new BaseRequest();
            barn.Request.Head = new BaseReqHead(bc.APICode);
            barn.Request.Data = requestObject.Data;
            final String appCode = barn.Request.Head.NWCode;
            String jsonString = JSON.toJSONString(barn);
            Log.d(TAG, "initRequest jsonString===" + jsonString);
            jsonString = AESHelper.encrypt(jsonString, LocalStoreSingleton.ServerKey);
            StringEntity entity = new StringEntity(jsonString);
            // A one-element array, because the anonymous handler cannot assign a local variable
            // but can write into the array.
            final BaseResponseData[] testResponseData = new BaseResponseData[1];
            getSyncHttpClient().post(context, LocalStoreSingleton.ServerUrl, entity, "application/json", new BaseJsonHttpResponseHandler<BaseResponseData>() {
                @Override
                public void onSuccess(int i, Header[] headers, String s, BaseResponseData baseResponseData) {
                    Log.d(TAG, "onSuccess 1===================================responseData=" + baseResponseData);
                    if (baseResponseData == null) {
                        testResponseData[0] = null;
                        return;
                    }
                    // Unlike doRequest, every unsuccessful reply, including code "-1" with the
                    // empty-data message, yields null, while "-111" and "-998" replies that report
                    // success are returned as data.
                    if (!baseResponseData.isSuccess()) {
                        testResponseData[0] = null;
                        return;
                    }


                    testResponseData[0] = baseResponseData;
                }


                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, String s, BaseResponseData baseResponseData) {
                    Log.d(TAG, "onFailure 2===============================statusCode=" + i);
                    Log.d(TAG, "onFailure 2===============================headers=" + headers);
                    Log.d(TAG, "onFailure 2===============================throwable=" + throwable.getMessage());
                    Log.d(TAG, "onFailure 2===============================errorRawJsonData=" + s);
                    Log.d(TAG, "onFailure 2===============================errorResponseData=" + baseResponseData);


                    if (i == 0 && throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("UnknownHostException")) {
                        toastShow("网络异常,请检查您的网络", Toast.LENGTH_SHORT);
                    } else if (i == 0) {
                        toastShow("连接超时,请稍候重试", Toast.LENGTH_SHORT);
                    } else if (throwable != null && (throwable.getMessage().startsWith("<html>") || i == 500)) {
                        toastShow("亲,我们的服务器增正在升级喔~", Toast.LENGTH_SHORT);
                    } else if ((throwable != null && (throwable.getMessage().contains("Error") || throwable.getMessage().contains("error")))) {
                        toastShow("出现系统异常", Toast.LENGTH_SHORT);
                    } else {
                        // parseResponse returns null for failure bodies, so this branch also
                        // stores null.
                        testResponseData[0] = baseResponseData;
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    Log.d(TAG, "onFinish 4================================");
                }

                @Override
                protected BaseResponseData parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "parseResponse 3===rawJsonData===" + rawJsonData+"&&&isFailure="+isFailure);
                    if (isFailure) {
                        return null;
                    }
                    rawJsonData = AESHelper.decrypt(rawJsonData, LocalStoreSingleton.ServerKey);
                    // Differs from the async path: for 12043 the array contents are dropped rather
                    // than wrapped, so {"R":["a"]} becomes {"R":[]} and no records are converted.
                    if (appCode.equals("12043") && !rawJsonData.contains("[]")) {
                        String[] dd = rawJsonData.split("\\[");
                        String[] ee = dd[1].split("\\]");
                        rawJsonData = dd[0] + "[]" + ee[1];
                    }
                    Log.d(TAG, "parseResponse retJsonString===" + rawJsonData);
                    BaseRes baseRes = JSON.parseObject(rawJsonData, BaseRes.class);
                    Log.d(TAG, "parseResponse baseRes===" + baseRes);
                    if (!baseRes.Response.Data.isSuccess()) {
                        return baseRes.Response.Data;
                    }
                    if (appCode.equalsIgnoreCase("1")) {
                        LocalStoreSingleton.getInstance().updateExtID(baseRes.Response.Head.NWExID);
                    }
                    List objects = new ArrayList(1000);
                    JSONObject object;

                    for (int i = 0; i < baseRes.Response.Data.Record.size(); i++) {
                        object = (JSONObject) baseRes.Response.Data.Record.get(i);
                        objects.add(JSONObject.toJavaObject(object, requestObject.t.getClass()));
                    }
                    baseRes.Response.Data.records = objects;
                    if (objects.size() > 0) {
                        baseRes.Response.Data.record = objects.get(0);
                    }
                    return baseRes.Response.Data;
                }
            });
            // Read only after post returns; the sync client has already run the handler on this
            // thread by then.
            return testResponseData[0];
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cancel requests for current activty
     */
    public void cancelRequests() {
        // Cancels only requests posted with this instance's context on its shared async client;
        // true lets requests already running be interrupted.
        asyncHttpClient.cancelRequests(this.context, true);
    }

    /**
     * Cancel all request for current app
     */
    public void cancelAllRequests() {
        // Covers every request of this instance's async client, but not those of other HttpTask
        // instances or of doSyncRequest.
        asyncHttpClient.cancelAllRequests(true);
    }

    /**
     * Toast 提示
     *
     * @param msg
     * @param duration
     */
    protected void toastShow(String msg, int duration) {
        // Empty or one-character messages and a missing context are skipped silently.
        if (msg == null || msg.length() <= 1 || context == null) {
            return;
        }
        // Only the text is replaced on reuse, so the toast keeps the duration it was first created
        // with.
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(context, msg, duration);
        }
        toast.show();
    }

    /**
     * 网络请求结果回调
     *
     */
    public interface HttpTaskImplements {
        /**
         * Called from the async path with data from parseResponse and the request's appCode.
         */
        public void onHttpSuccess(BaseResponseData data, String appCode);

        /**
         * data is null when the reply was empty or when a network failure reached this callback
         * instead of a toast.
         */
        public void onHttpFailure(BaseResponseData data, String appCode);

        /**
         * Called after every async request, whether it ended in success, failure or a toast.
         */
        public void onHttpFinish();
    }
}
