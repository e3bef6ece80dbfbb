/*
 * Carries a list of the teacher's lessons, each with homework, course, timetable and school
 * details, all as strings. Each item can be parcelled: the ten strings go into one array and come
 * back by index. The timetable screen reads this type page by page and passes timtab_id on when a
 * lesson is opened.
 */
package om.tongyi.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The teacher's lessons with their homework.
 */
public class HomeWorkBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean implements Parcelable {
        private String homwor_id;
        private String homwor_content;
        private String cou_id;
        private String cou_name;
        private String cou_image;
        /**
         * The lesson's timetable id, which is used to open that lesson's detail.
         */
        private String timtab_id;
        private String timtab_time;
        private String adm_username;
        private String sch_name;
        private String sch_address;

        public String getHomwor_id() {
            return homwor_id;
        }

        public String getHomwor_content() {
            return homwor_content;
        }

        public String getCou_id() {
            return cou_id;
        }

        public String getCou_name() {
            return cou_name;
        }

        public String getCou_image() {
            return cou_image;
        }

        public String getTimtab_id() {
            return timtab_id;
        }

        public String getTimtab_time() {
            return timtab_time;
        }

        public String getAdm_username() {
            return adm_username;
        }

        public String getSch_name() {
            return sch_name;
        }

        public String getSch_address() {
            return sch_address;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of this array fixes the indices read below. For example, timtab_id is
            // sixth, so it is read from s[5]. A new field must go in at the same place in both.
            dest.writeStringArray(new String[]{homwor_id, homwor_content, cou_id, cou_name, cou_image,
                    timtab_id, timtab_time, adm_username, sch_name, sch_address});
        }

        public static final Creator<ArrayBean> CREATOR = new Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel in) {
                // createStringArray restores the whole array at once with the length it was
                // written with, so the ten indices below hold.
                String[] s = in.createStringArray();
                ArrayBean b = new ArrayBean();
                b.homwor_id = s[0];
                b.homwor_content = s[1];
                b.cou_id = s[2];
                b.cou_name = s[3];
                b.cou_image = s[4];
                b.timtab_id = s[5];
                b.timtab_time = s[6];
                b.adm_username = s[7];
                b.sch_name = s[8];
                b.sch_address = s[9];
                return b;
            }

            @Override
            public ArrayBean[] newArray(int size) {
                return new ArrayBean[size];
            }
        };
    }
}
