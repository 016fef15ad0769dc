/*
 * Lists colors as circular swatches in a RecyclerView, with position 0 reserved for a "none"
 * entry, and tracks a single selected position. A click goes through onClick to highlightView,
 * which clears the old row's borders, calls select to store the position and tell the listener,
 * then marks the clicked row. select calls notifyItemChanged on just the old and new positions,
 * and onBindViewHolder rebuilds each row's borders and visibility from selectedPosition.
 * recyclerView is captured in onAttachedToRecyclerView and must be set before selectPosition,
 * highlightView or onClick run.
 */
package com.elvalia.maquiagem.layout;

import android.graphics.Paint;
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

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> implements View.OnClickListener {

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public ColorCircle colorCircle;
        public ImageView noneImageView;
        public ImageView imageView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorCircle = itemView.findViewById(ResourceIds.maq_recycle_color_picker);
            noneImageView = itemView.findViewById(ResourceIds.maq_recycler_none_image_view);
            imageView = itemView.findViewById(ResourceIds.maq_recycler_image_view);

            // Gives the circle an anti-aliased inner paint when it has none, because setColor
            // writes into innerPaint directly and would throw on null.
            ColorCircle mColorCircle = colorCircle;
            if (mColorCircle.innerPaint == null) {
                mColorCircle.innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
        }

        /**
         * invalidate schedules a redraw so the new paint color shows.
         */
        public void setColor(int color) {
            colorCircle.innerPaint.setColor(color);
            colorCircle.invalidate();
        }
    }

    @Override
    public void onBindViewHolder (ColorViewHolder holder, int position) {
        // The none-image border depends only on whether position 0 is selected, not on the row
        // being bound; it can be seen only in row 0, the one row where noneImageView is visible.
        if(selectedPosition == 0) {
            holder.noneImageView.setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
        } else {
            holder.noneImageView.setBackgroundResource(0);
        }

        // Position 0 shows the "none" option instead of a color
        if (position == 0) {
            holder.colorCircle.setVisibility(View.INVISIBLE);
            holder.noneImageView.setVisibility(View.VISIBLE);
        } else {
            holder.colorCircle.setVisibility(View.VISIBLE);
            holder.noneImageView.setVisibility(View.INVISIBLE);
        }

        // Row 0's color is still applied even though its circle is hidden, so colors must hold an
        // entry at index 0.
        holder.setColor(colors[position]);

        // The selected row's circle gets the selection border, and every other row has its border
        // cleared with resource 0.
        if (selectedPosition == position) {
            holder.colorCircle.setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
        } else {
            holder.colorCircle.setBackgroundResource(0);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.maq_color_view_item, null);
        ColorViewHolder holder = new ColorViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Selects a position from code, optionally telling the listener. The position is used as a
     * child index of the RecyclerView, so a direct repaint happens only for the row laid out at
     * that index; select then triggers rebinding from the stored position.
     */
    public void selectPosition(int mIntSelectedItem, boolean informListener) {
        if (mIntSelectedItem == 0) {
            // For position 0, the last clicked view's none border is cleared and the first child's
            // circle gets the selection border.
            if(selectedView != null) {
                selectedView.findViewById(ResourceIds.maq_recycler_none_image_view)
                        .setBackgroundResource(0);
            }
            View v = recyclerView.getChildAt(mIntSelectedItem);
            if(v != null) {
                v.findViewById(ResourceIds.maq_recycle_color_picker)
                        .setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
            }
        } else {
            if(selectedView != null) {
                selectedView.findViewById(ResourceIds.maq_recycle_color_picker)
                        .setBackgroundResource(0);

            }
            View v = recyclerView.getChildAt(mIntSelectedItem);
            if(v != null) {
                v.findViewById(ResourceIds.maq_recycle_color_picker)
                        .setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
            }
        }

        select(mIntSelectedItem, informListener);
    }


    /**
     * Notifies the old position first so its row rebinds without the selection, then the new one;
     * an old value of -1 is skipped. With informListener true, listener must be set or a
     * NullPointerException follows.
     */
    public void select(int mIntSelectedItem, boolean informListener) {
        if (selectedPosition >= 0) {
            this.notifyItemChanged(selectedPosition);
        }

        selectedPosition = mIntSelectedItem;
        notifyItemChanged(selectedPosition);

        if(informListener) {
            listener.onColorSelected(selectedPosition);
        }
    }

    public final void highlightView(View v, int p) {
        // Read before select changes selectedPosition, since afterwards it would find the new row;
        // a null result skips the clearing.
        RecyclerView.ViewHolder oldViewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);

        Log.e("MaqAdapter", "oldViewHolder==null " + (oldViewHolder != null));
        if (oldViewHolder != null) {
            RelativeLayout oldRelativeLayout = (RelativeLayout) oldViewHolder.itemView;
            if(oldRelativeLayout != null) {

                // Row 0 also carries the none-image border, so that border is cleared only when
                // the old selection was the none entry.
                if(selectedPosition == 0) {
                    oldRelativeLayout.findViewById(ResourceIds.maq_recycler_none_image_view)
                            .setBackgroundResource(0);
                }
                oldRelativeLayout.findViewById(ResourceIds.maq_recycle_color_picker)
                        .setBackgroundResource(0);
            }
        }

        select(p, true);

        // For p == 0 the none image is marked as well as the circle, matching what
        // onBindViewHolder draws for that row.
        if(p == 0) {
            v.findViewById(ResourceIds.maq_recycler_none_image_view).setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
        }
        v.findViewById(ResourceIds.maq_recycle_color_picker).setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
        selectedView = v;
    }

    public int[] colors;
    public int selectedPosition = -1;
    public ColorSelectionListener listener;

    public RecyclerView recyclerView;
    public View selectedView;

    /**
     * The array's length is the item count, and index 0 belongs to the none entry.
     */
    public ColorPickerAdapter(int[] colors) {
        this.colors = colors;
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    public interface ColorSelectionListener {
        void onColorSelected(int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // The old position is notified here and again inside select, and the new one after
        // highlightView, so both rows rebind to the state held in selectedPosition.
        int p = recyclerView.getChildAdapterPosition(view);
        if (selectedPosition >= 0) {
            this.notifyItemChanged(selectedPosition);
        }
        highlightView(view, p);
        notifyItemChanged(p);
    }
}
