// Stand-in for the AndroidAudioRecorder library (cafe.adriel.androidaudiorecorder): plays an audio URL.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Plays once as soon as the audio is ready and shows the state; back closes it.
 */
public class AudioPlayerActivity extends Activity {
    private MediaPlayer player;
    private TextView statusTv;

    public static void open(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ActivityUtils.startActivity(bundle, AudioPlayerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusTv = new TextView(this);
        statusTv.setGravity(Gravity.CENTER);
        statusTv.setText("加载中...");
        setContentView(statusTv);

        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                statusTv.setText("播放中");
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                statusTv.setText("播放完毕");
            }
        });
        try {
            player.setDataSource(getIntent().getStringExtra("url"));
            player.prepareAsync();
        } catch (Exception e) {
            // an unreadable URL or no audio output
            statusTv.setText("无法播放");
        }
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
