// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a share service that is not rebuilt: it shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void show(Context context) {
    }
}
