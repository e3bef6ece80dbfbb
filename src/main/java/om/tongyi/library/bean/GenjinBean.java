/*
 * The fields are public and read directly. Each consultation carries an id, name, phone, time and
 * remark, all as strings.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * Consultations with their latest remark.
 */
public class GenjinBean {
    public List<ArrayBean> array;

    public static class ArrayBean {
        public String opp_id;
        public String opp_username;
        public String opp_iphone;
        public String opp_pubtime;
        public String opprec_content;
    }
}
