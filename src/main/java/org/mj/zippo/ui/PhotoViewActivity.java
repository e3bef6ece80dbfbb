/*
 * Loads the image at the "url" extra into a single ImageView with Glide; open packs that extra and
 * starts the screen. Glide.with(this) ties the load to this activity's lifecycle.
 */
package org.mj.zippo.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.velriria.teacher.R;

import org.mj.zippo.common.BaseActivity;

/**
 * Shows one image over the whole screen.
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ImageView imageView = findViewById(R.id.imageView);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(imageView);
    }

    public static void open(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ActivityUtils.startActivity(bundle, PhotoViewActivity.class);
    }
}
