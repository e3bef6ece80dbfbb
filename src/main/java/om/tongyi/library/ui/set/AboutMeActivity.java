/*
 * Shows the app's name and version name, both read through AppUtils under a titled bar; the screen
 * makes no network request.
 */
package om.tongyi.library.ui.set;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.velriria.teacher.R;

import org.mj.zippo.common.MultiStatusActivity;

/**
 * The app's name and version.
 */
public class AboutMeActivity extends MultiStatusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "关于我们");
        ((TextView) findViewById(R.id.appName)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.version)).setText("版本号:" + AppUtils.getAppVersionName());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_about_me;
    }

    /**
     * Starts the screen with no extras, since everything it shows comes from AppUtils.
     */
    public static void open() {
        ActivityUtils.startActivity(AboutMeActivity.class);
    }
}
