package render;

/**
 * Filter settings of the camera pass: whether the frame is flipped.
 */
public class FilterChain {
    /**
     * The public field and setFlip write the same value; either may be used.
     */
    public boolean flip;

    public void setFlip(boolean flip) {
        this.flip = flip;
    }
}
