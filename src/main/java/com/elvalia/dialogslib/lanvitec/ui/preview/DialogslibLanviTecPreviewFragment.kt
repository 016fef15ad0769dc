/*
 * Presents a full-screen dialog that pages through a list of SSData items, starting at a chosen
 * one. newInstance stores an SSPreviewData in the arguments. onViewCreated reads it back and feeds
 * the list to an SsPreviewAdapter inside the RecyclerView. Tapping the root or the backdrop closes
 * the dialog. show swallows IllegalStateException, so a call that fails that way displays nothing.
 */
package com.elvalia.dialogslib.lanvitec.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.PagerSnapHelper
import bindingdelegate.viewBinding
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogslibLanviTecPreviewBinding
import itemdecoration.SsItemDecoration
import lanvitec.ui.SsPreviewAdapter

class DialogslibLanviTecPreviewFragment : DialogFragment() {

    private val binding by viewBinding<DialogslibLanviTecPreviewBinding>(R.layout.dialogslib_cross_promo_preview)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so the full-screen theme is already in place
        // when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogslibFullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the parcelable are missing, the list stays empty, but the dismiss
        // taps below are still wired.
        arguments?.getParcelable<SSPreviewData>(EXTRA_SS_PREVIEW_DATA)?.let {
            binding.recyclerView.run {
                addItemDecoration(SsItemDecoration(this@DialogslibLanviTecPreviewFragment.resources))
                adapter = SsPreviewAdapter().apply {
                    updateItems(it.ssDataList)
                }
                // Snaps each fling to a single item, so the list moves one page at a time.
                PagerSnapHelper().attachToRecyclerView(this)
                // This jump is not animated. With index 2, the third item is the first one shown.
                scrollToPosition(it.initialSelectedItemIndex)
            }
        }

        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.backdrop.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    companion object {
        private const val EXTRA_SS_PREVIEW_DATA = "KEY_SS_PREVIEW_DATA"
        fun newInstance(ssPreviewData: SSPreviewData): DialogslibLanviTecPreviewFragment {
            return DialogslibLanviTecPreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_SS_PREVIEW_DATA, ssPreviewData)
                }
            }
        }
    }
}
