// Replacement for com.aliyun.mbaas.oss.util.OSSToolKit (Aliyun OSS Android SDK) written for this project: the OSS HMAC-SHA1 signature.
package com.aliyun.mbaas.oss.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSToolKit {

    /** "OSS " + accessKey + ":" + base64(hmac-sha1(secretKey, content)). */
    public static String generateToken(String accessKey, String secretKey, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
            return "OSS " + accessKey + ":" + Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
