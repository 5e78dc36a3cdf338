/*
 * Holds the totals a sale values dialog shows, as text ready for display rather than as numbers.
 * Nothing here parses, rounds or checks the strings, so whatever a caller sets is shown as it is.
 * The constructor starts every amount at "0.00", both quantities at "0", both flags at false and
 * the VAT breakdown as an empty list. A freshly built instance therefore shows a zeroed sale with
 * the discount percent locked.
 */
package com.erp.orders.entity.dialog;

import com.erp.orders.entity.SaleVat;

import java.util.ArrayList;
import java.util.List;

public class SaleValuesAnal
{
	/**
	 * Amount fields keep the two-decimal text the constructor gives them until a setter replaces
	 * it; no conversion to or from a numeric type happens in this class.
	 */
	private String sumamnt;
	private String vatamnt;
	private String netamnt;
	private String disc1val;
	private String expnVal;
	private String efkVal;
	private String disc1prc;
	/**
	 * The quantity totals start as "0" with no decimals, unlike the amount fields.
	 */
	private String totalQty1;
	private String totalQty2;
	/**
	 * Starts false, so the discount percent is read-only unless a caller turns this on.
	 */
	private boolean canEditDisc1prc;
	/**
	 * Per-rate VAT lines. The setter swaps the whole list rather than copying into the existing
	 * one.
	 */
	private List<SaleVat> saleVats;
	private boolean openNewDialog;

	// ==========================================================================

	public SaleValuesAnal()
	{
		sumamnt = "0.00";
		vatamnt = "0.00";
		netamnt = "0.00";
		disc1val = "0.00";
		expnVal = "0.00";
		efkVal = "0.00";
		disc1prc = "0.00";
		totalQty1 = "0";
		totalQty2 = "0";
		canEditDisc1prc = false;
		saleVats = new ArrayList<>();
		openNewDialog = false;
	}

	// --------------------------------------------------------------------------

	public String getSumamnt() { return sumamnt; }
	public void setSumamnt(String sumamnt) { this.sumamnt = sumamnt; }

	public String getVatamnt() { return vatamnt; }
	public void setVatamnt(String vatamnt) { this.vatamnt = vatamnt; }

	public String getNetamnt() { return netamnt; }
	public void setNetamnt(String netamnt) { this.netamnt = netamnt; }

	public String getDisc1val() { return disc1val; }
	public void setDisc1val(String disc1val) { this.disc1val = disc1val; }

	public String getExpnVal() { return expnVal; }
	public void setExpnVal(String expnVal) { this.expnVal = expnVal; }

	public String getEfkVal() { return efkVal; }
	public void setEfkVal(String efkVal) { this.efkVal = efkVal; }

	public String getDisc1prc() { return disc1prc; }
	public void setDisc1prc(String disc1prc) { this.disc1prc = disc1prc; }

	public String getTotalQty1() { return totalQty1; }
	public void setTotalQty1(String totalQty1) { this.totalQty1 = totalQty1; }

	public String getTotalQty2() { return totalQty2; }
	public void setTotalQty2(String totalQty2) { this.totalQty2 = totalQty2; }

	public boolean isCanEditDisc1prc() { return canEditDisc1prc; }
	public void setCanEditDisc1prc(boolean canEditDisc1prc) { this.canEditDisc1prc = canEditDisc1prc; }

	public List<SaleVat> getSaleVats() { return saleVats; }
	public void setSaleVats(List<SaleVat> saleVats) { this.saleVats = saleVats; }

	public boolean isOpenNewDialog() { return openNewDialog; }
	public void setOpenNewDialog(boolean openNewDialog) { this.openNewDialog = openNewDialog; }
}
