// Replacement for com.aliyun.mbaas.oss.storage.OSSData (Aliyun OSS Android SDK) written for this project: an object's address and signature.
package com.aliyun.mbaas.oss.storage;

import com.aliyun.mbaas.oss.OSSClient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the object's http URL from the global host and the bucket name. Signing goes through the
 * global TokenGenerator with no OSS headers, so both OSSClient settings must be set before any
 * call.
 */
public class OSSData {

    final OSSBucket bucket;
    final String key;

    public OSSData(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.key = objectKey;
    }

    /** A GET URL signed through the TokenGenerator, valid for availablePeriodMillis. */
    public String getResourceURL(String accessKey, int availablePeriodMillis) throws Exception {
        String expires = String.valueOf((System.currentTimeMillis() + availablePeriodMillis) / 1000);
        String token = sign("GET", "", "", expires);
        return url() + "?OSSAccessKeyId=" + URLEncoder.encode(accessKey, "UTF-8") + "&Expires=" + expires
                + "&Signature=" + URLEncoder.encode(token.substring(token.indexOf(':') + 1), "UTF-8");
    }

    String url() {
        String host = OSSClient.getGlobalDefaultHostId();
        return (host.startsWith("http") ? host : "http://" + host).replaceAll("/+$", "") + "/" + bucket.name + "/" + key;
    }

    String sign(String method, String md5, String type, String date) {
        return OSSClient.getGlobalDefaultTokenGenerator().generateToken(method, md5, type, date, "", "/" + bucket.name + "/" + key);
    }

    static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }
}
