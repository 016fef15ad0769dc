/*
 * Writes the encoded tracks into an MP4 file through MediaMuxer and keeps their shared start and
 * stop in step. Each drain thread hands its output format to addTrack and then blocks in
 * waitStarted until every registered track has reported. After that, writeSample passes samples
 * through unless paused, and trackEnded stops and releases the muxer when the last track ends. The
 * methods that touch the muxer after construction are synchronized on this object.
 */
package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An MP4 muxer fed by a video track (SurfaceEncoder) and an audio track (EncoderTrack). The tracks
 * register themselves on construction; the muxer starts once every registered track has given its
 * format, and stops when the last one has ended. While paused, samples are dropped.
 */
public class MediaEncoder {
    private final MediaMuxer muxer;
    private TrackEncoder videoEncoder;
    private TrackEncoder audioEncoder;
    private int tracks;
    private int startedTracks;
    private boolean started;
    private volatile boolean paused;

    public MediaEncoder(String path) throws IOException {
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public MediaEncoder(FileDescriptor fd) throws IOException {
        muxer = new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void addEncoder(TrackEncoder encoder) {
        if (encoder instanceof SurfaceEncoder) videoEncoder = encoder;
        else audioEncoder = encoder;
        // Counts the filled slots, so a second audio registration replaces the first and still
        // counts as 1.
        tracks = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
    }

    public void prepare() throws IOException {
        if (videoEncoder != null) videoEncoder.prepare();
        if (audioEncoder != null) audioEncoder.prepare();
    }

    public void startRecording() {
        if (videoEncoder != null) videoEncoder.startRecording();
        if (audioEncoder != null) audioEncoder.startRecording();
    }

    public void stopRecording() {
        if (videoEncoder != null) videoEncoder.stopRecording();
        if (audioEncoder != null) audioEncoder.stopRecording();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public TrackEncoder getVideoEncoder() {
        return videoEncoder;
    }

    synchronized int addTrack(MediaFormat format) {
        int index = muxer.addTrack(format);
        // With video and audio, tracks is 2. The first format makes startedTracks 1, and its
        // thread waits. The second makes it 2, starts the muxer and wakes the waiting thread.
        if (++startedTracks == tracks) {
            muxer.start();
            started = true;
            notifyAll();
        }
        return index;
    }

    synchronized boolean waitStarted() {
        while (!started && startedTracks < tracks) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                // An interrupt stops the wait and reports false.
                return false;
            }
        }
        return started;
    }

    synchronized void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Samples that arrive before the start or while paused are dropped, not buffered.
        if (started && !paused) muxer.writeSampleData(track, data, info);
    }

    synchronized void trackEnded() {
        // Each ending track lowers the count, and the second of two brings it to 0 and stops the
        // muxer once. If stop throws IllegalStateException, it is ignored so release still runs.
        if (--startedTracks <= 0 && started) {
            started = false;
            try {
                muxer.stop();
            } catch (IllegalStateException ignored) {
            }
            muxer.release();
        }
    }
}
