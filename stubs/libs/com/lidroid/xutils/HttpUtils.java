// Stand-in for xUtils 2's HttpUtils, doing the real work: send(..) sends the request with the
// params' body entity (its bytes and content type) to the URL on a background thread through
// HttpURLConnection, with the configured socket (read) timeout, and calls back on the main
// thread: onStart, onLoading once the body is sent, then onSuccess with the reply body (UTF-8) and
// reason phrase for a status below 300, else onFailure with the status's HttpException and reason
// phrase, or with the I/O error and its message.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs each request on a cached pool of daemon threads and posts every callback to the main
 * looper. Unlike xUtils 2, whose send returns an HttpHandler that can cancel the request, send
 * here returns nothing, so a started request cannot be stopped.
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * No method here changes the connect timeout, so it stays at 15 seconds; xUtils 2 sets it with
     * configTimeout.
     */
    private int connectTimeout = DEFAULT_TIMEOUT;
    private int soTimeout = DEFAULT_TIMEOUT;

    public HttpUtils() {
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        final int connect = connectTimeout;
        final int read = soTimeout;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(main, method, url, params, callBack, connect, read);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void execute(Handler main, HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<T> callBack, int connectTimeout, int readTimeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method.name());
            HttpEntity entity = params == null ? null : params.getEntity();
            if (entity != null) {
                connection.setDoOutput(true);
                Header contentType = entity.getContentType();
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType.getValue());
                }
                final long total = entity.getContentLength();
                if (total >= 0) {
                    connection.setFixedLengthStreamingMode(total);
                }
                OutputStream out = connection.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(total, total, true);
                    }
                });
            }
            final int status = connection.getResponseCode();
            final String reason = connection.getResponseMessage();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            final String body = in == null ? "" : readAll(in);
            if (status < 300) {
                final ResponseInfo<T> info = (ResponseInfo<T>) new ResponseInfo<String>(body, status, reason);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            } else {
                final HttpException error = new HttpException(status, reason);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(error, reason);
                    }
                });
            }
        } catch (final IOException | RuntimeException e) {
            final HttpException error = new HttpException(e);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
