// Replacement for com.aliyun.mbaas.oss.callback.SaveCallback (Aliyun OSS Android SDK) written for this project; called on the main thread.
package com.aliyun.mbaas.oss.callback;

public interface SaveCallback {

    void onSuccess(String objectKey);

    void onFailure(String objectKey, Exception exception);
}
