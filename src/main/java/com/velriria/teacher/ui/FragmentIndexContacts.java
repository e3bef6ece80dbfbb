/*
 * Contacts screen: it fetches grouped contacts from the server and shows them in an
 * ExpandableListView through ContactsExpandAdapter. When the boolean argument is true, the title
 * bar gets a confirm button that returns the loaded group list as the activity result and finishes
 * the activity. Tapping the name view flattens every group's children into one list and opens the
 * search screen with it. The array field links these paths: it is set by loadData and read by the
 * confirm and search handlers.
 */
package com.velriria.teacher.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velriria.teacher.R;
import com.velriria.teacher.adapters.ContactsExpandAdapter;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.ContactBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.oberver.CommonObserver2;

public class FragmentIndexContacts extends Fragment implements OnRefreshListener, View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the boolean argument; it turns on the confirm button and is passed to the adapter.
     */
    private boolean isSelect;
    private String mParam2;
    CommonTitleBar titlebar;
    ExpandableListView expandListView;
    MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefreshLayout;
    private View view;
    /**
     * Null until the first successful load; both the confirm button and the search click read it.
     */
    private ArrayList<ContactBean.ArrayBean> array;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSelect = getArguments().getBoolean(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_index_contacts, container, false);
        initView(view);
        return view;
    }




    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titlebar.getCenterTextView().setText("通讯录");
        if (isSelect) {
            titlebar.getRightTextView().setText("确定");
            titlebar.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The result carries the loaded group list under "list", which requires
                    // ArrayBean to be Parcelable; if no load has succeeded yet, the extra is null.
                    intent.putParcelableArrayListExtra("list", array);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
        titlebar.getLeftTextView().setVisibility(View.GONE);
        // Pull-to-refresh and load-more are both disabled, so onRefresh fires only if refreshing
        // is enabled again; the initial data comes from the loadData call below.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        loadData();
    }


    public static FragmentIndexContacts newInstance(boolean param1, String param2) {
        FragmentIndexContacts fragment = new FragmentIndexContacts();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        AdminNetManager.showTel().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<ContactBean>(multipleStatusView, smartRefreshLayout) {
                    @Override
                    public void onSuccess(ContactBean value) {
                        if (value != null) {
                            // The cast requires getArray to return an ArrayList; any other List
                            // type throws ClassCastException. A new adapter is built on every
                            // successful load.
                            array = (ArrayList<ContactBean.ArrayBean>) value.getArray();
                            expandListView.setAdapter(new ContactsExpandAdapter(array, getContext(), isSelect));
                        }
                    }
                });

    }


    private void initView(View inflate) {
        titlebar = inflate.findViewById(R.id.titlebar);
        expandListView = inflate.findViewById(R.id.expandListView);
        multipleStatusView = inflate.findViewById(R.id.multiple_status_view);
        smartRefreshLayout = inflate.findViewById(R.id.smartRefreshLayout);
        // The name view acts as the search trigger, handled by onClick.
        inflate.findViewById(R.id.nameTv).setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (array == null) {
            ToastUtils.showShort("搜索数据为空");
        } else {
            // Groups are flattened in order and groups with a null child list are skipped, so
            // groups with 2, null and 3 children give a list of 5 contacts.
            ArrayList<ContactBean.ArrayBean.ChildBean> total = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                List<ContactBean.ArrayBean.ChildBean> child = array.get(i).getChild();
                if (child != null) {
                    total.addAll(child);
                }
            }
            SearchActivty.open(total);
        }

    }
}
