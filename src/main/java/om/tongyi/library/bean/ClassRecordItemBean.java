/*
 * Lists a lesson's students with one attendance record each: the record id, card, name, status
 * code and a time string.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * The students of a lesson with their attendance status (1 not signed, 3 hand-signed, 4/5 leave,
 * 6 absent, 9 checked in).
 */
public class ClassRecordItemBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {
        private String chewor_id;
        private String stu_card;
        private String stu_username;
        /**
         * Unlike the other fields this is an int, so the status codes are compared as numbers.
         */
        private int chewor_status;
        /**
         * Kept as received, as text and not as a parsed date.
         */
        private String chewor_qtime;

        public String getChewor_id() {
            return chewor_id;
        }

        public String getStu_card() {
            return stu_card;
        }

        public String getStu_username() {
            return stu_username;
        }

        public int getChewor_status() {
            return chewor_status;
        }

        public String getChewor_qtime() {
            return chewor_qtime;
        }
    }
}
