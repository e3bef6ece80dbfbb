// Stand-in for the AndroidAudioRecorder library (cafe.adriel.androidaudiorecorder): the number of channels.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioChannel {
    STEREO(2), MONO(1);

    private final int channels;

    AudioChannel(int channels) {
        this.channels = channels;
    }

    public int getChannels() {
        return channels;
    }
}
