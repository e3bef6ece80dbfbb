/*
 * Wraps each server "admin/" endpoint as a static method that returns the RxJava Observable from
 * HttpUtil.post. Each call gives the path, the bean class the reply is parsed into, and then the
 * form fields as alternating name and value strings. Numeric arguments such as page are turned
 * into strings with String.valueOf before sending. The two upload calls also pass a map of file
 * lists built by files(). No method subscribes, so each caller chooses the thread and the
 * observer.
 */
package om.tongyi.library.constant;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import om.tongyi.library.bean.AdminShowMy;
import om.tongyi.library.bean.Baobiao;
import om.tongyi.library.bean.ClassArrayDetailInfoBean;
import om.tongyi.library.bean.ClassRecordItemBean;
import om.tongyi.library.bean.ClassRecordList;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.ContactBean;
import om.tongyi.library.bean.DayWaller;
import om.tongyi.library.bean.EmailBean;
import om.tongyi.library.bean.GenBean;
import om.tongyi.library.bean.GenjinBean;
import om.tongyi.library.bean.GongZiFenxi;
import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.bean.ShowTableBean;
import om.tongyi.library.bean.ShowZhiBean;
import om.tongyi.library.bean.XiaoxiBean;
import om.tongyi.library.bean.Xueshengzuoye;
import om.tongyi.library.bean.YixiangSchoolBean;

import org.mj.zippo.http.HttpUtil;

/**
 * The server's "admin/" calls. Pages are 1-based.
 */
public class AdminNetManager {

    /**
     * The phone goes under the field name "iphone", the same name NetManger uses. The reply is
     * only a CommonBean status.
     */
    public static Observable<CommonBean> login(String phone, String password, String schoolId) {
        return HttpUtil.post("admin/login", CommonBean.class, "iphone", phone, "password", password, "sch_id", schoolId);
    }

    /**
     * The same request as NetManger.changePassword.
     */
    public static Observable<CommonBean> changePassword(String phone, String newPassword, String code, String schoolId) {
        // This posts to no "admin/" path; it reuses the single "net/changePassword" request with
        // the same four fields, in the same order.
        return NetManger.changePassword(phone, newPassword, code, schoolId);
    }

    public static Observable<AdminShowMy> showMy() {
        return HttpUtil.post("admin/showMy", AdminShowMy.class);
    }

    public static Observable<ContactBean> showTel() {
        return HttpUtil.post("admin/showTel", ContactBean.class);
    }

    /**
     * The reply uses the same EmailBean shape as NetManger.showNotification, and page is sent as
     * its decimal string, for example "2".
     */
    public static Observable<EmailBean> showNotice(int page) {
        return HttpUtil.post("admin/showNotice", EmailBean.class, "page", String.valueOf(page));
    }

    /**
     * Also marks the notice read.
     */
    public static Observable<XiaoxiBean> infoNotice(String notid) {
        return HttpUtil.post("admin/infoNotice", XiaoxiBean.class, "notid", notid);
    }

    /**
     * adminIds: the recipients' ids, each followed by a comma, e.g. "3,7,".
     */
    public static Observable<CommonBean> addNotice(String title, String content, String adminIds) {
        // Builds as in this example: for recipients 3 and 7, appending each id and then "," gives
        // "3,7,". The value is sent as the field adm_ids.
        return HttpUtil.post("admin/addNotice", CommonBean.class, "title", title, "content", content, "adm_ids", adminIds);
    }

    public static Observable<HomeWorkBean> showHomeWork(int page) {
        return HttpUtil.post("admin/showHomeWork", HomeWorkBean.class, "page", String.valueOf(page));
    }

    public static Observable<CommonBean> addHomeWork(String cou_id, String timtab_id, String admid, String content,
                                                     List<File> videoFiles, List<File> imageFiles) {
        // Passes the map from files(), so videoFiles and imageFiles go under "videos[]" and
        // "images[]". The four text fields then follow as name and value pairs.
        return HttpUtil.post("admin/addHomeWork", CommonBean.class, files(videoFiles, imageFiles),
                "cou_id", cou_id, "timtab_id", timtab_id, "admid", admid, "content", content);
    }

    /**
     * homwor_id picks the homework, and the Xueshengzuoye reply holds that page of its
     * submissions.
     */
    public static Observable<Xueshengzuoye> showHomeWorkRecord(String homwor_id, int page) {
        return HttpUtil.post("admin/showHomeWorkRecord", Xueshengzuoye.class, "homwor_id", homwor_id, "page", String.valueOf(page));
    }

    public static Observable<CommonBean> addEvaluateCourse(String timtab_id, String admid, String content,
                                                           List<File> videoFiles, List<File> imageFiles) {
        // Uses the same upload shape as addHomeWork, but sends no cou_id.
        return HttpUtil.post("admin/addEvaluateCourse", CommonBean.class, files(videoFiles, imageFiles),
                "timtab_id", timtab_id, "admid", admid, "content", content);
    }

    public static Observable<ClassRecordList> classRecordList() {
        return HttpUtil.post("admin/classRecordList", ClassRecordList.class);
    }

    /**
     * The field here is timtabid with no underscore, unlike timtab_id in addHomeWork and
     * addEvaluateCourse. Each name is sent exactly as written, so keep the spelling per call.
     */
    public static Observable<ClassRecordItemBean> classRecordItems(String timtabid) {
        return HttpUtil.post("admin/classRecordItems", ClassRecordItemBean.class, "timtabid", timtabid);
    }

    /**
     * Both values are passed through unchanged as strings; this code sets no meaning for status.
     */
    public static Observable<CommonBean> doCheckWork(String status, String chewor_id) {
        return HttpUtil.post("admin/doCheckWork", CommonBean.class, "status", status, "chewor_id", chewor_id);
    }

    public static Observable<CommonBean> doTeacherConfirm(String timtabid) {
        return HttpUtil.post("admin/doTeacherConfirm", CommonBean.class, "timtabid", timtabid);
    }

    public static Observable<ClassArrayDetailInfoBean> getClassArrayDetailInfo(String timtabid) {
        return HttpUtil.post("admin/getClassArrayDetailInfo", ClassArrayDetailInfoBean.class, "timtabid", timtabid);
    }

    public static Observable<DayWaller> showDayWallet(int page) {
        return HttpUtil.post("admin/showDayWallet", DayWaller.class, "page", String.valueOf(page));
    }

    /**
     * The reply is a ShowZhiBean, holding this page of entries along with sum.
     */
    public static Observable<ShowZhiBean> showWallet(int page) {
        return HttpUtil.post("admin/showWallet", ShowZhiBean.class, "page", String.valueOf(page));
    }

    public static Observable<CommonBean> succShopRecord(String code) {
        return HttpUtil.post("admin/succShopRecord", CommonBean.class, "code", code);
    }

    /**
     * Year, month and day are sent as strings, so the caller formats them; showWagesAnalysis below
     * takes only year and month.
     */
    public static Observable<Baobiao> baobiao(String year, String month, String day) {
        return HttpUtil.post("admin/baobiao", Baobiao.class, "year", year, "month", month, "day", day);
    }

    public static Observable<GongZiFenxi> showWagesAnalysis(String year, String month) {
        return HttpUtil.post("admin/showWagesAnalysis", GongZiFenxi.class, "year", year, "month", month);
    }

    /**
     * school "0" = every school.
     */
    public static Observable<Opinion> showOpinion(String school, String page) {
        // page is a String here, while the other paged calls take an int, so the caller must
        // convert, for example passing "2" for the second page.
        return HttpUtil.post("admin/showOpinion", Opinion.class, "school", school, "page", page);
    }

    /**
     * This call and the three after it post no fields and parse into the same GenBean class; they
     * differ only in path.
     */
    public static Observable<GenBean> status() {
        return HttpUtil.post("admin/status", GenBean.class);
    }

    public static Observable<GenBean> laiyuanstatus() {
        return HttpUtil.post("admin/laiyuanstatus", GenBean.class);
    }

    public static Observable<GenBean> intention() {
        return HttpUtil.post("admin/intention", GenBean.class);
    }

    public static Observable<GenBean> relationship() {
        return HttpUtil.post("admin/relationship", GenBean.class);
    }

    public static Observable<YixiangSchoolBean> yixiangxiaoqu() {
        return HttpUtil.post("admin/yixiangxiaoqu", YixiangSchoolBean.class);
    }

    /**
     * The reply is parsed into Yixiangkecheng, a two-level course tree.
     */
    public static Observable<Yixiangkecheng> yixiangkecheng() {
        return HttpUtil.post("admin/yixiangkecheng", Yixiangkecheng.class);
    }

    public static Observable<CommonBean> doaddOpportunity(String userName, String phone, String sex, String status,
                                                          String source, String intention, String relationShip,
                                                          String parentName, String parentPhone, String birthday,
                                                          String publicSchool, String gradeClass, String busid1,
                                                          String busid2, String busid3, String address, String qq,
                                                          String email, String adviser, String sign, String schoolId,
                                                          String courseId, String courseId2) {
        // Maps the 23 arguments in order to form fields. Most use the "opp_" prefix, but busid1 to
        // busid3, yx_sch_id, yx_cou_id and yx_cou_id2 do not. Note that publicSchool goes as
        // opp_school, gradeClass as opp_grade and schoolId as yx_sch_id. Every argument is a
        // String, so swapping two still compiles but fills the wrong fields.
        return HttpUtil.post("admin/doaddOpportunity", CommonBean.class, "opp_username", userName, "opp_iphone", phone,
                "opp_sex", sex, "opp_status", status, "opp_source", source, "opp_intention", intention,
                "opp_relationship", relationShip, "opp_parentname", parentName, "opp_parentphone", parentPhone,
                "opp_birthday", birthday, "opp_school", publicSchool, "opp_grade", gradeClass, "busid1", busid1,
                "busid2", busid2, "busid3", busid3, "opp_address", address, "opp_qq", qq, "opp_email", email,
                "opp_adviser", adviser, "opp_sign", sign, "yx_sch_id", schoolId, "yx_cou_id", courseId,
                "yx_cou_id2", courseId2);
    }

    public static Observable<GenjinBean> showOpportunity(int page) {
        return HttpUtil.post("admin/showOpportunity", GenjinBean.class, "page", String.valueOf(page));
    }

    /**
     * Adds one remark to the consultation oppId, sent as opp_id.
     */
    public static Observable<CommonBean> addRemark(String oppId, String content) {
        return HttpUtil.post("admin/addRemark", CommonBean.class, "opp_id", oppId, "content", content);
    }

    /**
     * Lists the trial lessons for one consultation; in the reply, each row's ifB tells whether
     * this consultation has already booked it.
     */
    public static Observable<ShowTableBean> showstable(String oppid) {
        return HttpUtil.post("admin/showstable", ShowTableBean.class, "oppid", oppid);
    }

    /**
     * Sends the trial lesson stimtab_id together with the consultation oppid.
     */
    public static Observable<CommonBean> addSTimeTables(String stimtab_id, String oppid) {
        return HttpUtil.post("admin/addSTimeTables", CommonBean.class, "stimtab_id", stimtab_id, "oppid", oppid);
    }

    /**
     * Builds a fresh HashMap on each call for addHomeWork and addEvaluateCourse. The keys are
     * "videos[]" and "images[]", with the brackets part of the field names, and each list is
     * stored as given, null included.
     */
    private static Map<String, List<File>> files(List<File> videoFiles, List<File> imageFiles) {
        Map<String, List<File>> files = new HashMap<>();
        files.put("videos[]", videoFiles);
        files.put("images[]", imageFiles);
        return files;
    }
}
