/*
 * Groups staff by school for a picker in which both schools and staff members can be marked as
 * checked. Both levels can be parcelled. A school writes its name, its staff as a typed list and
 * its flag. Each staff member writes three strings and a flag. The creators read the same fields
 * back in that order.
 */
package om.tongyi.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Staff grouped by school. The checked flags are set on the phone and travel in the parcel.
 */
public class ContactBean {
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public static class ArrayBean implements Parcelable {
        private String sch_name;
        private List<ChildBean> child;
        /**
         * The checked flag for the whole school. Nothing here links it to the children's flags, so
         * keeping them in step is up to the caller.
         */
        private boolean checked;

        public String getSch_name() {
            return sch_name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * The getter here is ischecked and the setter setChecked, while ChildBean uses isChecked
         * and setchecked. Callers must use each class's exact spelling.
         */
        public boolean ischecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sch_name);
            // Writes each child with its own writeToParcel. createTypedArrayList in the creator
            // reads them back with ChildBean.CREATOR.
            dest.writeTypedList(child);
            // The boolean is written as an int, 1 for checked and 0 otherwise, and on reading only
            // 1 counts as true.
            dest.writeInt(checked ? 1 : 0);
        }

        public static final Creator<ArrayBean> CREATOR = new Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel in) {
                ArrayBean b = new ArrayBean();
                b.sch_name = in.readString();
                b.child = in.createTypedArrayList(ChildBean.CREATOR);
                b.checked = in.readInt() == 1;
                return b;
            }

            @Override
            public ArrayBean[] newArray(int size) {
                return new ArrayBean[size];
            }
        };

        public static class ChildBean implements Parcelable {
            private String adm_id;
            private String adm_username;
            private String adm_iphone;
            private boolean checked;

            public String getAdm_id() {
                return adm_id;
            }

            public String getAdm_username() {
                return adm_username;
            }

            public String getAdm_iphone() {
                return adm_iphone;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setchecked(boolean checked) {
                this.checked = checked;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes three strings in one array and then the flag. createFromParcel reads s[0]
                // to s[2] into the id, name and phone, in that order.
                dest.writeStringArray(new String[]{adm_id, adm_username, adm_iphone});
                dest.writeInt(checked ? 1 : 0);
            }

            public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                @Override
                public ChildBean createFromParcel(Parcel in) {
                    String[] s = in.createStringArray();
                    ChildBean b = new ChildBean();
                    b.adm_id = s[0];
                    b.adm_username = s[1];
                    b.adm_iphone = s[2];
                    b.checked = in.readInt() == 1;
                    return b;
                }

                @Override
                public ChildBean[] newArray(int size) {
                    return new ChildBean[size];
                }
            };
        }
    }
}
