/*
 * Holds the data a sale dialog works with: one Sale, its payments, shipments and warehouses, and a
 * flag for whether the dialog was opened from a menu. The constructor fills each field with an
 * empty Sale, an empty list or false, so the getters return non-null values until a setter passes
 * null. Each list setter keeps the reference it is given, and each getter returns that same list.
 */
package com.erp.orders.entity.dialog;

import com.erp.orders.entity.Payment;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.Whouse;

import java.util.ArrayList;
import java.util.List;

public class SaleExtraData
{
	private Sale sale;
	private List<Payment> payments;
	private List<Shipment> shipments;
	private List<Whouse> whouses;
	/**
	 * Starts false, and only setOpenedFromMenu changes it.
	 */
	private boolean openedFromMenu;

	// ==========================================================================

	public SaleExtraData()
	{
		openedFromMenu = false;
		sale = new Sale();
		payments = new ArrayList<>();
		shipments = new ArrayList<>();
		whouses = new ArrayList<>();
	}

	// --------------------------------------------------------------------------

	public boolean isOpenedFromMenu() { return openedFromMenu; }
	public void setOpenedFromMenu(boolean openedFromMenu) { this.openedFromMenu = openedFromMenu; }

	public List<Payment> getPayments() { return payments; }
	public void setPayments(List<Payment> payments) { this.payments = payments; }

	public Sale getSale() { return sale; }
	public void setSale(Sale sale) { this.sale = sale; }

	public List<Shipment> getShipments() { return shipments; }
	public void setShipments(List<Shipment> shipments) { this.shipments = shipments; }

	public List<Whouse> getWhouses() { return whouses; }
	public void setWhouses(List<Whouse> whouses) { this.whouses = whouses; }
}
