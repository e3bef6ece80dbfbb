/*
 * Tests the password reset screen, opened from the login screen's link. One test picks a school,
 * asks for an SMS code, reads the code from the server, sets a new password and checks both the
 * stored password and a fresh login. The other walks the screen's checks in the order it applies
 * them and ends with an unknown phone.
 */
package com.velriria.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.velriria.teacher.AppTest;
import com.velriria.teacher.R;

import org.junit.Test;

import om.tongyi.library.constant.AdminNetManager;

public class ForgotPasswordTest extends AppTest {
    /**
     * A staff phone in the server's table. Its stored password is checked before and after the
     * reset.
     */
    private static final String PHONE = "13800000005";

    /** Opens the reset screen from the login screen's link. */
    private FogetPasswordActivity openReset() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.fogetTv);
        return follow(FogetPasswordActivity.class);
    }

    private static void fill(Activity a, String code, String password, String password2) {
        type(a, R.id.fasdfasdfadfasdf, code);
        type(a, R.id.newPassword, password);
        type(a, R.id.newPassword2, password2);
    }

    @Test
    public void resetWithSmsCodeSetsNewPassword() {
        FogetPasswordActivity reset = openReset();
        assertEquals("确认", ((TextView) reset.findViewById(R.id.rigisterBtn)).getText().toString());
        // Binding the reset screen through RegisterActivity_ViewBinding must set its newPassword2
        // field to the same view, which assertSame checks.
        new RegisterActivity_ViewBinding(reset);
        assertSame(reset.findViewById(R.id.newPassword2), reset.newPassword2);
        pickSchool(reset, 1);
        type(reset, R.id.telephone, PHONE);
        click(reset, R.id.rightTopTv);
        final TextView codeButton = reset.findViewById(R.id.rightTopTv);
        // The button turns into a countdown only after the code request succeeds, and 60s is its
        // first value.
        waitFor(() -> codeButton.getText().toString().endsWith("s"));
        assertEquals("60s", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        // The code is read from the server's record for this phone, not guessed.
        fill(reset, server.lastCode(PHONE), "newpass", "newpass");
        click(reset, R.id.rigisterBtn);
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("newpass", row("staff", "adm_iphone", PHONE).get("password").getAsString());
        // blockingFirst waits for the first reply, so the check sees the server's answer to a
        // login with the new password.
        assertEquals("succ", AdminNetManager.login(PHONE, "newpass", "2").blockingFirst().getRe());
    }

    @Test
    public void resetRefusesEmptyOrMismatchedFieldsMissingSchoolUnknownPhoneAndWrongCode() {
        FogetPasswordActivity reset = openReset();
        // Each step fills just enough to pass the earlier checks and trip the next one, so the
        // toasts come in the order in which the screen validates.
        click(reset, R.id.rightTopTv);
        waitForToast("请输入你的手机号");
        click(reset, R.id.rigisterBtn);
        waitForToast("请填写完整信息");
        type(reset, R.id.telephone, PHONE);
        fill(reset, "000000", "newpass", "other");
        click(reset, R.id.rigisterBtn);
        waitForToast("两次密码不一致");
        fill(reset, "000000", "newpass", "newpass");
        click(reset, R.id.rigisterBtn);
        waitForToast("请先选择学校");
        pickSchool(reset, 1);
        click(reset, R.id.rigisterBtn);
        // With every field filled and a school picked, the wrong code is the only failure left.
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        // The stored password is unchanged after all the refused attempts.
        assertEquals("555555", row("staff", "adm_iphone", PHONE).get("password").getAsString());
        // an unknown phone gets no code and the button is given back at once
        type(reset, R.id.telephone, "13900000000");
        click(reset, R.id.rightTopTv);
        final TextView codeButton = reset.findViewById(R.id.rightTopTv);
        // The button becomes enabled again once the failed request hands it back.
        waitFor(codeButton::isEnabled);
        assertEquals("获取验证码", codeButton.getText().toString());
        // The server recorded no code for the unknown phone.
        assertNull(server.lastCode("13900000000"));
    }
}
