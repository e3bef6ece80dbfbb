package om.tongyi.library.bean;

/**
 * The plain reply of the server: re is "succ" or "fail", msg explains it. A login also carries
 * admid and type (the role code).
 */
public class CommonBean {
    private String re;
    private String msg;
    private String admid;
    private String type;

    public String getRe() {
        return re;
    }

    public String getMsg() {
        return msg;
    }

    public String getAdmid() {
        return admid;
    }

    public String getType() {
        return type;
    }
}
