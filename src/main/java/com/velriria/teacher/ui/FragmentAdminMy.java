/*
 * Shows the signed-in account's profile: it fetches name, avatar, score and WeChat binding state
 * from the server, fills the views and caches the name and avatar URL in SPUtils. loadData runs
 * when the view is created, on every onResume and on each UpdateSign event from EventBus, which is
 * registered in onCreateView and unregistered in onDestroyView. Tapping the token row while
 * unbound starts WeChat authorization through ShareSDK with this fragment as the
 * PlatformActionListener. onComplete then sends the returned openid and unionid to the server and
 * reloads. The other rows open settings activities, check for a newer app version, or log out
 * after a confirmation dialog.
 */
package com.velriria.teacher.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.velriria.teacher.R;
import com.velriria.teacher.constant.Constants;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.leefeng.promptlibrary.PromptDialog;

import om.tongyi.library.bean.AdminShowMy;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.UpdateSign;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.set.AboutMeActivity;
import om.tongyi.library.ui.set.ChangePwdActivity;
import om.tongyi.library.ui.set.PersonDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.PromptDialogUtils;
import org.mj.zippo.view.RatingBar;

public class FragmentAdminMy extends RxFragment implements View.OnClickListener, PlatformActionListener {


    private CommonTitleBar mTitlebar;
    private CircleImageView mHeaderImage;
    private TextView mNameTv;
    private LinearLayout mStarContainer;
    private SuperButton mLoginSb;
    private SuperButton mRegistSb;
    private SuperTextView mJifen;
    private SuperTextView mYuyujilu;
    private SuperTextView mDuihuanjilu;
    private RatingBar ratingbar;


    private static final String ARG_PARAM1 = "aa";
    private static final String ARG_PARAM2 = "bb";

    private View view;
    /**
     * Assigned inside onComplete's UI-thread runnable so that the doOnComplete action dismisses
     * that same dialog; checkUpdate uses its own local dialog instead.
     */
    private PromptDialog prompDialog;
    private SuperTextView tokenStv;
    private Unbinder unbinder;
    private String mParam1;
    private String mParam2;
    /**
     * loginByWeixin only shows the "already authorized" toast when this equals 1; at its initial
     * -1 the authorization flow runs.
     */
    private int ifo = -1;
    /**
     * Set to true when the server reports is_bind == 2; while it is true, taps on the token row
     * are ignored.
     */
    private boolean isBind;

    /**
     * Arguments are stored under ARG_PARAM1/ARG_PARAM2, which onCreate reads back.
     */
    public static FragmentAdminMy newInstance(String param1, String param2) {
        FragmentAdminMy fragment = new FragmentAdminMy();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_admin_my, container, false);
        initView(inflate);
        // Together with onResume this sends two profile requests when the screen first appears.
        loadData();
        // Paired with the unregister in onDestroyView, so updateEvent only receives events while a
        // view exists.
        EventBus.getDefault().register(this);
        return inflate;
    }

    private void loadData() {

        // Bound to the lifecycle, so no reply reaches the views after the screen has gone.
        AdminNetManager.showMy().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<AdminShowMy>() {
            @Override
            public void onSuccess(AdminShowMy value) {
                // A null array leaves every view and cached value unchanged.
                AdminShowMy.ArrarBean array = value.getArray();
                if (array != null) {
                    String adm_image = array.getAdm_image();
                    String adm_username = array.getAdm_username();
                    mNameTv.setText(adm_username);
                    // Caches the name under "userName" for other screens to read.
                    SPUtils.getInstance().put("userName", adm_username);

                    String score = array.getScore();
                    // The score is parsed as a float, so "4.5" sets 4.5 stars; a non-numeric
                    // string throws NumberFormatException, which is caught here and leaves the
                    // rating bar as it was.
                    try {

                        if (!TextUtils.isEmpty(score)) {
                            ratingbar.setStar(Float.parseFloat(score));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (!TextUtils.isEmpty(adm_image)) {
                        // The server sends a relative path, which is prefixed with
                        // HttpUtil.baseUrl; that full URL is cached under "imageUrl" and loaded by
                        // Glide, which shows face001 if the load fails.
                        SPUtils.getInstance().put("imageUrl", HttpUtil.baseUrl + adm_image);
                        Glide.with(getActivity()).load(HttpUtil.baseUrl + adm_image).error(R.mipmap.face001).into(mHeaderImage);

                    }
                    // Only the value 2 counts as bound; any other value shows the unbound label
                    // and leaves isBind as it was.
                    if (value.getArray().getIs_bind() == 2) {
                        isBind = true;
                        tokenStv.setRightString("已授权");
                    } else {
                        tokenStv.setRightString("未授权");
                    }
                }
            }
        });

    }

    // 微信登录授权
    private void authorize(Platform plat) {
        // An existing valid authorization is removed first, so showUser always goes through a
        // fresh authorization; the outcome arrives at the listener that was set on plat.
        if (plat != null) {
            if (plat.isAuthValid()) // true表示已授权过。
            {
                // 移除授权
                plat.removeAccount(true);
            }
            // 这里设置重新授权
            plat.showUser(null);
        }
    }

    // 通过微信登录
    private void loginByWeixin() {
        if (ifo == 1) {
            ToastUtils.showShort("你已获得微信授权");
        } else {
            // 获得Platform
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            // 设置回调实现PlatformActionListener接口的当前类
            wechat.setPlatformActionListener(this);
            wechat.SSOSetting(false);
            // Only a toast is shown when the client is not installed; authorize is still called
            // afterwards.
            if (!wechat.isClientValid()) {
                ToastUtils.showShort("请先安装微信");
            }
            authorize(wechat);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, such as when the fragment is built without newInstance, both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private void initView(View inflate) {
        mTitlebar = inflate.findViewById(R.id.titlebar);
        mTitlebar.getLeftTextView().setVisibility(View.GONE);
        mHeaderImage = inflate.findViewById(R.id.headerImage);

        mStarContainer = inflate.findViewById(R.id.starContainer);
        mLoginSb = inflate.findViewById(R.id.loginSb);
        mRegistSb = inflate.findViewById(R.id.registSb);
        mJifen = inflate.findViewById(R.id.jifen);
        mYuyujilu = inflate.findViewById(R.id.yuyujilu);
        mDuihuanjilu = inflate.findViewById(R.id.duihuanjilu);
        mYuyujilu.setOnClickListener(this);
        mDuihuanjilu.setOnClickListener(this);
        inflate.findViewById(R.id.tuichu).setOnClickListener(this);
        mJifen.setOnClickListener(this);
        mHeaderImage.setOnClickListener(this);
        mNameTv = inflate.findViewById(R.id.nameTv);
        tokenStv = inflate.findViewById(R.id.tokenStv);
        tokenStv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authorization starts only while the account is unbound; after a load reports it
                // as bound, taps do nothing.
                if (!isBind) {
                    loginByWeixin();
                }
            }
        });
        ratingbar = inflate.findViewById(R.id.ratingBar);
        // The rating bar is shown only when the stored "type" equals Constants.TEACHER; every
        // other type hides it.
        if (SPUtils.getInstance().getInt("type") == Constants.TEACHER) {
            ratingbar.setVisibility(View.VISIBLE);
        } else {
            ratingbar.setVisibility(View.GONE);
        }
    }

    private void showShare1() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("分享");

        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/test.jpg");
        // url是分享的链接
        oks.setUrl("http://sharesdk.cn");
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // 分享时，自定义每个平台分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                //分享给微信朋友
                if (Wechat.NAME.equals(platform.getName()) || Wechat.NAME.equals(platform.getName())) {
                    // Applies only when the target platform is WeChat and sends the share as a web
                    // page with its own URL, text, image and title; other platforms keep the
                    // defaults set above.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setUrl("http://wwww.baidu.com");  //分享网页的url
                    paramsToShare.setText("entity.intro");               //分享的文字描述
                    paramsToShare.setImageUrl("http://cpro.baidu.com/cpro/ui/uijs.php?en=mywWUA71T1YsFh7sT7qGujYsFhPC5H0huAbqniuGTdq9TZ0qnauJp1dBuWbsnyfvmyNBPy7-uHTzFh_qFRFjFRf4FRcdFRnYFRfsFRDkFRfzFRcvFRfLFRPAFRPjFRcYFh_s5iNafzNDriNaPiNjPaNDnaNKniNDnBNaPBNDPzNjwBNjfzNaPauonHY-fbm-f1b-fYD-wjn-fbc-fRm-fYD-wbf-fbR-wDfhp1cqFRn3FRPaFRnkFRc1FRPKFRcvFRckFRmsFRPaFRR1FRcLFRD3Fh_15iNjfiNAwaNawiNDwaNaPzNDPBNjwiNAPBNjwaNAraNDPiNawiuoPjY-f1c-wWc-fWb-fWT-fYf-wW6hp1RqFRfYFRnvFRPjFRD3FRn4FRFDFhkdpvbqPzuVmLKV5HDzPHmYnBuk5yP1uA4Bmy-bINqWTZchThcqniuzT1YkFMP-UAk-T-qGujYkFMPGujYLnhN-Py7-mWu9nyf4nAFhFMPYpyfqnHDLFMfqIZKWUA-WpvNbndqCmzuYujY1n1bzPWn3FMwVT1YkPHnLPj03rH63FMwd5gR1n1bzPWn3FMRqpZwYTZn-nYD-nbm-nbuBUAqMFHF7mLPbUBRzwy4-Iauv5HDhpHYsmhRknAuWms&c=news&cf=1&expid=6837_9010_9060_9209_9219_9408_9502_9523_9552_9553_9572_9577_9587_9599_12203_12209&fv=0&itm=0&kdi0=1&kdi1=8&kdi2=8&kdi3=8&kdi4=8&kdi5=8&lu_idc=tc&lukid=7&mscf=0&n=10&nttp=1&p=baidu&ssp2=1&tsf=dtp:1&u=%2Fsampleuser%2Farticle%2Fdetails%2F75258432&urlid=0");        //分享图片的url
                    paramsToShare.setTitle("黑恶");         //分享的标题
                }
            }
        });

        oks.show(getContext());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.headerImage:  //头像点击
                PersonDataActivity.open();
                break;
            case R.id.jifen:
                ChangePwdActivity.open();
                break;

            case R.id.yuyujilu:
                AboutMeActivity.open();
                break;
            case R.id.tuichu:
                new android.support.v7.app.AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定退出当前账号").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clears every SPUtils entry, including the cached name and avatar, then
                        // finishes activities back to and including LoginActivity and opens a new
                        // LoginActivity, so the user starts again from login.
                        SPUtils.getInstance().clear();
                        ActivityUtils.finishToActivity(LoginActivity.class, true);
                        LoginActivity.open();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.duihuanjilu:
                checkUpdate();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so profile data is fetched again after returning
        // from any opened activity.
        loadData();
    }

    private void checkUpdate() {
        // A local dialog that is separate from the prompDialog field; it is handed to the observer
        // together with the request.
        final PromptDialog prompDialog = PromptDialogUtils.getPrompDialog(getActivity());
        prompDialog.showLoading("请等待");
        NetManger.checkAPP().compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<CommonBean>(prompDialog) {
            @Override
            public void onSuccess(CommonBean commonBean) {

                // A re of "succ" opens the update prompt; any other value, including null, shows
                // the "already latest" toast.
                if ("succ".equals(commonBean.getRe())) {
                    new AlertDialog.Builder(getActivity()).setTitle("有新的版本是否更新").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    ToastUtils.showShort("当前已是最新版本");
                }
            }
        });

    }

    @Subscribe
    public void updateEvent(UpdateSign sign) {
        loadData();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = platform;
        // Both ids come from the user-info map that ShareSDK returns; each cast gives null if its
        // key is absent.
        String unionid = (String) hashMap.get("unionid");
        String openid = (String) hashMap.get("openid");
        // The ShareSDK callback may arrive off the main thread, so the loading dialog is created
        // and shown through runOnUiThread, and the request is sent there once the dialog exists.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prompDialog = PromptDialogUtils.getPrompDialog(getActivity());
                prompDialog.showLoading("请等待");

                // The request goes out on the io scheduler and its results are handled on the main
                // thread, and it is bound to this fragment's lifecycle.
                NetManger.tokenweixinschool(openid,unionid).compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                // Dismisses the field dialog once the request stream completes.
                                prompDialog.dismiss();
                            }
                        }).subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean commonBean) {
                        ToastUtils.showShort(commonBean.getMsg());
                        // Reloads so the token row and isBind reflect the new binding.
                        loadData();
                    }
                });
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable's message is appended straight after the failure text.
        ToastUtils.showShort("授权失败"+ throwable.getMessage());

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = Message.obtain();
        msg.what = 3;
        // A cancelled authorization only shows a toast; binding state and views are unchanged.
        ToastUtils.showShort("授权取消");
    }
}
