/*
 * Shows the students' messages from NetManger.showLiuyan in a paged list. The page field is shared
 * by onRefresh, onLoadmore and the reply. The two handlers set page and call loadData; the reply
 * clears dataList only when page is 1, and a failure steps page back. getAdapeter builds the list
 * and adapter that loadData fills in place.
 */
package om.tongyi.library.ui.liuyanban;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import om.tongyi.library.bean.LiuyanBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Students' messages to this teacher. Refresh starts again at page 1, load-more appends.
 */
public class TeacherLiuyanActivity extends RecyclerViewActivity {

    private ArrayList<LiuyanBean.ArrayBean> dataList;
    private CommonAdapter<LiuyanBean.ArrayBean> commonAdapter;
    /**
     * Holds the page that the next loadData asks for; for example, after two load-mores it is 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "学生留言");
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<LiuyanBean.ArrayBean>(this, R.layout.liuyan_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, LiuyanBean.ArrayBean o, int position) {
                holder.setText(R.id.name, o.getStu_username());
                holder.setText(R.id.time, o.getLiu_pubtime());
                holder.setText(R.id.content, o.getLiu_content());
            }
        };
        return commonAdapter;
    }

    @Override
    public void loadData() {
        // observeOn delivers both onSuccess and onFailure on the main thread, where dataList and
        // the adapter are changed.
        NetManger.showLiuyan(page).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<LiuyanBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(LiuyanBean value) {
                        // Page 1 means a first load or a refresh, so old rows are dropped, while
                        // later pages are appended. For example, a refresh followed by one
                        // load-more shows page 1 rows and then page 2 rows.
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (value.getArray() != null) {
                            dataList.addAll(value.getArray());
                        }
                        commonAdapter.notifyDataSetChanged();
                        // The check runs on the whole list, so an empty later page does not hide
                        // rows already shown.
                        if (dataList.isEmpty()) {
                            multipleStatusView.showEmpty();
                        }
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

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request so that it asks for the next page; onFailure lowers it
        // again if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the reply take the branch that clears the old rows.
        page = 1;
        loadData();
    }

    public static void open() {
        ActivityUtils.startActivity(TeacherLiuyanActivity.class);
    }
}
