/*
 * Filters a contact list, passed in by open(), by name as the user types; tapping a result places
 * a call to that contact's phone number once the CALL_PHONE permission is granted. open() stores
 * the list under the key "childBeans", and onCreate reads it back, so the activity expects to be
 * started with that extra. The adapter shows dataList, which starts empty, so nothing is listed
 * until text is entered.
 */
package com.velriria.teacher.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.ContactBean;

import org.mj.zippo.common.BaseActivity;

public class SearchActivty extends BaseActivity {


    private CommonTitleBar titlebar;
    private RecyclerView recyclerView;
    /**
     * The adapter's list: the subset of childBeans that matches the current keyword.
     */
    private ArrayList<ContactBean.ArrayBean.ChildBean> dataList;
    private CommonAdapter<ContactBean.ArrayBean.ChildBean> adapter;
    /**
     * The full list passed in through open(); it is only read, and every search runs against it.
     */
    private ArrayList<ContactBean.ArrayBean.ChildBean> childBeans;
    private EditText nameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activty);
        // The key must match the one open() uses.
        childBeans = getIntent().getExtras().getParcelableArrayList("childBeans");
        initView();
        titlebar.getCenterTextView().setText("搜索");
        titlebar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataList = new ArrayList<>();
        adapter = new CommonAdapter<ContactBean.ArrayBean.ChildBean>(this, R.layout.child_contact, dataList) {
            @Override
            protected void convert(ViewHolder holder, final ContactBean.ArrayBean.ChildBean contact, int position) {
                SuperTextView view = holder.getView(R.id.leftstv);
                view.setLeftString(contact.getAdm_username());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(contact.getAdm_iphone());
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change rebuilds the results from the full childBeans list, so deleting
                // characters widens the results again. Matching is a case-insensitive substring
                // test: the keyword "li" matches "ALI". Contacts with an empty name never match.
                String keyword = s.toString();
                dataList.clear();
                if (!TextUtils.isEmpty(keyword)) {
                    for (int i = 0; i < childBeans.size(); i++) {
                        ContactBean.ArrayBean.ChildBean childBean = childBeans.get(i);
                        String adm_username = childBean.getAdm_username();
                        if (!TextUtils.isEmpty(adm_username) && adm_username.toLowerCase().contains(keyword.toLowerCase())) {
                            dataList.add(childBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initView() {
        titlebar = findViewById(R.id.titlebar);
        recyclerView = findViewById(R.id.recyclerView);
        nameEt = findViewById(R.id.nameEt);
    }

    public static void open(ArrayList<ContactBean.ArrayBean.ChildBean> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("childBeans", list);
        ActivityUtils.startActivity(bundle, SearchActivty.class);
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber 电话号码
     */
    public void callPhone(final String phoneNumber) {
        // The call intent starts only in the granted callback; a denial shows a toast and places
        // no call.
        AndPermission.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startActivity(IntentUtils.getCallIntent(phoneNumber));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtils.showShort("没有拨打电话的权限");
                    }
                })
                .start();
    }
}
