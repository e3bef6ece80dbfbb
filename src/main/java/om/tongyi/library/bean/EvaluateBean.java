/*
 * Holds only the nested reply type. Each reply is its text and its author's username.
 */
package om.tongyi.library.bean;

/**
 * A review and its replies.
 */
public class EvaluateBean {

    public static class ReplayBean {
        private String eva_content;
        private String adm_username;

        public String getEva_content() {
            return eva_content;
        }

        public String getAdm_username() {
            return adm_username;
        }
    }
}
