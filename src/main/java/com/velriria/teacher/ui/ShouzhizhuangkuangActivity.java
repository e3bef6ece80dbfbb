/*
 * Shows a paged list of wallet records from AdminNetManager.showWallet, each as a signed amount
 * with its time and text, plus a total in textView4. onCreate looks up the views, sets the title,
 * builds the adapter over dataList and loads page 1. initView must come before initRecyclerView,
 * and initRecyclerView before loadData, because each uses fields set by the step before it. Each
 * load-more advances page and appends that page's records, and a failed request steps page back.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.velriria.teacher.R;
import com.velriria.teacher.constant.Constants;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import om.tongyi.library.bean.ShowZhiBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class ShouzhizhuangkuangActivity extends MultiStatusActivity implements OnLoadmoreListener {


    private TextView        textView3;
    private TextView        textView4;
    private RecyclerView    recyclerView;
    private SmartRefreshLayout      smartRefreshLayout;
    private ArrayList<ShowZhiBean.ArrayBean> dataList;
    private CommonAdapter<ShowZhiBean.ArrayBean> commonAdapter;
    /**
     * 1-based page passed to showWallet; only onLoadmore and a failed load-more change it.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView() ;
        initTitleBarView(titlebar, "收支概况");

        //设置recyclerview
        initRecyclerView();
        //请求数据

        loadData();
    }

    private void loadData() {
        AdminNetManager.showWallet(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<ShowZhiBean>(multipleStatusView,smartRefreshLayout) {
                    @Override
                    public void onSuccess(ShowZhiBean value) {
                        if(value.array!=null){
                            // Every successful page is appended; a null array adds nothing, but
                            // the adapter is still refreshed.
                            dataList.addAll(value.array);
                            // The total shown is value.sum from the latest page that had records;
                            // an empty page leaves the previous total on screen.
                            if (value.array.size()>0){
                                textView4.setText(value.sum);
                            }
                        }
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        return super.onFailure(e);
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<ShowZhiBean.ArrayBean>(this, R.layout.activity_integration_detail_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, ShowZhiBean.ArrayBean o, int position) {
                // A wal_state of "1" gives "+", and any other value, null included, gives "-". For
                // example, wal_state "1" with wal_num "20" shows "+20元".
                holder.setText(R.id.stv, ("1".equals(o.wal_state) ?"+":"-") + o.wal_num + "元");
                holder.setText(R.id.sco_pubtime, o.wal_pubtime);
                String wal_content = o.wal_content;
                // For a SCHOOLMASTER, the school name is appended to the record text.
                if (SPUtils.getInstance().getInt("type") == Constants.SCHOOLMASTER) {
                    // The user type is read from SPUtils on every bind, and the school is appended
                    // with no separator.
                    wal_content = wal_content + o.school;
                }
                holder.setText(R.id.sco_contenttv, wal_content);
            }
        };
        recyclerView.setAdapter(commonAdapter);
        // Load-more calls this activity's onLoadmore.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_shouzhizhuangkuang;
    }

    private void initView() {
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
            page++;
            loadData();
    }
    public static void open(){
        ActivityUtils.startActivity(ShouzhizhuangkuangActivity.class);
    }
}
