// Stand-in for the Umeng social SDK's SHARE_MEDIA (com.umeng.socialize), written for this project.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
