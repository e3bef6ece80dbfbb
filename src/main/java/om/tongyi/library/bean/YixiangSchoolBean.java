/*
 * Holds the schools the server offers for a consultation's intended campus, each as an id and a
 * name behind a getter.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * The schools a consultation can be meant for.
 */
public class YixiangSchoolBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {
        private String sch_id;
        private String sch_name;

        public String getSch_id() {
            return sch_id;
        }

        public String getSch_name() {
            return sch_name;
        }
    }
}
