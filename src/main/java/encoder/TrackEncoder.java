/*
 * Base class for one encoder track: it owns a MediaCodec and a drain thread that moves encoded
 * output into the shared muxer. The constructor registers the track. startRecording starts the
 * thread, and frameAvailableSoon wakes it for each frame. stopRecording makes it signal end of
 * stream, drain what remains and release the codec.
 */
package encoder;

import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One encoder track of a MediaEncoder: a MediaCodec whose output a drain thread writes to the
 * muxer until the end of stream.
 */
public abstract class TrackEncoder implements Runnable {
    protected final MediaEncoder muxer;
    protected MediaCodec codec;
    protected volatile boolean recording;
    protected final Object sync = new Object();
    private int requests;
    private Thread thread;

    TrackEncoder(MediaEncoder muxer) {
        this.muxer = muxer;
        // Registering here, before the subclass constructor body runs, lets the muxer count this
        // track ahead of prepare.
        muxer.addEncoder(this);
    }

    abstract void prepare() throws IOException;

    /** Called when a frame or sample is about to be queued, so the drain thread runs. */
    public void frameAvailableSoon() {
        synchronized (sync) {
            requests++;
            sync.notifyAll();
        }
    }

    void startRecording() {
        recording = true;
        thread = new Thread(this, getClass().getSimpleName());
        thread.start();
    }

    void stopRecording() {
        recording = false;
        frameAvailableSoon();
    }

    protected abstract void signalEndOfStream();

    @Override
    public void run() {
        int track = -1;
        boolean ending = false;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            synchronized (sync) {
                // An interrupt sets recording to false, which the next step turns into end of
                // stream.
                while (recording && requests == 0) {
                    try {
                        sync.wait(50);
                    } catch (InterruptedException e) {
                        recording = false;
                    }
                    // Audio breaks out after each 50 ms wait, so its loop keeps reading the
                    // microphone without requests.
                    if (this instanceof EncoderTrack) break;
                }
                requests = 0;
            }
            // The end-of-stream signal is sent once. After that, ending keeps the drain loop
            // polling until the codec emits its end-of-stream buffer.
            if (!recording && !ending) {
                signalEndOfStream();
                ending = true;
            }
            beforeDrain();
            int index;
            while ((index = codec.dequeueOutputBuffer(info, 10000)) != MediaCodec.INFO_TRY_AGAIN_LATER || ending) {
                // The format arrives before the first sample. The muxer assigns the track index,
                // and this thread blocks until every track has added its own.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.waitStarted();
                } else if (index >= 0) {
                    ByteBuffer data = codec.getOutputBuffer(index);
                    // Codec config buffers are skipped, and so are samples that arrive before a
                    // track index exists.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0 && data != null) {
                        muxer.writeSample(track, data, info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    // The end-of-stream buffer ends the thread. The codec is stopped and released,
                    // and the muxer is told that this track is done.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        codec.stop();
                        codec.release();
                        muxer.trackEnded();
                        return;
                    }
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && ending) {
                    continue;
                }
            }
        }
    }

    /** Feeds input before the output is drained (audio); video input comes through its surface. */
    protected void beforeDrain() {
    }
}
