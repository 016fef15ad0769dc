/*
 * Binds paged media cells. Glide loads each thumbnail at 300 by 300 pixels, the badge and the play
 * mark follow the cell's view state, and taps go to the listener set last. DIFF lets the paging
 * adapter keep a cell for the same media Uri and redraw it when any field of its state changes.
 */
package medialist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.drawables.R
import com.bumptech.glide.Glide
import gallery.media.GalleryMediaItem

/**
 * Paged media grid: a thumbnail per item, a badge with the selection order (or the count when an item may be
 * picked more than once) and a play mark on videos. A tap reports the cell.
 */
class MediaListAdapter : PagingDataAdapter<MediaListItemViewState, MediaListAdapter.MediaViewHolder>(DIFF) {

    private var onItemSelectedListener: ((MediaListItemViewState) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (MediaListItemViewState) -> Unit) {
        onItemSelectedListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MediaViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_media_item, parent, false)
    )

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // getItem gives null for a cell whose page has not loaded yet, and such a cell is not
        // bound.
        val item = getItem(position) ?: return
        val media = item.mediaItem.galleryMediaItem
        Glide.with(holder.imageView).load(media.mediaUri).override(300, 300).centerCrop().into(holder.imageView)
        // The badge shows only for selected items. Its text is the count when repeats are allowed,
        // otherwise the order counted from 1, so order 0 shows 1.
        holder.badgeView.visibility = if (item.selectedCount > 0) View.VISIBLE else View.GONE
        holder.badgeView.text =
            (if (item.isDuplicatedSelectionAllowed) item.selectedCount else item.selectionOrder + 1).toString()
        holder.videoView.visibility = if (media is GalleryMediaItem.Video) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onItemSelectedListener?.invoke(item) }
    }

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageViewMediaThumbnail)
        val badgeView: TextView = itemView.findViewById(R.id.textViewSelectionBadge)
        val videoView: ImageView = itemView.findViewById(R.id.imageViewVideoPlay)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<MediaListItemViewState>() {
            // Identity is the media Uri, so a cell keeps its place when only its selection
            // changes.
            override fun areItemsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState) =
                oldItem.mediaItem.galleryMediaItem.mediaUri == newItem.mediaItem.galleryMediaItem.mediaUri

            // Data class equality covers the count, the order and the flag, so any change in
            // selection rebinds the cell.
            override fun areContentsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState) =
                oldItem == newItem
        }
    }
}
