/*
 * Holds the server's course tree. Each top-level course has an id, a name and a child list of
 * sub-courses, and each sub-course has its own id and name. The tree is two levels deep, since
 * ChildBean carries no child list of its own.
 */
package om.tongyi.library.constant;

import java.util.List;

/**
 * Courses a consultation can be meant for, each with its sub-courses.
 */
public class Yixiangkecheng {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {
        private String cou_id;
        private String cou_name;
        private List<ChildBean> child;

        public String getCou_id() {
            return cou_id;
        }

        public String getCou_name() {
            return cou_name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String cou_id;
            private String cou_name;

            public String getCou_id() {
                return cou_id;
            }

            public String getCou_name() {
                return cou_name;
            }
        }
    }
}
