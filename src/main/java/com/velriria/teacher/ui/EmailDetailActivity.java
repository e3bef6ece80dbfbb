/*
 * Shows one notice in full. The notice id arrives in the launch extras under "notid". The screen
 * first shows its loading state, then a single request fills in the title, the time and an
 * HTML-rendered body.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.bean.XiaoxiBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class EmailDetailActivity extends MultiStatusActivity {

    private TextView mTitleTv;
    private TextView mTimeTv;
    private String notid;
    private TextView mContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is used without a null check, so this screen has to be started through open,
        // which always supplies the id.
        notid = getIntent().getExtras().getString("notid");
        initTitleBarView(titlebar, "消息详情");
        initView();
        // The loading state is shown before the request starts, and the observer is handed the
        // same status view for the result.
        multipleStatusView.showLoading();
        loadData();
    }

    private void loadData() {
        AdminNetManager.infoNotice(notid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<XiaoxiBean>(multipleStatusView) {
                    @Override
                    public void onSuccess(XiaoxiBean value) {
                        mTitleTv.setText(value.array.nt_title);
                        mTimeTv.setText(value.array.not_pubtime);
                        Html.fromHtml(value.array.nt_content);
                        // The body arrives as HTML and is converted to styled text before display.
                        mContentTv.setText(Html.fromHtml(value.array.nt_content));
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_email_detail;
    }

    /**
     * The key "notid" must match the one read in onCreate, or the screen receives a null id.
     */
    public static void open(String notid) {
        Bundle bundle = new Bundle();
        bundle.putString("notid", notid);
        ActivityUtils.startActivity(bundle, EmailDetailActivity.class);
    }

    private void initView() {
        mTitleTv = findViewById(R.id.titleTv);
        mTimeTv = findViewById(R.id.timeTv);
        mContentTv = findViewById(R.id.contentTv);

    }
}
