/*
 * Shows folder rows in a RecyclerView from a list that the caller replaces whole through setItems.
 * Each bind sets the name, loads the preview with Glide from a file path, and sends a tap on the
 * row to the listener set by setOnItemSelectedListener.
 */
package folderlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawables.R
import com.bumptech.glide.Glide
import java.io.File

/**
 * Folder rows: the newest file of the folder as preview, and the folder name. A tap reports the row.
 */
class FolderListAdapter : RecyclerView.Adapter<FolderListAdapter.FolderViewHolder>() {

    private val items = ArrayList<FolderListItemViewState>()
    private var onItemSelectedListener: ((FolderListItemViewState) -> Unit)? = null

    /**
     * The given list is copied, so later changes to the caller's list do not reach the rows until
     * the next call; every row is then redrawn.
     */
    fun setItems(folders: List<FolderListItemViewState>) {
        items.clear()
        items.addAll(folders)
        notifyDataSetChanged()
    }

    /**
     * Only the last listener is kept; taps before any is set do nothing.
     */
    fun setOnItemSelectedListener(listener: (FolderListItemViewState) -> Unit) {
        onItemSelectedListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FolderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_folder_item, parent, false)
    )

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.folderItem.folderName
        // previewFileUri is read as a file path, not as a content Uri.
        Glide.with(holder.previewView).load(File(item.folderItem.previewFileUri)).centerCrop().into(holder.previewView)
        holder.itemView.setOnClickListener { onItemSelectedListener?.invoke(item) }
    }

    override fun getItemCount() = items.size

    class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val previewView: ImageView = itemView.findViewById(R.id.imageViewFolderPreview)
        val nameView: TextView = itemView.findViewById(R.id.textViewFolderItemName)
    }
}
