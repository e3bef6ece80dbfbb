/*
 * Lists feedback opinions and lets the user filter them by school or reverse their order. loadData
 * fills dataList once from AdminNetManager.showOpinion. The school dropdown is built from dataList
 * the first time it opens, and the first school chosen saves a copy of dataList into copys, which
 * every later filter reads from. Tapping a row opens YijianfankuiDetailActivity with that opinion.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.constant.Opinion;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class YijianfankuiActivity extends MultiStatusActivity implements View.OnClickListener {


    private TextView xiaoquTv;
    private FrameLayout xiaoquFl;
    private TextView riqiTv;
    private FrameLayout riqiFl;
    private RecyclerView recyclerView;
    private ArrayList<Opinion.ArrayBean> dataList;
    private CommonAdapter<Opinion.ArrayBean> commonAdapter;
    private RecyclerView schoolRecyclerView;
    /**
     * Distinct school names for the dropdown. It is filled once from dataList in onClick.
     */
    private List<String> schoolsList = new ArrayList<>();
    private CommonAdapter<String> schoolAdapte;
    /**
     * Copy of the full list, taken on the first filter. It is null until then.
     */
    List<Opinion.ArrayBean> copys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"意见反馈");
        initView();
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        // The result arrives on the main thread, and bindToLifecycle ties the subscription to the
        // activity's lifecycle.
        AdminNetManager.showOpinion("0", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<Opinion>() {
                    @Override
                    public void onSuccess(Opinion value) {
                        List<Opinion.ArrayBean> array = value.array;
                        // A null array keeps the current rows, and a non-null array replaces them.
                        if(array!=null){
                            dataList.clear();
                            dataList.addAll(array);
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonAdapter<Opinion.ArrayBean>(this,R.layout.yijianfankui_item,dataList) {
            @Override
            protected void convert(ViewHolder holder, Opinion.ArrayBean o, int position) {

                holder.setText(R.id.title,o.sch_name);
                holder.setText(R.id.time,o.opi_pubtime);
                holder.setText(R.id.content,o.content);
                // The sb badge shows only when opi_state is 1. INVISIBLE keeps the badge's space
                // so the rows line up.
                holder.getView(R.id.sb).setVisibility(o.getOpi_state()==1 ? View.VISIBLE : View.INVISIBLE);
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail page and hides the badge on this row's view.
                        YijianfankuiDetailActivity.open(o);
                        holder.getView(R.id.sb).setVisibility(View.INVISIBLE);
                    }
                });
            }

        };
        recyclerView.setAdapter(commonAdapter);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_yijianfankui;
    }

    private void initView() {
        xiaoquTv = findViewById(R.id.xiaoquTv);
        xiaoquFl = findViewById(R.id.xiaoquFl);
        xiaoquFl.setOnClickListener(this);
        riqiTv = findViewById(R.id.riqiTv);
        riqiFl = findViewById(R.id.riqiFl);
        riqiFl.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        schoolRecyclerView = findViewById(R.id.schoolRecyclerView);

        schoolRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        schoolAdapte = new CommonAdapter<String>(this,R.layout.simple_school_,schoolsList) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                SuperTextView stv = holder.getView(R.id.stv);
                stv.setCenterString(o);

            }

        };
        schoolRecyclerView.setAdapter(schoolAdapte);
        schoolAdapte.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (copys == null) {
                    //首次使用 复制原数据
                    copys = (List<Opinion.ArrayBean>) dataList.clone();
                }
                schoolRecyclerView.setVisibility(View.GONE);
                String s = schoolsList.get(position);
                //筛选功能
                dataList.clear();
                // Keeps the rows whose sch_name equals the chosen name. For example, if copys
                // holds schools A, B, A and the choice is A, two rows remain.
                for (int i = 0; i < copys.size(); i++) {
                    Opinion.ArrayBean arrayBean = copys.get(i);
                    if(s.equals(arrayBean.sch_name)){
                         dataList.add(arrayBean);
                    }
                }
                commonAdapter.notifyDataSetChanged();
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.riqiFl:
                // The list is reversed in place, so a second tap restores the order. copys is not
                // reversed, so a later filter takes its order from copys.
                Collections.reverse(dataList);
                commonAdapter.notifyDataSetChanged();
                break;
            case R.id.xiaoquFl:
                if(schoolRecyclerView.getVisibility()==View.VISIBLE){
                    schoolRecyclerView.setVisibility(View.GONE);
                }else{
                    schoolRecyclerView.setVisibility(View.VISIBLE);
                    // The names are built only while the list is empty, so later opens reuse the
                    // first list of names.
                    if(schoolsList.size()==0){
                        for (int i = 0; i < dataList.size(); i++) {
                            Opinion.ArrayBean arrayBean = dataList.get(i);
                            // contains keeps each name once. For example, A, B, A gives [A, B].
                            if(!schoolsList.contains(arrayBean.sch_name)){
                                schoolsList.add(arrayBean.sch_name);
                            }
                        }
                    }
                    schoolAdapte.notifyDataSetChanged();
                }
                break;
        }
    }

    public static void open(){
        ActivityUtils.startActivity(YijianfankuiActivity.class);

    }
}
