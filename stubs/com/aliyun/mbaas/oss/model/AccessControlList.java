// Replacement for com.aliyun.mbaas.oss.model.AccessControlList (Aliyun OSS Android SDK) written for this project.
package com.aliyun.mbaas.oss.model;

public enum AccessControlList {
    PRIVATE
}
