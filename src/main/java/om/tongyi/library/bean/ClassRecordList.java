/*
 * Holds a list of lessons, each of which can be parcelled so it can be passed between screens.
 * Writing puts the six strings into one array followed by count. Reading takes them back by index
 * in the same order.
 */
package om.tongyi.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Lessons with the count of students not present.
 */
public class ClassRecordList {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean implements Parcelable {
        private String timtab_id;
        private String adm_username;
        private String cou_name;
        private String cou_image;
        private String sch_name;
        private String sch_address;
        private int count;

        public String getTimtab_id() {
            return timtab_id;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public String getCou_name() {
            return cou_name;
        }

        public String getCou_image() {
            return cou_image;
        }

        public String getSch_name() {
            return sch_name;
        }

        public String getSch_address() {
            return sch_address;
        }

        public int getCount() {
            return count;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of this array fixes the indices read in createFromParcel. Adding a field
            // means changing both places in step.
            dest.writeStringArray(new String[]{timtab_id, adm_username, cou_name, cou_image, sch_name, sch_address});
            dest.writeInt(count);
        }

        public static final Creator<ArrayBean> CREATOR = new Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel in) {
                // Reads must follow the write order: the string array first, then the int. For
                // example, s[2] is cou_name because it was third in the written array.
                String[] s = in.createStringArray();
                ArrayBean b = new ArrayBean();
                b.timtab_id = s[0];
                b.adm_username = s[1];
                b.cou_name = s[2];
                b.cou_image = s[3];
                b.sch_name = s[4];
                b.sch_address = s[5];
                b.count = in.readInt();
                return b;
            }

            @Override
            public ArrayBean[] newArray(int size) {
                return new ArrayBean[size];
            }
        };
    }
}
