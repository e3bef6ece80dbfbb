/*
 * An attendance screen for one class session that a teacher reviews and then confirms. The session
 * bean passed through open() fills the header and supplies timtabid. classRecordItems(timtabid)
 * loads one row per student, showing the card, the name, and either a status label or the check-in
 * time. Tapping a row whose status is not 9 opens a single-choice dialog, and confirming it sends
 * doCheckWork with the chosen code and then reloads the list. The kaoqinbtn button sends
 * doTeacherConfirm and closes the screen on success.
 */
package com.velriria.teacher.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCImageView;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.ClassRecordItemBean;
import om.tongyi.library.bean.ClassRecordList;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class ClassRecordDetailActivity extends MultiStatusActivity {

    private LinearLayout ll;
    private TextView address;
    private TextView kaoqin;
    private TextView admUsername;
    private CommonAdapter<ClassRecordItemBean.ArrayBean> commonAdapter;
    private ArrayList<ClassRecordItemBean.ArrayBean> dataList;
    private TextView couNameTv;
    private RecyclerView recyclerView;
    private RCImageView couImage;
    /**
     * The session passed in through the intent. It supplies the header fields and timtabid.
     */
    private ClassRecordList.ArrayBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because initView reads bean's fields and loadData uses timtabid.
        bean = getIntent().getExtras().getParcelable("arrayBean");
        timtabid = bean.getTimtab_id();
        // initView assigns recyclerView, which initRecyclerView then configures, so this order is
        // required.
        initView();
        initTitleBarView(titlebar, "学员考勤");
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        prompDialog.showLoading("请等待");
        // The whole list is fetched again on each call, so reloading after a status change shows
        // the server's current state.
        AdminNetManager.classRecordItems(timtabid).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<ClassRecordItemBean>(prompDialog) {
            @Override
            public void onSuccess(ClassRecordItemBean value) {
                List<ClassRecordItemBean.ArrayBean> array = value.getArray();
                // A null array keeps the current rows. An empty array clears them.
                if (array != null) {
                    dataList.clear();
                    dataList.addAll(array);
                    commonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<ClassRecordItemBean.ArrayBean>(this, R.layout.activity_class_record_detail_recycler_item,
                dataList) {
            @Override
            protected void convert(ViewHolder holder, ClassRecordItemBean.ArrayBean o, int position) {
                SuperTextView superTextView = holder.getView(R.id.superTv);
                superTextView.setLeftString(o.getStu_card());
                superTextView.setCenterString(o.getStu_username());

                //chewor_status     用户的考勤情况
                String s = "";
                // Codes 1, 4, 5 and 6 map to a label. Any other code leaves s empty, and the
                // check-in time is shown instead.
                switch (o.getChewor_status()) {
                    case 1:
                        s = "未签到";
                        break;
                    case 4:
                    case 5:
                        s = "请假";
                        break;
                    case 6:
                        s = "旷课";
                        break;
                }
                // Here the check-in time is shown in the primary color, while a label is shown in
                // red. For example, status 5 gives "请假" in red, and status 9 gives chewor_qtime in
                // the primary color. Both branches set the colors because rows are recycled.
                if (TextUtils.isEmpty(s)) {
                    s = o.getChewor_qtime();
                    int primaryColor = ContextCompat.getColor(ClassRecordDetailActivity.this, R.color.textColorPrimary);
                    superTextView.setLeftTextColor(primaryColor);
                    superTextView.setCenterTextColor(primaryColor);
                    superTextView.setRightTextColor(primaryColor);
                } else {
                    superTextView.setLeftTextColor(Color.RED);
                    superTextView.setCenterTextColor(Color.RED);
                    superTextView.setRightTextColor(Color.RED);
                }
                superTextView.setRightString(s);
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // A student with status 9 is marked as clocked in, so the tap does nothing.
                if (dataList.get(position).getChewor_status() == 9) {//已打卡
                    return;
                }
                // A one-element array lets the dialog's listener record the choice from inside an
                // anonymous class. -1 means nothing has been picked yet.
                final int[] picked = {-1};
                new AlertDialog.Builder(ClassRecordDetailActivity.this).setTitle("未打卡原因")
                        .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                picked[0] = which;
                                System.out.println("dddd");
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Pressing confirm with nothing selected sends nothing.
                                if (picked[0] != -1) {
                                    // The picked index selects the code from items_Num. Picking
                                    // "请假" (index 1) sends "5", which shows as 请假 after the
                                    // reload. Picking "手签" (index 0) sends "3", which has no
                                    // label, so that row then shows its check-in time.
                                    AdminNetManager.doCheckWork(items_Num[picked[0]], dataList.get(position).getChewor_id())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                            .subscribe(new CommonObserver2<CommonBean>() {
                                                @Override
                                                public void onSuccess(CommonBean value) {
                                                    if ("succ".equals(value.getRe())) {
                                                        ToastUtils.showShort("修改成功");
                                                        // The list is reloaded so the row shows the new
                                                        // status.
                                                        loadData();
                                                    } else {
                                                        ToastUtils.showShort("" + value.getMsg());
                                                    }
                                                }
                                            });
                                }

                            }
                        }).setNegativeButton("取消", null).show();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Set from bean in onCreate, and used by loadData and the confirm button.
     */
    String timtabid;

    @Override
    public int getContentView() {
        return R.layout.activity_class_record_detail;
    }

    public static void open(ClassRecordList.ArrayBean arrayBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arrayBean", arrayBean);
        ActivityUtils.startActivity(bundle, ClassRecordDetailActivity.class);
    }

    private void initView() {
        couImage = findViewById(R.id.cou_image);
        couNameTv = findViewById(R.id.couNameTv);
        admUsername = findViewById(R.id.adm_username);
        address = findViewById(R.id.address);
        kaoqin = findViewById(R.id.kaoqin);
        ll = findViewById(R.id.ll);
        recyclerView = findViewById(R.id.recyclerView);

        address.setText("地点:" + bean.getSch_address());
        admUsername.setText("老师:" + bean.getAdm_username());
        // A count above zero shows absentees, for example 2 gives "2人未到". A count of zero or less
        // shows "全勤".
        kaoqin.setText(bean.getCount() > 0 ? (bean.getCount() + "人未到") : "全勤");
        couNameTv.setText(bean.getCou_name());
        Glide.with(this).load(HttpUtil.baseUrl + bean.getCou_image()).into(couImage);

        findViewById(R.id.kaoqinbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //考勤
                AdminNetManager.doTeacherConfirm(timtabid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver2<CommonBean>() {
                            // Only "succ" closes the screen. Otherwise the server's message is
                            // shown and the teacher can try again.
                            @Override
                            public void onSuccess(CommonBean value) {
                                if ("succ".equals(value.getRe())) {
                                    ToastUtils.showShort("考勤成功");
                                    finish();
                                } else {
                                    ToastUtils.showShort("" + value.getMsg());
                                }
                            }
                        });
            }
        });
    }

    /**
     * items and items_Num are parallel arrays: the same index gives the label shown in the dialog
     * and the code sent for it.
     */
    String[] items = {"手签", "请假", "旷课"};
    String[] items_Num = {"3", "5", "6"};
}
