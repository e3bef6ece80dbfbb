/*
 * Keeps a page number that pull-to-refresh resets to 1 and load-more advances, calling loadData
 * after each change and once on creation; getAdapeter returns null.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.mj.zippo.common.RecyclerViewActivity;

public class XueshengliuyanActivity extends RecyclerViewActivity {

    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadData();
    }
}
