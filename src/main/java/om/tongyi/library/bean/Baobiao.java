package om.tongyi.library.bean;

import java.util.List;

/**
 * A day's report: spending (array) and income (array2) per course as a percent of the day's total.
 */
public class Baobiao {
    private List<ArrayBean> array;
    private List<Array2Bean> array2;

    public List<ArrayBean> getArray() {
        return array;
    }

    public List<Array2Bean> getArray2() {
        return array2;
    }

    public static class ArrayBean {
        private String cou_name;
        private String percent;

        public String getCou_name() {
            return cou_name;
        }

        public String getPercent() {
            return percent;
        }
    }

    public static class Array2Bean extends ArrayBean {
    }
}
