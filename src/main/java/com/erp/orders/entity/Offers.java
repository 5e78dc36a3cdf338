package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The offer list that the offers web page hands to MyWebBrowser.save as XML: one offer element per
 * Offer. Missing elements leave the list empty.
 */
@Root(strict = false)
public class Offers {

	@ElementList(inline = true, required = false)
	private List<Offer> offers = new ArrayList<>();

	public List<Offer> getOffers() {
		return offers;
	}

	public void setOffers(List<Offer> offers) {
		this.offers = offers;
	}
}
