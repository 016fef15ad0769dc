package mask;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import media.MaskItem;

import com.elvalia.facearlib.DrawableIds;
import com.elvalia.facearlib.LayoutIds;
import com.elvalia.facearlib.ViewIds;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of masks that can be downloaded; each bind gives the current row views to its item so
 * progress updates reach what is on screen.
 */
public class MaskOnlineAdapter extends RecyclerView.Adapter<MaskOnlineAdapter.OnlineViewHolder> {

    public List<MaskItem> items;
    public LayoutInflater inflater;
    public OnlineItemClickListener clickListener;

    // data is passed into the constructor
    public MaskOnlineAdapter(Context context, List<MaskItem> data) {
        this.inflater = LayoutInflater.from(context);
        this.items = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public OnlineViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(LayoutIds.mask_online_row_layout, viewGroup, false);
        return new OnlineViewHolder(view);
    }

    // hands the row views to the item and loads its thumbnail
    @Override
    public void onBindViewHolder(OnlineViewHolder holder, int position) {
        MaskItem item = items.get(position);
        // After recycling, an item can still point to views now shown for another row, so a
        // running download may draw on the wrong cell.
        items.get(position).setProgressView(holder.progressView);
        items.get(position).setDownloadButton(holder.nameLabel);

        Uri imgUri = Uri.parse(item.thumbnailUrl);
        Picasso.get().load(imgUri).placeholder(DrawableIds.pattern_place_holder).into(holder.thumbnail);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Null items count as an empty grid, so the adapter may be built before the list loads.
        return items == null ? 0 : items.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class OnlineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public CircleProgressView progressView;
        public TextView nameLabel;

        public OnlineViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(ViewIds.pattern_online_image_view);
            progressView = itemView.findViewById(ViewIds.circle_progressbar);
            nameLabel = itemView.findViewById(ViewIds.download_button_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION (-1) can come through during a layout change and would make the
            // fragment's get fail.
            clickListener.onItemClick(adapterPosition);
        }
    }

    public void setItems(List<MaskItem> items) {
        // The new list and the notify are applied together on the caller's looper after this
        // returns.
        Handler handler = new Handler();
        handler.post(() -> {
            this.items = items;
            notifyDataSetChanged();
        });
    }

    // allows clicks events to be caught
    public void setItemClickListener(OnlineItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    // receives the position of the clicked row
    public interface OnlineItemClickListener {
        void onItemClick(int position);
    }
}
