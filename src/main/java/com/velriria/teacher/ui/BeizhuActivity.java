/*
 * A screen for writing a free-text note about one record, which is identified by the id passed to
 * open(). onCreate reads that id, binds the text field and button, and relabels them. A submit
 * checks that the trimmed text is not empty, shows a loading dialog and sends the id and text
 * through AdminNetManager.addRemark on an IO thread. The reply is handled on the main thread, and
 * only a "succ" reply closes the screen.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class BeizhuActivity extends MultiStatusActivity {


    EditText editText;
    SuperButton btn;
    private String oppo_id;

    /**
     * Two places lead here: the ButterKnife binding on the centre-bottom view and the btn listener
     * set in initView. Both run the same check and the same submit.
     */
    @OnClick(R.id.cCenterBottomTextId)
    public void onViewClicked() {
        // The text is trimmed before the emptiness check, as it is before sending.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.showShort("请输入反馈的内容");
            return;
        }
        prompDialog.showLoading("请等待");
        // The trimmed text is sent, so leading and trailing whitespace never reaches the server.
        // bindToLifecycle ties the request to this activity, and the observer is handed the
        // loading dialog shown just above.
        AdminNetManager.addRemark(oppo_id, editText.getText().toString().trim())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // Only the exact string "succ" counts as success. Any other value, null
                        // included, shows the retry toast and leaves the screen open so the same
                        // text can be sent again.
                        if ("succ".equals(value.getRe())) {
                            ToastUtils.showShort("提交成功");
                            finish();
                        } else {
                            ToastUtils.showShort("提交失败,请重试");
                        }

                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // This reads the key that open() writes. The screen expects to be started through open(),
        // because without extras getExtras() gives no bundle to read from.
        oppo_id = bundle.getString("opp_id");

        // initView is what assigns editText and btn, so it must run before the setText and setHint
        // calls below.
        initView();
        initTitleBarView(titlebar, "备注");
        btn.setText("提交信息");
        editText.setHint("在这里写下你的追踪信息");

    }

    @Override
    public int getContentView() {
        return R.layout.activity_advise;
    }

    /**
     * Entry point: stores the id under "opp_id", the key onCreate reads back.
     */
    public static void open(String opp_id) {
        Bundle bundle = new Bundle();
        bundle.putString("opp_id", opp_id);
        ActivityUtils.startActivity(bundle, BeizhuActivity.class);
    }

    private void initView() {
        editText = findViewById(R.id.editText);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onViewClicked();
            }
        });
    }
}
