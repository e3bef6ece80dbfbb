/*
 * A list of messages, each with the sending student's username, the text and the publish time. All
 * are strings kept as received, with no date parsing.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * Students' messages to this teacher.
 */
public class LiuyanBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {
        private String stu_username;
        private String liu_content;
        private String liu_pubtime;

        public String getStu_username() {
            return stu_username;
        }

        public String getLiu_content() {
            return liu_content;
        }

        public String getLiu_pubtime() {
            return liu_pubtime;
        }
    }
}
