/*
 * Holds one warehouse document as a mutable bean: header ids, party and warehouse objects, the
 * list of WmsLine entries and scanning state. Every field starts with a non-null default, so a
 * fresh instance can be read or built up through its getters without null checks. Fields marked
 * @Expose are the ones Gson writes and reads when the Gson instance requires that annotation.
 * currentMtrline, currentWmsline, trndate and totalQtyForPick are left out and keep their defaults
 * after such a round trip. getUID joins four of the values into one hyphenated key.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class WmsFindoc {
    /**
     * Numeric ids start at 0 and strings at the empty string. With Gson, a key missing from the
     * JSON leaves these defaults in place, because the implicit no-argument constructor runs the
     * initializers.
     */
    @Expose
    private int trdr = 0;
    @Expose
    private int trdbranch = 0;
    /**
     * This series value is separate from orderSeries. getUID reads orderSeries.getSeries(), not
     * this field, and nothing in the class keeps the two equal.
     */
    @Expose
    private int series = 0;
    @Expose
    private int sosource = 0;
    @Expose
    private int tfprms = 0;
    @Expose
    private String fincode = "";
    @Expose
    private String pickingListId = "";
    @Expose
    private String listType = "";
    /**
     * The list is created here and getWmsLines hands back this same instance, so callers may add
     * lines to it directly. setWmsLines swaps in the caller's list without copying.
     */
    @Expose
    private List<WmsLine> wmsLines = new ArrayList<>();
    @Expose
    private int findoc = 0;
    @Expose
    private int wmsStatus = 0;
    @Expose
    private String tpdMessages = "";
    /**
     * Nested objects are built eagerly so chained calls such as getCustomer() work on a fresh
     * instance. A setter passing null removes that guarantee.
     */
    @Expose
    private Customer customer = new Customer();
    @Expose
    private OrderSeries orderSeries = new OrderSeries();
    @Expose
    private Whouse whouse1 = new Whouse();
    @Expose
    private Whouse whouse2 = new Whouse();
    private SaleMtrlines currentMtrline = new SaleMtrlines();
    private WmsLine currentWmsline = new WmsLine();
    @Expose
    private List<String> totalBarcodes = new ArrayList<>();
    @Expose
    private String ownEOID = "";
    @Expose
    private String ownFID = "";
    @Expose
    private String destination_id1 = "";
    @Expose
    private String destination_id4 = "";
    @Expose
    private String invoice_number = "";
    @Expose
    private String transport_vehicle = "";
    @Expose
    private String message_type = "";
    @Expose
    private int product_return = 0;
    @Expose
    private Mtrl mtrl = new Mtrl();
    @Expose
    private String comments = "";
    @Expose
    private int containerNumber = 0;
    /**
     * Starts at -1 rather than 0 like the other ints, so a document whose JSON omits this key
     * still holds -1.
     */
    @Expose
    private int itemwmsScreenType = -1;
    /**
     * Not exposed, so under an expose-only Gson both are lost on a round trip and reset to the
     * empty string and 0.
     */
    private String trndate = "";
    private double totalQtyForPick = 0;

    /**
     * start and stop are plain strings, and no format is enforced on them here.
     */
    @Expose
    private String start = "";
    @Expose
    private String stop = "";

    public String getComments() {
        return comments;
    }

    public int getContainerNumber() {
        return containerNumber;
    }

    public SaleMtrlines getCurrentMtrline() {
        return currentMtrline;
    }

    public WmsLine getCurrentWmsline() {
        return currentWmsline;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getDestination_id1() {
        return destination_id1;
    }

    public String getDestination_id4() {
        return destination_id4;
    }

    public String getFincode() {
        return fincode;
    }

    public int getFindoc() {
        return findoc;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public int getItemwmsScreenType() {
        return itemwmsScreenType;
    }

    public String getListType() {
        return listType;
    }

    public String getMessage_type() {
        return message_type;
    }

    public Mtrl getMtrl() {
        return mtrl;
    }

    public OrderSeries getOrderSeries() {
        return orderSeries;
    }

    public String getOwnEOID() {
        return ownEOID;
    }

    public String getOwnFID() {
        return ownFID;
    }

    public String getPickingListId() {
        return pickingListId;
    }

    public int getProduct_return() {
        return product_return;
    }

    public int getSeries() {
        return series;
    }

    public int getSosource() {
        return sosource;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public int getTfprms() {
        return tfprms;
    }

    /**
     * Returns the live list, not a copy. Changes made through it are seen by this document and by
     * any JSON written afterwards.
     */
    public List<String> getTotalBarcodes() {
        return totalBarcodes;
    }

    public double getTotalQtyForPick() {
        return totalQtyForPick;
    }

    public String getTpdMessages() {
        return tpdMessages;
    }

    public String getTransport_vehicle() {
        return transport_vehicle;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public int getTrdr() {
        return trdr;
    }

    public String getTrndate() {
        return trndate;
    }

    /**
     * Builds the key as findoc-sosource-series-fincode, with series taken from orderSeries. For
     * example, findoc 1500, sosource 1351, series 7021 and fincode "A12" give
     * "1500-1351-7021-A12". A null fincode appears as the text "null", and a null orderSeries
     * makes this throw NullPointerException.
     */
    public String getUID() {
        return findoc + "-" + sosource + "-" + orderSeries.getSeries() + "-" + fincode;
    }

    public Whouse getWhouse1() {
        return whouse1;
    }

    public Whouse getWhouse2() {
        return whouse2;
    }

    public List<WmsLine> getWmsLines() {
        return wmsLines;
    }

    public int getWmsStatus() {
        return wmsStatus;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContainerNumber(int containerNumber) {
        this.containerNumber = containerNumber;
    }

    public void setCurrentMtrline(SaleMtrlines currentMtrline) {
        this.currentMtrline = currentMtrline;
    }

    public void setCurrentWmsline(WmsLine currentWmsline) {
        this.currentWmsline = currentWmsline;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setDestination_id1(String destination_id1) {
        this.destination_id1 = destination_id1;
    }

    public void setDestination_id4(String destination_id4) {
        this.destination_id4 = destination_id4;
    }

    public void setFincode(String fincode) {
        this.fincode = fincode;
    }

    public void setFindoc(int findoc) {
        this.findoc = findoc;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public void setItemwmsScreenType(int itemwmsScreenType) {
        this.itemwmsScreenType = itemwmsScreenType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setMtrl(Mtrl mtrl) {
        this.mtrl = mtrl;
    }

    public void setOrderSeries(OrderSeries orderSeries) {
        this.orderSeries = orderSeries;
    }

    public void setOwnEOID(String ownEOID) {
        this.ownEOID = ownEOID;
    }

    public void setOwnFID(String ownFID) {
        this.ownFID = ownFID;
    }

    public void setPickingListId(String pickingListId) {
        this.pickingListId = pickingListId;
    }

    public void setProduct_return(int product_return) {
        this.product_return = product_return;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public void setSosource(int sosource) {
        this.sosource = sosource;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setTfprms(int tfprms) {
        this.tfprms = tfprms;
    }

    /**
     * Stores the given list reference itself, so later changes by the caller show up in
     * getTotalBarcodes.
     */
    public void setTotalBarcodes(List<String> totalBarcodes) {
        this.totalBarcodes = totalBarcodes;
    }

    public void setTotalQtyForPick(double totalQtyForPick) {
        this.totalQtyForPick = totalQtyForPick;
    }

    public void setTpdMessages(String tpdMessages) {
        this.tpdMessages = tpdMessages;
    }

    public void setTransport_vehicle(String transport_vehicle) {
        this.transport_vehicle = transport_vehicle;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }

    public void setTrndate(String trndate) {
        this.trndate = trndate;
    }

    public void setWhouse1(Whouse whouse1) {
        this.whouse1 = whouse1;
    }

    public void setWhouse2(Whouse whouse2) {
        this.whouse2 = whouse2;
    }

    public void setWmsLines(List<WmsLine> wmsLines) {
        this.wmsLines = wmsLines;
    }

    public void setWmsStatus(int wmsStatus) {
        this.wmsStatus = wmsStatus;
    }
}
