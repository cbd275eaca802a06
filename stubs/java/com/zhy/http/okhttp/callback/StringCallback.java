// Stand-in for okhttputils (com.zhy.http.okhttp): callback receiving the response body as a String.
package com.zhy.http.okhttp.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parse(ResponseBody body, int id) throws Exception {
        return body.string();
    }
}
