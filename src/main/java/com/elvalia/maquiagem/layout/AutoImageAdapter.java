/*
 * Feeds a RecyclerView with image thumbnails from an array of drawable ids and keeps one of them
 * highlighted as selected. onCreateViewHolder makes the adapter the click listener for each row. A
 * click finds the row's adapter position, repaints the old and new borders at once through
 * highlightView, and stores the new position through select, which tells the listener.
 * onBindViewHolder redraws every row from selectedPosition, so that field, not the direct
 * background changes, is what survives view recycling. The recyclerView field is set only in
 * onAttachedToRecyclerView, so the selection methods need the adapter attached first.
 */
package com.elvalia.maquiagem.layout;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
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
public class AutoImageAdapter extends RecyclerView.Adapter<AutoImageAdapter.AutoImageViewHolder> implements View.OnClickListener {

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public static class AutoImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public AutoImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.maq_auto_recycler_image_view);
        }

        /**
         * A resource id of -1 makes the row show the adapter's shared bitmap instead of a
         * drawable; for example imageIds {-1, R1} shows the bitmap in row 0 and R1 in row 1.
         */
        public void bind(int res, Bitmap bitmap) {
            if (res != -1) {
                imageView.setImageResource(res);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onBindViewHolder (AutoImageViewHolder holder, int position) {
        holder.bind(imageIds[position],bitmap);
        // Every bound row gets a background, so a recycled view that was selected before loses its
        // selected border here unless it is again at selectedPosition.
        if (selectedPosition == position) {
            holder.imageView.setBackgroundResource(selectedBorderRes);
        } else {
            holder.imageView.setBackgroundResource(borderRes);
        }
    }

    @Override
    public AutoImageAdapter.AutoImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes from the item XML are
        // not applied; the lint warning for this is suppressed on the class.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.maq_auto_image_view_item, null);
        AutoImageViewHolder holder = new AutoImageViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Selects a row from code. The position is used as a child index of the RecyclerView, so only
     * a row currently laid out at that child index is repainted directly; the stored selection and
     * the rebinding triggered by select cover every other case.
     */
    public void selectPosition(int mIntSelectedItem, boolean informListener) {
        if (mIntSelectedItem == 0) {
            View v = recyclerView.getChildAt(mIntSelectedItem);
            if(v != null) {
                View view = v.findViewById(ResourceIds.maq_recycle_color_picker);
                if(view != null) {
                    view.setBackgroundResource(DrawableIds.maq_recycler_item_none_selected_border);
                }
            }
        } else {
            // The last clicked view, if any, goes back to the normal border before the new one is
            // marked.
            if(selectedView != null) {
                selectedView.findViewById(ResourceIds.maq_auto_recycler_image_view)
                        .setBackgroundResource(borderRes);
            }
            View v = recyclerView.getChildAt(mIntSelectedItem);
            if(v != null) {
                View view = v.findViewById(ResourceIds.maq_auto_recycler_image_view);
               if(view != null) {
                   view.setBackgroundResource(selectedBorderRes);
               }
            }
        }

        select(mIntSelectedItem, informListener);
    }

    /**
     * Both notifications redraw all rows. With informListener true the listener must already be
     * set, since it is called without a null check and a missing one throws NullPointerException.
     */
    public void select(int mIntSelectedItem, boolean informListener) {
        if (selectedPosition >= 0) {
            this.notifyDataSetChanged();
        }

        selectedPosition = mIntSelectedItem;
        this.notifyDataSetChanged();

        if(informListener) {
            listener.onItemSelected(selectedPosition);
        }
    }

    public final void highlightView(View v, int p) {
        // Looked up before select overwrites selectedPosition, because afterwards it would find
        // the new row; with selectedPosition -1 or an off-screen row no holder is found and
        // nothing is cleared.
        RecyclerView.ViewHolder oldViewHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);

        Log.e("MaqAdapter", "oldViewHolder==null " + (oldViewHolder != null));
        if (oldViewHolder != null) {
            // The cast assumes the item layout's root is a RelativeLayout and throws
            // ClassCastException otherwise.
            RelativeLayout oldRelativeLayout = (RelativeLayout) oldViewHolder.itemView;
            if(oldRelativeLayout != null)  {
                View view = oldRelativeLayout.findViewById(ResourceIds.maq_auto_recycler_image_view);
                view.setBackgroundResource(borderRes);
            }
        }

        select(p, true);
        v.findViewById(ResourceIds.maq_auto_recycler_image_view).setBackgroundResource(selectedBorderRes);
        selectedView = v;
    }

    @Override
    public void onClick(View view) {
        // getChildAdapterPosition gives the clicked row's position in the data, which differs from
        // its child index once the list has scrolled.
        int p = recyclerView.getChildAdapterPosition(view);
        if (selectedPosition >= 0) {
            this.notifyDataSetChanged();
        }

        highlightView(view, p);
        this.notifyDataSetChanged();
    }

    public int[] imageIds;

    /**
     * -1 means no row is selected yet.
     */
    public int selectedPosition = -1;

    public SelectionListener listener;

    public int borderRes = DrawableIds.maq_recycler_item_border;
    public int selectedBorderRes = DrawableIds.maq_recycler_item_border_selected;
    /**
     * Set only by highlightView, to the last clicked row view.
     */
    public View selectedView;

    public RecyclerView recyclerView;
    public Bitmap bitmap;

    /**
     * isRect swaps both border drawables for their rectangular variants; bitmap is used for rows
     * whose id is -1.
     */
    public AutoImageAdapter(int[] imageIds, boolean isRect, Bitmap bitmap) {
        this.imageIds = imageIds;
        this.bitmap = bitmap;
        if(isRect) {
            borderRes = DrawableIds.maq_recycler_item_border_rect;
            selectedBorderRes = DrawableIds.maq_recycler_item_border_selected_rect;
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onItemSelected(int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
