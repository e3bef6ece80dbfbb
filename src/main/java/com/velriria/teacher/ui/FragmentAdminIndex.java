/*
 * Builds the home screen for a signed-in staff member. It has a title bar named from saved
 * preferences, an advert banner, and eight text entries whose behaviour depends on the saved role.
 * onCreateView looks up every view. onViewCreated then passes the eight entries and the title bar
 * to a role-specific character object and calls its execute, and finally requests adverts to fill
 * the banner. A role value that matches none of the branches hides all eight entries and shows a
 * toast.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.R;
import com.velriria.teacher.constant.Constants;
import com.velriria.teacher.core.AbstractCharacter;
import com.velriria.teacher.core.impl.HalfSchoolMasterCharacter;
import com.velriria.teacher.core.impl.MasterCharacterImpl;
import com.velriria.teacher.core.impl.SchollMasterCharacterImpl;
import com.velriria.teacher.core.impl.TeacherCharacterImpl;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.AdvertBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.BrowerActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.view.LocalImageHolderView;

/**
 * 管理员首页
 */
public class FragmentAdminIndex extends Fragment {

    /**
     * These are the argument keys newInstance writes and onCreate reads back, so both sides must
     * use the same strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View view;
    CommonTitleBar titlebar;
    ConvenientBanner convenientBanner;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    NestedScrollView scrollView;
    public FragmentAdminIndex() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentAdminIndex.
     */
    public static FragmentAdminIndex newInstance(String param1, String param2) {
        // Values are passed through arguments rather than constructor parameters so that they are
        // kept when the system recreates the fragment with the empty constructor.
        FragmentAdminIndex fragment = new FragmentAdminIndex();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was built with the constructor instead of
        // newInstance, and both parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_admin_index, container, false);
        // The view fields are filled here, before onViewCreated runs, because both initCenterView
        // and the banner code read them.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The role setup runs first, so the entries are configured without waiting for the advert
        // request.
        initCenterView();
        loadData();
    }

    private void loadData() {
          // No status view is passed to this observer, so a failed advert request does not change
          // the rest of the screen.
          NetManger.showAdvert()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribe(new CommonObserver2<AdvertBean>() {
                      @Override
                      public void onSuccess(AdvertBean value) {
                          List<AdvertBean.ArrayBean> array = value.getArray();
                          // A null advert array leaves the banner without pages.
                          if (array!=null){
                              setViewPagerData(array);
                          }
                      }
                  });
    }

    private void initCenterView() {
        AbstractCharacter character = null;
        // The role is read from saved preferences under the key "type" and decides which character
        // object drives the eight entries and the title bar.
        int type = SPUtils.getInstance().getInt("type");
        if (type == Constants.TEACHER) {
            character = new TeacherCharacterImpl(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8);
            character.setTitleBar(titlebar);
        } else if (type == Constants.SCHOOLMASTER || type == Constants.ADMINISTRATOR) {
            character = new SchollMasterCharacterImpl(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8);
        } else if (type == Constants.MARKET) {
            character = new MasterCharacterImpl(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8);
        } else if (type == Constants.PERSONNEL||type==Constants.HALF_SCHOOL_MASTER||type==7) {
            character = new HalfSchoolMasterCharacter(tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8);
        } else {
            ToastUtils.showShort("用户角色不正确");
        }
        // Without a handler, all eight entries are hidden. INVISIBLE keeps their space, so the
        // layout does not collapse.
        if (character != null) {
            character.setTitleBar(titlebar);
            character.execute(getContext());
        }else{
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv3.setVisibility(View.INVISIBLE);
            tv4.setVisibility(View.INVISIBLE);
            tv5.setVisibility(View.INVISIBLE);
            tv6.setVisibility(View.INVISIBLE);
            tv7.setVisibility(View.INVISIBLE);
            tv8.setVisibility(View.INVISIBLE);
        }

    }

    private void initView(View view) {
        titlebar = view.findViewById(R.id.titlebar);
        titlebar.getLeftTextView().setVisibility(View.GONE);
        // The title shows the saved "name" value and falls back to "首页" when no name is stored.
        titlebar.getCenterTextView().setText(SPUtils.getInstance().getString("name", "首页"));
        convenientBanner = view.findViewById(R.id.convenientBanner);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        tv5 = view.findViewById(R.id.tv5);
        tv6 = view.findViewById(R.id.tv6);
        tv7 = view.findViewById(R.id.tv7);
        tv8 = view.findViewById(R.id.tv8);
        scrollView = view.findViewById(R.id.scrollView);
    }

    private void setViewPagerData(List<AdvertBean.ArrayBean> images) {
        // Each advert bean is copied into a list of Object, which is the element type passed to
        // the banner here.
        ArrayList<Object> objects = new ArrayList<Object>();
        for (AdvertBean.ArrayBean b : images) {
            objects.add(b);
        }
        convenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, objects)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The banner advances to the next page every 5000 ms, and each page change animates over
        // 3000 ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setScrollDuration(3000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner position indexes the original images list, which holds its entries in
                // the same order as the pages.
                String adv_content = images.get(position).getAdv_content();
                if (!TextUtils.isEmpty(adv_content)){
                    if (!adv_content.startsWith("http://") && !adv_content.startsWith("https://")){
                        adv_content = "http://"+adv_content;
                    }
                    BrowerActivity.openURL(adv_content,"详情");
                }else{
                    ToastUtils.showShort("网页链接为空");
                }
            }
        });
    }
}
