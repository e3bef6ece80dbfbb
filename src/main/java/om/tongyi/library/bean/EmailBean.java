package om.tongyi.library.bean;

import java.util.List;

/**
 * Notices sent to this staff member, and the school's announcements.
 */
public class EmailBean {
    public List<ArrayBean> array;

    public static class ArrayBean {
        public String not_id;
        public String nt_title;
        public String content;
        public String not_pubtime;
        /** 1 = unread. */
        public int not_state;
    }
}
