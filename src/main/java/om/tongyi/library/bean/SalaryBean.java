/*
 * The items and sum are strings as received. sum is read as sent and not computed from the items
 * here.
 */
package om.tongyi.library.bean;

import java.util.List;

/**
 * A month's salary slip: its items and the total.
 */
public class SalaryBean {
    private List<ArrayBean> array;
    private String sum;

    public List<ArrayBean> getArray() {
        return array;
    }

    public String getSum() {
        return sum;
    }

    public static class ArrayBean {
        private String sal_name;
        private String sal_num;

        public String getSal_name() {
            return sal_name;
        }

        public String getSal_num() {
            return sal_num;
        }
    }
}
