/*
 * Holds a page of feedback entries, each with a school name, a time, the list text, the detail
 * text and the opi_state flag. ArrayBean is Parcelable. writeToParcel writes the four strings as
 * one string array and then opi_state as an int, and CREATOR reads them back in that order, so the
 * two must change together.
 */
package om.tongyi.library.constant;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Feedback: content is the list text, opi_content the detail; opi_state 1 = unread.
 */
public class Opinion {
    public List<ArrayBean> array;

    public static class ArrayBean implements Parcelable {
        public String sch_name;
        public String opi_pubtime;
        public String content;
        public String opi_content;
        private int opi_state;

        public int getOpi_state() {
            return opi_state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(new String[]{sch_name, opi_pubtime, content, opi_content});
            // The int is written after the array, so the reader must call readInt only after
            // createStringArray.
            dest.writeInt(opi_state);
        }

        public static final Creator<ArrayBean> CREATOR = new Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel in) {
                String[] s = in.createStringArray();
                ArrayBean b = new ArrayBean();
                // Positions 0 to 3 match the order of the written array.
                b.sch_name = s[0];
                b.opi_pubtime = s[1];
                b.content = s[2];
                b.opi_content = s[3];
                b.opi_state = in.readInt();
                return b;
            }

            @Override
            public ArrayBean[] newArray(int size) {
                return new ArrayBean[size];
            }
        };
    }
}
