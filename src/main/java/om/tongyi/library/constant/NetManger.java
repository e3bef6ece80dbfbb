/*
 * Wraps the "net/" endpoints as static methods, each returning the Observable from HttpUtil.post
 * for a path, a reply class and alternating field names and values. None of them subscribes, so
 * the caller picks the thread and the observer. AdminNetManager.changePassword delegates to
 * changePassword here, and SchoolActivity fills its list from showSchool.
 */
package om.tongyi.library.constant;

import com.blankj.utilcode.util.AppUtils;

import io.reactivex.Observable;

import om.tongyi.library.bean.AdvertBean;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.EmailBean;
import om.tongyi.library.bean.LiuyanBean;
import om.tongyi.library.bean.SalaryBean;
import om.tongyi.library.bean.SchoolAddredssBean;

import org.mj.zippo.http.HttpUtil;

/**
 * The server's "net/" calls, shared by every role.
 */
public class NetManger {

    /**
     * state "1" register, "2" reset password.
     */
    public static Observable<CommonBean> messageCode(String phone, String state) {
        // The phone uses the same "iphone" field name as changePassword and the admin login. state
        // is sent as a string.
        return HttpUtil.post("net/messageCode", CommonBean.class, "iphone", phone, "state", state);
    }

    public static Observable<CommonBean> changePassword(String phone, String newPassword, String code, String schoolId) {
        // Sends the phone, new password, code and school id as iphone, password, code and sch_id.
        return HttpUtil.post("net/changePassword", CommonBean.class, "iphone", phone, "password", newPassword, "code", code, "sch_id", schoolId);
    }

    public static Observable<SchoolAddredssBean> showSchool() {
        return HttpUtil.post("net/showSchool", SchoolAddredssBean.class);
    }

    public static Observable<AdvertBean> showAdvert() {
        return HttpUtil.post("net/showAdvert", AdvertBean.class);
    }

    /**
     * "succ" when the server knows a newer version than this one.
     */
    public static Observable<CommonBean> checkAPP() {
        // Sends the installed version code, an integer from AppUtils, as a decimal string; for
        // example, version code 12 goes as "12".
        return HttpUtil.post("net/checkAPP", CommonBean.class, "version", String.valueOf(AppUtils.getAppVersionCode()));
    }

    /**
     * openid and unionid are sent unchanged, and only a CommonBean status comes back.
     */
    public static Observable<CommonBean> tokenweixinschool(String openid, String unionid) {
        return HttpUtil.post("net/tokenweixinschool", CommonBean.class, "openid", openid, "unionid", unionid);
    }

    /**
     * The field is adm_username even though every role shares this class.
     */
    public static Observable<CommonBean> updateInfo(String name) {
        return HttpUtil.post("net/updateInfo", CommonBean.class, "adm_username", name);
    }

    /**
     * Unlike changePassword, this call needs the old password instead of a code, and it sends no
     * phone or school id.
     */
    public static Observable<CommonBean> changePwd(String oldPwd, String newPwd) {
        return HttpUtil.post("net/changePwd", CommonBean.class, "oldpwd", oldPwd, "newpwd", newPwd);
    }

    public static Observable<EmailBean> showNotification(int page) {
        return HttpUtil.post("net/showNotification", EmailBean.class, "page", String.valueOf(page));
    }

    public static Observable<LiuyanBean> showLiuyan(int page) {
        return HttpUtil.post("net/showLiuyan", LiuyanBean.class, "page", String.valueOf(page));
    }

    /**
     * year and month go as strings; SalaryActivity passes the current ones from TimeUtils.
     */
    public static Observable<SalaryBean> showSalary(String year, String month) {
        return HttpUtil.post("net/showSalary", SalaryBean.class, "year", year, "month", month);
    }
}
