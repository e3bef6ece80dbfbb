/*
 * Holds the trial lessons the server returns, each with an id, a course name, an image, a content
 * text, the seats left as the string num, and the ifB booking flag.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * Trial lessons with the seats left; ifB 1 = booked by this consultation, 2 = bookable.
 */
public class ShowTableBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {
        private String stimtab_id;
        private String cou_name;
        private String cou_image;
        private String content;
        private String num;
        private int ifB;

        public String getStimtab_id() {
            return stimtab_id;
        }

        public String getCou_name() {
            return cou_name;
        }

        public String getCou_image() {
            return cou_image;
        }

        public String getContent() {
            return content;
        }

        public String getNum() {
            return num;
        }

        public int getIfB() {
            return ifB;
        }

        /**
         * This is the class's only setter, so ifB is the one field that can change locally after
         * parsing; the other fields stay as the server sent them.
         */
        public void setIfB(int ifB) {
            this.ifB = ifB;
        }
    }
}
