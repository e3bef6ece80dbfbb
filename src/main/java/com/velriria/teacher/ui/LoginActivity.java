/*
 * Signs a staff user in against a chosen school and, on success, saves the session to
 * SharedPreferences and moves to the main screen. A school must first be picked through
 * SchoolActivity, whose result fills the bean field. The login click checks that bean, trims and
 * checks the phone and password fields, and sends both with the school id through
 * AdminNetManager.login. The request runs on an io thread, is handled on the main thread and is
 * tied to this screen's lifecycle. The shared prompt dialog shows loading and is handed to the
 * observer with the request.
 */
package com.velriria.teacher.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.MainActivity;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.leefeng.promptlibrary.PromptDialog;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.SchoolAddredssBean;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.ui.SchoolActivity;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.AvoidOnResult;
import org.mj.zippo.utils.PromptDialogUtils;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.school)
    TextView school;
    /**
     * School returned by the SchoolActivity result; it stays null until a pick succeeds, and the
     * login click will not proceed while it is null.
     */
    private SchoolAddredssBean.ArrayBean bean;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.activity_login)
    View activityLogin;
    @BindView(R.id.iphone)
    EditText iphone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.fogetTv)
    TextView forgetPassword;
    /**
     * One loading dialog, created in onCreate and reused for every login attempt.
     */
    private PromptDialog prompDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        prompDialog = PromptDialogUtils.getPrompDialog(this);
        // INVISIBLE rather than GONE, so the register view still keeps its space in the layout
        // while not being shown.
        findViewById(R.id.register).setVisibility(View.INVISIBLE);

        setDrawable();
    }

    /**
     * Puts a 40×40 px icon at the left of the phone and password fields; setCompoundDrawables
     * draws at the bounds already set on the Drawable, so setBounds must come first.
     */
    private void setDrawable() {
        Drawable drawablLeft = getResources().getDrawable(R.mipmap.my001);
        //设置图片的宽高
        drawablLeft.setBounds(0, 0, 40, 40);
        //调用setComoundDrawables使图片有效
        iphone.setCompoundDrawables(drawablLeft, null, null, null);

        Drawable drawablLet = getResources().getDrawable(R.mipmap.my001);
        //设置图片的宽高
        drawablLet.setBounds(0, 0, 40, 40);
        //调用setComoundDrawables使图片有效
        password.setCompoundDrawables(drawablLet, null, null, null);
    }

    /**
     * Handles clicks on the forgot-password text, the register view and the login button, chosen
     * by view id.
     */
    @OnClick({R.id.fogetTv, R.id.register, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fogetTv:
                ActivityUtils.startActivity(this, FogetPasswordActivity.class);
                break;
            case R.id.register:
                ActivityUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.login:
                // A school is required first because its id goes into the request and is saved on
                // success.
                if (bean == null) {
                    ToastUtils.showShort("请先选择学校");
                } else {


                    // Loading is shown before the fields are checked, so the empty-input path
                    // below has to dismiss it itself.
                    prompDialog.showLoading("请等待");
                    String iphonText = iphone.getText().toString().trim();
                    String passwordText = password.getText().toString().trim();
                    // Both values are trimmed first, so input made only of spaces counts as empty.
                    if (TextUtils.isEmpty(iphonText) || TextUtils.isEmpty(passwordText)) {
                        ToastUtils.showShort("账号密码不可为空");
                        prompDialog.dismiss();
                    } else {

                        // Sends phone, password and school id; the call runs on an io thread, the
                        // reply is handled on the main thread, and bindToLifecycle ties it to this
                        // screen.
                        AdminNetManager.login(iphonText, passwordText, bean.getSch_id())
                                .compose(bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                                    @Override
                                    public void onSuccess(CommonBean value) {
                                        // Only a re value of succ counts as success; any other
                                        // value shows the server's msg instead.
                                        if ("succ".equals(value.getRe())) {
                                            ToastUtils.showShort("登录成功");
                                            String admid = value.getAdmid();
                                            // -1 marks a missing type. The success toast has
                                            // already shown, but a type that fails to parse or
                                            // parses to -1 stops here with an error toast and
                                            // nothing saved; for example "2" is saved as 2, while
                                            // "abc" or null raise NumberFormatException.
                                            int type = -1;
                                            try {
                                                type = Integer.parseInt(value.getType());
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                                ToastUtils.showShort("服务器返回参数有误");
                                                return;
                                            }
                                            if (-1 == type) {
                                                ToastUtils.showShort("服务器未返回type");
                                                return;
                                            }
                                            // Saves the session under these keys before leaving:
                                            // admid, the numeric type as an int, and the chosen
                                            // school's id and name.
                                            SPUtils.getInstance().put("admid", admid);
                                            SPUtils.getInstance().put("type", type);
                                            SPUtils.getInstance().put("jsChoolId", bean.getSch_id());
                                            SPUtils.getInstance().put("name", bean.getSch_name());
                                            // The main screen opens and this one finishes, so back
                                            // does not return to login.
                                            MainActivity.open();
                                            finish();
                                        } else {
                                            ToastUtils.showShort(value.getMsg());
                                        }
                                    }

                                });
                    }
                }
                break;
        }
    }

    /**
     * Static entry point so other screens can open login without building an Intent.
     */
    public static void open() {
        ActivityUtils.startActivity(LoginActivity.class);
    }

    /**
     * Opens SchoolActivity for a result; on RESULT_OK the returned bean becomes the selected
     * school and its name is shown, while any other result leaves an earlier choice in place.
     */
    @OnClick(R.id.school)
    public void onViewClicked() {

        new AvoidOnResult(this).startForResult(SchoolActivity.class, new AvoidOnResult.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    bean = data.getParcelableExtra("bean");
                    school.setText(bean.getSch_name());
                }
            }
        });
    }
}
