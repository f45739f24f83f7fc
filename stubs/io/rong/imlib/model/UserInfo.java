// Stand-in for io.rong.imlib.model.UserInfo (RongCloud IM) written for this project: a chat user's name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
