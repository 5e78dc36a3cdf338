/*
 * Binds a list of Mtrl records to RecyclerView rows. It picks one of four row layouts from mode
 * and viewType, then fills each row's text, colours, quick-insert inputs and a Glide-loaded image.
 * The constructor fixes image sizes from screen density and reads text size and the image-download
 * flag from SettingsManager once, so settings changes take effect only in a new adapter. Callers
 * set items and labelMode, then notify the adapter. onCreateViewHolder builds a FieldRowHolder
 * that carries this adapter and its layout id, and onBindViewHolder reads its settings back
 * through the holder's config, with quick-insert state shared through quickInsertMap keyed by
 * orderKey.
 */
package app.orders.ui

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import app.checks.MtrlInsertAction
import app.tasks.Helpers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.entity.Mtrl
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.MyFormatter
import com.erp.orders.misc.OrdersHelper

/**
 * A mode above 0 selects the quick-insert mtrl_row layout and its editable fields; with mode 0,
 * viewType picks the barcode row (1), the grid row (2) or the footer row. orderKey selects which
 * list in quickInsertMap applies to this adapter's rows.
 */
class MtrlAdapter(
    @JvmField val context: Context,
    @JvmField val viewType: Int,
    @JvmField val mode: Int,
    @JvmField val quickInsertEnabled: Boolean,
    quickInsertMap: MutableMap<Int, List<Mtrl>>?,
    @JvmField val orderKey: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row image size in pixels, computed in init as a base of 120 or 70 multiplied by screen
     * density.
     */
    var imageSize: Int = 0
    /**
     * The rows shown. A null list gives zero items, and binding a position past its end uses an
     * empty Mtrl.
     */
    @JvmField var items: List<Mtrl>? = ArrayList()
    /**
     * Chooses which value and unit label fill titleText and subtitleText, and the default 1 shows
     * balance with the pcs unit. Values outside 0 to 8 show "0" with an empty unit.
     */
    @JvmField var labelMode: Int = 1
    @JvmField var pending: Boolean = true
    /**
     * True only when the stored setting equals 2; in that case image paths get
     * ApiConfig.mtrlImagesUrl as a prefix.
     */
    val downloadImages: Boolean
    val textSize: Int
    @JvmField val numberFormatter = MyFormatter()
    /**
     * Shared by every image load in this adapter. The disk cache keeps the transformed resource,
     * and the height is capped at maxImageSize from init while the width stays original.
     */
    val glideOptions: RequestOptions

    /**
     * A null argument becomes an empty HashMap, so binding can look up orderKey without a null
     * check on the map.
     */
    @JvmField val quickInsertMap: MutableMap<Int, List<Mtrl>> =
        quickInsertMap ?: HashMap()

    @JvmField var mtrlSelections: MtrlSelectionListener? = null

    init {
        val density = context.resources.displayMetrics.density
        val maxImageSize: Int
        // Density bands: below 2 gives cap 150 and base 120, below 3 gives 200 and 120, below 4
        // gives 250 and 70, and 4 or more gives 300 and 70.
        if (density < 2.0f) {
            maxImageSize = 150
            this.imageSize = 120
        } else if (density < 3.0f) {
            maxImageSize = 200
            this.imageSize = 120
        } else if (density < 4.0f) {
            maxImageSize = 250
            this.imageSize = 70
        } else {
            maxImageSize = 300
            this.imageSize = 70
        }
        // Scales the base to pixels. For density 2.0 the second band applies, so the cap is 200
        // and imageSize becomes 120 * 2.0 = 240.
        this.imageSize = (this.imageSize * context.resources.displayMetrics.density).toInt()

        val settings = SettingsManager()
        textSize = settings.mtrlListTextSize
        this.downloadImages = settings.downloadImages == 2

        this.glideOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .fitCenter()
            .override(Target.SIZE_ORIGINAL, maxImageSize)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only FieldRowHolder instances; a
        // holder of any other type would throw ClassCastException here.
        val fh = holder as FieldRowHolder
        val layoutId = fh.layoutId

        // Fall back to an empty Mtrl when the position has no item.
        val list = items
        val mtrl = if (list != null && position < list.size) list[position] else Mtrl()
        fh.mtrl = mtrl
        fh.selectedIndex = position

        // Configure text style depending on mode and cart state
        val c = fh.config
        // Settings are read through the holder's config rather than this adapter's own fields;
        // labelMode, downloadImages and glideOptions are read the same way further down.
        val viewType = c.viewType
        val mode = c.mode
        val numberFormatter = c.numberFormatter
        val context = c.context
        fh.primaryText().text = mtrl.viewName

        // In list view with mode 0 the name text itself is tinted. Every other combination tints
        // valueText instead, if the layout has one, and there the cart tint wins over the viewType
        // 1 beige.
        if (viewType == 0 && mode == 0) {
            // Text background color based on whether the item is in the cart
            if (mtrl.isAddedToCart) {
                fh.primaryText().setBackgroundColor(
                    context.resources.getColor(R.color.x_activity_color_red2)
                )
            } else {
                fh.primaryText().setBackgroundColor(
                    context.resources.getColor(R.color.white)
                )
            }
        } else if (fh.valueText() != null) {
            // Background color based on whether the item is in the cart
            if (mtrl.isAddedToCart) {
                fh.valueText()?.setBackgroundColor(
                    context.resources.getColor(R.color.x_activity_color_red)
                )
            } else if (viewType == 1) {
                fh.valueText()?.setBackgroundColor(
                    context.resources.getColor(R.color.beige)
                )
            } else {
                fh.valueText()?.setBackgroundColor(
                    context.resources.getColor(R.color.white)
                )
            }
        }

        // Adjust quantity views and editable layouts for quick insertion
        if (mode > 0) {
            // Only items already present in this order's quick-insert list are matched. The first
            // list entry accepted by SearchPredicate(mtrl, 0) is passed to MtrlInsertAction(mtrl,
            // 1) before the quantity fields below are filled.
            val primaryMtrls = c.quickInsertMap[c.orderKey]
            if (primaryMtrls != null && primaryMtrls.contains(mtrl)) {
                primaryMtrls
                    .stream()
                    .filter(SearchPredicate(mtrl, 0))
                    .findFirst()
                    .ifPresent(MtrlInsertAction(mtrl, 1))
            }
            if (fh.firstEdit() != null) {
                // Set on every bind, so a recycled row never keeps the previous item's quantity
                // text.
                fh.firstEdit()?.setText(
                    numberFormatter.round(mtrl.quickInsertedQty, 2, 0)
                )
            }
            if (c.quickInsertEnabled) {
                if (mode == 1 && fh.hintEdit() != null) {
                    // Component stock entry is allowed only when spcs is below 1. Otherwise the
                    // field is cleared and disabled, so a recycled row shows no old value.
                    if (mtrl.spcs < 1) {
                        fh.hintEdit()?.setEnabled(true)
                        fh.hintEdit()?.setText(
                            numberFormatter.round(
                                mtrl.quickInsertedCompStockQty,
                                2,
                                0
                            )
                        )
                    } else {
                        fh.hintEdit()?.setText("")
                        fh.hintEdit()?.setEnabled(false)
                    }
                } else if (mode == 2 && fh.checkBox() != null) {
                    // Mode 2 uses a checkbox instead. It is checked when a positive component
                    // stock quantity is already set, and it is disabled with brown text when spcs
                    // is 1 or more.
                    if (mtrl.spcs < 1) {
                        fh.checkBox()?.setChecked(mtrl.quickInsertedCompStockQty > 0.0)
                        fh.checkBox()?.setEnabled(true)
                        // Restores the holder's saved colours, undoing the brown set when this
                        // recycled row last showed an item with spcs of 1 or more.
                        fh.checkBox()?.setTextColor(fh.boxTextColors)
                    } else {
                        fh.checkBox()?.setChecked(false)
                        fh.checkBox()?.setEnabled(false)
                        fh.checkBox()?.setTextColor(
                            context.resources.getColor(R.color.brown)
                        )
                    }
                }
            }
        }

        // The barcode layout (viewType 1) shows no amount, unit or price line.
        if (viewType != 1) {
            var units: String? = null
            var amount: String? = null
            val decimals1 = mtrl.mtrunit1.qdecimals
            val decimals2 = mtrl.mtrunit2.qdecimals
            // Each labelMode picks one Mtrl field and a unit string. Modes 0 and 7 show area
            // values with mtrunit2's decimals, and all others use mtrunit1's. For example,
            // labelMode 3 shows prcDiscount2 with the prcdiscount2 label.
            when (c.labelMode) {
                0 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals2, mtrl.balanceM2.toString())
                    units = context.getString(R.string.m2)
                }
                1 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals1, mtrl.balance.toString())
                    units = context.getString(R.string.pcs)
                }
                2 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals1, mtrl.prcLineVal.toString())
                    units = context.getString(R.string.finalprice)
                }
                3 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals1, mtrl.prcDiscount2.toString())
                    units = context.getString(R.string.prcdiscount2)
                }
                4 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals1, mtrl.prcDiscount1.toString())
                    units = context.getString(R.string.prcdiscount1)
                }
                5 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals1, mtrl.finalPriceAfterRules.toString())
                    units = context.getString(R.string.final_price)
                }
                6 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals1, mtrl.balance2.toString())
                    units = context.getString(R.string.pcs)
                }
                7 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals2, mtrl.balance2M2.toString())
                    units = context.getString(R.string.m2)
                }
                8 -> {
                    amount = OrdersHelper.formatValue(c.labelMode, decimals1, mtrl.prcDiscount3.toString())
                    units = context.getString(R.string.prcdiscount3)
                }
                else -> {
                    amount = "0"
                    units = ""
                }
            }

            if (fh.titleText() != null) {
                fh.titleText()?.text = amount

                // Colour priority: a price-rule match or any quick-insert mode comes first, then
                // red for viewType 0, then brown.
                if (mtrl.hasPrcruleMatch() || mode > 0) {
                    fh.titleText()?.setTextColor(
                        context.resources.getColor(R.color.prcrule_color)
                    )
                } else if (viewType == 0) {
                    fh.titleText()?.setTextColor(
                        context.resources.getColor(R.color.red)
                    )
                } else {
                    fh.titleText()?.setTextColor(
                        context.resources.getColor(R.color.brown)
                    )
                }

                // A beige background marks items with images in list view. Otherwise 0 clears it
                // to transparent, so a recycled row loses an earlier beige.
                if (mtrl.hasImages() && viewType == 0) {
                    fh.titleText()?.setBackgroundColor(
                        context.resources.getColor(R.color.beige)
                    )
                } else {
                    fh.titleText()?.setBackgroundColor(0)
                }
            }

            // units holds the unit text chosen above. The joined result goes to subtitleText and,
            // for mtrl_row, also to unitLabel.
            units = Helpers.concatPair(units, ":")
            fh.subtitleText()?.text = units
            // The secondary line always shows prcLineVal formatted as labelMode 2 would, whatever
            // labelMode is set to, using mtrunit1's decimals.
            fh.secondaryText()?.text = OrdersHelper.formatValue(
                2,
                decimals1,
                mtrl.prcLineVal.toString()
            )

            if (layoutId == R.layout.mtrl_row) {
                fh.unitLabel?.text = units
            }
        }

        // Rows whose layout has no action icon skip image loading. Each load uses the icon's own
        // context and the shared glideOptions, so every row image has the same height cap.
        fh.actionIcon()?.let { imageView ->
            val imageContext = imageView.context
            // With downloadImages the path becomes ApiConfig.mtrlImagesUrl + "/" + uriLocation; for
            // example, uriLocation "a.jpg" is appended after the slash. Without it, uriLocation is
            // parsed exactly as stored.
            Glide.with(imageContext)
                .load(
                    Uri.parse(
                        (if (c.downloadImages) ApiConfig.mtrlImagesUrl + "/" else "") +
                                mtrl.uriLocation
                    )
                )
                .apply(c.glideOptions)
                .into(imageView)
        }

        // Unit labels exist only in mtrl_row. pickShortcut receives each unit together with a
        // fixed fallback text.
        if (layoutId == R.layout.mtrl_row) {
            fh.unit1Label?.text =
                FieldRowHolder.pickShortcut(mtrl.mtrunit1, "\u03a0\u03bf\u03c3.1")
        }
        if (layoutId == R.layout.mtrl_row) {
            fh.unit2Label?.text =
                FieldRowHolder.pickShortcut(mtrl.mtrunit2, "\u03a0\u03bf\u03c3.2")
        }
    }

    /**
     * Layout choice ignores the type argument. Any mode above 0 uses mtrl_row whatever the
     * viewType. Otherwise viewType 1 gives the barcode row, 2 gives the grid row, and any other
     * value, including 0, gives the footer row. The holder looks up the views of its layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Choose layout based on the mode; quick-insert modes use the mtrl_row layout
        val layoutId = if (mode > 0) R.layout.mtrl_row
            else if (viewType == 1) R.layout.mtrl_barcode_row
            else if (viewType == 2) R.layout.mtrl_grid_row
            else R.layout.mtrl_footer_row
        // The layout id is stored in the holder so that onBindViewHolder can recognise mtrl_row
        // rows when filling the unit labels.
        return FieldRowHolder(this, Helpers.inflateView(group, layoutId, group, false), layoutId)
    }

}
