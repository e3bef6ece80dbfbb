/*
 * Collects a phone number, a verification code, a new password typed twice and a school, then
 * submits them through AdminNetManager.changePassword. When this instance is a
 * FogetPasswordActivity, the code request uses a different type and the agreement check is
 * skipped. initView looks up the views by id and routes the code, submit, agreement and manual
 * clicks into onViewClicked. Requesting a code disables the code button; a succ reply runs a
 * 60-second countdown before it is enabled again, while any other reply or a failure restores it
 * at once. The school picker fills bean and jschool, and submitting is refused until jschool is
 * set.
 */
package com.velriria.teacher.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.SchoolAddredssBean;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.SchoolActivity;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.AvoidOnResult;

public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * School returned by the picker; jschool holds its id for the request.
     */
    private SchoolAddredssBean.ArrayBean bean;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @BindView(R.id.telephone)
    EditText iphone;
    @BindView(R.id.newPassword2)
    EditText newPassword2;
    @BindView(R.id.newPassword)
    EditText newPassword;
    /**
     * The code field; initView fills both it and codeInput from the same id fasdfasdfadfasdf.
     */
    EditText code;
    @BindView(R.id.rightTopTv)
    SuperButton rightTopTv;
    @BindView(R.id.protocolCb)
    CheckBox protocolCb;
    @BindView(R.id.protocolTv)
    TextView protocolTv;
    @BindView(R.id.protocoLl)
    LinearLayout protocoLl;
    private CheckBox agreeCheckBox;
    private EditText codeInput;
    @BindView(R.id.protoLl)
    LinearLayout protoLl;
    @BindView(R.id.rigisterBtn)
    Button rigisterBtn;
    /**
     * Looked up by id in initView, not bound through BindView.
     */
    TextView agreeTv, bookTv;
    CheckBox checkBox;
    /**
     * Agreement state. The checkbox listener overwrites it with the box's state, and each click on
     * agreeTv flips it without changing the box's checked state.
     */
    private boolean isCheck = false;
    public String codeType = "1";
    /**
     * Id of the chosen school; it stays unset until the picker returns OK, and the submit path
     * checks it.
     */
    public String jschool;
    /**
     * Countdown length in milliseconds; with a tick every 1000 ms it gives about 60 seconds before
     * a new code can be requested.
     */
    private long timeCount = 60000;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();

    }

    /**
     * Looks up every view by id and wires the listeners; the BindView fields are also assigned
     * here directly.
     */
    private void initView() {
        code = findViewById(R.id.fasdfasdfadfasdf);
        checkBox = findViewById(R.id.dfadfadfadsfadfasd);
        agreeTv = findViewById(R.id.agreeTv);
        bookTv = findViewById(R.id.bookTv);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        Drawable drawablLet = getResources().getDrawable(R.mipmap.my001);
        //设置图片的宽高
        drawablLet.setBounds(0, 0, 40, 40);
        iphone = findViewById(R.id.telephone);
        newPassword2 = findViewById(R.id.newPassword2);
        newPassword = findViewById(R.id.newPassword);
        codeInput = findViewById(R.id.fasdfasdfadfasdf);
        rightTopTv = findViewById(R.id.rightTopTv);
        protocolCb = findViewById(R.id.protocolCb);
        protocolTv = findViewById(R.id.protocolTv);
        protocoLl = findViewById(R.id.protocoLl);
        agreeCheckBox = findViewById(R.id.dfadfadfadsfadfasd);
        protoLl = findViewById(R.id.protoLl);
        rigisterBtn = findViewById(R.id.rigisterBtn);
        rigisterBtn.setOnClickListener(this);
        schoolTv = findViewById(R.id.school);
        // A successful school pick sets bean, jschool and the label together; a non-OK result
        // leaves all three unchanged.
        schoolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AvoidOnResult(RegisterActivity.this).startForResult(SchoolActivity.class, new AvoidOnResult.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            bean = data.getParcelableExtra("bean");
                            jschool = bean.getSch_id();
                            schoolTv.setText(bean.getSch_name());
                        }
                    }
                });

            }
        });
        Drawable drawablLeft = getResources().getDrawable(R.mipmap.my001);
        //设置图片的宽高
        drawablLeft.setBounds(0, 0, 40, 40);
        //调用setComoundDrawables使图片有效
        iphone.setCompoundDrawables(drawablLeft, null, null, null);
        Drawable drawablLeft1 = getResources().getDrawable(R.mipmap.my001);
        //设置图片的宽高
        drawablLeft1.setBounds(0, 0, 40, 40);
        newPassword.setCompoundDrawables(drawablLeft1, null, null, null);
        newPassword2.setCompoundDrawables(drawablLeft1, null, null, null);
        // The code field reuses the phone field's icon Drawable; newPassword and newPassword2
        // share a second one.
        code.setCompoundDrawables(drawablLeft, null, null, null);
        rightTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        rigisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        bookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        // Checkbox changes go through onCheckedChanged, which overwrites isCheck.
        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * Central click handler for the views wired in initView, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rightTopTv:
                // A code needs a phone number; with none, only a toast is shown and the button is
                // left as it is.
                if (TextUtils.isEmpty(iphone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入你的手机号");
                    return;
                }
                // Disabled before the request so repeated taps cannot send more while one is
                // pending; requestCode or the countdown enables it again.
                rightTopTv.setEnabled(false);
                rightTopTv.setText("发送中...");
                requestCode(rightTopTv);
                break;

            case R.id.bookTv:
                ToastUtils.showShort("用户使用手册");
                break;
            case R.id.agreeTv:
                isCheck = !isCheck;
                break;

            case R.id.rigisterBtn:
                // The first password is tested here without trimming, while the match check below
                // trims both sides.
                if (TextUtils.isEmpty(iphone.getText().toString().trim()) ||
                        TextUtils.isEmpty(code.getText().toString().trim()) ||
                        TextUtils.isEmpty(newPassword.getText().toString()) ||
                        TextUtils.isEmpty(newPassword2.getText().toString().trim())) {
                    ToastUtils.showShort("请填写完整信息");
                    return;
                }
                if (!newPassword2.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
                    ToastUtils.showShort("两次密码不一致");
                    return;
                }
                // The agreement is required only when this is not a FogetPasswordActivity.
                if (!(this instanceof FogetPasswordActivity) && !isCheck) {
                    ToastUtils.showShort("请先同意注册协议");
                    return;
                }

                // jschool is set only by a successful school pick, so without one nothing is sent.
                if (!TextUtils.isEmpty(jschool)) {
                    action();
                } else {
                    ToastUtils.showShort("请先选择学校");
                }



                break;

            default:
                break;

        }
    }

    private TextView schoolTv;

    /**
     * Sends the trimmed phone, new password and code with the school id through
     * AdminNetManager.changePassword. A re of succ shows a success toast and closes the screen;
     * anything else shows the server's msg. The subscription is bound to the destroy event through
     * bindUntilOnDestoryEvent.
     */
    public void action() {

        prompDialog.showLoading("请等待");
        AdminNetManager.changePassword(iphone.getText().toString().trim(), newPassword.getText().toString().trim(), code.getText().toString().trim(), jschool)
                .compose(bindUntilOnDestoryEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        if ("succ".equals(value.getRe())) {
                            ToastUtils.showShort("修改成功");
                            finish();
                        } else {
                            ToastUtils.showShort(value.getMsg());
                        }
                    }
                });

    }

    /**
     * 请求验证码
     */
    private void requestCode(TextView rightTopTv) {
        // Code type sent with the phone: 2 when this is a FogetPasswordActivity, otherwise 1.
        String state;
        if (this instanceof FogetPasswordActivity) {
            //忘记密码类
            state = "2";
        } else {
            state = "1";
        }

        // Runs the request on an io thread and handles the reply on the main thread, bound to the
        // screen's lifecycle.
        NetManger.messageCode(iphone.getText().toString().trim(), state)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // A succ reply starts the countdown, which keeps the button disabled until
                        // it ends; any other reply restores the label and enables it at once.
                        if ("succ".equals(value.getRe())) {
                            beginCountDown(rightTopTv);
                        } else {
                            rightTopTv.setEnabled(true);
                            rightTopTv.setText("获取验证码");
                        }
                    }

                    // On failure the label and enabled state are restored before CommonObserver2's
                    // own handling runs, and its result is passed through.
                    @Override
                    public boolean onFailure(Throwable e) {
                        rightTopTv.setText("获取验证码");
                        rightTopTv.setEnabled(true);
                        return super.onFailure(e);
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isCheck = isChecked;
    }

    /**
     * Shows the remaining seconds on tv once a second and, when time runs out, sets the retry text
     * and enables it again. The timer is kept in a field so onDestroy can cancel it.
     */
    private void beginCountDown(final TextView tv) {
        countDownTimer = new CountDownTimer(timeCount, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 ms rounds to the nearest second: 59990 ms gives 60490 / 1000 = 60,
                // and 1490 ms gives 1990 / 1000 = 1.
                int seconds = (int) (millisUntilFinished + 500) / 1000;
                tv.setText(seconds + "s");
            }

            @Override
            public void onFinish() {
                tv.setText("重新获取");
                tv.setEnabled(true);
            }
        }.start();
    }

    /**
     * A countdown still running when the screen goes is cancelled with it.
     */
    @Override
    protected void onDestroy() {
        // Null when no countdown was ever started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
