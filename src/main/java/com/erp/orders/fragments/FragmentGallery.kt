/*
 * Shows one item at a time from the screen results of an activity-wide view model: image, name,
 * balance, sales price and purchase price. A horizontal swipe on the image moves imageIndex back
 * or forward with wraparound, and imageIndex survives recreation through the saved state. Tapping
 * the name, balance or price loads the item from the database, applies price rules for the
 * controller's current customer and opens a sale-line dialog.
 */
package com.erp.orders.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.SoactionController
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.SaleMtrlines
import com.erp.orders.entity.Trdr
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.OrdersHelper
import com.erp.orders.viewmodels.ItemViewModel
import database.OrdersDatabase
import java.util.ArrayList
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.erp.orders.misc.MyFormatter

class FragmentGallery : Fragment(), View.OnTouchListener, View.OnClickListener {
    /**
     * Set at ACTION_DOWN and compared with the ACTION_UP position to tell the swipe direction.
     */
    var touchStartX = 0f
    /**
     * Position in items of the shown entry, saved and restored under "image_index".
     */
    var imageIndex = 0
    var nameView: TextView? = null
    var balanceView: TextView? = null
    var priceView: TextView? = null
    var purchasePriceView: TextView? = null
    var galleryImage: ImageView? = null
    var items: ArrayList<Mtrl>? = null
    lateinit var formatter: MyFormatter
    lateinit var viewModel: ItemViewModel
    lateinit var controller: SoactionController
    lateinit var glideOptions: RequestOptions
    var downloadImages = false
    var showItemsOnGallery = false

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val mainLayout = inflater.inflate(R.layout.fragment_gallery, container, false)
        // Supplies the customer, branch, order series and payment read in onClick.
        controller = SoactionController(requireContext())
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt("image_index")
        }
        formatter = MyFormatter()
        val defaultOptions = SettingsManager()
        // Image locations get the remote images base as a prefix only when this setting equals 2;
        // any other value loads uriLocation as it stands.
        downloadImages = defaultOptions.downloadImages == 2
        showItemsOnGallery = defaultOptions.showItemsOnGallery.toBoolean()

        nameView = mainLayout.findViewById(R.id.gallery_item_name)
        balanceView = mainLayout.findViewById(R.id.gallery_item_balance)
        priceView = mainLayout.findViewById(R.id.gallery_item_price)
        purchasePriceView = mainLayout.findViewById(R.id.gallery_item_purchase_price)
        galleryImage = mainLayout.findViewById<ImageView>(R.id.gallery_image)
        galleryImage!!.setOnTouchListener(this)
        nameView!!.setOnClickListener(this)
        balanceView!!.setOnClickListener(this)
        priceView!!.setOnClickListener(this)
        // Glide caches the transformed image on disk and scales it to fit inside the view.
        glideOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
        return mainLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment shares the same ItemViewModel, including
        // selectedScreen, with other fragments of that activity.
        viewModel = ViewModelProvider(requireActivity()).get(ItemViewModel::class.java)
        // Tied to the view lifecycle, so updates stop once the view is destroyed. Each new list
        // rebinds the position imageIndex holds, going back to 0 when that is past its end.
        viewModel.getScreenResults(viewModel.selectedScreen).observe(this.viewLifecycleOwner) { data ->
            items = ArrayList(data as List<Mtrl>)
            if (imageIndex >= items!!.size) imageIndex = 0
            bindCurrentItem()
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt("image_index", imageIndex)
    }

    fun bindCurrentItem() {
        // An empty list leaves the views showing whatever was last bound.
        if (items!!.size == 0) return
        // With downloadImages on, an item whose uriLocation is "a.jpg" loads
        // ApiConfig.mtrlImagesUrl + "/a.jpg"; otherwise the location alone is parsed as the URI.
        Glide.with(this).load(Uri.parse((if (downloadImages) ApiConfig.mtrlImagesUrl + "/" else "") + items!!.get(
                imageIndex).uriLocation))
                .apply(glideOptions)
                .into((galleryImage)!!)
        nameView!!.setText(items!![imageIndex].getName())
        balanceView!!.setText(items!!.get(imageIndex).getBalance().toString())
        var itemPrice = items!!.get(imageIndex).pricer.toString() + " €"
        priceView!!.setText(itemPrice)
        // The same local is reused: first for the sales price with a euro sign, then for the
        // purchase price, which is rounded by formatter and prefixed with "TA".
        itemPrice = "TA" + formatter.round(items!!.get(imageIndex).purlprice, "value", 0)
        purchasePriceView!!.setText(itemPrice)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Swipes are ignored unless the companion imageCount is above 1. Wrapping uses imageCount:
        // with imageCount 3, a right swipe at 0 gives -1 and wraps to 2, and a left swipe at 2
        // gives 3 and wraps to 0.
        if (imageCount > 1) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> { // finger is placed on screen
                    touchStartX = event.x
                }
                MotionEvent.ACTION_UP -> { // finger is released from screen
                    val touchEndX = event.x
                    // Equal start and end positions, as in a tap, change neither index and only
                    // rebind the same item.
                    if (touchStartX < touchEndX) { //right swipe
                        imageIndex--
                        if (imageIndex == -1) imageIndex = imageCount - 1
                    }
                    if (touchStartX > touchEndX) { //left swipe
                        imageIndex++
                        if (imageIndex == imageCount) imageIndex = 0
                    }
                    try {
                        bindCurrentItem()
                    } catch (exc: Exception) {
                        // a failed bind leaves the previous item shown
                    }
                }
                else -> {
                }
            }
        }
        // Returning true, including on ACTION_DOWN, keeps the rest of the gesture, ACTION_UP among
        // it, coming to this listener.
        return true // consume event
    }


    override fun onClick(v: View) {
        if (items!!.size == 0) return
        // Reads a fresh copy of the item by mtrl and mtrlot; every database use in this method is
        // followed by close().
        val tempMtrl: Mtrl? = OrdersDatabase.getInstance()!!.awaitInstance()
                .getMtrl2(items!![imageIndex].mtrl, items!![imageIndex].mtrlot)
        OrdersDatabase.getInstance()!!.close()
        val helper = OrdersHelper()
        val activity: FragmentActivity? = this.activity
        val mTrdr: Trdr = controller.getCustomer().getTrdr()
        // The branch number passed to the price rules is the customer's trdbranch when the
        // controller reports one, otherwise 0.
        val valueNo: Int = if (controller.isTrdbranch) controller.customer.trdbranch.trdbranch else 0
        val prcPolicyMode: Boolean = controller.getSale().orderSeries.prcpolicymode
        val previousPayment: Int = controller.getSale().payment.payment
        try { //first apply the rules
            // The rules act on tempMtrl. Its discounts, final price and recommended quantity (as a
            // string) are then copied into a new sale line.
            OrdersDatabase.getInstance()!!.awaitInstance().applyPriceRules(tempMtrl!!,
                    mTrdr, valueNo, 1f, prcPolicyMode, previousPayment, false, false)
            OrdersDatabase.getInstance()!!.close()
            val line = SaleMtrlines()
            line.mtrl = tempMtrl
            line.setQty(tempMtrl!!.recommendedQty.toString())
            line.setDiscount(tempMtrl!!.getPrcDiscount1())
            line.setDiscount2(tempMtrl!!.getPrcDiscount2())
            line.setDiscount3(tempMtrl!!.getPrcDiscount3())
            line.setValue(tempMtrl!!.getFinalPriceAfterRules())
            line.prcruleData = tempMtrl!!.getPrcruleData()
            // Returning here means the second attempt runs only when something in this block
            // threw, a null tempMtrl included.
            helper.showSoactionDialog(activity!!, line)
            return
        } catch (exception: Exception) {
            // fall through to the retry below
        }
        // A null tempMtrl or another failure here falls through to the toast.
        try { //retry without the price rule data
            OrdersDatabase.getInstance()!!.awaitInstance().applyPriceRules(tempMtrl!!,
                    mTrdr, valueNo, 1f, prcPolicyMode, previousPayment, false, false)
            OrdersDatabase.getInstance()!!.close()
            val line = SaleMtrlines()
            line.mtrl = tempMtrl
            line.setQty(tempMtrl!!.recommendedQty.toString())
            line.setDiscount(tempMtrl!!.getPrcDiscount1())
            line.setDiscount2(tempMtrl!!.getPrcDiscount2())
            line.setDiscount3(tempMtrl!!.getPrcDiscount3())
            line.setValue(tempMtrl!!.getFinalPriceAfterRules())
            helper.showSoactionDialog(activity!!, line)
            return
        } catch (exc: Exception) {
            try {
                // Reached only when both attempts threw; a failure while showing the toast is only
                // printed.
                DialogUtils.showToast(1, activity,
                        "Παρουσιάστηκε κάποιο πρόβλημα!!!. Ξαναπροσπαθήστε")
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * One value shared by every FragmentGallery through the companion; JvmField exposes it to
         * Java as a plain static field.
         */
        @JvmField
        var imageCount = 0
    }
}
