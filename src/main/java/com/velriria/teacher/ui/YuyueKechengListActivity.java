package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.ShowTableBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Lists the courses that can be booked for one oppid, and lets the user book one.
 */
public class YuyueKechengListActivity extends RecyclerViewActivity {

    private String oppid;
    private ArrayList<ShowTableBean.ArrayBean> dataList;
    private CommonAdapter<ShowTableBean.ArrayBean> commonAdapter;
    private int currentPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"预约课程");
        // oppid must be read before loadData(), because every request uses it.
        oppid = getIntent().getExtras().getString("oppid");
        loadData();
    }

    @Override
    public void loadData() {
        // The request uses only oppid. currentPage only decides whether the list is cleared before
        // results are added, and it stays 1, as the list comes whole.
        // In RxJava, the position of subscribeOn does not matter. The request still runs on io and
        // the result arrives on the main thread.
        AdminNetManager.showstable(oppid).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<ShowTableBean>(multipleStatusView,refreshLayout) {
                    @Override
                    public void onSuccess(ShowTableBean value) {
                        List<ShowTableBean.ArrayBean> array = value.getArray();
                        // A null array shows the empty view only on page 1. On later pages the
                        // list is left as it is. An empty non-null array on page 1 clears the list
                        // but does not show the empty view.
                        if(array==null){
                            if(currentPage==1){
                                multipleStatusView.showEmpty();
                            }
                        }else{
                            if(currentPage==1){
                                dataList.clear();
                            }
                            dataList.addAll(array);
                            commonAdapter.notifyDataSetChanged();
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<ShowTableBean.ArrayBean>(this,R.layout.activity_yuyue_list,dataList) {
            @Override
            protected void convert(ViewHolder holder, final ShowTableBean.ArrayBean s, int position) {
                //预约 按钮
                holder.setText(R.id.cou_name,s.getCou_name());
                holder.setText(R.id.adm_username,"老师:"+s.getContent());
                holder.setText(R.id.yutime,"剩余:"+s.getNum());
                final SuperButton superButton = holder.getView(R.id.sb);
                // ifB is read at bind time for the color: 1 colors the button red and anything
                // else colors it gray. The click reads the row's current value, and only 2 sends a
                // booking.
                if(s.getIfB()==1){
                    superButton.setShapeSolidColor(getResources().getColor(R.color.mainRed)).setUseShape();
                }else{
                    superButton.setShapeSolidColor(getResources().getColor(R.color.graysss)).setUseShape();
                }

                superButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(s.getIfB() == 2){
                            prompDialog.showLoading("请等待");
                            AdminNetManager.addSTimeTables(s.getStimtab_id(),oppid).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                                        @Override
                                        public void onSuccess(CommonBean value) {
                                            if("succ".equals(value.getRe())){
                                                ToastUtils.showShort("预约成功");
                                                // The row is now booked, so a rebind keeps the red
                                                // and a second tap sends nothing.
                                                s.setIfB(1);
                                                superButton.setShapeSolidColor(getResources().getColor(R.color.mainRed)).setUseShape();
                                            }else{
                                                // Concatenating with "" turns a null message into
                                                // the text "null".
                                                ToastUtils.showShort(""+value.getMsg());
                                            }
                                        }
                                    });
                        }
                    }
                });

                Glide.with(YuyueKechengListActivity.this).load(HttpUtil.baseUrl+s.getCou_image()).into((ImageView)holder.getView(R.id.bgrc));
            }
        };
        return commonAdapter;
    }

    private void yuyue() {

    }

    public static void open(String oppid){
        Bundle bundle = new Bundle();
        bundle.putString("oppid",oppid);
        ActivityUtils.startActivity(bundle, YuyueKechengListActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // showstable takes no page and returns every course, so a load-more reloads the list in
        // place instead of appending the same courses again.
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 makes the next successful load replace the list instead of
        // appending to it.
        currentPage=1;
        loadData();
    }
}
