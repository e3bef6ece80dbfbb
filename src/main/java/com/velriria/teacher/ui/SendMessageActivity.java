/*
 * Composes a notice with a title, content and a recipient list, and sends it with
 * AdminNetManager.addNotice. addBtn starts ConstactActivity for a result; onActivityResult reads
 * the returned groups and appends each checked contact to label, which LabelsView then shows. The
 * title bar's right button calls submitData. On a "succ" reply the screen closes; on any other
 * reply the server's message is shown as a toast.
 */
package com.velriria.teacher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.ContactBean;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class SendMessageActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleBar titlebar;
    private LinearLayout personContainer;
    private LabelsView labelsView;
    private ImageView addBtn;
    private EditText title;
    private EditText content;
    /**
     * The recipients picked so far. It is created in onCreate, before any pick result can arrive,
     * and onActivityResult keeps it free of repeated adm_id values.
     */
    private ArrayList<ContactBean.ArrayBean.ChildBean> label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        initView();
        initTitleBarView(titlebar, "发消息");
        titlebar.getRightTextView().setText("发送");
        titlebar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        label = new ArrayList<>();
    }

    private void submitData() {
        prompDialog.showLoading("请等待");
        // Each id is followed by a comma, so ids 3 and 7 give "3,7,", and no recipients give an
        // empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < label.size(); i++) {
            stringBuffer.append(label.get(i).getAdm_id()).append(",");
        }
        AdminNetManager.addNotice(title.getText().toString(), content.getText().toString(), stringBuffer.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // Calling equals on the literal means a null re goes to the else branch;
                        // the "" prefix turns a null msg into the text "null".
                        if ("succ".equals(value.getRe())) {
                            ToastUtils.showShort("发送成功");
                            finish();
                        } else {
                            ToastUtils.showShort("" + value.getMsg());
                        }
                    }
                });
    }

    private void initView() {
        titlebar = findViewById(R.id.titlebar);
        personContainer = findViewById(R.id.personContainer);
        labelsView = findViewById(R.id.labels);
        addBtn = findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
    }

    public static void open() {
        ActivityUtils.startActivity(SendMessageActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                Intent intent = new Intent(this, ConstactActivity.class);
                // Request code 100 is not checked in onActivityResult, which acts on any OK result
                // that carries data.
                startActivityForResult(intent, 100);
                ConstactActivity.open();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Groups come back under the key "list"; only their children marked checked become
            // recipients.
            ArrayList<ContactBean.ArrayBean> list = data.getParcelableArrayListExtra("list");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ContactBean.ArrayBean group = list.get(i);
                    List<ContactBean.ArrayBean.ChildBean> child = group.getChild();
                    for (int j = 0; j < child.size(); j++) {
                        ContactBean.ArrayBean.ChildBean childBean = child.get(j);
                        boolean picked = false;
                        for (ContactBean.ArrayBean.ChildBean chosen : label) {
                            // The OR keeps picked true once any match is found. TextUtils.equals
                            // treats two null ids as equal.
                            picked = picked || TextUtils.equals(chosen.getAdm_id(), childBean.getAdm_id());
                        }
                        if (childBean.isChecked() && !picked) {
                            // Picks are appended, not replaced. A contact picked before is not
                            // added again.
                            label.add(childBean);
                        }
                    }
                }
                // The full label list is passed again on each result, so the view always shows
                // every recipient picked so far.
                labelsView.setLabels(label, new LabelsView.LabelTextProvider<ContactBean.ArrayBean.ChildBean>() {
                    @Override
                    public CharSequence getLabelText(TextView labelView, int position, ContactBean.ArrayBean.ChildBean data) {
                        return data.getAdm_username();
                    }
                });
            }
        }
    }
}
