// Replacement for com.aliyun.mbaas.oss.storage.OSSBucket (Aliyun OSS Android SDK) written for this project.
package com.aliyun.mbaas.oss.storage;

public class OSSBucket {

    final String name;

    public OSSBucket(String bucketName) {
        this.name = bucketName;
    }
}
