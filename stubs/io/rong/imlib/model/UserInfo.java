// Stand-in for io.rong.imlib.model.UserInfo (RongCloud IM) written for this project: the chat user the app's provider answers; nothing reads it here.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
