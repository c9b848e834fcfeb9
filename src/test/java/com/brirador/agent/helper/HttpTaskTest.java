/*
 * Runs HttpTask against a local HTTP endpoint and records which callbacks fire and with what data.
 * Each case sets the reply text, which the endpoint encrypts and returns for any path. send wraps
 * the reply data in a Response envelope carrying the session id token-1, builds a request for a
 * bean, and pumps the main looper until the callbacks settle. Callback names with their app codes
 * collect in calls and the last response in data, so each assertion compares the exact sequence
 * that arrived.
 */
package com.brirador.agent.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirador.agent.data.bean.B_LoginStateUpload;
import com.brirador.agent.data.bean.B_UploadHead;
import com.brirador.agent.data.bean.BBase;
import com.brirador.agent.data.bean.customer.B_CustomerAdd;
import com.brirador.agent.data.bean.performance.B_PerformanceRank;
import com.brirador.agent.data.bean.remind.B_RemindBanner;
import com.brirador.agent.data.bean.userInfo.BAccountLogin;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** HttpTask's handling of each kind of reply, against an endpoint that answers the reply a case needs. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    /**
     * Bound to the loopback address on port 0 so the system picks a free port, which is read back
     * when building ServerUrl.
     */
    private HttpServer endpoint;
    /**
     * Read by the endpoint's handler thread on each request, so it must be set before doRequest.
     */
    private String reply;
    private final List<String> calls = new ArrayList<>();
    private BaseResponseData<?> data;

    @Before
    public void startEndpoint() throws Exception {
        endpoint = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        endpoint.createContext("/", exchange -> {
            // The reply is AES-encrypted with ServerKey before sending, and the body length is
            // taken from the encrypted bytes.
            byte[] body = AESHelper.encrypt(reply, LocalStoreSingleton.ServerKey).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        endpoint.start();
        // ServerUrl must point at this run's port before any request is made.
        LocalStoreSingleton.ServerUrl = "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/newseeserver.aspx";
        LocalStoreSingleton.getInstance().perLoadInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopEndpoint() {
        endpoint.stop(0);
    }

    private void send(BBase bean, HashMap<String, Object> requestData, String replyData) {
        // Only the Data part varies per case; the Head's NWExID is the value the login case
        // expects to be kept.
        reply = "{\"Response\":{\"Head\":{\"NWExID\":\"token-1\"},\"Data\":" + replyData + "}}";
        BaseRequestBean<BBase> request = new BaseRequestBean<>();
        request.t = bean;
        request.Data = requestData;
        new HttpTask(RuntimeEnvironment.getApplication(), new HttpTask.HttpTaskImplements() {
            public void onHttpSuccess(BaseResponseData d, String appCode) {
                calls.add("success " + appCode);
                data = d;
            }

            public void onHttpFailure(BaseResponseData d, String appCode) {
                calls.add("failure " + appCode);
                data = d;
            }

            public void onHttpFinish() {
                calls.add("finish");
            }
        }).doRequest(request);
        // loopj reports the finish from the request thread and the parsed reply from a parser thread,
        // so either may come first: run the main looper until both had time to land
        long end = System.currentTimeMillis() + 10000;
        // Polls in 20 ms steps until 300 ms after finish was seen, or 10 s at most. A finish at
        // 1000 ms ends the loop near 1300 ms, which leaves time for the parsed reply.
        long settled = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(end, settled)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (calls.contains("finish") && settled == Long.MAX_VALUE) {
                settled = System.currentTimeMillis() + 300;
            }
        }
    }

    private static BBase rank() {
        return new B_PerformanceRank();
    }

    private static HashMap<String, Object> rankOfType(BBase rank, String typeId) {
        return ((B_PerformanceRank) rank).getReqData("101", "", "", typeId, "1", "1", "10", "0");
    }

    @Test
    public void successMapsEveryRecordToTheBeanAndLoginKeepsTheSessionId() {
        send(new BAccountLogin(), new HashMap<>(), "{\"NWRespCode\":\"0000\",\"NWErrMsg\":\"\",\"RecordCount\":2,"
                + "\"Record\":[{\"UserId\":7,\"UserName\":\"甲\"},{\"UserId\":8}]}");
        // The assertion fixes this order: finish first, then success with app code 1 for the login
        // bean.
        assertEquals(List.of("finish", "success 1"), calls);
        assertEquals(2, data.records.size());
        // record holds the first of the two mapped records.
        assertEquals(7, ((BAccountLogin) data.record).UserId);
        assertEquals("token-1", LocalStoreSingleton.getInstance().getExtID());
    }

    @Test
    public void emptyResultCodeGoesToSuccessWithoutRecordsAndOtherErrorsToFailure() {
        BBase rank = rank();
        // Code -1 with the message 数据为空 counts as success but leaves records null.
        send(rank, rankOfType(rank, "1"), "{\"NWRespCode\":\"-1\",\"NWErrMsg\":\"数据为空\",\"RecordCount\":0,\"Record\":[]}");
        assertEquals(List.of("finish", "success 12038"), calls);
        assertNull(data.records);

        calls.clear();
        // The same code with any other message, here 参数错误, goes to failure and keeps the message.
        send(rank, rankOfType(rank, "1"), "{\"NWRespCode\":\"-1\",\"NWErrMsg\":\"参数错误\",\"RecordCount\":0,\"Record\":[]}");
        assertEquals(List.of("finish", "failure 12038"), calls);
        assertEquals("参数错误", data.NWErrMsg);
    }

    @Test
    public void sessionEndCodesGoToFailure() {
        // Both -111 and -998 end in failure for the banner request.
        send(new B_RemindBanner(), new HashMap<>(), "{\"NWRespCode\":\"-111\",\"NWErrMsg\":\"登录已失效\",\"RecordCount\":0,\"Record\":[]}");
        assertEquals(List.of("finish", "failure 12043"), calls);
        calls.clear();
        send(new B_RemindBanner(), new HashMap<>(), "{\"NWRespCode\":\"-998\",\"NWErrMsg\":\"登录已失效\",\"RecordCount\":0,\"Record\":[]}");
        assertEquals(List.of("finish", "failure 12043"), calls);
    }

    @Test
    public void bareRecordValuesAreWrappedUnderTheirBeanField() {
        send(new B_CustomerAdd(), new HashMap<>(), "{\"NWRespCode\":\"0000\",\"NWErrMsg\":\"新增成功\",\"RecordCount\":1,\"Record\":[1234]}");
        // A bare number in Record becomes the bean's ID field as a string.
        assertEquals("1234", ((B_CustomerAdd) data.record).ID);
        send(new B_RemindBanner(), new HashMap<>(), "{\"NWRespCode\":\"0000\",\"NWErrMsg\":\"\",\"RecordCount\":1,\"Record\":[\"http://h/a.png\"]}");
        assertEquals("http://h/a.png", ((B_RemindBanner) data.record).Url);
        B_UploadHead upload = new B_UploadHead();
        send(upload, upload.getHouseRoomUploadReqData("1"), "{\"NWRespCode\":\"0000\",\"NWErrMsg\":\"\",\"RecordCount\":1,\"Record\":[57]}");
        // The same wrapping yields an int FileID for the upload bean.
        assertEquals(57, ((B_UploadHead) data.record).FileID);
    }

    @Test
    public void aTaskMadeWithoutACallbackFinishesItsRequestQuietly() {
        reply = "{\"Response\":{\"Head\":{},\"Data\":{\"NWRespCode\":\"0000\",\"NWErrMsg\":\"\",\"RecordCount\":0,\"Record\":[]}}}";
        BaseRequestBean<BBase> request = new BaseRequestBean<>();
        request.t = new B_RemindBanner();
        request.Data = new HashMap<>();
        // The no-argument constructor gives the task no callback object; the case passes if two
        // seconds of idling throw nothing.
        new HttpTask().doRequest(request);
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));  // the finish must not throw here
        }
    }

    @Test
    public void theLoginStateReplyIsDroppedAndRankRepliesCarryTheRequestedType() {
        B_LoginStateUpload state = new B_LoginStateUpload();
        send(state, state.getReqData("2"), "{\"NWRespCode\":\"0000\",\"NWErrMsg\":\"\",\"RecordCount\":0,\"Record\":[]}");
        // A successful login-state reply reaches only onHttpFinish, never success or failure.
        assertEquals(List.of("finish"), calls);

        calls.clear();
        BBase rank = rank();
        send(rank, rankOfType(rank, "2"), "{\"NWRespCode\":\"0000\",\"NWErrMsg\":\"\",\"RecordCount\":0,\"Record\":[]}");
        // The type passed as getReqData's fourth argument comes back through the response's
        // getTempParams.
        assertEquals("2", data.getTempParams());
    }
}
