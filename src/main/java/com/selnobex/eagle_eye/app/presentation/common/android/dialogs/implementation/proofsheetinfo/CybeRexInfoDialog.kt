/*
 * Shows a dialog describing one CybeRex explorer item: its file name as the title, its date, its
 * photo count, a horizontal strip of its images, and a warning counting the images that are not
 * valid. newInstance stores the item, wrapped with Parcels, under PROOF_SHEET_KEY, and
 * createPresenter unwraps it from the arguments to build a CybeRexItemPresenter. createDialog
 * inflates the layout and keeps dialogView and titleView. showItem fills those views, so it
 * depends on createDialog having run first. ImageAdapter loads each valid image, picking a
 * GlideRawImage source for raw file types, and shows or hides the row's overlay views depending on
 * whether the load succeeds.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.proofsheetinfo

import a2.e_2
import a2.l_2

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem
import com.selnobex.odonata.app.R

import app.cyberex.explorer.CybeRexItemPresenter
import app.cyberex.explorer.CybeRexItemView
import app.lifecycle2.SimpleGlideRequestListener
import app.util.DisplayFormats
import app.util.FileUtils
import app.image.helper.FileTypes
import app.glide.GlideRawImage

import dialog.BaseDialogFragment
import dialog.DialogsHelper

import g2.p_2

import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder

import x2.g_2

import java.util.Locale
import org.parceler.Parcels

class CybeRexInfoDialog : BaseDialogFragment(), CybeRexItemView {

    lateinit var presenter: CybeRexItemPresenter

    /**
     * Both fields are set only in createDialog; reading them in showItem before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogView: View
    private lateinit var titleView: TextView

    /**
     * Reverses newInstance: reads the wrapper stored under PROOF_SHEET_KEY and builds the
     * presenter around the unwrapped item.
     */
    fun createPresenter(): CybeRexItemPresenter =
            Parcels.unwrap<CybeRexExplorerItem>(arguments?.getParcelable(PROOF_SHEET_KEY))
                    .let { CybeRexItemPresenter(it) }

    override fun createDialog(): Dialog =
            DialogsHelper.createThemedBuilder(context).let { builder ->
                dialogView = View.inflate(context, R.layout.dialog_proof_sheet_info, null)
                builder.M("") // empty title, will be added later
                builder.m(dialogView, true)
                builder.H(R.string.dialog_splash_help_close)
                builder.d().also {
                    titleView = it.k()
                }
            }

    override fun showItem(entity: CybeRexExplorerItem) {
        // Taken from the device setting, so formatDateTime renders the time in 24-hour or 12-hour
        // style to match.
        val is24 = DateFormat.is24HourFormat(context)
        val amount = entity.images.size
        val images = entity.images
        // The list is presized to the full image count; only its size is used below, to drive the
        // warning text.
        val invalidImages = images.filterTo(ArrayList(images.size)) { !it.valid }

        // When fileEntity is null the title is set to null, and the TextView shows it as empty.
        titleView.text = entity.fileEntity?.name
        dialogView.findViewById<TextView>(R.id.cybeRexInfoDateView).let {
            // Null when either fileEntity or its date is null; it is passed to formatDateTime
            // unchanged.
            val dateTime = entity.fileEntity?.date?.toDateTime()
            it.text = DisplayFormats.formatDateTime(it.resources, dateTime, is24)
        }

        dialogView.findViewById<TextView>(R.id.cybeRexInfoAmountView).let {
            // amount both selects the plural form and fills the format argument; for example, 3
            // images selects the plural form for 3 and inserts 3.
            it.text = it.resources.getQuantityString(R.plurals.explorer_item_proof_sheet_photos,
                    amount,
                    amount)
        }

        dialogView.findViewById<RecyclerView>(R.id.cybeRexInfoImagesRecycler).let {
            // Horizontal and not reversed, so images run left to right in list order.
            val layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.layoutManager = layoutManager
            val imageAdapter = ImageAdapter(it.context)
            // The adapter receives all images, valid and invalid; invalid ones are rendered
            // without loading.
            imageAdapter.replaceItems(entity.images)
            it.adapter = imageAdapter
        }

        // The warning is only ever made visible here, so when every image is valid its visibility
        // comes from the layout.
        if (invalidImages.isNotEmpty()) {
            dialogView.findViewById<TextView>(R.id.cybeRexInfoWarningView).let {
                val size = invalidImages.size
                it.visibility = View.VISIBLE
                it.text = it.resources.getQuantityString(R.plurals.dialog_proof_sheet_info_not_available,
                        size,
                        size)
            }
        }
    }

    class ImageAdapter(context: Context, private val glide: l_2 = e_2.t(context)) :
        BaseListAdapter<CybeRexExplorerItem.ImageItem, ImageAdapter.ImageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return inflate(R.layout.item_proof_sheet_info, parent).let(::ImageViewHolder)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            getItem(position)?.let { item ->
                holder.nameView.text = FileUtils.sanitizeFileName(item.fullPath)
                if (item.valid) {
                    // Each callback sets all three overlays, because a recycled holder may still
                    // carry the opposite state from an earlier row.
                    loadImage(item.fullPath, holder.imageView, onSuccess = {
                        holder.warningView.visibility = View.GONE
                        holder.nameView.visibility = View.GONE
                        holder.iconView.visibility = View.GONE
                    }, onFailure = {
                        holder.warningView.visibility = View.VISIBLE
                        holder.nameView.visibility = View.VISIBLE
                        holder.iconView.visibility = View.VISIBLE
                    })
                } else {
                    // Invalid images are never loaded. Any earlier picture is cleared, and the
                    // warning, name and icon are shown.
                    holder.imageView.setImageDrawable(null)
                    holder.warningView.visibility = View.VISIBLE
                    holder.nameView.visibility = View.VISIBLE
                    holder.iconView.visibility = View.VISIBLE
                }
            }
        }

        private fun loadImage(name: String, ivImage: ImageView, onSuccess: () -> Unit,
                onFailure: () -> Unit) {
            // Typed Any so that either the plain path string or a GlideRawImage can serve as the
            // load source.
            val path: Any = name
            val options = g_2()
                    .d()
            // Lowercasing the extension lets "A.DNG" and "a.dng" resolve to the same file type.
            val extension = FileUtils.getExtension(name).lowercase(Locale.getDefault())
            val fileType = FileTypes.getFileTypeFromExtension(extension)
            // Raw files are wrapped in GlideRawImage with a parsed Uri and the GoPro flag; every
            // other type is loaded from the path string.
            val glide = if (fileType.isRawImage()) {
                GlideRawImage(Uri.parse(name),
                        fileType.isGoProRawImage(),
                        true)
            } else path

            this.glide.f()
                    .s(glide)
                    .b(options)
                    .a(object : SimpleGlideRequestListener<Bitmap>() {
                        // Both listener callbacks only forward to the lambdas supplied by
                        // onBindViewHolder.
                        override fun onLoadFailed(e: p_2?) {
                            onFailure()
                        }

                        override fun onResourceReady() {
                            onSuccess()
                        }
                    })
                    .n(ivImage)
        }

        class ImageViewHolder(itemView: View) : BaseViewHolder<CybeRexExplorerItem.ImageItem>(itemView) {
            @BindView(R.id.cybeRexInfoItemImageView)
            lateinit var imageView: ImageView
            @BindView(R.id.cybeRexInfoItemWarningView)
            lateinit var warningView: ImageView
            @BindView(R.id.cybeRexInfoItemIconView)
            lateinit var iconView: ImageView
            @BindView(R.id.cybeRexInfoItemNameView)
            lateinit var nameView: TextView
        }
    }

    companion object Factory {
        /**
         * The same key is written by newInstance and read by createPresenter; changing it in one
         * place breaks the other.
         */
        const val PROOF_SHEET_KEY = "PROOF_SHEET_KEY"

        /**
         * The item is wrapped with Parcels under PROOF_SHEET_KEY, which is the same key
         * createPresenter unwraps.
         */
        fun newInstance(cybeRexExplorerItem: CybeRexExplorerItem): CybeRexInfoDialog {
            // The item is passed through arguments, which the fragment keeps when it is recreated.
            return CybeRexInfoDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(PROOF_SHEET_KEY, Parcels.wrap(cybeRexExplorerItem))
                }
            }
        }
    }
}
