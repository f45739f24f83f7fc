// Replacement for com.aliyun.mbaas.oss.OSSClient (Aliyun OSS Android SDK) written for this project: the global settings the storage classes use.
package com.aliyun.mbaas.oss;

import android.content.Context;

import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.TokenGenerator;

public class OSSClient {

    private static TokenGenerator tokenGenerator;
    private static String hostId;

    public static void setApplicationContext(Context c) {
    }

    public static void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
        tokenGenerator = generator;
    }

    /** A host name, host:port or base URL; objects live at http://<host>/<bucket>/<key>. */
    public static void setGlobalDefaultHostId(String host) {
        hostId = host;
    }

    public static void setGlobalDefaultACL(AccessControlList accessControlList) {
    }

    public static TokenGenerator getGlobalDefaultTokenGenerator() {
        return tokenGenerator;
    }

    public static String getGlobalDefaultHostId() {
        return hostId;
    }
}
