// Stand-in for xUtils 2's ResponseInfo: a finished request's reply (body in result, status code
// and reason phrase), handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;
    public final String reasonPhrase;

    public ResponseInfo(T result, int statusCode, String reasonPhrase) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", reasonPhrase=" + reasonPhrase + ", result=" + result + "}";
    }
}
