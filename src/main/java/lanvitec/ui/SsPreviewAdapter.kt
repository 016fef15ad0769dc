/*
 * Shows a list of SSData entries in a RecyclerView, each row loading the entry's imageUrl into its
 * preview image with Picasso. Callers hand a new list to updateItems; the adapter keeps its own
 * copy in items, and onBindViewHolder reads that copy by position.
 */
package lanvitec.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LanviTecPreviewBinding
import com.elvalia.dialogslib.lanvitec.ui.main.SSData
import com.squareup.picasso.Picasso
import com.elvalia.dialogslib.R.layout as CrossPromoLayoutIds
import util.ViewInflater

class SsPreviewAdapter : RecyclerView.Adapter<SsPreviewAdapter.PreviewViewHolder>() {

    val items  = arrayListOf<SSData>()

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        return PreviewViewHolder(ViewInflater.inflate(parent, CrossPromoLayoutIds.dialogslib_item_cross_promo_preview_ss))
    }

    override fun getItemCount() = items.size

    class PreviewViewHolder(val binding: LanviTecPreviewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(ssData: SSData) {
            Picasso.get().load(ssData.imageUrl).into(binding.imageViewPreview)
        }
    }

    /**
     * Clears before adding, so the old list is replaced rather than extended, then redraws every
     * row because no per-item change is computed.
     */
    fun updateItems(ssDataList: List<SSData>) {
        items.clear()
        items.addAll(ssDataList)
        notifyDataSetChanged()
    }
}
