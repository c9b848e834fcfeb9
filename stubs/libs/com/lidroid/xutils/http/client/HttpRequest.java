// Stand-in for xUtils 2's HttpRequest; the app uses only its HttpMethod enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        POST
    }
}
