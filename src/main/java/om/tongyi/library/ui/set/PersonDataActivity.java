/*
 * Loads the current staff name into an edit field when the screen opens, and sends back whatever
 * is typed when the user saves. During the first request the status view shows loading;
 * CommonObserver2 switches it to the content on a reply or to the error view on failure. Saving
 * uses the dialog instead, and on a "succ" reply it posts an UpdateSign event on the default
 * EventBus before closing.
 */
package om.tongyi.library.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import om.tongyi.library.bean.AdminShowMy;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.UpdateSign;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.constant.NetManger;

import org.greenrobot.eventbus.EventBus;
import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Shows and edits the staff member's name. A saved name tells the "my" tab to reload.
 */
public class PersonDataActivity extends MultiStatusActivity {

    private EditText nameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "个人资料");
        nameEt = findViewById(R.id.name);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // MultiStatusActivity leaves the status view on the content, so loading is switched on
        // here; the observer built with the status view switches it back.
        multipleStatusView.showLoading();
        AdminNetManager.showMy().observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<AdminShowMy>(multipleStatusView) {
                    @Override
                    public void onSuccess(AdminShowMy value) {
                        // A reply with no array leaves the field as it is instead of failing.
                        if (value.getArray() != null) {
                            nameEt.setText(value.getArray().getAdm_username());
                        }
                    }
                });
    }

    private void save() {
        prompDialog.showLoading("请等待");
        // The typed name is trimmed and sent; the dialog stays open until the request ends.
        NetManger.updateInfo(nameEt.getText().toString().trim()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        ToastUtils.showShort("" + value.getMsg());
                        if ("succ".equals(value.getRe())) {
                            // The event is posted only on success and before finish, so
                            // subscribers hear of it only once the name has been saved.
                            EventBus.getDefault().post(new UpdateSign());
                            finish();
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_person_data;
    }

    public static void open() {
        ActivityUtils.startActivity(PersonDataActivity.class);
    }
}
