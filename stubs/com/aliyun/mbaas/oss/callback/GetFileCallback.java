// Replacement for com.aliyun.mbaas.oss.callback.GetFileCallback (Aliyun OSS Android SDK) written for this project; called on the main thread.
package com.aliyun.mbaas.oss.callback;

public interface GetFileCallback {

    void onSuccess(String objectKey, String filePath);

    void onFailure(String objectKey, Exception exception);
}
