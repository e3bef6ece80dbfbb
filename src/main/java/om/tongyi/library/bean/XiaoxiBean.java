package om.tongyi.library.bean;

/**
 * One notice in full; nt_content is HTML.
 */
public class XiaoxiBean {
    public ArrayBean array;

    public static class ArrayBean {
        public String nt_title;
        public String not_pubtime;
        public String nt_content;
    }
}
