/*
 * Redeems an item by sending the code typed into a text field to the server and reporting the
 * outcome. A button click shows a loading prompt and runs the redemption request on an io thread,
 * then handles the reply on the main thread. A reply of "succ" opens a confirmation dialog, and
 * any other reply shows the server's message as a toast.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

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

public class DuihuanshengpinActivity extends MultiStatusActivity implements View.OnClickListener {

    private EditText editText;
    private SuperButton hexiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initTitleBarView(titlebar, "兑换商品");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_duihuanshengpin;
    }

    public static void open() {
        ActivityUtils.startActivity(DuihuanshengpinActivity.class);
    }

    private void initView() {
        editText = findViewById(R.id.editText);
        hexiao = findViewById(R.id.hexiao);
        hexiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hexiao:
                // The same prompt object is passed to the observer below, so that observer
                // receives it along with the request result.
                prompDialog.showLoading("请等待");
                // The input is trimmed of surrounding spaces. An empty field is still sent, so the
                // server's reply is what reports an invalid code.
                AdminNetManager.succShopRecord(editText.getText().toString().trim())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                            @Override
                            public void onSuccess(CommonBean value) {
                                if ("succ".equals(value.getRe())) {
                                    new AlertDialog.Builder(DuihuanshengpinActivity.this)
                                            .setMessage("兑换成功")
                                            .setPositiveButton("确定", null)
                                            .show();
                                } else {
                                    // Concatenating with an empty string turns a null message into
                                    // the text "null" rather than passing null to the toast.
                                    ToastUtils.showShort("" + value.getMsg());
                                }
                            }
                        });
                break;
        }
    }
}
