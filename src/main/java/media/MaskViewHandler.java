/*
 * Binds a list of EffectAndFilterItemView data objects into newly created EffectAndFilterItemView
 * rows of a RecyclerView and turns taps into index callbacks. Binding takes a saved item's icon
 * from a PNG on disk and an unsaved item's icon from a resource, and shows a progress bar for some
 * downloading rows. Taps are mapped to adapter positions through the RecyclerView captured on
 * attach, and dispatchSelection passes them on when the selection changes.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mask.EffectAndFilterItemView;

public class MaskViewHandler extends RecyclerView.Adapter<MaskViewHandler.EffectViewHolder> implements View.OnClickListener {

    @SuppressWarnings("WeakerAccess")
    public RecyclerView recyclerView;

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public EffectAndFilterItemView effectView;
        public EffectViewHolder(View itemView) {
            super(itemView);
            effectView = (EffectAndFilterItemView) itemView;
        }
    }

    public final ArrayList<EffectAndFilterItemView> items;
    public final int iconSize;
    public ItemClickListener itemClickListener;
    /**
     * Starts at 2, while the constructor's default selection reports index 1 without changing this
     * field.
     */
    public int selectedPosition = 2;

    public MaskViewHandler(ArrayList<EffectAndFilterItemView> items, int iconSize) {
        this.iconSize = iconSize;
        this.items = items;
        // The listener is still null at this point, so this call reports nothing.
        selectDefault();
    }

    public final void selectDefault() {
        dispatchSelection(1);
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public void setItemClickListener (ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EffectViewHolder viewHolder = new EffectViewHolder(new EffectAndFilterItemView(parent.getContext(), iconSize));
        // The adapter is the click listener for every row it creates.
        viewHolder.effectView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
        if (items.get(position % items.size()).saved) {
            String path = items.get(position % items.size()).path;
            // The icon file is path/label_icon.png; decodeFile returns null if the file is missing
            // or cannot be decoded.
            Bitmap myBitmap = BitmapFactory.decodeFile(path + "/" + items.get(position % items.size()).getLabel() + "_icon.png");
            holder.effectView.setItemIconBitmap(myBitmap);
        } else {
            holder.effectView.setItemIcon(items.get(position % items.size()).iconRes);
        }

        // Progress bar only for downloading items from index 5 up to the third-last, e.g. indices 5 to
        // 7 of 10.
        if (items.get(position).downloading && position>=5 && position<items.size()-2) {

            holder.effectView.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.effectView.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // A view that is not bound to the adapter gives NO_POSITION (-1), and dispatchSelection
        // drops negative positions.
        int position = recyclerView.getChildAdapterPosition(v);
        // A tap on the selected row is ignored, except on row 0, which dispatches every time: with
        // selection 3, tapping row 3 does nothing, but tapping row 0 twice fires twice.
        if (selectedPosition != position || position == 0) {
            selectedPosition = position;
            dispatchSelection(position);
        }
    }

    public final void dispatchSelection(int position) {
        if(position<0){
            return;
        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void addItem(EffectAndFilterItemView item) {

        if(item.saved) {
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).saved) {

                    if (item.path.compareTo(items.get(i).path) == 0) {
                        break;
                    }
                }
            }
        }
        // Reports an insertion at fixed index 8 and a change of items.size() entries from there;
        // items itself is not modified by this method.
        notifyItemInserted(8);
        notifyItemRangeChanged(8, items.size());
    }

    public void removeItem(EffectAndFilterItemView item) {
        if (item.saved) {
            for (int i = 0; i < items.size(); i++) {

                // Matching is by substring and only the first match is removed, so an item path
                // "/m/a" also matches a stored "/m/ab".
                if (items.get(i).saved && items.get(i).path.contains(item.path)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }
}
