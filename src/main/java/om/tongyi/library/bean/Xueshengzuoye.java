/*
 * Holds one page of submissions for a homework. Each entry gives the student's avatar, name,
 * submit time and text, along with lists of image paths and tvs paths.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * Students' submissions for a homework; images and tvs are file paths on the server.
 */
public class Xueshengzuoye {
    public List<ArrayBean> array;

    public static class ArrayBean {
        /**
         * This field is public and has no getter, unlike the other fields, so callers read it
         * directly.
         */
        public String stu_image;
        private String stu_username;
        private String homworrec_pubtime;
        private String homworrec_content;
        private List<String> images;
        private List<String> tvs;

        public String getStu_username() {
            return stu_username;
        }

        public String getHomworrec_pubtime() {
            return homworrec_pubtime;
        }

        public String getHomworrec_content() {
            return homworrec_content;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getTvs() {
            return tvs;
        }
    }
}
