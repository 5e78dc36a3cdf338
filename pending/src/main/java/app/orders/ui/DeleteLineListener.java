/*
 * Handles confirmation of deleting one sale line from a WMS line in the adapter, then brings that
 * line's running totals back in step. The holder's current adapter position finds the WmsLine in
 * adapter.lines. The sale line is removed from its list. Its quantity is then subtracted from the
 * added quantity, from the added weight for weighed items, and from the master-case, case and unit
 * totals that WmsGeneralFunctions.splitQuantityUnits yields. A WmsLine with mtrl id below 1 that
 * is left with no sale lines is dropped and the activity refreshed; the text view's tag is cleared
 * on every click.
 */
package app.orders.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.WmsGeneralFunctions;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public final class DeleteLineListener implements DialogInterface.OnClickListener {
    public final WmsLineAdapter adapter;
    public final WmsRowHolder holder;
    /**
     * The sale line to take out; remove(Object) finds it by equals() in the WmsLine's own list.
     */
    public final SaleMtrlines saleMtrline;
    public final TextView textView;

    public DeleteLineListener(WmsLineAdapter adapter, WmsRowHolder holder, SaleMtrlines saleMtrlines, TextView textView) {
        this.adapter = adapter;
        this.holder = holder;
        this.saleMtrline = saleMtrlines;
        this.textView = textView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int linePosition = this.holder.getAdapterPosition();
        // A negative position means the holder is not bound to an adapter row; nothing is changed
        // then, but the tag below is still cleared.
        if (linePosition >= 0) {
            List<SaleMtrlines> saleMtrlinesList = ((WmsLine) this.adapter.lines.get(linePosition)).getMtrlines();
            saleMtrlinesList.remove(this.saleMtrline);
            double removedQty;
            // Weighed items count pieces in unitQty and carry the weight in qty: unitQty "3" with
            // qty "1.25" lowers addedQty by 3 and addedWeight by 1.25, while a plain item with qty
            // "5" lowers addedQty by 5.
            if (this.saleMtrline.getMtrl().getCcccbWeighed() == 1) {
                removedQty = Double.parseDouble(this.saleMtrline.getUnitQty());
                BigDecimal bigDecimal = new BigDecimal(this.saleMtrline.getQty());
                ((WmsLine) this.adapter.lines.get(linePosition)).setAddedWeight(((WmsLine) this.adapter.lines.get(linePosition)).getAddedWeight().subtract(bigDecimal));
            } else {
                removedQty = Double.parseDouble(this.saleMtrline.getQty());
            }
            ((WmsLine) this.adapter.lines.get(linePosition)).setAddedQty(((WmsLine) this.adapter.lines.get(linePosition)).getAddedQty() - removedQty);
            String quantity = this.saleMtrline.getMtrl().getCcccbWeighed() == 1 ? this.saleMtrline.getUnitQty() : this.saleMtrline.getQty();
            // The same quantity used above is split into master cases, cases and units; the int
            // cast drops any fraction, so "7.9" is split as 7. The map must hold an Integer under
            // each of the three keys read below.
            HashMap quantityUnits = WmsGeneralFunctions.splitQuantityUnits(this.saleMtrline.getMtrl().getCcccbMasterCase(), this.saleMtrline.getMtrl().getCcccbCase(), (int) Double.parseDouble(quantity));
            ((WmsLine) this.adapter.lines.get(linePosition)).setTotalMasterCases(((WmsLine) this.adapter.lines.get(linePosition)).getTotalMasterCases() - ((Integer) quantityUnits.get("MASTER_CASE")).intValue());
            ((WmsLine) this.adapter.lines.get(linePosition)).setTotalCases(((WmsLine) this.adapter.lines.get(linePosition)).getTotalCases() - ((Integer) quantityUnits.get("CASE")).intValue());
            ((WmsLine) this.adapter.lines.get(linePosition)).setTotalPieces(((WmsLine) this.adapter.lines.get(linePosition)).getTotalPieces() - ((Integer) quantityUnits.get("UNIT")).intValue());
            // A line without its own mtrl that has no sale lines left is removed from the list
            if (((WmsLine) this.adapter.lines.get(linePosition)).getMtrlId() < 1 && ((WmsLine) this.adapter.lines.get(linePosition)).getMtrlines().isEmpty()) {
                WmsLine emptyLine = (WmsLine) this.adapter.lines.get(linePosition);
                int foundIndex = -1;
                // Only the emptied line itself is removed, matched by identity; other lines of the
                // same item keep their sale lines.
                for (int index = 0; index < this.adapter.lines.size(); index++) {
                    WmsLine otherLine = (WmsLine) this.adapter.lines.get(index);
                    if (otherLine == emptyLine && emptyLine.getMtrl().getMtrl() == otherLine.getMtrl().getMtrl() && (TextUtils.isEmpty(otherLine.getMtrlotCode()) || !TextUtils.isEmpty(otherLine.getMtrlotCode()) && emptyLine.getMtrlotCode().equals(otherLine.getMtrlotCode()))) {
                        foundIndex = index;
                        break;
                    }
                }
                // The emptied line was read from adapter.lines at linePosition, so the identity
                // search finds it there or at an earlier index holding the same object.
                if (foundIndex >= 0) {
                    this.adapter.lines.remove(foundIndex);
                    this.adapter.refreshActivity();
                }
            }
            this.adapter.refreshActivity();
        }
        this.textView.setTag(null);
    }
}
