/*
 * Shows a row of selectable images in a RecyclerView from an array of drawable ids, where position
 * 0 is a "none" entry with its own image view. A click runs onClick, then highlightView, which
 * clears the old row's borders, stores the new position with select, tells the listener, and gives
 * the clicked row the selected border. select notifies only the old and new positions, and
 * onBindViewHolder draws every row's border and visibility from selectedPosition. The recyclerView
 * field is set only once the adapter is attached, and every selection path needs it.
 */
package com.elvalia.maquiagem.layout;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableIds;
import app.drawable.LayoutIds;
import app.drawable.ResourceIds;

@SuppressLint("InflateParams")
public class ImageOptionAdapter extends RecyclerView.Adapter<ImageOptionAdapter.ImageViewHolder> implements View.OnClickListener {

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView, noneImageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            noneImageView = itemView.findViewById(ResourceIds.maq_recycler_none_image_view);
            imageView = itemView.findViewById(ResourceIds.maq_recycler_image_view);
        }

        public void setImage(int resourceId) {
            // An id of -1 leaves the image view's current drawable in place, so a recycled holder
            // keeps whatever picture it showed before.
            if (resourceId != -1) {
                imageView.setImageResource(resourceId);
            }
        }
    }

    @Override
    public void onBindViewHolder (ImageViewHolder holder, int position) {
        // The none-image border tracks whether position 0 is selected, not the row being bound; it
        // can be seen only in row 0, where noneImageView is visible.
        if(selectedPosition == 0) {
            holder.noneImageView.setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
        } else {
            holder.noneImageView.setBackgroundResource(0);
        }

        // Row 0 hides the picture and shows the none image; every other row does the reverse.
        if (position == 0) {
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.noneImageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.noneImageView.setVisibility(View.INVISIBLE);
        }

        holder.setImage(imageIds[position]);
        // Both border choices come from borderRes and selectedBorderRes, so rows drawn through
        // binding and through highlightView use the same drawables.
        if (selectedPosition == position) {
            holder.imageView.setBackgroundResource(selectedBorderRes);
        } else {
            holder.imageView.setBackgroundResource(borderRes);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.maq_image_view_item, null);
        ImageViewHolder holder = new ImageViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Notifies the old row, then the new one, so each rebinds with the right border; an old value
     * of -1 is skipped. With informListener true the listener must be set, as it is called without
     * a null check.
     */
    public void select(int mIntSelectedItem, boolean informListener) {
        if (selectedPosition >= 0) {
            this.notifyItemChanged(selectedPosition);
        }

        selectedPosition = mIntSelectedItem;
        notifyItemChanged(selectedPosition);

        if(informListener) {
            listener.onItemSelected(selectedPosition);
        }
    }

    public final void highlightView(View v, int p) {
        // Looked up before select overwrites selectedPosition; a -1 or off-screen position yields
        // null and skips the clearing.
        RecyclerView.ViewHolder oldViewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);

        Log.e("MaqAdapter", "oldViewHolder==null " + (oldViewHolder != null));
        if (oldViewHolder != null) {
            RelativeLayout oldRelativeLayout = (RelativeLayout) oldViewHolder.itemView;
            if(oldRelativeLayout != null) {

                // Only the none entry carries the extra none-image border, so it is cleared just
                // when position 0 was the old selection.
                if(selectedPosition == 0) {
                    oldRelativeLayout.findViewById(ResourceIds.maq_recycler_none_image_view)
                            .setBackgroundResource(0);
                }
                oldRelativeLayout.findViewById(ResourceIds.maq_recycler_image_view)
                        .setBackgroundResource(borderRes);
            }
        }

        select(p, true);

        // For p == 0 the none image is marked too, matching what onBindViewHolder draws for row 0.
        if(p == 0) {
            v.findViewById(ResourceIds.maq_recycler_none_image_view).setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
        }
        v.findViewById(ResourceIds.maq_recycler_image_view).setBackgroundResource(selectedBorderRes);
        selectedView = v;
    }

    /**
     * Selects a position from code. For position 0 the direct repaint looks up
     * maq_recycle_color_picker in the first child and does nothing when that view is absent; the
     * stored selection still changes through select.
     */
    public void selectPosition(int mIntSelectedItem, boolean informListener) {
        if (mIntSelectedItem == 0) {
            if(selectedView != null) {
                selectedView.findViewById(ResourceIds.maq_recycler_none_image_view).setBackgroundResource(0);
            }
            View v = recyclerView.getChildAt(mIntSelectedItem);
            if(v != null) {
                View view = v.findViewById(ResourceIds.maq_recycle_color_picker);
                if(view != null) {
                    view.setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
                }
            }
        } else {
            if(selectedView != null) {
                selectedView.findViewById(ResourceIds.maq_recycler_image_view).setBackgroundResource(borderRes);
            }
            // The position is used as a child index, so only the row laid out at that index is
            // repainted directly.
            View v = recyclerView.getChildAt(mIntSelectedItem);
            if(v != null) {
                View view = v.findViewById(ResourceIds.maq_recycler_image_view);
                if(view != null) {
                    view.setBackgroundResource(selectedBorderRes);
                }
            }
        }

        select(mIntSelectedItem, informListener);
    }

    @Override
    public void onClick(View view) {
        // The clicked row's data position is resolved first; the old and new rows are then
        // notified around highlightView so both rebind from selectedPosition.
        int p = recyclerView.getChildAdapterPosition(view);
        if (selectedPosition >= 0) {
            this.notifyItemChanged(selectedPosition);
        }

        highlightView(view, p);

        notifyItemChanged(p);

    }

    public int[] imageIds;

    public int selectedPosition = -1;

    public ImageSelectionListener listener;

    public int borderRes = DrawableIds.maq_recycler_item_border;
    public int selectedBorderRes = DrawableIds.maq_recycler_item_border_selected;
    public View selectedView;

    public RecyclerView recyclerView;

    /**
     * isRect switches both border drawables to their rectangular variants.
     */
    public ImageOptionAdapter(int[] imageIds, boolean isRect) {
        this.imageIds = imageIds;
        if(isRect) {
            borderRes = DrawableIds.maq_recycler_item_border_rect;
            selectedBorderRes = DrawableIds.maq_recycler_item_border_selected_rect;
        }
    }


    public void setListener(ImageSelectionListener listener) {
        this.listener = listener;
    }

    public interface ImageSelectionListener {
        void onItemSelected(int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
