package om.tongyi.library.bean;

import java.util.List;

/**
 * Banner adverts: an image path and the link it opens.
 */
public class AdvertBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {
        private String adv_image;
        private String adv_content;

        public String getAdv_image() {
            return adv_image;
        }

        public String getAdv_content() {
            return adv_content;
        }
    }
}
