/*
 * Shows the selected media items in a RecyclerView, loading each thumbnail with Glide and giving
 * every real item a remove button. The adapter keeps its own copy of the list. updateItems diffs
 * that copy against the new list with SelectedMediaDiffCallback, sends the change notifications,
 * and then replaces the copy. A click on the remove button reaches the listener only for
 * non-placeholder items. Each view holder captures the listener when it is created, so set it
 * before any holders exist.
 */
package gallery.selectedmedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.drawables.R
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

class SelectedMediaAdapter : RecyclerView.Adapter<SelectedMediaAdapter.SelectedMediaViewHolder>() {

    private var onItemClickListener: ((SelectedMediaItemViewState) -> Unit)? = null

    fun setOnItemClickListener(listener: ((SelectedMediaItemViewState) -> Unit)?) {
        this.onItemClickListener = listener
    }

    private val items: ArrayList<SelectedMediaItemViewState> = ArrayList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectedMediaViewHolder {
        // The current listener is copied into the holder here, so a later setOnItemClickListener
        // call does not reach holders that were already created.
        return SelectedMediaViewHolder.create(parent, onItemClickListener)
    }

    override fun onBindViewHolder(
        holder: SelectedMediaViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateItems(selectedMediaUris: List<SelectedMediaItemViewState>) {
        // The diff runs on the calling thread and compares the stored old list with the incoming
        // one before the stored list is replaced.
        val diffResult = DiffUtil.calculateDiff(SelectedMediaDiffCallback(this.items, selectedMediaUris))
        diffResult.dispatchUpdatesTo(this)

        items.clear()
        // addAll copies the elements into the adapter's own list, so later structural changes to
        // the caller's list do not alter what the adapter shows.
        items.addAll(selectedMediaUris)
    }

    class SelectedMediaViewHolder(
        itemView: View,
        private var onItemClickListener: ((SelectedMediaItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The click handler reads item when the click happens, so it reports whatever was bound
         * last; before the first bind, item is null and nothing is reported.
         */
        private val removeImageView: ImageView = itemView.findViewById<ImageView>(R.id.imageViewRemove).also { imageView ->
            imageView.setOnClickListener {
                // Placeholders cannot be removed
                item?.let { currentItem ->
                    if (!currentItem.isPlaceholder) {
                        onItemClickListener?.invoke(currentItem)
                    }
                }
            }
        }

        private val mediaImageView: ImageView = itemView.findViewById(R.id.imageViewMediaItem)
        private var item: SelectedMediaItemViewState? = null

        fun bind(itemViewState: SelectedMediaItemViewState) {
            item = itemViewState

            if (itemViewState.isPlaceholder) {
                // Clearing cancels any pending Glide load on a recycled holder, so an earlier
                // request cannot later overwrite the placeholder drawable.
                Glide.with(mediaImageView).clear(mediaImageView)
                mediaImageView.setImageResource(R.drawable.bg_gallerylib_multiselection_item_placeholder)
                removeImageView.visibility = View.GONE
            } else {
                // The thumbnail is decoded at 300 by 300 pixels and centre-cropped, whatever the
                // source size.
                Glide.with(mediaImageView)
                    .load(itemViewState.itemUri)
                    .override(300, 300)
                    .centerCrop()
                    .into(mediaImageView)

                // Visibility is set back explicitly because a recycled holder may have been hidden
                // while it showed a placeholder.
                removeImageView.visibility = View.VISIBLE
            }
        }

        companion object {
            fun create(
                parent: ViewGroup,
                listener: ((SelectedMediaItemViewState) -> Unit)?
            ): SelectedMediaViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_gallery_lib_selected_media_list_item, parent, false)

                return SelectedMediaViewHolder(view, listener)
            }
        }
    }
}
