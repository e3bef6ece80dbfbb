/*
 * Shows one lesson's details, passed in when the screen is opened, and lets the user write a text
 * comment and attach images, videos and audio recordings, then sends them all in one request. The
 * attachments live in mediacontainerData, which the grid adapter, onActivityResult and submitData
 * all share. Each entry carries a type code: 1 for image, 2 for video and 3 for audio. The pick
 * dialog starts a recorder or picker with a request code, and onActivityResult matches that code,
 * appends a MediaBean and refreshes the grid. For recordings, the target File is stored in a field
 * before launch, because the result only reports success and the path has to be read back from
 * that field.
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

//这个是上课点评
public class InputShangkedianpingActivity extends MultiStatusActivity {

/**
 * Request code for the image picker. It must stay different from REQUEST_RECORD_AUDIO, VIDEO_CODE
 * and VIDEO_LOCAL_CODE, because onActivityResult routes each result by this value alone.
 */
private static final int PICTURE_CODE = 300;
    private TextView couNameTv;
    private TextView admUsername;
    private TextView address;
    private TextView kaoqin;
    private LinearLayout ll;
    private SuperButton btn;
    private EditText contentEt;
    private RecyclerView mediaContainerRv;
    /**
     * Backs the attachment grid and is the only list submitData reads. It is created in
     * initMediaContainer, so it exists only after onCreate has run that step.
     */
    private ArrayList<MediaBean> mediacontainerData;
    private CommonAdapter<MediaBean> mediaAdapter;
    private ImageView pickFile;
    private LinearLayout videoContainer;
    /**
     * Target of the latest audio recording, set by recordAudio before the recorder opens. Starting
     * another recording replaces it.
     */
    private File file;

    public static final int REQUEST_RECORD_AUDIO = 200;
    private static final int VIDEO_CODE = 400;
    private static final int VIDEO_LOCAL_CODE = 500;
    /**
     * Path handed to the video recorder. It is set just before launch and read back when
     * VIDEO_CODE returns RESULT_OK.
     */
    private File videoFile;
    private RCImageView couImage;
    /**
     * Filled in onCreate from the extras key "o" that open() writes, then read by bindView for
     * display and by submitData for getTimtab_id.
     */
    private HomeWorkBean.ArrayBean o;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be started through open(), or with a Parcelable under the same key,
        // because the extras are read here without a check.
        o = getIntent().getExtras().getParcelable("o");
        initTitleBarView(titlebar, "上课点评");
        // The order matters: initView finds the views that bindView writes into and that
        // initMediaContainer configures.
        initView();
        bindView();
        initMediaContainer();
    }

    private void bindView() {
        // cou_image is appended to HttpUtil.baseUrl, so it must hold a path relative to that base,
        // not a full URL.
        Glide.with(this).load(HttpUtil.baseUrl + o.getCou_image()).into(couImage);
        admUsername.setText("老师:"+ o.getAdm_username());
        address.setText("时间:"+ o.getTimtab_time());
        kaoqin.setText("地点:"+ o.getSch_address());
        couNameTv. setText(o.getSch_name());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_input_buzhizuoye;
    }

    private void initView() {
        couImage = findViewById(R.id.cou_image);
        couNameTv = findViewById(R.id.couNameTv);
        admUsername = findViewById(R.id.adm_username);
        address = findViewById(R.id.address);
        kaoqin = findViewById(R.id.kaoqin);
        ll = findViewById(R.id.ll);
        btn = findViewById(R.id.btn);
        // Both btn and pickFile forward to onViewClicked, which tells them apart by view id.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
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

        contentEt.setHint("请输入点评内容");

    }

    /**
     * Splits the attachments by type: 1 goes to images; 2 and the type-3 recording go to videos.
     * Each path becomes a File, so the entries must hold real file paths rather
     * than Uris.
     */
    public void submitData() {
        prompDialog.showLoading("请等待");

        prompDialog.showLoading("请等待");
        // Entries are sorted only by type code, so any type other than 1, 2 or 3 is left out of
        // the upload.
        List<File> imageFiles = new ArrayList<>();
        List<File> videoFiles = new ArrayList<>();
        // An empty attachment list still sends the request, with empty file lists and only the
        // text.
        for (MediaBean bean : mediacontainerData) {
            if (bean.getType() == 1) {
                imageFiles.add(new File(bean.getFilePath()));
            } else if (bean.getType() == 2 || bean.getType() == 3) {
                videoFiles.add(new File(bean.getFilePath()));
            }
        }

        // Sends the lesson's timetable id, the admin id stored under "admid", the typed text and
        // both file lists together in one request.
        AdminNetManager.addEvaluateCourse(o.getTimtab_id(), SPUtils.getInstance().getString("admid"),
                contentEt.getText().toString(), videoFiles, imageFiles
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // Only a "re" value of "succ" counts as success. Any other value shows the
                        // server's msg, and concatenating it with "" means the toast never
                        // receives a null reference.
                        if ("succ".equals(value.getRe())) {
                            ToastUtils.showShort("提交成功");
                        } else {
                            ToastUtils.showShort("" + (value.getMsg()));
                        }
                    }
                });
    }

    /**
     * Packs the item under the key "o" that onCreate reads back.
     */
    public static void open(HomeWorkBean.ArrayBean o) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("o",o);
        ActivityUtils.startActivity(bundle, InputShangkedianpingActivity.class);
    }

    private void initMediaContainer() {
        // Lays attachments out four per row. Nested scrolling is off so the grid does not scroll
        // on its own.
        mediaContainerRv.setLayoutManager(new GridLayoutManager(this, 4));
        mediacontainerData = new ArrayList<>();
        mediaContainerRv.setNestedScrollingEnabled(false);
        mediaAdapter = new CommonAdapter<MediaBean>(this, R.layout.media_container_rv_item, mediacontainerData) {
            @Override
            protected void convert(ViewHolder holder, MediaBean o, int position) {


                SquareImageView squareImageView = holder.getView(R.id.squareIv);
                // The play icon shows only for videos (type 2). Images and audio hide it.
                if (o.getType() == 2) {
                    holder.getView(R.id.playIv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.playIv).setVisibility(View.GONE);

                }
                String filePath = o.getFilePath();



                // Videos get their first frame as a thumbnail, decoded from the file path on each
                // bind. Images load through Glide from the path, and audio entries have no
                // picture, only a blue background.
                if (o.getType() == 2) {
                    squareImageView.setImageBitmap(VideoUtils.getVideoFirstFrame(filePath));
                } else if (o.getType() == 1) {
                    Glide.with(InputShangkedianpingActivity.this).load(filePath).into(squareImageView);
                } else if (o.getType() == 3) {
                    squareImageView.setBackgroundColor(Color.BLUE);
                }
            }
        };

        mediaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only videos open a full-screen player, fed by the stored file path. Images only
                // show a toast, and audio entries ignore the tap.
                MediaBean mediaBean = mediacontainerData.get(position);
                if (mediaBean.getType() != 3) {
                    if (mediaBean.getType() == 1) {
                        ToastUtils.showShort("👀");

                    } else if (mediaBean.getType() == 2) {
                        JZVideoPlayerStandard.startFullscreen(InputShangkedianpingActivity.this, JZVideoPlayerStandard.class,mediaBean.getFilePath()  , "饺子辛苦了");
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mediaContainerRv.setAdapter(mediaAdapter);





    }

    /**
     * Folder on external storage shared by recordAudio and the video-recording branch for new
     * files.
     */
    String dirPath = Environment.getExternalStorageDirectory().getPath() + "/SCHOOL";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("ddd");
        // Each branch acts only on RESULT_OK, so a cancelled picker or recorder leaves the list
        // unchanged.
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
                    // Every returned Uri is resolved to a real path, because submitData builds
                    // Files from paths. Each path is also added to pictures, which shrinks the
                    // allowance for the next pick.
                    List<Uri> images = MatisseUtils.getImages(data);
                    for (Uri uri : images) {
                        MediaBean mediaBean = new MediaBean(1, UriUtils.getRealPathFromURI(InputShangkedianpingActivity.this, uri));
                        mediacontainerData.add(mediaBean);
                        pictures.add(mediaBean.getFilePath());
                    }
                    mediaAdapter.notifyDataSetChanged();
                }
                break;
            case VIDEO_CODE:
                if (resultCode == RESULT_OK) {
                    // The recorder reports no path, so the one chosen before launch is read from
                    // videoFile.
                    mediacontainerData.add(new MediaBean(2, videoFile.getAbsolutePath()));
                    mediaAdapter.notifyDataSetChanged();
                }
                break;
            case VIDEO_LOCAL_CODE:
                if (resultCode == RESULT_OK) {
                    // The content Uri from ACTION_GET_CONTENT is turned into a file path in the
                    // same way as picked images.
                    mediacontainerData.add(new MediaBean(2, UriUtils.getRealPathFromURI(InputShangkedianpingActivity.this, data.getData())));
                    mediaAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Paths of picked images. Its size is subtracted from pictureMaxCount to get the picker's
     * remaining allowance: with 4 already picked, the picker allows 9 - 4 = 5 more.
     */
    ArrayList<String> pictures = new ArrayList<>();
    int pictureMaxCount = 9;
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.pickFile) {
            KeyboardUtils.hideSoftInput(this);
            //多条视频
            View inflate = LayoutInflater.from(this).inflate(R.layout.pick_file_layout, null);
            DialogPlus dialogPlus = DialogUtils.getDialog("上传文件", inflate);
            dialogPlus.getHolderView().findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordAudio();
                }
            });
            dialogPlus.getHolderView().findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts only type-2 entries, so audio and images do not use up the video
                    // limit. With two videos the count is 2 and the choice dialog opens, and once
                    // a third is added the toast blocks further videos.
                    int videocount = 0;
                    for (int i = 0; i < mediacontainerData.size(); i++) {
                        if (mediacontainerData.get(i).getType() == 2) {
                            videocount++;
                        }
                    }
                    if (videocount >= 3) {
                        ToastUtils.showShort("您最多可发送三条视频");
                    } else {
                        new AlertDialog.Builder(InputShangkedianpingActivity.this)
                                .setTitle("请选择").setMessage("录制视频---选择文件")
                                .setNegativeButton("视频录制", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A random UUID name gives each recording its own file. It
                                        // is assigned before launch so the VIDEO_CODE branch can
                                        // read it back.
                                        videoFile = new File(dirPath, UUID.randomUUID() + ".mp4");
                                        VideoRecorderActivity.openForResult(InputShangkedianpingActivity.this, videoFile.getPath(), VIDEO_CODE);
                                        dialog.dismiss();

                                    }
                                }).setPositiveButton("选择文件", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system content picker limited to video MIME types.
                                // CATEGORY_OPENABLE asks for Uris that can be opened as streams.
                                Intent intent = new Intent();
                                intent.setType("video/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                startActivityForResult(intent, VIDEO_LOCAL_CODE);

                            }
                        })
                                .show();
                    }
                }
            });
            dialogPlus.getHolderView().findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The capture and photo buttons both open the same image picker with the
                    // remaining allowance.
                    MatisseUtils.pickImage(InputShangkedianpingActivity.this, pictureMaxCount - pictures.size(), PICTURE_CODE);
                }
            });
            dialogPlus.getHolderView().findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MatisseUtils.pickImage(InputShangkedianpingActivity.this, pictureMaxCount - pictures.size(), PICTURE_CODE);
                }
            });
            dialogPlus.show();
        }
        // The two ids differ, so at most one of these branches runs for a click.
        if (id == R.id.btn) {
            //上传所有东西
            submitData();
        }
    }

    public void recordAudio() {


        // Creates the folder first so the recorder has somewhere to write.
        FileUtils.createOrExistsDir(dirPath);

        // The current time in milliseconds makes the file name unique for each recording.
        file = new File(dirPath, System.currentTimeMillis() + "_recorded_audio.wav");

        // Records stereo audio from the microphone at 48 kHz and waits for the user to press
        // start. The screen stays on while recording, and the result comes back under
        // REQUEST_RECORD_AUDIO.
        AndroidAudioRecorder.with(InputShangkedianpingActivity.this)
                .setFilePath(file.getPath())
                .setColor(ContextCompat.getColor(InputShangkedianpingActivity.this, R.color.recorder_bg))
                .setRequestCode(REQUEST_RECORD_AUDIO)
                .setSource(AudioSource.MIC)
                .setChannel(AudioChannel.STEREO)
                .setSampleRate(AudioSampleRate.HZ_48000)
                .setAutoStart(false)
                .setKeepDisplayOn(true)
                .record();

    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, for example to leave full screen, the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video so playback does not continue after the screen
        // loses focus.
        JZVideoPlayer.releaseAllVideos();
    }
}
