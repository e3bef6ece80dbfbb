package om.tongyi.library.bean;

import java.util.List;

/**
 * All wallet entries, newest first, with the balance.
 */
public class ShowZhiBean {
    public List<ArrayBean> array;
    public String sum;

    public static class ArrayBean {
        /** "1" = income. */
        public String wal_state;
        public String wal_num;
        public String wal_pubtime;
        public String wal_content;
        public String school;
    }
}
