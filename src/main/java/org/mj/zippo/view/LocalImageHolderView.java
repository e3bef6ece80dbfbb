/*
 * Holder for a banner page: createView builds one centre-cropped ImageView, and UpdateUI loads the
 * advert's image into it.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import om.tongyi.library.bean.AdvertBean;

import org.mj.zippo.http.HttpUtil;

/**
 * A banner page showing an advert's image.
 */
public class LocalImageHolderView implements Holder<Object> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        // data must be an AdvertBean.ArrayBean or the cast throws ClassCastException; the image
        // path is appended to HttpUtil.baseUrl, which ends with "/".
        Glide.with(context).load(HttpUtil.baseUrl + ((AdvertBean.ArrayBean) data).getAdv_image()).into(imageView);
    }
}
