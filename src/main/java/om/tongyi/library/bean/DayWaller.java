package om.tongyi.library.bean;

import java.util.List;

/**
 * Today's wallet entries and the day's totals.
 */
public class DayWaller {
    public List<ArrayBean> array;
    public ArrayBean2 array2;

    public static class ArrayBean {
        public String wal_content;
        public String wal_pubtime;
        /** "1" = income. */
        public String wal_state;
        public String wal_num;
    }

    public static class ArrayBean2 {
        /** Net amount. */
        public String sum;
        /** Income. */
        public String sum3;
        /** Paying people. */
        public String sum4;
    }
}
