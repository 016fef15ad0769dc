/*
 * Encodes frames drawn into a codec input surface as H.264 for the muxer. prepare builds the AVC
 * format from the given size and creates the surface that getInputSurface hands to the renderer.
 * The base class's drain thread then moves the output to the muxer.
 */
package encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * The H.264 video track, fed through its input surface that the render thread draws into.
 */
public class SurfaceEncoder extends TrackEncoder {
    private final int width;
    private final int height;
    private Surface inputSurface;

    public SurfaceEncoder(MediaEncoder muxer, Object listener, int width, int height) {
        super(muxer);
        this.width = width;
        this.height = height;
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate is six times the pixel count, so 720 × 1280 gives 5,529,600 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 6);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        inputSurface = codec.createInputSurface();
        codec.start();
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    @Override
    protected void signalEndOfStream() {
        // Surface input has no input buffers to flag, so end of stream is signalled on the codec
        // itself.
        codec.signalEndOfInputStream();
    }
}
