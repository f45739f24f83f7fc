// Replacement for com.aliyun.mbaas.oss.model.TokenGenerator (Aliyun OSS Android SDK) written for this project: signs a request.
package com.aliyun.mbaas.oss.model;

public interface TokenGenerator {

    /** Returns the Authorization value, "OSS <accessKey>:<signature>". */
    String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource);
}
