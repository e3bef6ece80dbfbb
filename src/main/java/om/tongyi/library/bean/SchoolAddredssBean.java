/*
 * Holds the server's list of schools, each with an id, a name and an address, read into array.
 * ArrayBean is Parcelable so that one school can travel in an Intent. writeToParcel packs the
 * three strings into one string array in the order id, name, address. CREATOR reads that array
 * back by the same positions, so the two must keep the same order.
 */
package om.tongyi.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The schools a staff member can log in to.
 */
public class SchoolAddredssBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean implements Parcelable {
        private String sch_id;
        private String sch_name;
        private String sch_address;

        public String getSch_id() {
            return sch_id;
        }

        public String getSch_name() {
            return sch_name;
        }

        public String getSch_address() {
            return sch_address;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(new String[]{sch_id, sch_name, sch_address});
        }

        public static final Creator<ArrayBean> CREATOR = new Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel in) {
                // Indexes 0, 1 and 2 follow the order writeToParcel used, so adding a field means
                // changing both places.
                String[] s = in.createStringArray();
                ArrayBean b = new ArrayBean();
                b.sch_id = s[0];
                b.sch_name = s[1];
                b.sch_address = s[2];
                return b;
            }

            @Override
            public ArrayBean[] newArray(int size) {
                return new ArrayBean[size];
            }
        };
    }
}
