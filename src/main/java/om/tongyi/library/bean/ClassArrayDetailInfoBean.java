/*
 * Wraps one lesson object rather than a list. The course, teacher, time, school name and address
 * are strings, and the students come as a nested list.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * One lesson in detail: course, teacher, time, place and its students.
 */
public class ClassArrayDetailInfoBean {
    private ArrayBean array;

    public ArrayBean getArray() {
        return array;
    }

    /**
     * Every value, the time included, is kept as the string received, so any formatting is left to
     * the caller.
     */
    public static class ArrayBean {
        private String cou_name;
        private String adm_username;
        private String timtab_time;
        private String sch_name;
        private String sch_address;
        /**
         * A nested list whose entries carry only a student username.
         */
        private List<StudentsBean> students;

        public String getCou_name() {
            return cou_name;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public String getTimtab_time() {
            return timtab_time;
        }

        public String getSch_name() {
            return sch_name;
        }

        public String getSch_address() {
            return sch_address;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }
    }

    public static class StudentsBean {
        private String stu_username;

        public String getStu_username() {
            return stu_username;
        }
    }
}
