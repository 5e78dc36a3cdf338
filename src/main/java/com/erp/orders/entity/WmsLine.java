/*
 * Describes one line of a warehouse document: the item and its lot, the storage place scanned or
 * suggested, ordered and added quantities, related sale lines and per-line detail records. equals
 * and hashCode decide identity from the mtrl object and, when set, findoc, so lines for the same
 * item compare equal in lists and hash-based collections. Gson annotations choose which fields
 * travel as JSON and rename two of them. Fields without @Expose, such as findoc, addedWeight and
 * the totals, stay in memory only when Gson requires the annotation.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unused", "EqualsWhichDoesntCheckParameterClass", "NullableProblems", "WeakerAccess"})
public class WmsLine {
    @Expose
    private int trdr = 0;
    @Expose
    private int order = 0;
    @Expose
    private int wmsLine = 0;
    // containerPlace and containerType have no initializer, so unlike most strings here they are
    // null until set or read from JSON. The same holds for mtrPlaceCode and for the destination,
    // own-id, message type and transport vehicle strings.
    @Expose
    private String containerPlace;
    @Expose
    private int priority = 0;
    @Expose
    private String containerType;
    // symbolConf starts null and is not exposed, so callers must check it before use.
    private SymbolConf symbolConf = null;
    // Gson writes this under the field name isBin. The accessors are isBin() and setIsBin, which
    // Gson does not use.
    @Expose
    private boolean isBin = false;
    // fincode, tpdMessages and trdbranch, like findoc, are kept in memory only, and they start as
    // empty strings or 0.
    private int findoc = 0;
    private String fincode = "";
    private String tpdMessages = "";
    private int trdbranch = 0;
    @Expose
    private int mtrlId = 0;
    // mtrlotId starts at -1 rather than 0, so a line whose JSON omits the key keeps -1 while
    // mtrlotCode stays empty.
    @Expose
    private int mtrlotId = -1;
    @Expose
    private String mtrlotCode = "";
    // The JSON key is "mtrPlace", not the field name. Renaming this field leaves the wire format
    // unchanged, while editing the annotation changes it.
    @Expose
    @SerializedName("mtrPlace") // MTRPLACE CODE
    private String mtrPlaceCode;
    @Expose
    private double qty = 0;
    @Expose
    private String comments1 = "";
    @Expose
    private Mtrl mtrl = new Mtrl();
    private Mtrlot mtrlot = new Mtrlot();
    // addedQty is exposed and goes out as JSON, while addedWeight beside it is not and keeps
    // BigDecimal.ZERO after deserialization.
    @Expose
    private double addedQty = 0;
    private BigDecimal addedWeight = BigDecimal.ZERO;
    // mtrlines and details are created empty, and their getters return these same lists, so
    // additions through getMtrlines or getDetails change this line. The setters store the caller's
    // list without copying.
    @Expose
    private List<SaleMtrlines> mtrlines = new ArrayList<>();
    @Expose
    private int newLineSavedMtrlId = 0;
    // mtrlotCopy and mtrplaceCopy are separate from mtrlotCode and mtrplace. No method here copies
    // one into the other, so callers must keep them in step.
    private String mtrlotCopy = "";
    private Mtrplace mtrplaceCopy = new Mtrplace();
    @Expose
    private String previousScans = "";
    private Mtrplace mtrplace = new Mtrplace();
    // Sent as "suggestedMtrPlace" and starts empty, whereas mtrPlaceCode starts null.
    @Expose
    @SerializedName("suggestedMtrPlace") // MTRPLACE CODE
    private String suggestedMtrplaceCode = "";

    private String destinationId1;
    // currentContainer starts as the string "0", not empty, so a check for an empty value does not
    // match a fresh line.
    @Expose
    private String currentContainer = "0";
    private String ownEOID;
    private String ownFID;
    private String destinationId2;
    private String messageType;
    private int productReturn = 0;
    private String destinationId4;
    private String binSerialNumber = "";
    @Expose
    private List<LineDetails> details = new ArrayList<>();
    // The three totals are ints, start at 0 and are not exposed.
    private int totalMasterCases = 0;
    private int totalCases = 0;
    private int totalPieces = 0;
    private String transportVehicle;


    // Two lines match when their mtrl objects are equal under Objects.equals, where two nulls also
    // count as equal. findoc is compared as well when either line's findoc is above 0. findoc
    // has no @Expose, so a line rebuilt from expose-only JSON has findoc 0 and is matched on mtrl
    // alone against other lines with findoc 0.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance is never
        // equal to a plain WmsLine.
        if (o == null || getClass() != o.getClass()) return false;
        WmsLine wmsLine = (WmsLine) o;
        // For example, the same mtrl with findoc 0 and 12 gives false, because 12 > 0 forces the
        // findoc check. With findoc 0 and 0 it gives true.
        if (findoc > 0 || wmsLine.findoc > 0) {
            // Integer.valueOf(findoc).equals boxes the other int, so this compares the two values
            // like ==.
            return Objects.equals(mtrl, wmsLine.mtrl) && Integer.valueOf(findoc).equals(wmsLine.findoc);
        }
        return Objects.equals(mtrl, wmsLine.mtrl);
    }

    public double getAddedQty() {
        return addedQty;
    }

    public BigDecimal getAddedWeight() {
        return addedWeight;
    }

    public String getBinSerialNumber() {
        return binSerialNumber;
    }

    public String getComments1() {
        return comments1;
    }

    public String getContainerPlace() {
        return containerPlace;
    }

    public String getContainerType() {
        return containerType;
    }

    public String getCurrentContainer() {
        return currentContainer;
    }

    public String getDestinationId1() {
        return destinationId1;
    }

    public String getDestinationId2() {
        return destinationId2;
    }

    public String getDestinationId4() {
        return destinationId4;
    }

    public List<LineDetails> getDetails() {
        return details;
    }

    public String getFincode() {
        return fincode;
    }

    public int getFindoc() {
        return findoc;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMtrPlaceCode() {
        return mtrPlaceCode;
    }

    public Mtrl getMtrl() {
        return mtrl;
    }

    public int getMtrlId() {
        return mtrlId;
    }

    public List<SaleMtrlines> getMtrlines() {
        return mtrlines;
    }

    public Mtrlot getMtrlot() {
        return mtrlot;
    }

    public String getMtrlotCode() {
        return mtrlotCode;
    }

    public String getMtrlotCopy() {
        return mtrlotCopy;
    }

    public int getMtrlotId() {
        return mtrlotId;
    }

    public Mtrplace getMtrplace() {
        return mtrplace;
    }

    public Mtrplace getMtrplaceCopy() {
        return mtrplaceCopy;
    }

    public int getNewLineSavedMtrlId() {
        return newLineSavedMtrlId;
    }

    public int getWmsLine() {
        return wmsLine;
    }

    public int getOrder() {
        return order;
    }

    public String getOwnEOID() {
        return ownEOID;
    }

    public String getOwnFID() {
        return ownFID;
    }

    public String getPreviousScans() {
        return previousScans;
    }

    public int getPriority() {
        return priority;
    }

    public int getProductReturn() {
        return productReturn;
    }

    public double getQty() {
        return qty;
    }

    public String getSuggestedMtrplaceCode() {
        return suggestedMtrplaceCode;
    }

    public SymbolConf getSymbolConf() {
        return symbolConf;
    }

    public int getTotalCases() {
        return totalCases;
    }

    public int getTotalMasterCases() {
        return totalMasterCases;
    }

    public int getTotalPieces() {
        return totalPieces;
    }

    public String getTpdMessages() {
        return tpdMessages;
    }

    public String getTransportVehicle() {
        return transportVehicle;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public int getTrdr() {
        return trdr;
    }

    @Override
    public int hashCode() {
        // Only mtrl feeds the hash, which stays consistent with equals because equal lines always
        // have equal mtrl. Lines differing only in findoc share a hash. Changing mtrl with setMtrl
        // while the line sits in a HashSet or as a HashMap key leaves it under its old hash.
        return Objects.hashCode(mtrl);
    }

    public boolean isBin() {
        return isBin;
    }

    public void setAddedQty(double addedQty) {
        this.addedQty = addedQty;
    }

    public void setAddedWeight(BigDecimal addedWeight) {
        this.addedWeight = addedWeight;
    }

    public void setBinSerialNumber(String binSerialNumber) {
        this.binSerialNumber = binSerialNumber;
    }

    public void setComments1(String comments1) {
        this.comments1 = comments1;
    }

    public void setContainerPlace(String containerPlace) {
        this.containerPlace = containerPlace;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public void setCurrentContainer(String currentContainer) {
        this.currentContainer = currentContainer;
    }

    public void setDestinationId1(String destinationId1) {
        this.destinationId1 = destinationId1;
    }

    public void setDestinationId2(String destinationId2) {
        this.destinationId2 = destinationId2;
    }

    public void setDestinationId4(String destinationId4) {
        this.destinationId4 = destinationId4;
    }

    public void setDetails(List<LineDetails> details) {
        this.details = details;
    }

    public void setFincode(String fincode) {
        this.fincode = fincode;
    }

    // Changing findoc alters equality with other lines but not hashCode.
    public void setFindoc(int findoc) {
        this.findoc = findoc;
    }

    public void setIsBin(boolean isBin) {
        this.isBin = isBin;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMtrPlaceCode(String mtrPlaceCode) {
        this.mtrPlaceCode = mtrPlaceCode;
    }

    public void setMtrl(Mtrl mtrl) {
        this.mtrl = mtrl;
    }

    public void setMtrlId(int mtrlId) {
        this.mtrlId = mtrlId;
    }

    public void setMtrlines(List<SaleMtrlines> mtrlines) {
        this.mtrlines = mtrlines;
    }

    public void setMtrlot(Mtrlot mtrlot) {
        this.mtrlot = mtrlot;
    }

    public void setMtrlotCode(String mtrlotCode) {
        this.mtrlotCode = mtrlotCode;
    }

    public void setMtrlotCopy(String mtrlotCopy) {
        this.mtrlotCopy = mtrlotCopy;
    }

    public void setMtrlotId(int mtrlotId) {
        this.mtrlotId = mtrlotId;
    }

    public void setMtrplace(Mtrplace mtrplace) {
        this.mtrplace = mtrplace;
    }

    public void setMtrplaceCopy(Mtrplace mtrplaceCopy) {
        this.mtrplaceCopy = mtrplaceCopy;
    }

    public void setNewLineSavedMtrlId(int newLineSavedMtrlId) {
        this.newLineSavedMtrlId = newLineSavedMtrlId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOwnEOID(String ownEOID) {
        this.ownEOID = ownEOID;
    }

    public void setOwnFID(String ownFID) {
        this.ownFID = ownFID;
    }

    public void setPreviousScans(String previousScans) {
        this.previousScans = previousScans;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProductReturn(int productReturn) {
        this.productReturn = productReturn;
    }

    // No range check is made, so any double, negative included, is stored.
    public void setQty(double qty) {
        this.qty = qty;
    }

    public void setSuggestedMtrplaceCode(String suggestedMtrplaceCode) {
        this.suggestedMtrplaceCode = suggestedMtrplaceCode;
    }

    public void setSymbolConf(SymbolConf symbolConf) {
        this.symbolConf = symbolConf;
    }

    public void setTotalCases(int totalCases) {
        this.totalCases = totalCases;
    }

    public void setTotalMasterCases(int totalMasterCases) {
        this.totalMasterCases = totalMasterCases;
    }

    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;
    }

    public void setTpdMessages(String tpdMessages) {
        this.tpdMessages = tpdMessages;
    }

    public void setTransportVehicle(String transportVehicle) {
        this.transportVehicle = transportVehicle;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }
}
