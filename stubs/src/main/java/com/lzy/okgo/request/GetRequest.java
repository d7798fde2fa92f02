// Stand-in for OkGo's GetRequest: a GET of one address.
package com.lzy.okgo.request;

public class GetRequest<T> {

    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
