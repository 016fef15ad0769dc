package snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

/**
 * Forwards attach, distance and snap-view lookups to a single GravityHelper.
 */
public class GravitySnapHelper extends k_2 {

    public GravityHelper helper;

    /**
     * Instantiates GravitySnapHelper
     * @param gravity START | END | TOP | BOTTOM constants
     * @param snapToEnd whether to still snap to the edge item when the end of the list is reached
     */
    public GravitySnapHelper(int gravity, boolean snapToEnd, SnapListener listener) {
        // An invalid gravity makes this constructor throw IllegalArgumentException.
        helper = new GravityHelper(gravity, snapToEnd, listener);
    }

    @Override
    public void b(RecyclerView recyclerView) throws IllegalStateException {
        // Runs before super.b, so the fling listener is cleared and isRtl is set first.
        helper.attachToRecyclerView(recyclerView);
        super.b(recyclerView);
    }

    @Override
    public int[] c(RecyclerView.LayoutManager layoutManager, View targetView) {
        return helper.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View h(RecyclerView.LayoutManager layoutManager) {
        return helper.findSnapView(layoutManager);
    }

    /**
     * Receives the position from GravityHelper.getSnapPosition, never NO_POSITION.
     */
    public interface SnapListener {
        void onSnapPositionChanged(int position);
    }

}
