// Stand-in for RongCloud IM (io.rong.imlib.model.UserInfo), not served from Maven Central: the
// portrait is kept as a String so that Gson can serialise the bean.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private String id;
    private String name;
    private String portraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
    }

    public String getUserId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
