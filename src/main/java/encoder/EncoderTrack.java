/*
 * Encodes microphone audio to AAC for the muxer. prepare starts the codec and builds the
 * AudioRecord. startRecording stamps the start time before the mic and the drain thread start.
 * Each drain pass first copies a chunk of PCM into a codec input buffer, and on stop the mic is
 * released and an empty end-of-stream buffer is queued.
 */
package encoder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The AAC audio track: mono 44.1 kHz from the microphone.
 */
public class EncoderTrack extends TrackEncoder {
    private static final int SAMPLE_RATE = 44100;
    private AudioRecord audioRecord;
    private long startNanos;

    public EncoderTrack(MediaEncoder muxer, Object listener) {
        super(muxer);
    }

    @SuppressLint("MissingPermission")
    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // The mic buffer is at least 4096 bytes, even when the device minimum is smaller.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
    }

    @Override
    void startRecording() {
        startNanos = System.nanoTime();
        audioRecord.startRecording();
        super.startRecording();
    }

    @Override
    protected void beforeDrain() {
        // Waits up to 10 ms for an input buffer, since the timeout is in microseconds.
        int index = codec.dequeueInputBuffer(10000);
        if (index < 0 || !recording) return;
        ByteBuffer buffer = codec.getInputBuffer(index);
        // A negative read result or a missing buffer queues 0 bytes.
        int read = buffer == null ? 0 : audioRecord.read(buffer, buffer.capacity());
        // Timestamps are microseconds since startRecording: a chunk read 0.5 s in gets 500000.
        codec.queueInputBuffer(index, 0, Math.max(read, 0), (System.nanoTime() - startNanos) / 1000, 0);
    }

    @Override
    protected void signalEndOfStream() {
        audioRecord.stop();
        audioRecord.release();
        int index = codec.dequeueInputBuffer(10000);
        if (index >= 0) codec.queueInputBuffer(index, 0, 0, (System.nanoTime() - startNanos) / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
}
