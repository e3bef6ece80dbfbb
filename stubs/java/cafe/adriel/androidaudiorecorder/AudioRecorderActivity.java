// Stand-in for the AndroidAudioRecorder library (cafe.adriel.androidaudiorecorder): records the microphone to a file.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

/**
 * The button starts the recording (or it starts at once with auto start) and then stops it; a
 * stopped recording is kept at the file path and the screen closes with RESULT_OK. The file holds
 * AAC audio in an MPEG-4 container, whatever its name.
 */
public class AudioRecorderActivity extends Activity {
    static final String FILE_PATH = "filePath";
    static final String COLOR = "color";
    static final String SOURCE = "source";
    static final String CHANNEL = "channel";
    static final String SAMPLE_RATE = "sampleRate";
    static final String AUTO_START = "autoStart";
    static final String KEEP_DISPLAY_ON = "keepDisplayOn";

    private MediaRecorder recorder;
    private TextView statusTv;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getIntent().getIntExtra(COLOR, Color.DKGRAY));
        statusTv = new TextView(this);
        statusTv.setTextColor(Color.WHITE);
        statusTv.setText("点击开始录音");
        root.addView(statusTv);
        button = new Button(this);
        button.setText("开始录音");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    start();
                } else {
                    stop();
                }
            }
        });
        root.addView(button);
        setContentView(root);
        if (getIntent().getBooleanExtra(AUTO_START, false)) {
            start();
        }
    }

    private void start() {
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(((AudioSource) getIntent().getSerializableExtra(SOURCE)).getSource());
            // Writes AAC in MPEG-4, unlike the library, which records uncompressed WAV.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(((AudioChannel) getIntent().getSerializableExtra(CHANNEL)).getChannels());
            recorder.setAudioSamplingRate(((AudioSampleRate) getIntent().getSerializableExtra(SAMPLE_RATE)).getSampleRate());
            recorder.setOutputFile(getIntent().getStringExtra(FILE_PATH));
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // no microphone or no permission to use it
            recorder.release();
            recorder = null;
            statusTv.setText("录音失败");
            return;
        }
        statusTv.setText("录音中...");
        button.setText("停止并保存");
    }

    private void stop() {
        recorder.stop();
        recorder.release();
        recorder = null;
        // A stop saves and closes at once; the library's screen instead lets the take be played or
        // restarted and gives RESULT_OK only from its save action.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
