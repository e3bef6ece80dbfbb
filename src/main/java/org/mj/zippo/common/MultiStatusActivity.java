package org.mj.zippo.common;

import android.os.Bundle;

import com.classic.common.MultipleStatusView;
import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * A title bar above a status view that holds the layout of getContentView(). The status view
 * starts on the content; subclasses set the title themselves.
 */
public abstract class MultiStatusActivity extends BaseActivity {

    public CommonTitleBar titlebar;
    public MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_status);
        titlebar = findViewById(R.id.titlebar);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        getLayoutInflater().inflate(getContentView(), multipleStatusView, true);
        multipleStatusView.showContent();
    }

    public abstract int getContentView();
}
