// Stand-in for the Kakao SDK's ResponseCallback (not served by any registry): the answer to a
// request, success with its result or failure with its reason.
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {
    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);
}
