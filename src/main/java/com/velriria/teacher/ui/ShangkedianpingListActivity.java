/*
 * Shows one home-work item, passed in by open(), as a header card, with a paged list of its
 * records from AdminNetManager.showHomeWorkRecord below it. onCreate reads the item, looks up the
 * views, fills the card, builds the adapter and loads page 1, in that order, because each step
 * uses fields that the earlier steps set. Load-more advances page and reloads, and a failed
 * request steps page back. Each record row shows the student's image, name, time and text, a grid
 * of pictures that open full screen, and tiles that play video or audio.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.AudioPlayerActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.bean.EvaluateBean;
import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.bean.Xueshengzuoye;
import om.tongyi.library.constant.AdminNetManager;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.ui.PhotoViewActivity;

public class ShangkedianpingListActivity extends MultiStatusActivity implements OnLoadmoreListener {
    private RCImageView      mCouImage;
    private TextView         mCouNameTv;
    private TextView         mAdmUsername;
    private TextView         mAddress;
    private TextView         mKaoqin;
    private LinearLayout     mLl;
    private RecyclerView     mRecyclerView;
    private SmartRefreshLayout       mSmartRefreshLayout;
    /**
     * The header item read from the "o" extra; the row-binding methods below take a parameter of
     * the same name, which hides this field inside them.
     */
    private HomeWorkBean.ArrayBean o;
    /**
     * 1-based page passed to showHomeWorkRecord; onCreate loads 1 and onLoadmore adds one before
     * each reload.
     */
    private int    page = 1;
    private CommonAdapter<Xueshengzuoye.ArrayBean> commonAdapter;
    private ArrayList<Xueshengzuoye.ArrayBean> dataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "上课点评");
        // Expects the extras bundle and the Parcelable that open() puts under "o"; getExtras() is
        // null for an intent without extras, so starting this screen any other way fails here.
        o = getIntent().getExtras().getParcelable("o");
        initView();
        //设置布局的信息
        bindCardView();
        //设置点评的布局信息
        initRecyclerView();
        //发送请求点评的信息
        loadData();
    }

    /**
     * Fills the header card from the item; the image URL is HttpUtil.baseUrl joined directly to
     * cou_image.
     */
    private void bindCardView() {
        mCouNameTv.setText(o.getCou_name());
        mAdmUsername.setText("老师:" + o.getAdm_username());
        mAddress.setText("地点:" + o.getSch_address());
        mKaoqin.setText("时间:" + o.getTimtab_time());
        Glide.with(this).load(HttpUtil.baseUrl + o.getCou_image()).into(mCouImage);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getAdapeter sets dataList and commonAdapter as fields; its return value is not needed
        // here.
        getAdapeter();
        mRecyclerView.setAdapter(commonAdapter);
    }

    private void loadData() {
        // Requests the records for the header item's homwor_id at the current page; the request
        // runs on the IO scheduler and its results arrive on the main thread.
        AdminNetManager.showHomeWorkRecord(o.getHomwor_id(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<Xueshengzuoye>(multipleStatusView, mSmartRefreshLayout) {
                    @Override
                    public void onSuccess(Xueshengzuoye value) {
                        List<Xueshengzuoye.ArrayBean> array = value.array;
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(array);
                        // The toast checks the whole list. It shows when the first page is empty,
                        // or when a load-more adds nothing to an empty list, but not when only a
                        // later page is empty.
                        if (dataList.size() == 0) {
                            ToastUtils.showShort("暂无人点评");
                        }
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) {
                            // For example, if load-more moved page from 1 to 2 and failed, page
                            // goes back to 1, so the next load-more asks for 2 again.
                            page--;
                        }
                        return super.onFailure(e);
                    }
                });
    }

    @Override
    public int getContentView() {
        // initView looks up the card, list and refresh views in this layout.
        return R.layout.activity_xueshengzuoye;
    }

    /**
     * Starts the screen with the item stored under "o", the key that onCreate reads back.
     */
    public static void open(HomeWorkBean.ArrayBean o) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("o", o);
        ActivityUtils.startActivity(bundle, ShangkedianpingListActivity.class);
    }

    private void initView() {
        mCouImage = findViewById(R.id.cou_image);
        mCouNameTv = findViewById(R.id.couNameTv);
        mAdmUsername = findViewById(R.id.adm_username);
        mAddress = findViewById(R.id.address);
        mKaoqin = findViewById(R.id.kaoqin);
        mLl = findViewById(R.id.ll);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Only load-more is wired here, to this activity's onLoadmore.
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        // Both views are made visible; fl_zuoye also opens the input screen for the header item,
        // not for any row.
        findViewById(R.id.solide).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_zuoye).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_zuoye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputShangkedianpingActivity.open(o);
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        loadData();
    }

    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<Xueshengzuoye.ArrayBean>(this, R.layout.activity_evalute_list, dataList) {
            // Inside convert and its helpers, o is the row's record, not the header field.
            @Override
            protected void convert(ViewHolder holder, Xueshengzuoye.ArrayBean o, int position) {
                ImageView headerImage = holder.getView(R.id.headerImage);
                // The student image URL is built the same way, as baseUrl plus the relative
                // stu_image path.
                Glide.with(ShangkedianpingListActivity.this).load(HttpUtil.baseUrl + o.stu_image).into(headerImage);
                holder.setText(R.id.teacherNameTv, o.getStu_username());
                holder.setText(R.id.timeTv, o.getHomworrec_pubtime());
                holder.setText(R.id.pinjia, o.getHomworrec_content());
                //设置星星
                star(holder);
                //设置视频
                video(holder, o);
                //设置图片
                image(holder, o);
                //设置回复
                reply(holder, o);
            }


            // Shows the record's pictures in a three-column grid, or hides the grid when the list
            // is null or empty. A new inner adapter is built on every bind, so a recycled row
            // shows only the current record's pictures; tapping one opens PhotoViewActivity with
            // its full URL.
            private void image(ViewHolder holder, Xueshengzuoye.ArrayBean o) {
                //图片
                RecyclerView imageContainer = holder.getView(R.id.imageContainer);
                final List<String> images = o.getImages();
                if (images == null || images.size() == 0) {
                    imageContainer.setVisibility(View.GONE);
                } else {
                    imageContainer.setVisibility(View.VISIBLE);
                    //设置显示多少列
                    imageContainer.setLayoutManager(new GridLayoutManager(mContext, 3));
                    CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, R.layout.pickture_item, images) {
                        @Override
                        protected void convert(ViewHolder holder, String o, int position) {
                            ImageView view = holder.getView(R.id.imageView);
                            Glide.with(mContext).load(HttpUtil.baseUrl + o).into(view);
                        }
                    };
                    imageContainer.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            PhotoViewActivity.open(HttpUtil.baseUrl + images.get(position));
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                }
            }

            // Shows one play tile per entry in tvs, or hides the container when tvs is null or
            // empty.
            private void video(ViewHolder holder, Xueshengzuoye.ArrayBean o) {
                final List<String> tvs = o.getTvs();
                LinearLayout videoContainer = holder.getView(R.id.videoContainer);
                if (tvs != null && tvs.size() != 0) {
                    videoContainer.setVisibility(View.VISIBLE);
                    // Rows are recycled, so old tiles are removed first; without this, a rebound
                    // row would keep the previous record's tiles and add new ones after them.
                    videoContainer.removeAllViews();
                    for (int i = 0; i < tvs.size(); i++) {
                        // Each tile is a square, diment86dp wide and high, with a black background
                        // and a play icon.
                        int videoSize = (int) getResources().getDimension(R.dimen.diment86dp);
                        ImageView imageView = new ImageView(ShangkedianpingListActivity.this);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(videoSize, videoSize));
                        imageView.setBackgroundResource(R.color.black);
                        imageView.setImageResource(R.drawable.aar_ic_play);
                        videoContainer.addView(imageView);
                        // The anonymous listener can only capture an effectively final copy of the
                        // loop index.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String s = tvs.get(finalI);
                                // Paths ending in mp4 play full screen in the video player, and
                                // any other path goes to AudioPlayerActivity. For example, tvs =
                                // ["a.mp4", "b.mp3"] gives two tiles: the first plays video and
                                // the second plays audio.
                                if (!TextUtils.isEmpty(s) && s.endsWith("mp4")) {
                                    JZVideoPlayerStandard.startFullscreen(ShangkedianpingListActivity.this, JZVideoPlayerStandard.class
                                            , HttpUtil.baseUrl + s, "饺子辛苦了");
                                } else {
                                    AudioPlayerActivity.open(HttpUtil.baseUrl + s);
                                }
                            }
                        });
                    }
                } else {
                    videoContainer.setVisibility(View.GONE);
                }
            }

            private void star(ViewHolder holder) {
                // The rating bar is hidden for every record.
                holder.getView(R.id.ratingBar).setVisibility(View.GONE);
            }

            private void reply(ViewHolder holder, Xueshengzuoye.ArrayBean o) {
                List<EvaluateBean.ReplayBean> child = null;
                LinearLayout replayContainer = holder.getView(R.id.replayContainer);
                // Hides the reply container when there are no replies; otherwise it clears the
                // container and adds one inflated line per reply.
                if (child == null || child.size() == 0) {
                    replayContainer.setVisibility(View.GONE);
                } else {
                    int size = child.size();
                    replayContainer.removeAllViews();
                    for (int i = 0; i < size; i++) {
                        EvaluateBean.ReplayBean replayBean = child.get(i);
                        String eva_content = replayBean.getEva_content();
                        String adm_username = replayBean.getAdm_username();
                        // Each reply line reads the replier's name, then "回复:", then the reply
                        // content.
                        String text = adm_username + "回复:" + eva_content;
                        View inflate = LayoutInflater.from(ShangkedianpingListActivity.this).inflate(R.layout.shangkedianping_item_tv, null);
                        TextView shuohuaTv = inflate.findViewById(R.id.shuohuaTv);
                        shuohuaTv.setText(text);

                        findViewById(R.id.pinglun).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        replayContainer.addView(inflate);
                    }
                }

            }

        };
        return commonAdapter;
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing video whenever the screen is paused.
        JZVideoPlayer.releaseAllVideos();
    }
}
