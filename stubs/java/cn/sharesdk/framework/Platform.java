// Stand-in for ShareSDK (cn.sharesdk), a sign-in service that is not rebuilt: no client is installed and every
// authorization reports a fresh random user.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The platform's app is never installed here.
     */
    public boolean isClientValid() {
        return false;
    }

    /**
     * No authorization is kept between calls.
     */
    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports at once a user with a new random openid and unionid.
     */
    public void showUser(String account) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", UUID.randomUUID().toString());
        user.put("unionid", UUID.randomUUID().toString());
        listener.onComplete(this, ACTION_USER_INFOR, user);
    }

    /**
     * Nothing is shared by the stand-in.
     */
    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setUrl(String url) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setTitle(String title) {
        }
    }
}
