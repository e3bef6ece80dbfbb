/*
 * Reuses the registration screen to reset a password. It relabels the submit button, hides the
 * protocol row, and replaces action with a password-change request. That request is built from the
 * inherited phone, new password, code and jschool fields. A reply of "succ" shows a toast and
 * closes the screen; any other reply shows the server's message.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.oberver.CommonObserver2;

public class FogetPasswordActivity extends RegisterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited views are set up by super.onCreate, so they can only be changed after
        // that call.
        rigisterBtn.setText("确认");
        protoLl.setVisibility(View.GONE);
    }

    @Override
    public void action() {
        prompDialog.showLoading("请等待");
        // Each field is trimmed before sending. The loading prompt is handed to the observer that
        // receives the reply.
        NetManger.changePassword(iphone.getText().toString().trim(), newPassword.getText().toString().trim(), code.getText().toString().trim(),jschool)
                .compose(bindUntilOnDestoryEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        if("succ".equals(value.getRe())){
                            ToastUtils.showShort("密码修改成功");
                            // Finishing returns the user to the previous screen once the password
                            // has changed.
                            FogetPasswordActivity.this.finish();
                        }else{
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });
    }
}
