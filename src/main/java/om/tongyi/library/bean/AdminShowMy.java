/*
 * Wraps a single profile object rather than a list, and score stays a string as received.
 */
package om.tongyi.library.bean;

/**
 * The logged-in staff member's profile (admin/showMy).
 */
public class AdminShowMy {
    private ArrarBean array;

    public ArrarBean getArray() {
        return array;
    }

    public static class ArrarBean {
        private String adm_username;
        private String adm_image;
        private String score;
        /** 2 = bound to WeChat. */
        private int is_bind;

        public String getAdm_username() {
            return adm_username;
        }

        public String getAdm_image() {
            return adm_image;
        }

        public String getScore() {
            return score;
        }

        public int getIs_bind() {
            return is_bind;
        }
    }
}
