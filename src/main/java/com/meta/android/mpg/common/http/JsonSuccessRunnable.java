/*
 * Decides the outcome of a form POST on the main thread, from either the status code or the parsed
 * result.
 */
package com.meta.android.mpg.common.http;

class JsonSuccessRunnable implements Runnable {

    final JsonCallback owner;

    final okhttp3.Response response;

    final Object result;

    JsonSuccessRunnable(JsonCallback owner, okhttp3.Response response, Object result) {
        this.owner = owner;
        this.response = response;
        this.result = result;
    }

    @Override
    public void run() {
        // 未指定实体类型时，只按响应码判断成功
        if (owner.type == null) {
            // Only exactly 200 counts, so 201 or 204 yields "response code error". No body is
            // parsed when type is null, so onSuccess receives null here.
            if (response.code() == 200) {
                owner.callback.onSuccess(result);
            } else {
                owner.callback.onFailure("response code error");
            }
        } else if (null != result) {
            // With a type set, the status is ignored; a null result means the body was missing or
            // failed to parse.
            owner.callback.onSuccess(result);
        } else {
            owner.callback.onFailure("body parse fail");
        }
    }
}
