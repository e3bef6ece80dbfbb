// Stand-in for the school's server: a small NanoHTTPD server answering the app from seed.json, in memory.
package school.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import fi.iki.elonen.NanoHTTPD;

/**
 * Answers the app's form POSTs from tables loaded fresh from /seed.json for each instance, and
 * serves seeded (files/...) and uploaded (upload/...) files by GET. Seed rows give dates as
 * offsets from today ("day" plus "at", or "month"); they become "time" and "ym" at load. The SMS
 * gateway is part of the stand-in: codes are kept and printed.
 */
public class SchoolServer extends NanoHTTPD {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The id key of each table that rows join by. */
    private static final Map<String, String> ID = new HashMap<>();

    static {
        ID.put("schools", "sch_id");
        ID.put("staff", "adm_id");
        ID.put("students", "stu_id");
        ID.put("courses", "cou_id");
    }

    private final JsonObject db = load();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private File uploads;
    /** The request being answered: its fields, uploaded temp files and staff member. */
    private Map<String, String> req;
    private Map<String, String> temp;
    private JsonObject me;

    public SchoolServer(int port) {
        super("127.0.0.1", port);
    }

    public static void main(String[] args) throws Exception {
        SchoolServer server = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("school server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    @Override
    public void start() throws IOException {
        uploads = Files.createTempDirectory("school-upload").toFile();
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        if (uploads == null) return;
        for (File f : uploads.listFiles()) {
            f.delete();
        }
        uploads.delete();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    private static JsonObject load() {
        JsonObject seed;
        try (Reader in = new InputStreamReader(SchoolServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            for (JsonElement e : table.getValue().getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                if (row.has("day")) {
                    String at = row.has("at") ? row.get("at").getAsString() : "09:00";
                    row.addProperty("time", today.plusDays(row.get("day").getAsInt()).format(DAY) + " " + at);
                }
                if (row.has("month")) {
                    row.addProperty("ym", YearMonth.from(today).plusMonths(row.get("month").getAsInt()).toString());
                }
            }
        }
        return seed;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().substring(1);
        try {
            if (session.getMethod() == Method.GET) return file(path);
            // NanoHTTPD reads multipart text as ASCII unless a charset is given; the app sends UTF-8
            String type = session.getHeaders().get("content-type");
            if (type != null && type.startsWith("multipart/") && !type.contains("charset")) {
                session.getHeaders().put("content-type", type + "; charset=UTF-8");
            }
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            Map<String, String> fields = new HashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                fields.put(e.getKey(), e.getValue().get(0));
            }
            JsonObject reply;
            synchronized (this) {
                req = fields;
                temp = files;
                me = find("staff", "adm_id", f("admid"));
                reply = handle(path);
            }
            if (reply == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such path: " + path);
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", reply.toString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private Response file(String path) throws IOException {
        InputStream in = null;
        if (path.startsWith("upload/") && !path.contains("..")) {
            File f = new File(uploads, path.substring(7));
            in = f.isFile() ? new FileInputStream(f) : null;
        } else if (path.startsWith("files/") && !path.contains("..")) {
            in = SchoolServer.class.getResourceAsStream("/" + path);
        }
        if (in == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such file: " + path);
        return newChunkedResponse(Response.Status.OK, getMimeTypeForFile(path), in);
    }

    private JsonObject handle(String path) throws IOException {
        String admid = f("admid");
        switch (path) {
            case "net/showSchool":
                return ok(array(rows("schools", null, null), "sch_id", "sch_name", "sch_address"));
            case "admin/login": {
                JsonObject u = staff(f("iphone"), f("sch_id"));
                if (u == null || !s(u, "password").equals(f("password"))) return fail("账号或密码错误");
                JsonObject r = ok("登录成功");
                r.addProperty("admid", s(u, "adm_id"));
                r.addProperty("type", s(u, "type"));
                return r;
            }
            case "net/messageCode": {
                if ("2".equals(f("state")) && find("staff", "adm_iphone", f("iphone")) == null) return fail("该手机号未注册");
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                codes.put(f("iphone"), code);
                System.out.println("[短信] " + f("iphone") + " 验证码 " + code);
                return ok("验证码已发送");
            }
            case "net/changePassword": {
                if (empty(f("code")) || !f("code").equals(codes.get(f("iphone")))) return fail("验证码错误");
                JsonObject u = staff(f("iphone"), f("sch_id"));
                if (u == null) return fail("该手机号未注册");
                u.addProperty("password", f("password"));
                return ok("密码修改成功");
            }
            case "net/showAdvert":
                return ok(array(rows("adverts", null, null), "adv_id", "adv_image", "adv_content"));
            case "net/checkAPP": {
                JsonObject latest = table("app").get(0).getAsJsonObject();
                if (latest.get("versionCode").getAsInt() > Integer.parseInt(f("version"))) return ok("发现新版本 " + s(latest, "versionName"));
                return fail("当前已是最新版本");
            }
            case "net/tokenweixinschool":
                if (me == null || empty(f("openid"))) return fail("微信授权失败");
                me.addProperty("openid", f("openid"));
                me.addProperty("unionid", f("unionid"));
                me.addProperty("is_bind", 2);
                return ok("绑定成功");
            case "admin/showMy":
                return me == null ? fail("请先登录") : ok(pick(me, "adm_username", "adm_image", "score", "is_bind"));
            case "net/updateInfo":
                if (me == null || empty(f("adm_username"))) return fail("请填写姓名");
                me.addProperty("adm_username", f("adm_username"));
                return ok("修改成功");
            case "net/changePwd":
                if (me == null || !s(me, "password").equals(f("oldpwd"))) return fail("原密码错误");
                if (empty(f("newpwd"))) return fail("请填写新密码");
                me.addProperty("password", f("newpwd"));
                return ok("修改成功");
            case "admin/showTel": {
                JsonArray a = new JsonArray();
                for (JsonObject school : rows("schools", null, null)) {
                    JsonObject g = pick(school, "sch_name");
                    g.add("child", array(rows("staff", "sch_id", s(school, "sch_id")), "adm_id", "adm_username", "adm_iphone"));
                    a.add(g);
                }
                return ok(a);
            }
            case "admin/showNotice":
                return ok(array(page(rows("notices", "adm_id", admid)), "not_id", "nt_title", "content", "not_pubtime=time", "not_state"));
            case "admin/infoNotice": {
                JsonObject n = find("notices", "not_id", f("notid"));
                if (n == null) return fail("消息不存在");
                n.addProperty("not_state", 2);
                return ok(pick(n, "nt_title", "not_pubtime=time", "nt_content=content"));
            }
            case "admin/addNotice": {
                List<String> to = new ArrayList<>();
                for (String id : f("adm_ids").split(",")) {
                    if (find("staff", "adm_id", id.trim()) != null) {
                        to.add(id.trim());
                    }
                }
                if (empty(f("title")) || to.isEmpty()) return fail("请填写标题并选择收件人");
                for (String id : to) {
                    JsonObject n = new JsonObject();
                    n.addProperty("adm_id", id);
                    n.addProperty("nt_title", f("title"));
                    n.addProperty("content", f("content"));
                    n.addProperty("not_state", 1);
                    add("notices", "not_id", n);
                }
                return ok("发送成功");
            }
            case "net/showNotification":
                return ok(array(page(rows("announcements", "sch_id", f("sch_id"))), "not_id", "nt_title", "content", "not_pubtime=time"));
            case "net/showLiuyan": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : rows("messages", "adm_id", admid)) {
                    list.add(join(m, "students"));
                }
                return ok(array(page(list), "stu_username", "liu_content", "liu_pubtime=time"));
            }
            case "net/showSalary": {
                List<JsonObject> items = salary(admid, month());
                JsonObject r = ok(array(items, "sal_name", "sal_num"));
                r.addProperty("sum", money(total(items, "sal_num")));
                return r;
            }
            case "admin/showHomeWork": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject l : rows("lessons", "adm_id", admid)) {
                    JsonObject r = join(l, "courses", "staff", "schools");
                    merge(r, find("homework", "timtab_id", s(l, "timtab_id")));
                    list.add(r);
                }
                return ok(array(page(list), "homwor_id", "homwor_content", "cou_id", "cou_name", "cou_image", "timtab_id",
                        "timtab_time=time", "adm_username", "sch_name", "sch_address"));
            }
            case "admin/addHomeWork":
            case "admin/addEvaluateCourse": {
                boolean homework = path.equals("admin/addHomeWork");
                if (find("lessons", "timtab_id", f("timtab_id")) == null) return fail("课程不存在");
                if (empty(f("content")) && temp.isEmpty()) return fail("请填写内容");
                JsonObject h = new JsonObject();
                h.addProperty("timtab_id", f("timtab_id"));
                h.addProperty("adm_id", admid);
                h.addProperty(homework ? "homwor_content" : "homworrec_content", f("content"));
                h.add("images", store("images[]"));
                h.add("tvs", store("videos[]"));
                add(homework ? "homework" : "reviews", homework ? "homwor_id" : "rev_id", h);
                return ok("提交成功");
            }
            case "admin/showHomeWorkRecord": {
                List<JsonObject> list = new ArrayList<>();
                JsonObject h = find("homework", "homwor_id", f("homwor_id"));
                if (h != null) {
                    for (JsonObject r : rows("records", "homwor_id", s(h, "homwor_id"))) {
                        list.add(join(r, "students"));
                    }
                    // the teacher's reviews of the lesson are listed with the submissions
                    for (JsonObject r : rows("reviews", "timtab_id", s(h, "timtab_id"))) {
                        JsonObject j = join(r, "staff");
                        j.add("stu_username", j.get("adm_username"));
                        j.add("stu_image", j.get("adm_image"));
                        list.add(j);
                    }
                }
                return ok(array(page(list), "stu_image", "stu_username", "homworrec_pubtime=time", "homworrec_content", "images", "tvs"));
            }
            case "admin/classRecordList": {
                String today = LocalDate.now().format(DAY);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject l : rows("lessons", null, null)) {
                    if (mine(l) && s(l, "time").substring(0, 10).compareTo(today) <= 0) {
                        JsonObject r = join(l, "courses", "staff", "schools");
                        int count = 0;
                        for (JsonObject c : rows("attendance", "timtab_id", s(l, "timtab_id"))) {
                            int status = c.get("chewor_status").getAsInt();
                            count += status == 1 || status == 6 ? 1 : 0;
                        }
                        r.addProperty("count", count);
                        list.add(r);
                    }
                }
                return ok(array(newest(list), "timtab_id", "adm_username", "cou_name", "cou_image", "sch_name", "sch_address", "count"));
            }
            case "admin/classRecordItems":
                return ok(array(students(f("timtabid")), "chewor_id", "stu_card", "stu_username", "chewor_status", "chewor_qtime=time"));
            case "admin/doCheckWork": {
                JsonObject c = find("attendance", "chewor_id", f("chewor_id"));
                if (c == null) return fail("考勤记录不存在");
                if (c.get("chewor_status").getAsInt() == 9) return fail("学生已打卡，不能修改");
                c.addProperty("chewor_status", Integer.parseInt(f("status")));
                c.remove("time");
                if ("3".equals(f("status"))) {
                    c.addProperty("time", now());
                }
                return ok("修改成功");
            }
            case "admin/doTeacherConfirm": {
                JsonObject l = find("lessons", "timtab_id", f("timtabid"));
                if (l == null) return fail("课程不存在");
                if (l.has("confirmed")) return fail("该课程已确认考勤");
                l.addProperty("confirmed", now());
                return ok("考勤成功");
            }
            case "admin/getClassArrayDetailInfo": {
                JsonObject l = find("lessons", "timtab_id", f("timtabid"));
                if (l == null) return fail("课程不存在");
                JsonObject r = pick(join(l, "courses", "staff", "schools"), "cou_name", "adm_username", "timtab_time=time", "sch_name", "sch_address");
                r.add("students", array(students(f("timtabid")), "stu_username"));
                return ok(r);
            }
            case "admin/showDayWallet": {
                List<JsonObject> day = wallet(LocalDate.now().format(DAY));
                Set<String> payers = new HashSet<>();
                for (JsonObject w : day) {
                    if ("1".equals(s(w, "wal_state"))) {
                        payers.add(s(w, "person"));
                    }
                }
                JsonObject r = ok(array(page(day), "wal_content", "wal_pubtime=time", "wal_state", "wal_num"));
                JsonObject sums = new JsonObject();
                sums.addProperty("sum", money(balance(day)));
                sums.addProperty("sum3", money(total(filter(day, "wal_state", "1"), "wal_num")));
                sums.addProperty("sum4", String.valueOf(payers.size()));
                r.add("array2", sums);
                return r;
            }
            case "admin/showWallet": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject w : wallet("")) {
                    all.add(join(w, "schools"));
                }
                JsonObject r = ok(array(page(all), "wal_state", "wal_num", "wal_pubtime=time", "wal_content", "school=sch_name"));
                r.addProperty("sum", money(balance(all)));
                return r;
            }
            case "admin/succShopRecord": {
                JsonObject c = find("codes", "code", f("code").trim());
                if (c == null) return fail("兑换码无效");
                if (c.get("used").getAsInt() == 1) return fail("兑换码已使用");
                c.addProperty("used", 1);
                return ok("兑换成功：" + s(c, "gift"));
            }
            case "admin/baobiao": {
                String date = String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(f("year")),
                        Integer.parseInt(f("month")), Integer.parseInt(f("day")));
                List<JsonObject> day = wallet(date);
                JsonObject r = ok("");
                r.add("array", shares(filter(day, "wal_state", "2")));
                r.add("array2", shares(filter(day, "wal_state", "1")));
                return r;
            }
            case "admin/showWagesAnalysis": {
                String ym = month();
                JsonArray a = new JsonArray();
                for (JsonObject school : rows("schools", null, null)) {
                    JsonArray child = new JsonArray();
                    for (JsonObject u : rows("staff", "sch_id", s(school, "sch_id"))) {
                        List<JsonObject> items = salary(s(u, "adm_id"), ym);
                        if (mine(u) && !items.isEmpty()) {
                            JsonObject c = pick(u, "adm_username");
                            c.addProperty("num", money(total(items, "sal_num")));
                            child.add(c);
                        }
                    }
                    if (child.size() > 0) {
                        JsonObject g = pick(school, "sch_name");
                        g.add("child", child);
                        a.add(g);
                    }
                }
                return ok(a);
            }
            case "admin/showOpinion": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : rows("opinions", "0".equals(f("school")) ? null : "sch_id", f("school"))) {
                    list.add(join(o, "schools"));
                }
                return ok(array(page(list), "sch_name", "opi_pubtime=time", "content", "opi_content", "opi_state"));
            }
            case "admin/status":
            case "admin/laiyuanstatus":
            case "admin/intention":
            case "admin/relationship":
                return ok(table(path.substring("admin/".length())));
            case "admin/yixiangxiaoqu":
                return ok(array(rows("schools", null, null), "sch_id", "sch_name"));
            case "admin/yixiangkecheng": {
                JsonArray a = new JsonArray();
                for (JsonObject c : rows("courses", "pid", "")) {
                    JsonObject r = pick(c, "cou_id", "cou_name");
                    r.add("child", array(rows("courses", "pid", s(c, "cou_id")), "cou_id", "cou_name"));
                    a.add(r);
                }
                return ok(a);
            }
            case "admin/doaddOpportunity": {
                if (empty(f("opp_username")) || empty(f("opp_iphone"))) return fail("请填写姓名和电话");
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : req.entrySet()) {
                    o.addProperty(e.getKey(), e.getValue());
                }
                add("opportunities", "opp_id", o);
                return ok("数据已提交");
            }
            case "admin/showOpportunity": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : rows("opportunities", null, null)) {
                    if (mine(o)) {
                        JsonObject r = join(o);
                        r.addProperty("opprec_content", s(find("remarks", "opp_id", s(o, "opp_id")), "opprec_content"));
                        list.add(r);
                    }
                }
                return ok(array(page(list), "opp_id", "opp_username", "opp_iphone", "opp_pubtime=time", "opprec_content"));
            }
            case "admin/addRemark": {
                if (find("opportunities", "opp_id", f("opp_id")) == null || empty(f("content"))) return fail("请填写备注");
                JsonObject r = new JsonObject();
                r.addProperty("opp_id", f("opp_id"));
                r.addProperty("opprec_content", f("content"));
                add("remarks", null, r);
                return ok("提交成功");
            }
            case "admin/showstable": {
                JsonArray a = new JsonArray();
                for (JsonObject t : rows("trials", null, null)) {
                    if (mine(t)) {
                        JsonObject r = pick(join(t, "courses"), "stimtab_id", "cou_name", "cou_image", "content", "num");
                        r.addProperty("ifB", booked(s(t, "stimtab_id"), f("oppid")) ? 1 : 2);
                        a.add(r);
                    }
                }
                return ok(a);
            }
            case "admin/addSTimeTables": {
                JsonObject t = find("trials", "stimtab_id", f("stimtab_id"));
                if (t == null || find("opportunities", "opp_id", f("oppid")) == null) return fail("课程不存在");
                if (booked(f("stimtab_id"), f("oppid"))) return fail("已预约过该课程");
                if (t.get("num").getAsInt() <= 0) return fail("该课程已满");
                t.addProperty("num", t.get("num").getAsInt() - 1);
                JsonObject b = new JsonObject();
                b.addProperty("stimtab_id", f("stimtab_id"));
                b.addProperty("opp_id", f("oppid"));
                add("bookings", null, b);
                return ok("预约成功");
            }
            default:
                return null;
        }
    }

    // ---- the data the paths share

    /** The staff member with that phone at that school. */
    private JsonObject staff(String phone, String school) {
        for (JsonObject u : rows("staff", "adm_iphone", phone)) {
            if (s(u, "sch_id").equals(school)) return u;
        }
        return null;
    }

    /** Whose rows a staff member sees: a teacher his own, a head (1, 2) every school's, others their school's. */
    private boolean mine(JsonObject row) {
        String type = s(me, "type");
        if ("8".equals(type)) return s(row, "adm_id").equals(s(me, "adm_id"));
        return me != null && ("1".equals(type) || "2".equals(type) || s(row, "sch_id").equals(s(me, "sch_id")));
    }

    /** The wallet entries this staff member sees whose time starts with the given date ("" = all). */
    private List<JsonObject> wallet(String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : rows("wallet", null, null)) {
            if (mine(w) && s(w, "time").startsWith(date)) {
                list.add(w);
            }
        }
        return list;
    }

    /** Income less spending. */
    private static double balance(List<JsonObject> entries) {
        return total(filter(entries, "wal_state", "1"), "wal_num") - total(filter(entries, "wal_state", "2"), "wal_num");
    }

    /** Each course's share in percent of the entries' total. */
    private JsonArray shares(List<JsonObject> entries) {
        Map<String, Double> byCourse = new LinkedHashMap<>();
        for (JsonObject w : entries) {
            String name = s(join(w, "courses"), "cou_name");
            byCourse.merge(empty(name) ? "其他" : name, w.get("wal_num").getAsDouble(), Double::sum);
        }
        double all = total(entries, "wal_num");
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Double> e : byCourse.entrySet()) {
            JsonObject r = new JsonObject();
            r.addProperty("cou_name", e.getKey());
            r.addProperty("percent", String.format(Locale.US, "%.1f", e.getValue() * 100 / all));
            a.add(r);
        }
        return a;
    }

    /** The year and month asked for, as "yyyy-MM". */
    private String month() {
        return String.format(Locale.US, "%04d-%02d", Integer.parseInt(f("year")), Integer.parseInt(f("month")));
    }

    private List<JsonObject> salary(String admid, String ym) {
        return filter(rows("salary", "adm_id", admid), "ym", ym);
    }

    /** A lesson's attendance rows with their students. */
    private List<JsonObject> students(String timtabid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows("attendance", "timtab_id", timtabid)) {
            list.add(join(c, "students"));
        }
        return list;
    }

    private boolean booked(String stimtabId, String oppId) {
        return !filter(rows("bookings", "stimtab_id", stimtabId), "opp_id", oppId).isEmpty();
    }

    /** Moves the uploaded files of a field ("images[]", then "images[]1", ...) into the upload folder. */
    private JsonArray store(String field) throws IOException {
        JsonArray paths = new JsonArray();
        for (Map.Entry<String, String> e : new TreeMap<>(temp).entrySet()) {
            if (e.getKey().startsWith(field)) {
                String name = (uploads.list().length + 1) + "_" + f(e.getKey()).replaceAll("[^A-Za-z0-9._-]", "_");
                Files.copy(new File(e.getValue()).toPath(), new File(uploads, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                paths.add("upload/" + name);
            }
        }
        return paths;
    }

    // ---- table helpers

    /** Rows whose key equals value (every row when key is null); a missing key reads "". */
    private List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            list.add(e.getAsJsonObject());
        }
        return key == null ? list : filter(list, key, value);
    }

    private static List<JsonObject> filter(List<JsonObject> rows, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            if (s(row, key).equals(value)) {
                list.add(row);
            }
        }
        return list;
    }

    /** The last row whose key equals value, or null. */
    private JsonObject find(String table, String key, String value) {
        List<JsonObject> list = rows(table, key, value);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** A copy of the row with the fields of the rows it names by id (e.g. its course) added. */
    private JsonObject join(JsonObject row, String... tables) {
        JsonObject r = new JsonObject();
        merge(r, row);
        for (String table : tables) {
            merge(r, find(table, ID.get(table), s(row, ID.get(table))));
        }
        return r;
    }

    private static void merge(JsonObject into, JsonObject from) {
        if (from != null) {
            for (Map.Entry<String, JsonElement> e : from.entrySet()) {
                if (!into.has(e.getKey())) {
                    into.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** Appends a row with the next id and the time now. */
    private void add(String table, String idKey, JsonObject row) {
        if (idKey != null) {
            int id = 0;
            for (JsonObject r : rows(table, null, null)) {
                id = Math.max(id, r.get(idKey).getAsInt());
            }
            row.addProperty(idKey, String.valueOf(id + 1));
        }
        row.addProperty("time", now());
        table(table).add(row);
    }

    /** Newest first: by time, later rows first among equal times. */
    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        list.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        return list;
    }

    /** The asked page (1-based, 10 rows) of the rows, newest first. */
    private List<JsonObject> page(List<JsonObject> rows) {
        List<JsonObject> list = newest(rows);
        int from = (empty(f("page")) ? 0 : Integer.parseInt(f("page")) - 1) * 10;
        return list.subList(Math.max(0, Math.min(from, list.size())), Math.max(0, Math.min(from + 10, list.size())));
    }

    /** The given keys of a row; "out=in" renames; a missing key gives "". */
    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject r = new JsonObject();
        for (String key : keys) {
            String[] names = key.split("=");
            JsonElement value = row.get(names[names.length - 1]);
            if (value == null) {
                r.addProperty(names[0], "");
            } else {
                r.add(names[0], value);
            }
        }
        return r;
    }

    private static JsonArray array(List<JsonObject> rows, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(pick(row, keys));
        }
        return a;
    }

    private static double total(List<JsonObject> rows, String key) {
        double sum = 0;
        for (JsonObject row : rows) {
            sum += row.get(key).getAsDouble();
        }
        return sum;
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.US, "%.2f", amount);
    }

    private static String s(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String f(String key) {
        String value = req.get(key);
        return value == null ? "" : value;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return LocalDateTime.now().format(MINUTE);
    }

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("re", "succ");
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject ok(JsonElement array) {
        JsonObject r = ok("");
        r.add("array", array);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = ok(msg);
        r.addProperty("re", "fail");
        return r;
    }
}
