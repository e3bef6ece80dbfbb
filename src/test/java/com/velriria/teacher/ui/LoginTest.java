/*
 * Tests of login and of the launcher's redirect. With no session, MainActivity finishes and
 * LoginActivity follows. A valid school, phone and password store admid, type and the school id in
 * SPUtils, then open the home screen. Each refused attempt shows its toast and leaves admid empty.
 */
package com.velriria.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.teacher.AppTest;
import com.velriria.teacher.MainActivity;
import com.velriria.teacher.R;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void launcherOpensLoginWhenNobodyIsLoggedIn() {
        MainActivity main = start(MainActivity.class);
        // With nothing stored, MainActivity finishes during start instead of showing the home
        // screen.
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
    }

    @Test
    public void loginWithSchoolPhoneAndPasswordOpensHome() {
        LoginActivity login = start(LoginActivity.class);
        // School position 0 in the picker is the first seeded school, whose name the field must
        // then show.
        pickSchool(login, 0);
        assertEquals("阳光校区", ((android.widget.TextView) login.findViewById(R.id.school)).getText().toString());
        type(login, R.id.iphone, "13800000001");
        type(login, R.id.password, "111111");
        click(login, R.id.login);
        // LoginActivity closes only after the server accepts the login.
        waitFor(login::isFinishing);
        assertEquals("1", SPUtils.getInstance().getString("admid"));
        // The stored type 8 is the role whose tiles include the announcements tile asserted at the
        // end of this test.
        assertEquals(8, SPUtils.getInstance().getInt("type"));
        assertEquals("1", SPUtils.getInstance().getString("jsChoolId"));
        MainActivity main = follow(MainActivity.class);
        assertTrue(texts(main).contains("通告通知"));
    }

    @Test
    public void loginRefusesMissingSchoolEmptyFieldsAndWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        // The school is checked before the fields, so pressing login on a blank form reports the
        // missing school first.
        click(login, R.id.login);
        waitForToast("请先选择学校");
        pickSchool(login, 0);
        type(login, R.id.iphone, "13800000001");
        // With a school and phone but no password, the empty-fields toast is shown.
        click(login, R.id.login);
        waitForToast("账号密码不可为空");
        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        waitForToast("账号或密码错误");
        assertTrue(!login.isFinishing());
        // A refused login stores nothing, so admid reads back as the empty string.
        assertEquals("", SPUtils.getInstance().getString("admid"));
    }
}
