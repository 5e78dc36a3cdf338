package app.orders.ui

import A1.o_2
import A1.w_2
import A1.y_2
import I1.e_2
import M1.f_2
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.percentlayout.widget.PercentRelativeLayout
import app.binding.FindocFragmentBinding
import app.checks.MtrlInsertAction
import app.format.NumberFormatter
import app.messages.BroadcastMessage
import app.printer.MtrlRowBinding
import app.tasks.Helpers
import com.bumptech.glide.b_2
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.entity.Mtrl
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.OrdersHelper
import com.google.common.collect.E_2
import f1.V_2
import app.db.x7
import t1.k_2

class MtrlAdapter(
    val context: Context,
    val viewType: Int,
    val mode: Int,
    val quickInsertEnabled: Boolean,
    quickInsertMap: MutableMap<Int, List<Mtrl>>?,
    val orderKey: Int
) : f1.x() {

    var imageSize: Int = 0
    /**
     * May be replaced by null; the row count then becomes 0.
     */
    var items: List<Mtrl>? = ArrayList()
    var labelMode: Int = 1
    var pending: Boolean = true
    val downloadImages: Boolean
    val textSize: Int
    val numberFormatter = NumberFormatter(1)
    val glideOptions: e_2

    // View bindings of the most recently created rows, one per layout
    var rowViews: MtrlRowBinding? = null
    var cardViews: y_2? = null
    var gridViews: FindocFragmentBinding? = null
    var footerViews: BroadcastMessage? = null

    /**
     * A null map becomes an empty HashMap, so the lookup during binding needs no null check and
     * simply finds no list.
     */
    val quickInsertMap: MutableMap<Int, List<Mtrl>> =
        quickInsertMap ?: HashMap()

    var mtrlSelections: E_2? = null

    init {
        val density = context.resources.displayMetrics.density
        val maxImageSize: Int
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
        // Turns the base size into pixels. Higher densities use a smaller base, for example 1.5 x
        // 120 = 180 px but 3.0 x 70 = 210 px and 4.0 x 70 = 280 px. maxImageSize stays a local and
        // is used only in the options chain below.
        this.imageSize = (this.imageSize * context.resources.displayMetrics.density).toInt()

        val settings = SettingsManager()
        textSize = settings.mtrlListTextSize
        // Only a setting of exactly 2 prefixes image paths with the server address; any other
        // value loads uriLocation as stored.
        this.downloadImages = settings.downloadImages == 2

        this.glideOptions = e_2()
            .d(k_2.d)
            .m(o_2.b, w_2(), true)
            .e()
            .i(Int.MIN_VALUE, maxImageSize)
            .j()
            .f()
    }

    /**
     * A null item list yields zero rows.
     */
    override fun a(): Int = items?.size ?: 0

    override fun e(holder: V_2, position: Int) {
        // Holders must come from the row-creation method below, which always builds
        // FieldRowHolder.
        val fh = holder as FieldRowHolder
        val layoutId = fh.layoutId
        val itemBinding = fh.rowBinding

        // Fall back to an empty Mtrl when the position has no item.
        val list = items
        // A null list or a position past the end binds a fresh Mtrl instead of throwing, so the
        // row shows default values. The holder still records this position as its selectedIndex.
        val mtrl = if (list != null && position < list.size) list[position] else Mtrl()
        fh.mtrl = mtrl
        fh.selectedIndex = position

        // Configure text style depending on mode and cart state
        val c = fh.config
        // These locals shadow the adapter's properties of the same names. From here on every value
        // is read from the holder's config, not from this instance.
        val viewType = c.viewType
        val mode = c.mode
        val numberFormatter = c.numberFormatter
        val context = c.context
        fh.primaryText().text = mtrl.viewName

        // Only viewType 0 in mode 0 colours the primary text. Every other combination colours
        // valueText instead, and only when the layout has one.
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
                // Being in the cart outranks the beige used for viewType 1.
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
            // The action runs at most once, on the first element the predicate accepts. It runs
            // only when the list stored under orderKey contains this mtrl; if no entry exists for
            // orderKey it is skipped.
            val primaryMtrls = c.quickInsertMap[c.orderKey]
            if (primaryMtrls != null && primaryMtrls.contains(mtrl)) {
                primaryMtrls
                    .stream()
                    .filter(SearchPredicate(mtrl, 0))
                    .findFirst()
                    .ifPresent(MtrlInsertAction(mtrl, 1))
            }
            // Always formatted with 2 decimals, regardless of the unit's qdecimals.
            if (fh.firstEdit() != null) {
                fh.firstEdit()?.setText(
                    numberFormatter.format(mtrl.quickInsertedQty, 2)
                )
            }
            if (c.quickInsertEnabled) {
                if (mode == 1 && fh.hintEdit() != null) {
                    // Items with spcs below 1 show the stock quantity with 2 decimals. For others
                    // the field is emptied and disabled.
                    if (mtrl.spcs < 1) {
                        fh.hintEdit()?.setText(
                            numberFormatter.format(
                                mtrl.quickInsertedCompStockQty,
                                2
                            )
                        )
                    } else {
                        fh.hintEdit()?.setText("")
                        fh.hintEdit()?.setEnabled(false)
                    }
                } else if (mode == 2 && fh.checkBox() != null) {
                    if (mtrl.spcs < 1) {
                        // Checked only for a strictly positive quantity; 0.0 or a negative value
                        // leaves it unchecked.
                        fh.checkBox()?.setChecked(mtrl.quickInsertedCompStockQty > 0.0)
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

        // viewType 1 rows skip the amount, unit and price labels entirely.
        if (viewType != 1) {
            var units: String? = null
            var amount: String? = null
            val decimals1 = mtrl.mtrunit1.qdecimals
            val decimals2 = mtrl.mtrunit2.qdecimals
            // Modes 0 and 7 are areas and use mtrunit2 decimals. Every other mode uses mtrunit1
            // decimals. An unknown labelMode shows "0" with an empty unit label. The default
            // labelMode of 1 shows balance in pieces.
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
                // red for viewType 0, otherwise brown.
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

                // Color int 0 is fully transparent, so only viewType 0 rows with images get a
                // visible background here.
                if (mtrl.hasImages() && viewType == 0) {
                    fh.titleText()?.setBackgroundColor(
                        context.resources.getColor(R.color.beige)
                    )
                } else {
                    fh.titleText()?.setBackgroundColor(0)
                }
            }

            units = Helpers.concatPair(units, ":")
            fh.subtitleText()?.text = units
            // Always shows prcLineVal with formatting mode 2 and mtrunit1 decimals, whatever
            // labelMode is selected above.
            fh.secondaryText()?.text = OrdersHelper.formatValue(
                2,
                decimals1,
                mtrl.prcLineVal.toString()
            )

            if (layoutId == R.layout.mtrl_row) {
                // Only the mtrl_row branch of row creation sets rowViews just before building the
                // holder, so the binding is non-null whenever layoutId is mtrl_row.
                itemBinding!!.view1?.text = units
            }
        }

        fh.actionIcon()?.let { imageView ->
            val imageContext = imageView.context
            f_2.c(
                imageContext,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
            )
            // With downloadImages the path becomes ApiConfig.mtrlImages + "/" + uriLocation; for
            // example, uriLocation "a.jpg" is appended after the slash. Without it, uriLocation is
            // parsed exactly as stored.
            b_2.a(imageContext).n.c(imageContext)
                .m(
                    Uri.parse(
                        (if (c.downloadImages) ApiConfig.mtrlImages + "/" else "") +
                                mtrl.uriLocation
                    )
                )
                .a(c.glideOptions)
                .B(imageView)
        }

        // The unit labels in view5 and view6 exist only in mtrl_row. pickShortcut receives a fixed
        // fallback text for each unit.
        if (layoutId == R.layout.mtrl_row) {
            itemBinding!!.view5?.text =
                FieldRowHolder.pickShortcut(mtrl.mtrunit1, "\u03a0\u03bf\u03c3.1")
        }
        if (layoutId == R.layout.mtrl_row) {
            itemBinding!!.view6?.text =
                FieldRowHolder.pickShortcut(mtrl.mtrunit2, "\u03a0\u03bf\u03c3.2")
        }
    }

    /**
     * Layout choice ignores the type argument. Any mode above 0 uses mtrl_row whatever the
     * viewType. Otherwise viewType 1 gives the barcode row, 2 gives the grid row, and any other
     * value, including 0, gives the footer row. Each branch overwrites only its own binding field,
     * so the holder also receives whatever bindings earlier rows of the other layouts left behind.
     */
    override fun f(group: ViewGroup, type: Int): V_2 {
        // Choose layout based on the mode; quick-insert modes use the mtrl_row layout
        val layoutId: Int
        if (mode > 0) {
            layoutId = R.layout.mtrl_row
            val view: View = Helpers.inflateView(
                group,
                R.layout.mtrl_row, group, false
            )
            // Every id looked up here is required. A null lookup throws NullPointerException with
            // the resource name, so a layout lacking one of these ids fails when the row is
            // created, not when it is bound.
            val box = x7.a(view, R.id.box) as CheckBox?
            val text = x7.a(view, R.id.text) as EditText?
            val text1 = x7.a(view, R.id.text1) as EditText?
            val text2 = x7.a(view, R.id.text2) as EditText?
            val layout1 = x7.a(view, R.id.layout1) as RelativeLayout?
            val layout2 = x7.a(view, R.id.layout2) as RelativeLayout?
            val layout = x7.a(view, R.id.layout) as RelativeLayout?
            val view1 = x7.a(view, R.id.view1) as TextView?
            val view2 = x7.a(view, R.id.view2) as TextView?
            val view3 = x7.a(view, R.id.view3) as TextView?
            val view4 = x7.a(view, R.id.view4) as TextView?
            val view5 = x7.a(view, R.id.view5) as TextView?
            val view6 = x7.a(view, R.id.view6) as TextView?
            if (box == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.box)
            )
            if (text == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.text)
            )
            if (text1 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.text1)
            )
            if (text2 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.text2)
            )
            if (layout1 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.layout1)
            )
            if (layout2 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.layout2)
            )
            if (layout == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.layout)
            )
            if (view1 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view1)
            )
            if (view2 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view2)
            )
            if (view3 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view3)
            )
            if (view4 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view4)
            )
            if (view5 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view5)
            )
            if (view6 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view6)
            )

            // The root of mtrl_row must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            val rootView = view as ConstraintLayout
            // Instantiate the binding object for the mtrl_row
            val binding = MtrlRowBinding()
            binding.box = box
            binding.text = text
            binding.text1 = text1
            binding.text2 = text2
            binding.layout = layout
            binding.view1 = view1
            binding.view2 = view2
            binding.view3 = view3
            binding.view4 = view4
            binding.view5 = view5
            binding.view6 = view6
            // Replaced on every mtrl_row creation. Each holder receives the binding current at the
            // moment it is built.
            rowViews = binding
            return FieldRowHolder(
                this,
                rootView,
                layoutId,
                rowViews,
                cardViews,
                gridViews,
                footerViews
            )
        }
        // If mode not > 0, then viewType determines the container
        val layoutId2: Int
        if (viewType == 1) {
            layoutId2 = R.layout.mtrl_barcode_row
            val view: View = Helpers.inflateView(
                group,
                R.layout.mtrl_barcode_row, group, false
            )
            val cardIcon = x7.a(view, R.id.icon) as ImageView?
            val view3 = x7.a(view, R.id.view3) as TextView?
            val view4 = x7.a(view, R.id.view4) as TextView?
            if (cardIcon == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.icon)
            )
            if (view3 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view3)
            )
            if (view4 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view4)
            )
            // The barcode row root must be a CardView.
            val rootView = view as CardView
            cardViews = y_2(
                rootView,
                cardIcon,
                view3,
                view4,
                26
            )
            return FieldRowHolder(
                this,
                rootView,
                layoutId2,
                rowViews,
                cardViews,
                gridViews,
                footerViews
            )
        }
        if (viewType == 2) {
            layoutId2 = R.layout.mtrl_grid_row
            val view: View = Helpers.inflateView(
                group,
                R.layout.mtrl_grid_row, group, false
            )
            val cardIcon = x7.a(view, R.id.icon) as ImageView?
            val view1b = x7.a(view, R.id.view1b) as TextView?
            val view2 = x7.a(view, R.id.view2) as TextView?
            val view2b = x7.a(view, R.id.view2b) as TextView?
            val view3 = x7.a(view, R.id.view3) as TextView?
            val view4 = x7.a(view, R.id.view4) as TextView?
            val view7 = x7.a(view, R.id.view7) as TextView?
            if (cardIcon == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.icon)
            )
            if (view1b == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view1b)
            )
            if (view2 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view2)
            )
            if (view2b == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view2b)
            )
            if (view3 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view3)
            )
            if (view4 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view4)
            )
            if (view7 == null) throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.view7)
            )
            // The grid row root must be a CardView.
            val rootView = view as CardView
            val binding = FindocFragmentBinding()
            binding.icon = cardIcon
            binding.view1b = view1b
            binding.view2 = view2
            binding.view2b = view2b
            binding.view3 = view3
            binding.view4 = view4
            binding.view7 = view7
            gridViews = binding
            return FieldRowHolder(
                this,
                rootView,
                layoutId2,
                rowViews,
                cardViews,
                gridViews,
                footerViews
            )
        }

        // Default layout when viewType is neither 1 nor 2:
        val layoutId3 = R.layout.mtrl_footer_row
        val view: View = Helpers.inflateView(
            group,
            R.layout.mtrl_footer_row, group, false
        )
        // The footer's view2 and view4 are passed on as text1 and text2. view4 must be an
        // EditText.
        val text1 = x7.a(view, R.id.view2) as TextView?
        val text2 = x7.a(view, R.id.view4) as EditText?
        if (text1 == null) throw NullPointerException(
            "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.view2)
        )
        if (text2 == null) throw NullPointerException(
            "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.view4)
        )
        // The footer root must be a PercentRelativeLayout.
        val rootView = view as PercentRelativeLayout
        footerViews = BroadcastMessage(
            rootView,
            text1,
            text2,
            7
        )
        return FieldRowHolder(
            this,
            rootView,
            layoutId3,
            rowViews,
            cardViews,
            gridViews,
            footerViews
        )
    }

}
