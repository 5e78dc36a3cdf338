/*
 * Holds one container on a delivery route: its code, parent container code, place, a delivery scan
 * state and a loaded-scan flag. Fields change only through the setters, and nothing here checks
 * the values.
 */
package com.erp.orders.entity;

import delivery.DeliveryScanType;

public class RouteContainer {

	private String container;
	private String parentContainer;
	private String containerPlace;
	private DeliveryScanType scanDeliveryType;
	/**
	 * Read through isScannedLoaded and written through setScannedLoaded; it starts false.
	 */
	private boolean isScannedLoaded;
	
	public RouteContainer() {
		this.container = "";
		this.parentContainer = "";
		this.containerPlace = "";
		this.isScannedLoaded = false;
		// A new container starts in the NOT_MARKED_AS_DELIVERED scan state, so the scan state is
		// non-null until setScanDeliveryType is given null.
		this.scanDeliveryType = DeliveryScanType.NOT_MARKED_AS_DELIVERED;
	}
	
	public String getContainer() {
		return this.container;
	}
	
	public String getContainerPlace() {
		return this.containerPlace;
	}
	
	public String getParentContainer() {
		return this.parentContainer;
	}
	
	public DeliveryScanType getScanDeliveryType() {
		return scanDeliveryType;
	}
	
	public boolean isScannedLoaded() {
		return this.isScannedLoaded;
	}
	
	public void setContainer(String container) {
		this.container = container;
	}
	
	public void setContainerPlace(String containerPlace) {
		this.containerPlace = containerPlace;
	}
	
	public void setParentContainer(String parentContainer) {
		this.parentContainer = parentContainer;
	}
	
	public void setScanDeliveryType(DeliveryScanType scanDeliveryType) {
		this.scanDeliveryType = scanDeliveryType;
	}

	public void setScannedLoaded(boolean isScannedLoaded) {
		this.isScannedLoaded = isScannedLoaded;
	}
}
