/*
 * Maps one WmsLine to its own pickinglist WmsFindoc, implemented as a Function so each line can be
 * turned into a document. The new document copies the line's document, trader, branch and dispatch
 * fields. It takes its start from the shared source findoc, takes the picking list id and stop
 * from the constructor, and holds the line itself. Comments and container number are read from the
 * activity's inputs at each apply call, and the customer is loaded by trader and branch.
 */
package com.erp.orders.activities;

import android.text.TextUtils;

import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;

import java.util.function.Function;

import com.erp.orders.dao.DaoCustomer;

public final class FindocBuilder implements Function {
    public final ActivityWms activity;
    public final String pickingListId;
    public final WmsFindoc findoc;
    public final String stop;

    @Override
    public WmsFindoc apply(Object item) {
        WmsLine wmsLine = (WmsLine) item;
        ActivityWms activity = this.activity;
        // The start comes from the shared source findoc and the stop from the constructor, so
        // every document built by one builder gets the same start and stop.
        String finDate = findoc.getStart();
        String pickingListId = this.pickingListId;
        WmsFindoc destinationFindoc = new WmsFindoc();
        destinationFindoc.setFindoc(wmsLine.getFindoc());
        destinationFindoc.setFincode(wmsLine.getFincode());
        destinationFindoc.setPickingListId(pickingListId);
        destinationFindoc.setStart(finDate);
        destinationFindoc.setStop(this.stop);
        destinationFindoc.setTrdr(wmsLine.getTrdr());
        destinationFindoc.setTrdbranch(wmsLine.getTrdbranch());
        destinationFindoc.setListType("pickinglist");
        destinationFindoc.setTpdMessages(wmsLine.getTpdMessages());
        destinationFindoc.setOwnEOID(wmsLine.getOwnEOID());
        destinationFindoc.setOwnFID(wmsLine.getOwnFID());
        destinationFindoc.setDestination_id1(wmsLine.getDestinationId1());
        destinationFindoc.setDestination_id4(wmsLine.getDestinationId4());
        destinationFindoc.setMessage_type(wmsLine.getMessageType());
        destinationFindoc.setTransport_vehicle(wmsLine.getTransportVehicle());
        destinationFindoc.setProduct_return(wmsLine.getProductReturn());
        destinationFindoc.setSosource(1351);
        // The line is added to the new document's line list, so each result carries the line it
        // was built from.
        destinationFindoc.getWmsLines().add(wmsLine);

        destinationFindoc.setComments(activity.contentBinding.commentsInput.getText().toString());
        // Empty input gives 0; otherwise the text is parsed, and input such as "12a" makes
        // Integer.parseInt throw NumberFormatException.
        int value = TextUtils.isEmpty(activity.contentBinding.containerNumberInput.getText().toString()) ? 0 : Integer.parseInt(activity.contentBinding.containerNumberInput.getText().toString());
        destinationFindoc.setContainerNumber(value);

        // A fresh DaoCustomer is created for every line mapped.
        DaoCustomer daoCustomer = new DaoCustomer();
        // The customer is looked up by the line's trader and branch ids.
        destinationFindoc.setCustomer(daoCustomer.getCustomerById(wmsLine.getTrdr(), wmsLine.getTrdbranch()));
        return destinationFindoc;
    }

    public FindocBuilder(ActivityWms activity, String pickingListId, WmsFindoc findoc, String stop) {
        this.activity = activity;
        this.pickingListId = pickingListId;
        this.findoc = findoc;
        this.stop = stop;
    }
}
