/*
 * Shows one lesson record, passed in under the extra "o", lets the user write text and collect
 * images, videos and an audio recording into a four-column grid, and sends it all with
 * AdminNetManager.addHomeWork. onCreate reads the record, initView finds the views, bindView fills
 * in the lesson fields, and initMediaContainer builds the grid's list and adapter. The picker
 * dialog from onViewClicked starts a recorder or picker, and onActivityResult appends what comes
 * back to mediacontainerData as a MediaBean. submitData then splits that list into image and video
 * files.
 */
package com.velriria.teacher.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.velriria.teacher.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.HomeWorkBean;
import om.tongyi.library.bean.MediaBean;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.utils.DialogUtils;
import om.tongyi.library.utils.VideoUtils;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.MatisseUtils;
import org.mj.zippo.utils.UriUtils;
import org.mj.zippo.view.SquareImageView;

import school.tongyi.com.videorecordlib.ui.VideoRecorderActivity;

public class InputBuzhizuoyeActivity extends MultiStatusActivity {
    /**
     * These request codes, together with REQUEST_RECORD_AUDIO and VIDEO_LOCAL_CODE, tell
     * onActivityResult which picker or recorder is returning.
     */
    private static final int PICTURE_CODE = 300;
    private static final int VIDEO_CODE = 400;
    private RecyclerView mediaContainerRv;
    /**
     * Backs the media grid. Type 1 is an image, type 2 a video (recorded or chosen) and type 3 an
     * audio recording.
     */
    private ArrayList<MediaBean> mediacontainerData;
    private CommonAdapter<MediaBean> mediaAdapter;
    /**
     * Lesson record from the intent; its fields fill the header, and its course and timetable ids
     * go into the submit request.
     */
    private HomeWorkBean.ArrayBean o;
    private TextView couNameTv;
    private TextView admUsername;
    private TextView address;
    private TextView kaoqin;
    private LinearLayout ll;
    private SuperButton btn;
    private RCImageView couImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must return a bundle with "o" in it, which open() provides.
        o = getIntent().getExtras().getParcelable("o");
        initTitleBarView(titlebar, "布置作业");
        // initView must run first, because bindView and initMediaContainer use the view fields it
        // assigns.
        initView();
        bindView();
        initMediaContainer();
        contentEt.setHint("写下这节课的作业");
    }

    private void bindView() {
        // The course image path is relative, so it is joined to HttpUtil.baseUrl to make the URL.
        Glide.with(this).load(HttpUtil.baseUrl + o.getCou_image()).into(couImage);
        admUsername.setText("老师:"+o.getAdm_username());
        address.setText("时间:"+o.getTimtab_time());
        kaoqin.setText("地点:"+o.getSch_address());
        couNameTv.setText(o.getSch_name());

    }

    @Override
    public int getContentView() {
        return R.layout.activity_input_buzhizuoye;
    }

    private void initView() {
        couImage =  findViewById(R.id.cou_image);
        couNameTv =  findViewById(R.id.couNameTv);
        admUsername =  findViewById(R.id.adm_username);
        address =  findViewById(R.id.address);
        kaoqin =  findViewById(R.id.kaoqin);
        ll =  findViewById(R.id.ll);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        // contentEt, pickFile and videoContainer are declared further down but are assigned here
        // together with the other views.
        contentEt = findViewById(R.id.contentEt);
        mediaContainerRv = findViewById(R.id.mediaContainerRv);
        pickFile = findViewById(R.id.pickFile);
        videoContainer = findViewById(R.id.videoContainer);
        pickFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    /**
     * Sends the written text, the course and timetable ids, and the "admid" value stored in
     * SPUtils, along with the files from the media list. The loading dialog is passed to
     * CommonObserver2.
     */
    public void submitData() {
        prompDialog.showLoading("请等待");
        prompDialog.showLoading("请等待");
        //所有的图片和视频
        List<File> imageFiles = new ArrayList<>();
        List<File> videoFiles = new ArrayList<>();
        // Type 1 goes to the image files; type 2 and the type-3 recording go to the video files.
        for (MediaBean bean : mediacontainerData) {
            if (bean.getType() == 1) {
                imageFiles.add(new File(bean.getFilePath()));
            } else if (bean.getType() == 2 || bean.getType() == 3) {
                videoFiles.add(new File(bean.getFilePath()));
            }
        }
        // The upload is subscribed on the io scheduler and its result is observed on the main
        // thread, so the toasts run on the UI thread.
        AdminNetManager.addHomeWork(o.getCou_id(), o.getTimtab_id(), SPUtils.getInstance().getString("admid"),
                contentEt.getText().toString(), videoFiles, imageFiles
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<CommonBean>(prompDialog) {
            @Override
            public void onSuccess(CommonBean value) {
                // Only a re value of "succ" counts as success; comparing from the literal side
                // means a null re falls to the else branch.
                if ("succ".equals(value.getRe())){
                    ToastUtils.showShort("提交成功");
                }else {
                    // Concatenating with "" turns a null msg into the text "null" rather than
                    // throwing.
                    ToastUtils.showShort( ""+value.getMsg());
                }
            }
        });


    }

    /**
     * The record is passed as a Parcelable under "o", the key onCreate reads.
     */
    public static void open(HomeWorkBean.ArrayBean o) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("o", o);
        ActivityUtils.startActivity(bundle, InputBuzhizuoyeActivity.class);
    }

    private void initMediaContainer() {

        // Four columns; nested scrolling is turned off for the grid.
        mediaContainerRv.setLayoutManager(new GridLayoutManager(this, 4));
        mediacontainerData = new ArrayList<>();
        mediaContainerRv.setNestedScrollingEnabled(false);
        mediaAdapter = new CommonAdapter<MediaBean>(this, R.layout.media_container_rv_item, mediacontainerData) {
            @Override
            protected void convert(ViewHolder holder, MediaBean o, int position) {
                SquareImageView squareImageView = holder.getView(R.id.squareIv);
                // Only type 2 items show the play icon over the thumbnail.
                if (o.getType() == 2) {
                    holder.getView(R.id.playIv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.playIv).setVisibility(View.GONE);
                }
                String filePath = o.getFilePath();
                if (o.getType() == 2) {
                    // Videos are previewed with the first frame from VideoUtils, and images are
                    // loaded from their file path with Glide.
                    squareImageView.setImageBitmap(VideoUtils.getVideoFirstFrame(filePath));
                } else if (o.getType() == 1) {
                    Glide.with(InputBuzhizuoyeActivity.this).load(filePath).into(squareImageView);
                } else if (o.getType() == 3) {
                    // An audio recording has no preview image and is shown as a blue square.
                    squareImageView.setBackgroundColor(Color.BLUE);
                }
            }
        };
        mediaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Type 2 opens full screen in JZVideoPlayerStandard, type 1 shows a toast, and
                // type 3 has no tap action.
                MediaBean mediaBean = mediacontainerData.get(position);
                if (mediaBean.getType() == 3) {

                } else {
                    if (mediaBean.getType() == 1) {
                        ToastUtils.showShort("\uD83D\uDC40");
                    } else if (mediaBean.getType() == 2) {
                        JZVideoPlayerStandard.startFullscreen(InputBuzhizuoyeActivity.this, JZVideoPlayerStandard.class, mediaBean.getFilePath(), "饺子辛苦了");
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        mediaContainerRv.setAdapter(mediaAdapter);

    }

    /**
     * Paths of picked images, filled only in the PICTURE_CODE result. The picker limit is
     * pictureMaxCount minus this size; with 4 picked, the next pick allows 5.
     */
    ArrayList<String> pictures = new ArrayList<>();
    int pictureMaxCount = 9;
    /**
     * Target of the current audio recording, set by recordAudio and read when REQUEST_RECORD_AUDIO
     * returns.
     */
    private File file;
    /**
     * Folder "SCHOOL" on external storage, where audio and recorded video files are written.
     */
    String dirPath = Environment.getExternalStorageDirectory().getPath() + "/SCHOOL";
    /**
     * Target of the current video recording, set just before VideoRecorderActivity starts and read
     * when VIDEO_CODE returns.
     */
    private File videoFile;
    private LinearLayout videoContainer;
    public static final int REQUEST_RECORD_AUDIO = 200;
    private static final int VIDEO_LOCAL_CODE = 500;

    /**
     * Each case adds media only on RESULT_OK, so a cancelled picker or recorder leaves the list
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("ddd");
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO:
                if (resultCode == RESULT_OK) {
                    // The recorder wrote to file, the path recordAudio gave it.
                    mediacontainerData.add(new MediaBean(3, file.getPath()));
                    mediaAdapter.notifyDataSetChanged();
                }
                break;
            case PICTURE_CODE:
                if (resultCode == RESULT_OK) {
                    // The picker returns content URIs, and each one is turned into a file path,
                    // since submitData builds File objects from these paths.
                    List<Uri> images = MatisseUtils.getImages(data);

                    //当图片视频返回的时候 获得真实的路径
                    for (Uri uri : images) {
                        MediaBean mediaBean = new MediaBean(1, UriUtils.getRealPathFromURI(this, uri));
                        mediacontainerData.add(mediaBean);
                        pictures.add(mediaBean.getFilePath());
                    }

                    mediaAdapter.notifyDataSetChanged();
                }
                break;
            case VIDEO_CODE:
                if (resultCode == RESULT_OK) {
                    // The recorder was given videoFile's path, so the finished video is at that
                    // path.
                    mediacontainerData.add(new MediaBean(2, videoFile.getAbsolutePath()));
                    mediaAdapter.notifyDataSetChanged();
                }
                break;
            case VIDEO_LOCAL_CODE:
                if (resultCode == RESULT_OK) {
                    // data.getData() is the URI of the video chosen through ACTION_GET_CONTENT,
                    // turned into a file path.
                    mediacontainerData.add(new MediaBean(2, UriUtils.getRealPathFromURI(this, data.getData())));
                    mediaAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private EditText contentEt;
    private ImageView pickFile;


    /**
     * pickFile opens a dialog with record, video, capture and photo options, and btn submits the
     * form.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pickFile:
                // The keyboard is hidden first so it does not cover the picker dialog.
                KeyboardUtils.hideSoftInput(this);
                View contentView = LayoutInflater.from(this).inflate(R.layout.pick_file_layout, null);
                final DialogPlus dialogPlus = DialogUtils.getDialog("上传文件", contentView);
                dialogPlus.getHolderView().findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordAudio();
                    }
                });

                dialogPlus.getHolderView().findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断视频多少个
                        int videocount = 0;
                        // Only type 2 items count. With three videos already in the list, a fourth
                        // tap shows a toast and no chooser opens.
                        for (int i = 0; i < mediacontainerData.size(); i++) {
                            if (mediacontainerData.get(i).getType() == 2) {
                                videocount++;
                            }
                        }
                        if (videocount >= 3) {
                            ToastUtils.showShort("您最多可发送三条视频");
                        } else {
                            new AlertDialog.Builder(InputBuzhizuoyeActivity.this).setTitle("请选择").setMessage("录制视频---选择文件").
                                    setNegativeButton("视频录制", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Each recording gets its own file name from a random
                                            // UUID, so earlier recordings are not overwritten.
                                            videoFile = new File(dirPath, UUID.randomUUID() + ".mp4");
                                            VideoRecorderActivity.openForResult(InputBuzhizuoyeActivity.this, videoFile.getPath(), VIDEO_CODE);
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("选择文件", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent albumIntent = new Intent();
                                    albumIntent.setType("video/*");//设置为视频类型
                                    albumIntent.setAction(Intent.ACTION_GET_CONTENT);
                                    albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                    startActivityForResult(albumIntent, VIDEO_LOCAL_CODE);
                                }
                            }).show();
                        }
                    }
                });

                // The capture and photo options both open the same image picker, limited to the
                // images still allowed.
                dialogPlus.getHolderView().findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MatisseUtils.pickImage(InputBuzhizuoyeActivity.this, pictureMaxCount - pictures.size(), PICTURE_CODE);
                    }
                });

                dialogPlus.getHolderView().findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MatisseUtils.pickImage(InputBuzhizuoyeActivity.this, pictureMaxCount - pictures.size(), PICTURE_CODE);
                    }
                });


                // The dialog is shown after all four option listeners are attached.
                dialogPlus.show();
                break;
            case R.id.btn:
                submitData();
                break;

        }
    }

    /**
     * Makes sure dirPath exists, then names the file with the current time in milliseconds. The
     * recorder is launched with REQUEST_RECORD_AUDIO, so its result reaches onActivityResult; it
     * records stereo at 48 kHz from the microphone, waits for the user to start, and keeps the
     * screen on.
     */
    public void recordAudio() {
        FileUtils.createOrExistsDir(dirPath);
        file = new File(dirPath, System.currentTimeMillis() + "_recorded_audio.wav");
        AndroidAudioRecorder.with(this)
                // Required
                .setFilePath(file.getPath())
                .setColor(ContextCompat.getColor(this, R.color.recorder_bg))
                .setRequestCode(REQUEST_RECORD_AUDIO)

                // Optional
                .setSource(AudioSource.MIC)
                .setChannel(AudioChannel.STEREO)
                .setSampleRate(AudioSampleRate.HZ_48000)
                .setAutoStart(false)
                .setKeepDisplayOn(true)

                // Start recording
                .record();
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer handles the back press, such as leaving full-screen playback, the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen is paused.
        JZVideoPlayer.releaseAllVideos();
    }

}
