/*
 * Takes the current password and the new one typed twice, checks them on the device, then sends
 * the change and closes the screen when the server reports success. The layout comes from
 * getContentView, which MultiStatusActivity inflates during super.onCreate, so the fields can be
 * found only after that call. The loading dialog opens before the request, and CommonObserver2
 * dismisses it when the request ends, on success or failure.
 */
package om.tongyi.library.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Changes the password: the old one, and the new one typed twice.
 */
public class ChangePwdActivity extends MultiStatusActivity {

    private EditText oldPwd;
    private EditText newPwd;
    private EditText repeatPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titlebar is assigned in MultiStatusActivity.onCreate, so this line must come after
        // super.onCreate.
        initTitleBarView(titlebar, "修改密码");
        oldPwd = findViewById(R.id.oldPwd);
        newPwd = findViewById(R.id.newPwd);
        repeatPwd = findViewById(R.id.repeatPwd);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes a field of only spaces count as empty, and surrounding spaces never reach
        // the server.
        String oldText = oldPwd.getText().toString().trim();
        String newText = newPwd.getText().toString().trim();
        String repeatText = repeatPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldText) || TextUtils.isEmpty(newText) || TextUtils.isEmpty(repeatText)) {
            ToastUtils.showShort("请填写完整");
            return;
        }
        // Only the new password and its repeat are compared; for example "abc1" against "abc2"
        // stops here with a toast and sends nothing.
        if (!newText.equals(repeatText)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        prompDialog.showLoading("请等待");
        // The reply is delivered on the main thread, so the toast and finish run on the UI thread.
        // bindToLifecycle drops the subscription when the screen goes away.
        NetManger.changePwd(oldText, newText).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // The server's message is shown on every reply; prefixing "" turns a null
                        // message into the text "null" instead of throwing.
                        ToastUtils.showShort("" + value.getMsg());
                        // Only a reply whose re field is exactly "succ" closes the screen; any
                        // other value keeps the typed fields for another try.
                        if ("succ".equals(value.getRe())) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_change_pwd;
    }

    public static void open() {
        ActivityUtils.startActivity(ChangePwdActivity.class);
    }
}
