/*
 * Has two levels: each school entry holds a child list of staff usernames and amounts. The amount
 * num stays a string as received, so summing amounts needs parsing first.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * A month's wages grouped by school.
 */
public class GongZiFenxi {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {
        private String sch_name;
        private List<ChildBean> child;

        public String getSch_name() {
            return sch_name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String adm_username;
            private String num;

            public String getAdm_username() {
                return adm_username;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
