/*
 * Base for list screens. It sets the content layout to a refreshable RecyclerView with a linear
 * layout manager, installs the subclass's adapter, and registers itself for pull-to-refresh and
 * load-more. Subclasses implement those two callbacks together with getAdapeter and loadData.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velriria.teacher.R;

/**
 * A list that can be pulled to refresh and to load more. The subclass's adapter is set here;
 * the subclass starts loading itself.
 */
public abstract class RecyclerViewActivity extends MultiStatusActivity implements OnRefreshListener, OnLoadmoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views exist here because MultiStatusActivity.onCreate has already inflated
        // getContentView() into the status view.
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getAdapeter runs inside the subclass's super.onCreate call, so the adapter must not
        // depend on code that comes later in the subclass's onCreate.
        recyclerView.setAdapter(getAdapeter());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recycler_view;
    }

    public abstract RecyclerView.Adapter getAdapeter();

    public abstract void loadData();
}
