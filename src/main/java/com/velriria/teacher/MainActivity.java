/*
 * Opens the app's main screen only when a stored "admid" value exists; otherwise it sends the user
 * to LoginActivity and closes itself. When the user is logged in, it inflates the layout, binds
 * the views, and builds three bottom tabs (home, contacts, me). Each tab is linked to a page of a
 * non-swiping ViewPager whose fragments come from getFragment. After that it asks for storage,
 * location, contacts and camera permissions.
 */
package com.velriria.teacher;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velriria.teacher.ui.FragmentAdminIndex;
import com.velriria.teacher.ui.FragmentAdminMy;
import com.velriria.teacher.ui.FragmentIndexContacts;
import com.velriria.teacher.ui.LoginActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.view.NoScrollViewPager;
import org.mj.zippo.view.SpecialTab;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab)
    PageNavigationView tab;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * getItem checks this array first and only calls getFragment when position has no entry.
     */
    SparseArray<Fragment> fragments;

    {
        // The initial capacity of 4 is only a sizing hint for the SparseArray.
        fragments = new SparseArray<>(4);
    }

    /**
     * This is both the adapter's page count and the offscreen limit. It must stay equal to the
     * three tabs added in initView and to getFragment's cases 0 to 2, because any other position
     * makes getFragment return null.
     */
    private int pageSize = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TextUtils.isEmpty is true for both null and "", so a missing or blank "admid" counts as
        // logged out. Calling finish removes this activity from the back stack, so Back from login
        // does not come back here.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("admid"))) {
            ActivityUtils.startActivity(LoginActivity.class);
            this.finish();
        } else {
            // setContentView has to run before ButterKnife.bind, and bind has to run before
            // initView, because initView reads the bound tab and viewPager fields.
            setContentView(R.layout.activity_index);
            setSwipeBackEnable(false);
            ButterKnife.bind(this);
            initView();
            requestPerssion();
        }
    }

    /**
     * The permissions are requested together. If they are granted, the callback builds a File for
     * a "mj" directory under external storage. If they are denied, nothing happens.
     */
    private void requestPerssion() {
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CAMERA
                )
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        File externalFileDir = Environment.getExternalStorageDirectory();
                        File file = new File(externalFileDir.getAbsolutePath(),"mj");
                        if (file.exists()) {
                        }

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .start();
    }

    /**
     * The three addItem calls define the tab order, and that order must match the page positions
     * that getFragment handles. setupWithViewPager then keeps tab selection and the current page
     * in step.
     */
    private void initView() {
        PageNavigationView.CustomBuilder navigationBuilder = tab.custom();
        navigationBuilder.addItem(newItem(R.mipmap.dibu1_, R.mipmap.dibu1, "首页"));
        navigationBuilder.addItem(newItem(R.mipmap.dibu2_, R.mipmap.dibu2, "通讯录"));
        navigationBuilder.addItem(newItem(R.mipmap.dibu3_, R.mipmap.dibu3, "我的"));
        final NavigationController navigationController = navigationBuilder.build();
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment == null) {
                    fragment = getFragment(position);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return pageSize;
            }
        });
        // With the limit equal to pageSize (3), all three pages stay attached once created instead
        // of being destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(pageSize);
        navigationController.setupWithViewPager(viewPager);


    }

    /**
     * Maps a page position to a new fragment: 0 is the admin index, 1 is contacts in non-select
     * mode, and 2 is the admin "my" page. Any other position falls through and returns null.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = FragmentAdminIndex.newInstance("", "");
                break;
            case 1:
                fragment = FragmentIndexContacts.newInstance(false, "");
                break;
            case 2:
                fragment = FragmentAdminMy.newInstance("", "");
                break;

        }
        return fragment;
    }


    /**
     * The first drawable is shown when the tab is unselected and checkedDrawable when it is
     * selected. The text uses textColorPrimary by default and colorPrimary when checked.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(getResources().getColor(R.color.textColorPrimary));
        mainTab.setTextCheckedColor(getResources().getColor(R.color.colorPrimary));
        return mainTab;
    }

    /**
     * Starts this activity from any caller through ActivityUtils without needing a Context.
     */
    public static void open() {
        ActivityUtils.startActivity(MainActivity.class);
    }

}
