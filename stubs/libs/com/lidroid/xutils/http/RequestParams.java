// Stand-in for xUtils 2's RequestParams: the parameters of a request; the app only sets the body
// entity (sent as the whole request body).
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

public class RequestParams {

    private HttpEntity bodyEntity;

    public RequestParams() {
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getEntity() {
        return bodyEntity;
    }
}
