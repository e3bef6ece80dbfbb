/*
 * Shows the school's announcements from NetManger.showNotification as a paged list. The page field
 * links the parts: onRefresh sets it to 1 and onLoadmore raises it before calling loadData. The
 * reply clears dataList only on page 1, and onFailure takes back a page that failed to load.
 * getAdapeter creates the list and adapter, and loadData later changes them in place.
 */
package om.tongyi.library.ui.notification;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import om.tongyi.library.bean.EmailBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * The school's announcements, newest first. Refresh starts again at page 1, load-more appends.
 */
public class NotificationMessageActivity extends RecyclerViewActivity {

    private ArrayList<EmailBean.ArrayBean> dataList;
    private CommonAdapter<EmailBean.ArrayBean> commonAdapter;
    /**
     * This is the next page to request; a refresh and then three load-mores leave it at 4.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "通知公告");
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<EmailBean.ArrayBean>(this, R.layout.notification_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, EmailBean.ArrayBean o, int position) {
                holder.setText(R.id.title, o.nt_title);
                holder.setText(R.id.time, o.not_pubtime);
                holder.setText(R.id.content, o.content);
            }
        };
        return commonAdapter;
    }

    @Override
    public void loadData() {
        // The reply is moved to the main thread because both callbacks change dataList and the
        // adapter.
        NetManger.showNotification(page).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<EmailBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(EmailBean value) {
                        // Only page 1 replaces the rows; later pages add to the end, so page 2
                        // follows page 1.
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (value.array != null) {
                            dataList.addAll(value.array);
                        }
                        commonAdapter.notifyDataSetChanged();
                        // The empty view shows only when no rows exist at all, so a short or empty
                        // last page keeps the earlier rows visible.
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
        // page is raised first so that the request fetches the following page; a failure lowers it
        // again.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Returning to 1 makes the reply clear the old rows before adding the new ones.
        page = 1;
        loadData();
    }

    public static void open() {
        ActivityUtils.startActivity(NotificationMessageActivity.class);
    }
}
