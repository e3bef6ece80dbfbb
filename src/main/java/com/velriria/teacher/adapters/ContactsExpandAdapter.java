/*
 * Adapts a list of contact groups, each with a school name and a child list of people, to an
 * ExpandableListView. Each row's view holder is kept in its view tag so recycled rows are rebound
 * without repeated lookups. The isSelect flag, fixed at construction, chooses between two modes.
 * In select mode, group and child checkboxes are shown and toggle a checked flag on the bean. In
 * the other mode, checkboxes are hidden, child rows show a phone icon, and tapping a child opens a
 * confirmation dialog that calls the person after the CALL_PHONE permission is granted.
 */
package com.velriria.teacher.adapters;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.IntentUtils;
import com.velriria.teacher.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import om.tongyi.library.bean.ContactBean;

public class ContactsExpandAdapter extends BaseExpandableListAdapter {

    private List<ContactBean.ArrayBean> array;
    private Context context;
    /**
     * When true, checkboxes are visible and tapping a child does nothing. When false, checkboxes
     * are invisible and tapping a child offers a phone call.
     */
    private boolean isSelect;


    public ContactsExpandAdapter(List<ContactBean.ArrayBean> array, Context context, boolean isSelect) {
        this.array = array;
        this.context = context;
        this.isSelect=isSelect;
    }


    @Override
    public int getGroupCount() {
        // Only this method handles a null list, where it returns 0. The other accessors index into
        // array directly and assume it is non-null.
        return array == null ? 0 : array.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so it expands to nothing.
        List<ContactBean.ArrayBean.ChildBean> child = array.get(groupPosition).getChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return array.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return array.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions, and hasStableIds returns true. Reordering or inserting groups
        // therefore changes which data an id refers to.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_contact, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = convertView.findViewById(R.id.schoolAddressStv);
            groupViewHolder.checkBox = convertView.findViewById(R.id.checkbox);

            // The holder is stored in the tag so that later calls with a recycled convertView can
            // take it back through getTag.
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final ContactBean.ArrayBean arrayBean = array.get(groupPosition);
        groupViewHolder.tvTitle.setText(arrayBean.getSch_name());
        // INVISIBLE rather than GONE keeps the checkbox's space, so the title sits in the same
        // place in both modes.
        if(isSelect){
            groupViewHolder.checkBox.setVisibility(View.VISIBLE);
        }else {
            groupViewHolder.checkBox.setVisibility(View.INVISIBLE);
        }
        // The checkbox's selected state mirrors the bean's checked flag. The listener is replaced
        // on every bind because a recycled view may have held a different group's bean.
        groupViewHolder.checkBox.setSelected(arrayBean.ischecked());
        groupViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only this group's flag; its children's flags are left alone.
                // notifyDataSetChanged rebinds the visible rows so that setSelected shows the new
                // value.
                arrayBean.setChecked(!arrayBean.ischecked());
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.child_contact, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvTitle = convertView.findViewById(R.id.leftstv);
            childViewHolder.checkBox = convertView.findViewById(R.id.checkBx);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Indexes into the group's child list without a null check, which is safe only because
        // getChildrenCount reports zero children for a null list.
        final ContactBean.ArrayBean.ChildBean childBean = array.get(groupPosition).getChild().get(childPosition);
        childViewHolder.tvTitle.setLeftString(childBean.getAdm_username());
        if(isSelect){
            childViewHolder.checkBox.setVisibility(View.VISIBLE);
        }else {
            // The phone icon is set only in non-select mode. Since isSelect never changes,
            // recycled child views are never switched between modes.
            childViewHolder.tvTitle.setRightIcon(R.mipmap.phone);
            childViewHolder.checkBox.setVisibility(View.INVISIBLE);
        }
        childViewHolder.checkBox.setSelected(childBean.isChecked());
        childViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childBean.setchecked(!childBean.isChecked());
                notifyDataSetChanged();
            }
        });

        // In select mode the tap is ignored. Otherwise, confirming the dialog calls callPhone with
        // this row's positions and then dismisses the dialog, while cancelling only dismisses it.
        childViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isSelect){
                    new AlertDialog.Builder(context).setMessage("是否打电话给此人")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    callPhone(groupPosition, childPosition);
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            }
        });
        return convertView;
    }

    /**
     * The phone number is looked up again by position when the permission is granted, not captured
     * when the row was bound. If the list changes before the grant, the number comes from whatever
     * entry is at those positions then.
     */
    private void callPhone(final int groupPosition,final int childPosition) {
        AndPermission.with(context).permission(Manifest.permission.CALL_PHONE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // IntentUtils.getCallIntent builds an intent that dials the number
                        // directly. This is why CALL_PHONE is requested first.
                        Intent intent = IntentUtils.getCallIntent(array.get(groupPosition).
                                getChild().get(childPosition).getAdm_iphone());
                        context.startActivity(intent);

                    }
                })

                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .start();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's title and its ImageView checkbox, whose selected state stands for
     * checked.
     */
    static class GroupViewHolder {
        TextView tvTitle;
        ImageView checkBox;
    }

    /**
     * The child row uses a SuperTextView, which puts the person's name on the left and, in
     * non-select mode, a phone icon on the right.
     */
    static class ChildViewHolder {
        SuperTextView tvTitle;
        ImageView checkBox;
    }

}
