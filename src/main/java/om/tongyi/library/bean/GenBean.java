/*
 * Both id and name are strings, so an id is compared as text and not as a number.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * An option list of {id, name}.
 */
public class GenBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
