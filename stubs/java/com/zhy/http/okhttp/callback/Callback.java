// Stand-in for okhttputils (com.zhy.http.okhttp): base of the request callbacks; parse runs off the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.ResponseBody;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public abstract T parse(ResponseBody body, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
