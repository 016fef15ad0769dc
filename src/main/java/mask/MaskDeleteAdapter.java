package mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.facearlib.LayoutIds;
import com.elvalia.facearlib.ViewIds;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Lists the downloaded mask folders, each showing its preview or icon with a delete button.
 */
public class MaskDeleteAdapter extends RecyclerView.Adapter<MaskDeleteAdapter.DeleteViewHolder> {

    public List<String> paths = Collections.emptyList();
    public LayoutInflater inflater;
    public ItemClickListener clickListener;

    // data is passed into the constructor
    public MaskDeleteAdapter(Context context, List<String> data) {
        this.inflater = LayoutInflater.from(context);
        this.paths = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public DeleteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(LayoutIds.mask_delete_row_layout, viewGroup, false);
        return new DeleteViewHolder(view);
    }

    // shows the preview or icon image of the mask folder in each row
    @Override
    public void onBindViewHolder(DeleteViewHolder holder, int position) {
        String path = paths.get(position);
        File f = new File(path);
        // listFiles returns null for a missing or unreadable folder, and such a row keeps whatever
        // image the recycled holder showed.
        File[] files = f.listFiles();
        if (files != null) {
            if (files.length > 0) {

                for (File file : files) {
                    String p = file.getAbsolutePath();

                    // Matches on the full path, so any file whose name contains these words is
                    // decoded; the last match in listing order wins.
                    if (p.contains("preview")) {
                        Bitmap bitmap = BitmapFactory.decodeFile(p);
                        holder.previewImage.setImageBitmap(bitmap);
                    } else if (p.contains("icon")) {
                        Bitmap bitmap = BitmapFactory.decodeFile(p);
                        holder.previewImage.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return paths.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class DeleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView previewImage;
        public ImageView deleteButton;

        public DeleteViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(ViewIds.pattern_delete_image_view);
            deleteButton = itemView.findViewById(ViewIds.pattern_delete_row_button);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // Can be NO_POSITION (-1) during a layout change, which the fragment would pass to get
            // and fail on.
            clickListener.onItemClick(adapterPosition);
        }
    }

    public void setItems(List<String> paths) {
        // Notifying is posted to the looper of the calling thread, which must have one; the new
        // list is swapped in together with the notify.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                MaskDeleteAdapter.this.paths = paths;
                notifyDataSetChanged();
            }
        });

    }

    // allows clicks events to be caught
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    // receives the position of the clicked delete button
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
