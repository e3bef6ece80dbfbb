/*
 * Records video with audio from the camera into the file named by the "path" extra, which
 * openForResult puts in the intent. Recording begins in surfaceCreated once the preview surface
 * exists. stopRecording releases the recorder and then the camera, and it runs from the stop
 * button, from surfaceDestroyed and after a setup failure. Because stopRecording nulls each field
 * after releasing it, a second call does nothing.
 */
package school.tongyi.com.videorecordlib.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.velriria.teacher.R;

import org.mj.zippo.common.BaseActivity;

/**
 * Records a video from the back camera into the path it is given, from the moment the preview
 * shows. The stop button ends the recording and returns RESULT_OK.
 */
public class VideoRecorderActivity extends BaseActivity implements SurfaceHolder.Callback {

    private Camera camera;
    private MediaRecorder recorder;

    public static void openForResult(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, VideoRecorderActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recorder);
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // The preview rotation here and the orientation hint below both use 90 degrees, so the
            // preview and the saved file are turned the same way.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can use
            // it. stopRecording locks it again before release.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // Sources must be set before setProfile, which sets the output format, encoders and
            // sizes from the high-quality profile. MediaRecorder rejects these calls in another
            // order.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            recorder.setOrientationHint(90);
            recorder.setOutputFile(getIntent().getStringExtra("path"));
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            ToastUtils.showShort("无法录制视频");
            stopRecording();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopRecording();
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                // Ignoring a failed stop lets release and the camera cleanup below still run.
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any frame was written
            }
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            // The camera is locked back from the recorder before release, the reverse of the
            // unlock in surfaceCreated.
            camera.lock();
            camera.release();
            camera = null;
        }
    }
}
