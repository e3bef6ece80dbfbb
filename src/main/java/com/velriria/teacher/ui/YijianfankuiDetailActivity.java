/*
 * Shows a single feedback opinion. open() passes it under the key "o", and onCreate reads it back
 * and shows its school name and time in the header and its opi_content as the body.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.teacher.R;

import om.tongyi.library.constant.Opinion;

import org.mj.zippo.common.MultiStatusActivity;

public class YijianfankuiDetailActivity extends MultiStatusActivity {
    private SuperTextView st;
    private TextView content;
    private Opinion.ArrayBean o;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before the views are filled. The lines below depend on open() having
        // supplied it.
        o = getIntent().getExtras().getParcelable("o");
        initTitleBarView(titlebar,"意见反馈");
        initView();
        st.setLeftString(o.sch_name);
        st.setRightString(o.opi_pubtime);
        content.setText(o.opi_content);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_yijianfankui_detail;
    }

    private void initView() {
        st = findViewById(R.id.st);
        content = findViewById(R.id.content);
    }
    public static void open(Opinion.ArrayBean o){
        Bundle bundle = new Bundle();
        bundle.putParcelable("o",o);
        ActivityUtils.startActivity(bundle,YijianfankuiDetailActivity.class);
    }

}
