/*
 * Shows one homework in a header card and pages through the students' submissions for it. onCreate
 * reads the HomeWorkBean.ArrayBean passed by open(), binds the card, builds the list adapter and
 * requests page 1 from AdminNetManager.showHomeWorkRecord. Each load-more raises page and requests
 * again, and the observer clears the list only when page is 1. Each row shows a student's text, a
 * grid of images that open in PhotoViewActivity, and play tiles that open either a fullscreen
 * video player or AudioPlayerActivity. Video playback follows the activity: back goes to the
 * player first, and pausing releases all players.
 */
package com.velriria.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class XueshengzuoyeActivity extends MultiStatusActivity implements OnLoadmoreListener {


    private RCImageView mCouImage;
    private TextView mCouNameTv;
    private TextView mAdmUsername;
    private TextView mAddress;
    private TextView mKaoqin;
    private LinearLayout mLl;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The homework passed in through open(). Every request uses its homwor_id, and the card shows
     * its fields.
     */
    private HomeWorkBean.ArrayBean o;
    /**
     * 1-based number of the last requested page. onLoadmore raises it, and a failed load-more
     * lowers it again.
     */
    private int page=1;
    /**
     * Backing list shared with commonAdapter. It is created in getAdapeter, so it is null until
     * initRecyclerView runs.
     */
    private ArrayList<Xueshengzuoye.ArrayBean> dataList;
    private CommonAdapter<Xueshengzuoye.ArrayBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"学生作业");
        // The extra comes from open(). If the activity is started without extras, getExtras()
        // returns null and this line throws.
        o = getIntent().getExtras().getParcelable("o");
        // The order matters. initView fills the view fields that bindCardView uses, and
        // initRecyclerView creates the dataList and commonAdapter that loadData's callback writes
        // to.
        initView();
        bindCardView();
        initRecyclerView();
        loadData();
    }

    private void bindCardView() {
        mCouNameTv.setText(o.getCou_name());
        mAdmUsername.setText("老师:"+o.getAdm_username());
        mAddress.setText("地点:"+o.getSch_address());
        mKaoqin.setText("时间:"+o.getTimtab_time());
        // Image paths are prefixed with HttpUtil.baseUrl before Glide loads them, as with every
        // image on this screen.
        Glide.with(this).load(HttpUtil.baseUrl+o.getCou_image()).into(mCouImage);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getAdapeter sets both dataList and commonAdapter as fields, so its return value is not
        // needed here.
        getAdapeter();
        mRecyclerView.setAdapter(commonAdapter);
    }

    private void loadData() {
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // the adapter can be updated. The observer is given the status view and the refresh
        // layout.
        AdminNetManager.showHomeWorkRecord(o.getHomwor_id(), page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<Xueshengzuoye>(multipleStatusView,mSmartRefreshLayout) {
                    @Override
                    public void onSuccess(Xueshengzuoye value) {
                        List<Xueshengzuoye.ArrayBean> array = value.array;
                        // Page 1 replaces the list and later pages append to it. For example, 10
                        // rows from page 1 and 10 from page 2 give 20 rows.
                        if(page==1){
                            dataList.clear();
                        }
                        dataList.addAll(array);
                        // This checks the whole list, not the page, so the toast shows only when
                        // nothing has loaded at all.
                        if(dataList.size()==0){
                            ToastUtils.showShort("暂无学生的作业");
                        }
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        // After the page is restored, the error goes to the base observer, and its
                        // result is returned.
                        return super.onFailure(e);
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_xueshengzuoye;
    }

    /**
     * Entry point that puts the homework under the key "o", which onCreate reads back.
     */
    public static void open(HomeWorkBean.ArrayBean o){
        Bundle bundle = new Bundle();
        bundle.putParcelable("o",o);
        ActivityUtils.startActivity(bundle,XueshengzuoyeActivity.class);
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

        // Load-more is the only listener set here, and it calls onLoadmore below.
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before loading so that loadData asks for the next page. onFailure
        // steps it back if that request fails.
        page++;
        loadData();
    }

    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        // Rows use the activity_evalute_list layout. convert runs on every bind, including binds
        // of recycled views, so each helper below either fills or hides its section each time.
        commonAdapter = new CommonAdapter<Xueshengzuoye.ArrayBean>(this, R.layout.activity_evalute_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, final Xueshengzuoye.ArrayBean o, int position) {

                final ImageView headerImage = holder.getView(R.id.headerImage);
                Glide.with(XueshengzuoyeActivity.this).load(HttpUtil.baseUrl+o.stu_image).into(headerImage);
                holder.setText(R.id.teacherNameTv,o.getStu_username());
                holder.setText(R.id.timeTv,o.getHomworrec_pubtime());
                holder.setText(R.id.pinjia,o.getHomworrec_content());
                //重新绑定复用的控件的内容
                star(holder);
                video(holder, o);
                image(holder, o);
                reply(holder, o);

            }

            private void image(ViewHolder holder, Xueshengzuoye.ArrayBean o) {
                final RecyclerView imageContainer = holder.getView(R.id.imageContainer);
                final List<String> images = o.getImages();
                // A null list and an empty list both hide the grid, so a recycled row never shows
                // another student's images.
                if(images!=null&&images.size()!=0){
                    imageContainer.setVisibility(View.VISIBLE);
                    // A new three-column grid manager and a new nested adapter are built on every
                    // bind, over this row's own image list.
                    imageContainer.setLayoutManager(new GridLayoutManager(mContext,3));
                    CommonAdapter<String> adapter = new CommonAdapter<String>(mContext,R.layout.pickture_item,images) {
                        @Override
                        protected void convert(ViewHolder holder, String o, int position) {
                            ImageView view = holder.getView(R.id.imageView);
                            Glide.with(mContext).load(HttpUtil.baseUrl+o).into(view);
                        }
                    };
                    imageContainer.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // position indexes the same images list that the nested adapter shows,
                            // so the tapped thumbnail's full URL is opened.
                            PhotoViewActivity.open(HttpUtil.baseUrl+images.get(position));
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                }else{
                    imageContainer.setVisibility(View.GONE);
                }
            }

            private void video(ViewHolder holder, Xueshengzuoye.ArrayBean o) {

                final List<String> tvs = o.getTvs();
                LinearLayout videoContainer = holder.getView(R.id.videoContainer);
                if(tvs!=null&&tvs.size()!=0){
                    videoContainer.setVisibility(View.VISIBLE);
                    // The container is cleared first because it may come from a recycled row that
                    // already holds tiles.
                    videoContainer.removeAllViews();
                    for (int i = 0; i < tvs.size(); i++) {
                        // The dimension is read in pixels and cast to int. Each tile is a square
                        // of that size, black, with a play icon.
                        int videoSize = (int) (XueshengzuoyeActivity.this.getResources().getDimension(R.dimen.diment86dp));
                        ImageView imageView = new ImageView(XueshengzuoyeActivity.this);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(videoSize,videoSize));
                        imageView.setBackgroundResource(R.color.black);
                        imageView.setImageResource(R.drawable.aar_ic_play);
                        videoContainer.addView(imageView);
                        // The index is copied into a final local so the click listener sees this
                        // tile's index.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String s = tvs.get(finalI);
                                // Only paths ending in mp4 open the fullscreen video player.
                                // Anything else, including an empty path, goes to
                                // AudioPlayerActivity. For example, "a.mp4" plays as video and
                                // "a.aac" plays as audio.
                                if(!TextUtils.isEmpty(s)&&s.endsWith("mp4")){
                                    JZVideoPlayerStandard.startFullscreen(XueshengzuoyeActivity.this, JZVideoPlayerStandard.class, HttpUtil.baseUrl+s, "饺子辛苦了");
                                }else{
                                    AudioPlayerActivity.open(HttpUtil.baseUrl+s);
                                }
                            }
                        });
                    }
                }else{
                    videoContainer.setVisibility(View.GONE);
                }
            }

            private void star(ViewHolder holder) {
                holder.getView(R.id.ratingBar).setVisibility(View.GONE);
            }

            private void reply(ViewHolder holder, Xueshengzuoye.ArrayBean o) {
                LinearLayout replayContainer = holder.getView(R.id.replayContainer);
                List<EvaluateBean.ReplayBean> child = null;
                if(child!=null&&child.size()!=0){
                    final int size = child.size();
                    replayContainer.removeAllViews();
                    for (int i = 0; i < size; i++) {
                        TextView childTv = new TextView(mContext);
                        childTv.setMaxLines(4);
                        childTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        EvaluateBean.ReplayBean replayBean = child.get(i);
                        String eva_content = replayBean.getEva_content();
                        String adm_username = replayBean.getAdm_username();
                        childTv.setText("" + adm_username+"回复:"+eva_content);
                        replayContainer.addView(childTv);
                    }
                }else{
                    replayContainer.setVisibility(View.GONE);
                }
            }

        };
        return commonAdapter;
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the video player does not handle the back press.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
