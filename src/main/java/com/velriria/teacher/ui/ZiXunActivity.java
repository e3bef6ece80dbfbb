/*
 * Collects a new consultation record from a form and posts it in one request when the title bar's
 * right text is tapped. initView finds the widgets and routes the tappable rows to onClick. For
 * each row, onClick shows a local list, fetches options from the server and shows them as a list,
 * or opens an address or date picker. Each choice is stored in a field and its label is shown on
 * the row; righClick then reads those fields together with the text boxes. A row that is never
 * chosen sends the field's starting value: the preset text for genjinState and source, "0" for the
 * campus and course ids, and null for the other picked fields.
 */
package com.velriria.teacher.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.GenBean;
import om.tongyi.library.bean.YixiangSchoolBean;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.constant.Yixiangkecheng;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.AddressUtils;

public class ZiXunActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    private EditText userNameTv;
    private EditText teleEt;
    private RadioGroup radioBtn;
    private SuperTextView biaoqianSt;
    private SuperTextView genjinSt;
    private SuperTextView laiyuanSt;
    private SuperTextView dengjiyixiangSt;
    private SuperTextView kechengguwenSt;
    private SuperTextView relativeShapSt;
    private SuperTextView yixiangkecheng;
    private SuperTextView yixiangxiaoqu;
    /**
     * Starts as preset text and becomes a server id once a status is picked from the list, so the
     * request can carry either form.
     */
    private String genjinState = "已联系";
    private EditText jiazhangnameEt;
    private EditText jiazhangTelEt;
    private SuperTextView shengriSt;
    private EditText gonglixuexiaoEt;
    private EditText nianjibanjiEt;
    private SuperTextView juzhuquyuSt;
    private EditText qqet;
    private EditText emailEt;
    /**
     * Like genjinState, this holds preset text until the source list replaces it with a server id.
     */
    private String source="来源";
    /**
     * The three parts of the living area, in the order AddressUtils passes them to its callback;
     * each is sent as its own request field.
     */
    private String busid1;
    private String busid2;
    private String busid3;
    private String address;
    private String adviser;
    private String intention;
    private String relationShip;
    private String sign;
    /**
     * Birthday as milliseconds since the epoch, written as decimal text, not the yyyy-MM-dd text
     * shown on the row.
     */
    private String shengri;
    /**
     * Id of the chosen campus, "0" while none is picked.
     */
    private String yixiangxiaoqudata="0";
    /**
     * Course id and child course id. Both stay "0" until picked, and the child goes back to "0"
     * whenever a new course is picked.
     */
    private String yixiangkechengdata="0";
    private String yixiangkechengdata2="0";


    /**
     * Local tag choices; the picked text itself is stored in sign and sent, with no separate id.
     */
    String[] signs ={"标签1","标签2","标签3"};
    String[] genjin ={"已联系","已付款","已付款2"};
    String[]laiyuan={"来源1","来源2","来源3"};
    String[]dengjiyixiang={"高","中","低"};
    /**
     * Local adviser choices; the picked text is what gets sent.
     */
    String[]kechengguwen ={"自己","公海"};
    String[]qinshuguanxi ={"父子","母子"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches it.
        setContentView(R.layout.activity_zi_xun);
        initView();
        // initView, called just before, assigns titlebar.
        initTitleBarView(titlebar,"新增咨询");
        // The title bar's right text acts as the save button.
        TextView rightTextView = titlebar.getRightTextView();
        rightTextView.setText("保存");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                righClick();

            }
        });

    }

    private void righClick() {
        // Every value goes out in one call, in doaddOpportunity's fixed argument order. Two
        // swapped arguments would send values under the wrong fields with no error raised here.
        AdminNetManager.doaddOpportunity(userNameTv.getText().toString(),
                teleEt.getText().toString(),
                radioBtn.getCheckedRadioButtonId() == R.id.sex ?"男":"女",
                genjinState,
                source,
                intention,
                relationShip,
                jiazhangnameEt.getText().toString(),
                jiazhangTelEt.getText().toString(),
                shengri,
                gonglixuexiaoEt.getText().toString(),
                nianjibanjiEt.getText().toString(),
                busid1,
                busid2,
                busid3,
                address,
                qqet.getText().toString(),
                emailEt.getText().toString(),
                 adviser,
                sign,
                yixiangxiaoqudata,
                yixiangkechengdata,
                yixiangkechengdata2
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // The literal comes first, so a null status counts as failure instead of
                        // throwing. Only "succ" closes the screen; any other status shows the
                        // server message and keeps the form filled for another try.
                        if ("succ".equals(value.getRe())){
                            ToastUtils.showShort("数据已提交");
                            finish();
                        }else {
                            ToastUtils.showShort(""+value.getMsg());
                        }

                    }
                });
    }


    public static void open(){
        ActivityUtils.startActivity(ZiXunActivity.class);
    }

    private void initView() {
        titlebar = findViewById(R.id.titlebar);
        userNameTv = findViewById(R.id.userNameTv);
        teleEt = findViewById(R.id.teleEt);
        radioBtn = findViewById(R.id.radioBtn);
        // Only rows registered here reach onClick; the text boxes are read directly when saving.
        biaoqianSt = findViewById(R.id.biaoqianSt);
        biaoqianSt.setOnClickListener(this);
        genjinSt = findViewById(R.id.genjinSt);
        genjinSt.setOnClickListener(this);
        laiyuanSt = findViewById(R.id.laiyuanSt);
        laiyuanSt.setOnClickListener(this);
        dengjiyixiangSt = findViewById(R.id.dengjiyixiangSt);
        dengjiyixiangSt.setOnClickListener(this);
        kechengguwenSt = findViewById(R.id.kechengguwenSt);
        kechengguwenSt.setOnClickListener(this);
        relativeShapSt = findViewById(R.id.relativeShapSt);
        relativeShapSt.setOnClickListener(this);
        jiazhangnameEt = findViewById(R.id.jiazhangnameEt);
        jiazhangTelEt = findViewById(R.id.jiazhangTelEt);

        shengriSt = findViewById(R.id.shengriSt);
        shengriSt.setOnClickListener(this);

        gonglixuexiaoEt = findViewById(R.id.gonglixuexiaoEt);
        nianjibanjiEt = findViewById(R.id.nianjibanjiEt);

        juzhuquyuSt = findViewById(R.id.juzhuquyuSt);
        juzhuquyuSt.setOnClickListener(this);

        qqet = findViewById(R.id.qqet);
        emailEt = findViewById(R.id.emailEt);

        yixiangkecheng = findViewById(R.id.yixiangkecheng);
        yixiangkecheng.setOnClickListener(this);
        yixiangxiaoqu = findViewById(R.id.yixiangxiaoqu);
        yixiangxiaoqu.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Server-backed cases store the tapped item's id and show its name, both taken from the
        // same index of the fetched list. The local cases store the shown text itself.
        switch (v.getId()) {
            case R.id.yixiangxiaoqu:
                AdminNetManager.yixiangxiaoqu()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<YixiangSchoolBean>() {
                            @Override
                            public void onSuccess(YixiangSchoolBean value) {
                                final List<YixiangSchoolBean.ArrayBean> array = value.getArray();
                                // A missing or empty list returns before any dialog is built, so
                                // yixiangxiaoqudata keeps its last value, which is "0" if nothing
                                // was picked.
                                if (value.getArray() == null || value.getArray().size() == 0 ){
                                   return;
                                }
                                String[] names = new String[value.getArray().size()];
                                for (int i = 0; i < value.getArray().size(); i++) {
                                    names[i] = array.get(i).getSch_name();
                                }

                                // array is final so the item listener can map the tapped index
                                // back to a school. That school's id is sent and its name is
                                // shown.
                                new AlertDialog.Builder(ZiXunActivity.this)
                                        .setItems(names, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                yixiangxiaoqudata = array.get(which).getSch_id();
                                                yixiangxiaoqu.setRightString(array.get(which).getSch_name());
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        });
                break;
            case  R.id.yixiangkecheng:
                AdminNetManager.yixiangkecheng()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<Yixiangkecheng>() {
                            @Override
                            public void onSuccess(Yixiangkecheng value) {

                                final List<Yixiangkecheng.ArrayBean> array = value.getArray();
                                if (value.getArray() == null || value.getArray().size() == 0 ){
                                    return;
                                }
                                String[] names = new String[value.getArray().size()];
                                for (int i = 0; i < value.getArray().size(); i++) {
                                    names[i] = array.get(i).getCou_name();
                                }

                                new AlertDialog.Builder(ZiXunActivity.this)
                                        .setItems(names, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Picking a course opens a second dialog of its
                                                // children. Picking a child sets the child id and
                                                // the label "course-child", e.g. "A" and "B" show as
                                                // "A-B".
                                                final Yixiangkecheng.ArrayBean arrayBean = array.get(which);
                                                yixiangkechengdata = arrayBean.getCou_id();
                                                // A new course drops the earlier course's child
                                                // until one of its own is picked.
                                                yixiangkechengdata2 = "0";
                                                final String cou_name = arrayBean.getCou_name();
                                                yixiangkecheng.setRightString(cou_name);
                                                dialog.dismiss();

                                                // The child dialog is built from the chosen course's
                                                // own list. If it closes without a choice, the label
                                                // stays the course name and the child id stays "0".
                                                String[] names = new String[arrayBean.getChild().size()];
                                                for (int i = 0; i < names.length; i++) {
                                                    names[i] = arrayBean.getChild().get(i).getCou_name();
                                                }

                                                new AlertDialog.Builder(ZiXunActivity.this)
                                                        .setItems(names, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Yixiangkecheng.ArrayBean.ChildBean childBean = arrayBean.getChild().get(which);
                                                                yixiangkechengdata2 = childBean.getCou_id();
                                                                yixiangkecheng.setRightString(cou_name + "-" + childBean.getCou_name());
                                                                dialog.dismiss();

                                                            }
                                                        }).show();

                                            }
                                        }).show();
                            }
                        });
                break;
                //居住区域
            case R.id.juzhuquyuSt:

                // AddressUtils hands back three strings. They are stored unchanged and shown
                // joined with no separator, so "A", "B" and "C" show as "ABC".
                new AddressUtils(this).show(new AddressUtils.CallBack() {
                    @Override
                    public void callBack(String a, String b, String c) {
                        busid1 = a;
                        busid2 = b;
                        busid3 = c;
                        juzhuquyuSt.setRightString(busid1+busid2+ busid3);
                    }
                });
                break;
                //生日
            case R.id.shengriSt:
                // The row shows the date as yyyy-MM-dd in the device's default time zone, while
                // shengri keeps raw epoch milliseconds. For example, midnight UTC on 1 January
                // 2000 is sent as "946684800000".
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        shengri = "" + date.getTime();

                        shengriSt.setRightString(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                })

                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setContentSize(18)
                        .setTitleSize(20)
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)
                        .isCenterLabel(false)
                        .isDialog(true)
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                pvTime.show();
                break;
            case R.id.relativeShapSt:


                // Relationship, intention, source and follow-up status share one pattern: fetch a
                // list, show each item's name, and store the tapped item's id. Each of these
                // observers is handed prompDialog.
                AdminNetManager.relationship()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<GenBean>(prompDialog) {
                            @Override
                            public void onSuccess(GenBean value) {
                                final List<GenBean.ArrayBean> array = value.getArray();
                                String[] names = new String[array.size()];
                                for (int i = 0; i < array.size(); i++) {
                                    names[i] = array.get(i).getName();
                                }

                                new AlertDialog.Builder(ZiXunActivity.this)
                                        .setItems(names, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The id goes to the request and the name to the
                                                // row, both from the tapped index.
                                                relationShip = array.get(which).getId();
                                                relativeShapSt.setRightString(array.get(which).getName());
                                            }
                                        }).show();
                            }
                        });


                break;
            case R.id.kechengguwenSt:
                new AlertDialog.Builder(this)
                        .setItems(kechengguwen, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The value stored is the array text itself, so the row label and
                                // the sent value match.
                                adviser=kechengguwen[which];
                                kechengguwenSt.setRightString(adviser);
                            }
                        }).show();
                break;
            case R.id.dengjiyixiangSt:

                AdminNetManager.intention()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<GenBean>(prompDialog) {
                            @Override
                            public void onSuccess(GenBean value) {
                                final List<GenBean.ArrayBean> array = value.getArray();
                                String[] names = new String[array.size()];
                                for (int i = 0; i < array.size(); i++) {
                                    names[i] = array.get(i).getName();
                                }

                                new AlertDialog.Builder(ZiXunActivity.this)
                                        .setItems(names, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Replaces the null starting value with the tapped
                                                // item's server id.
                                                intention = array.get(which).getId();
                                                dengjiyixiangSt.setRightString(array.get(which).getName());
                                            }
                                        }).show();
                            }
                        });

                break;
            case R.id.laiyuanSt:

                AdminNetManager.laiyuanstatus()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<GenBean>(prompDialog) {
                            @Override
                            public void onSuccess(GenBean value) {
                                final List<GenBean.ArrayBean> array = value.getArray();
                                String[] names = new String[array.size()];
                                for (int i = 0; i < array.size(); i++) {
                                    names[i] = array.get(i).getName();
                                }

                                new AlertDialog.Builder(ZiXunActivity.this)
                                        .setItems(names, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Overwrites the preset source text with a server
                                                // id.
                                                source = array.get(which).getId();
                                                laiyuanSt.setRightString(array.get(which).getName());
                                            }
                                        }).show();
                            }
                        });

                break;
            case R.id.genjinSt:
                // Only this case shows the loading dialog before its request. The same dialog is
                // passed to the observer.
                prompDialog.showLoading("请等待");
                AdminNetManager.status()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<GenBean>(prompDialog) {
                            @Override
                            public void onSuccess(GenBean bean) {

                                final List<GenBean.ArrayBean> array = bean.getArray();
                                String[] names = new String[array.size()];
                                for (int i = 0; i < array.size(); i++) {
                                    names[i] = array.get(i).getName();
                                }

                                new AlertDialog.Builder(ZiXunActivity.this)
                                        .setItems(names, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // genjinState switches from its preset text to the
                                                // server id once a status is picked.
                                                genjinState = array.get(which).getId();
                                                genjinSt.setRightString(array.get(which).getName());
                                            }
                                        }).show();
                            }
                        });

                break;
            case R.id.biaoqianSt:
                new AlertDialog.Builder(this)
                        .setItems(signs, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Unlike the server-backed rows, the stored value here is display
                                // text.
                                sign = signs[which];
                                biaoqianSt.setRightString(sign);
                            }
                        }).show();
                break;
            default:
                break;
        }

    }

}
