package ffmpeg;

/**
 * Stand-in for the ffmpeg wrapper library (not served by any registry). It runs no ffmpeg: each
 * command returns the failure code 1 and writes nothing.
 */
public class FfmpegExecutor {
    public static int execute(String command) {
        return 1;
    }
}
