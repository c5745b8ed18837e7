// Stand-in for the appbox retrofithttp library's SimpleCallBack: the callback that
// RetrofitHttpManager's requests answer on the main thread.
package com.appbox.retrofithttp.callback;

import com.appbox.retrofithttp.exception.ApiException;

public abstract class SimpleCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);
}
