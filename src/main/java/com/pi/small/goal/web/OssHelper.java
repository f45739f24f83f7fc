/*
 * Object storage access for one fixed bucket: init registers the app context, a request signer,
 * the endpoint and a private default ACL, and creates the URL cache. getImageUrl turns an object
 * key into a signed URL valid for an hour and keeps recent ones, so repeated lookups within that
 * time skip re-signing. The other methods download an object to a local path or upload a local
 * file in the background, reporting through the library's callbacks.
 */
package com.pi.small.goal.web;

import android.content.Context;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.GetFileCallback;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.TokenGenerator;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.storage.OSSData;
import com.aliyun.mbaas.oss.storage.OSSFile;
import com.aliyun.mbaas.oss.util.OSSToolKit;
import com.hw.common.utils.basicUtils.MLogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class OssHelper {
    private static final String accessKey = "YOUR_OSS_ACCESS_KEY";
    private static final String screctKey = "YOUR_OSS_SECRET_KEY";
    private static final String endpoint = "oss-cn-shanghai.aliyuncs.com";
    private static final String bucketName = "smallgoal";
    /**
     * Keyed by object key; entries are overwritten on re-signing and never removed.
     */
    private static LinkedHashMap<String, ImgCatchBean> imgCatch;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM/dd/");


    public static void init(Context context){
        OSSClient.setApplicationContext(context.getApplicationContext());

        OSSClient.setGlobalDefaultTokenGenerator(new TokenGenerator() {
            @Override
            public String generateToken(String httpMethod, String md5, String type, String date,
                                        String ossHeaders, String resource) {
                // Method, MD5, content type and date are newline-joined, the OSS headers run
                // straight into the resource, and that string is signed with the key pair.
                String content = httpMethod  + "\n" + md5 + "\n" + type + "\n" + date + "\n" + ossHeaders + resource;
                return OSSToolKit.generateToken(accessKey, screctKey, content);
            }
        });
        OSSClient.setGlobalDefaultHostId(endpoint);
        // With a private default ACL, reads go through the signed URLs built in getImageUrl.
        OSSClient.setGlobalDefaultACL(AccessControlList.PRIVATE);
        imgCatch = new LinkedHashMap<>();
    }

    public static String getImageUrl(String headIconUrl) {
        String ossImageUrl = null;
        try {
            // reuse a cached signed URL while it is still valid
            if (imgCatch != null && imgCatch.get(headIconUrl) != null) {
                Long l = new Date().getTime() - imgCatch.get(headIconUrl).getSignedTime();
                // URLs are signed for 60*60*1000 = 3,600,000 ms; reuse stops 3,600 ms earlier at
                // 3,596,400 so a returned URL keeps a few seconds of validity. E.g. signed at time
                // t, a call at t+3,596,000 reuses it while t+3,597,000 signs a fresh one.
                if (l < 3596400) {
                    return imgCatch.get(headIconUrl).getImgUrl();
                }
            }

            OSSBucket bucket = new OSSBucket(bucketName);
            OSSData ossData = new OSSData(bucket, headIconUrl);
            ossImageUrl = ossData.getResourceURL(accessKey, 60 * 60 * 1000);

            // Before init the map is null, so URLs are still signed but not cached.
            if (imgCatch != null) {
                imgCatch.put(headIconUrl, new ImgCatchBean(ossImageUrl, new Date().getTime()));
            }
            MLogUtil.e("getOssImageUrl " + ossImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // Any signing failure yields null, so callers must handle a missing URL.
            ossImageUrl = null;
        }

        return ossImageUrl;
    }

    public static void downFile(String serviceUrl,String filePath,GetFileCallback getFileCallback){
        OSSBucket bucket = new OSSBucket(bucketName);
        OSSFile ossFile = new OSSFile(bucket, serviceUrl);
        ossFile.downloadToInBackground(filePath,getFileCallback);

    }


    public static  void  UpFile (String serviceUrl,String localUrl,String fileType,SaveCallback saveCallback){
        OSSBucket bucket = new OSSBucket(bucketName);
        OSSFile ossFile = new OSSFile(bucket, serviceUrl);
        ossFile.setUploadFilePath(localUrl, fileType);
        // MD5 checking is on for the upload; the type is the caller's content type, unlike UpPic's
        // fixed "image/jpg".
        ossFile.enableUploadCheckMd5sum();
        ossFile.uploadInBackground(saveCallback);
    }

    public static  void  UpPic (String serviceUrl,String filePath,SaveCallback saveCallback){
        OSSBucket bucket = new OSSBucket(bucketName);
        OSSFile ossFile = new OSSFile(bucket, serviceUrl);
        ossFile.setUploadFilePath(filePath, "image/jpg");
        ossFile.enableUploadCheckMd5sum();
        ossFile.uploadInBackground(saveCallback);


    }


    public static class ImgCatchBean {
        private String imgUrl;
        /**
         * Milliseconds since the epoch when imgUrl was signed, compared against the current time
         * in getImageUrl.
         */
        private Long signedTime;

        public ImgCatchBean(String imgUrl, Long signedTime) {
            this.imgUrl = imgUrl;
            this.signedTime = signedTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Long getSignedTime() {
            return signedTime;
        }

        public void setSignedTime(Long signedTime) {
            this.signedTime = signedTime;
        }
    }


}
