/*
 * Holds the data of one record keyed by mtrl and mtrlot: code and names, pricer, purlprice and
 * twelve numbered prices, pricing-rule results, stock balances, packing counts, unit and VAT
 * objects, and flags such as favorite and added-to-cart with quick-insert quantities. Identity is
 * the pair mtrl and mtrlot. equals and hashCode use only those two fields, and only those two
 * carry @Expose, so a Gson instance built to require @Expose writes just that pair. The
 * constructor creates the Vat and both Mtrunit objects, which getDecimalPlaces relies on.
 * getFinalPriceAfterRules chooses between the rule price and pricer.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

public class Mtrl {

    public double getMtrsubQty1() {
        return mtrsubQty1;
    }

    public void setMtrsubQty1(double mtrsubQty1) {
        this.mtrsubQty1 = mtrsubQty1;
    }

    public boolean isLockQty() {
        return lockQty;
    }

    public void setLockQty(boolean lockQty) {
        this.lockQty = lockQty;
    }

    public double getQuickInsertedQty() {
        return quickInsertedQty;
    }

    public void setQuickInsertedQty(double quickInsertedQty) {
        this.quickInsertedQty = quickInsertedQty;
    }

    public double getQuickInsertedCompStockQty() {
        return quickInsertedCompStockQty;
    }

    public void setQuickInsertedCompStockQty(double quickInsertedCompStockQty) {
        this.quickInsertedCompStockQty = quickInsertedCompStockQty;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public double getQuickInsertedQty2() {
        return quickInsertedQty2;
    }

    public void setQuickInsertedQty2(double quickInsertedQty2) {
        this.quickInsertedQty2 = quickInsertedQty2;
    }

    /**
     * This flag is independent of hasCheckedPrcrules, and nothing in this class sets one from the
     * other, so a record can be checked without a match. Both start false.
     */
    public boolean hasPrcruleMatch() {
        return hasPrcruleMatch;
    }

    public void setHasPrcruleMatch(boolean isPriceruleMatch) {
        this.hasPrcruleMatch = isPriceruleMatch;
    }

    public boolean hasImages() {
        return hasImages;
    }

    public void setHasImages(boolean hasImages) {
        this.hasImages = hasImages;
    }

    public boolean isAddedToCart() {
        return isAddedToCart;
    }

    public void setAddedToCart(boolean isAddedToCart) {
        this.isAddedToCart = isAddedToCart;
    }

    public boolean hasCheckedPrcrules() {
        return hasCheckedPrcrules;
    }

    public void setHasCheckedPrcrules(boolean hasCheckedPrcrules) {
        this.hasCheckedPrcrules = hasCheckedPrcrules;
    }

    /**
     * Unlike quickInsertedQty, this field is not reset in the constructor, but as a double it
     * still starts at 0.
     */
    private double quickInsertedQty2;
    private boolean isPromo;
    private double maxprcdisc;
    private double sodiscount;
    /**
     * Defaults to 0. Together with mtrlot's -1, this means every instance whose identity was never
     * set is equal to every other such instance and collapses into one entry in a set.
     */
    @Expose
    private int mtrl = 0;
    /**
     * Defaults to -1, not 0, so a new instance has the identity (0, -1) and a hashCode of -1.
     * equals treats -1 as an ordinary value.
     */
    @Expose
    private int mtrlot = -1;
    /**
     * Object fields such as code, name and viewName start as null, not "", so their getters return
     * null until they are set.
     */
    private String code;
    private String name;
    private String viewName;
    private double mu31;
    private double mu41;
    private int mu12mode;
    private int spcs;
    private int mtracn;
    private double expval;
    private double pricer;
    private double purlprice;
    /**
     * Twelve separate price fields, each with its own getter and setter. There is no indexed
     * getter, so code that chooses one by number must branch over them.
     */
    private double pricew01;
    private double pricew02;
    private double pricew03;
    private double pricew04;
    private double pricew05;
    private double pricew06;
    private double pricew07;
    private double pricew08;
    private double pricew09;
    private double pricew10;
    private double pricew11;
    private double pricew12;
    private double ratio;
    /**
     * getFinalPriceAfterRules reads this field. A value above 0 overrides pricer; 0, the default,
     * means pricer is used.
     */
    private double prcPrice;
    private double prcLineVal;
    private String prcruleData;
    private int lockFromMultiple;
    private int minMultiple;
    private int remainMode;
    private double recommendedQty;
    private boolean hasCheckedPrcrules;
    private double mtrsubQty1;
    private boolean lockQty;
    private double quickInsertedQty;
    private double quickInsertedCompStockQty;
    private double prcNetDiscount;
    private boolean isFavorite;
    private String mtrlotCode;
    private boolean hasPrcruleMatch;
    private boolean hasImages;
    private boolean isAddedToCart;
    private double prcDiscount1;
    private double prcDiscount2;
    private double prcDiscount3;
    private double balance;
    /**
     * Four balance figures, each read and written independently; no method here derives one from
     * another.
     */
    private double balance2;
    private double balanceM2;
    private double balance2M2;
    private int chkmaxprcdisc;
    private int mtrmanfctr;
    private int mtrpcategory;
    private int mtrgroup;
    private int mtrcategory;
    private int mtrmodel;
    private int mtrmark;
    private int mtrsup;
    private int mtrseason;
    private int itemgroup;
    private int mtrbailQty;
    private boolean mtrlotuse;
    /**
     * The constructor does not create this object, unlike vat and the two units, so getBusunits
     * returns null until setBusunits is called.
     */
    private Busunits busunits;
    private Vat vat;
    private boolean mtrsnuse;
    /**
     * The two units are replaced as whole objects by their setters. getDecimalPlaces reads only
     * mtrunit1.
     */
    private Mtrunit mtrunit1;
    private Mtrunit mtrunit2;
    private int utbl01;
    private int utbl02;
    private int utbl03;
    private int utbl04;
    private int utbl05;
    /**
     * Held as an int, and its getter isCcccbtrackExpDate also returns an int rather than a
     * boolean.
     */
    private int ccccbtrackExpDate;
    private int ccccbCase;
    private int ccccbLayersPerPallet;
    private int ccccbUnitsPerLayer;
    private int ccccbMasterCase;
    private int ccccbWeighed;
    private String uriLocation;
    private String barcode;
    private String remarks;

    /**
     * The primitive fields set here already default to false or 0 in Java. What the constructor
     * adds is the Vat and the two Mtrunit instances, so getVat, getMtrunit1 and getMtrunit2 return
     * objects unless a setter later replaces them.
     */
    public Mtrl(){
        setHasCheckedPrcrules(false);
        mtrsubQty1 = 0;
        lockQty = false;
        quickInsertedQty = 0;
        quickInsertedCompStockQty = 0;
        isFavorite = false;
        vat = new Vat();
        mtrunit1 = new Mtrunit();
        mtrunit2 = new Mtrunit();
    }

    public double getBalance() {
        return this.balance;
    }

    public double getBalance2() {
        return this.balance2;
    }

    public double getBalance2M2() {return this.balance2M2; }

    public double getBalanceM2() {
        return this.balanceM2;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public Busunits getBusunits() {
        return this.busunits;
    }

    public int getCcccbCase() {
        return this.ccccbCase;
    }

    public int getCcccbLayersPerPallet() {
        return this.ccccbLayersPerPallet;
    }

    public int getCcccbMasterCase() {
        return this.ccccbMasterCase;
    }

    public int getCcccbUnitsPerLayer() {
        return this.ccccbUnitsPerLayer;
    }

    public int getCcccbWeighed() {
        return this.ccccbWeighed;
    }

    public int getChkmaxprcdisc() {
        return this.chkmaxprcdisc;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Uses the first unit's qdecimals: a unit with 2 decimals gives 2. It falls back to 0 when
     * mtrunit1 has been set to null. The second unit is not consulted.
     */
    public int getDecimalPlaces() {
        return getMtrunit1()!=null ? getMtrunit1().getQdecimals() : 0;
    }

    public double getExpval() {
        return this.expval;
    }

    /**
     * Returns prcPrice only when it is strictly above 0, otherwise pricer. With pricer 10, a
     * prcPrice of 8.5 gives 8.5, while a prcPrice of 0 or -1 gives 10.
     */
    public double getFinalPriceAfterRules()
    {
        return getPrcPrice() > 0.0d ? getPrcPrice() : getPricer();
    }

    public int getItemgroup() {
        return this.itemgroup;
    }

    public int getLockFromMultiple() {
        return this.lockFromMultiple;
    }

    public double getMaxprcdisc() { return maxprcdisc; }

    public int getMinMultiple() {
        return this.minMultiple;
    }

    public int getMtracn() {
        return this.mtracn;
    }

    public int getMtrbailQty() {
        return this.mtrbailQty;
    }

    public int getMtrcategory() {
        return this.mtrcategory;
    }

    public int getMtrgroup() {
        return this.mtrgroup;
    }

    public int getMtrl() {
        return this.mtrl;
    }

    public int getMtrlot() {
        return this.mtrlot;
    }

    public String getMtrlotCode() {
        return this.mtrlotCode;
    }

    public int getMtrmanfctr() {
        return this.mtrmanfctr;
    }

    public int getMtrmark() {
        return this.mtrmark;
    }

    public int getMtrmodel() {
        return this.mtrmodel;
    }

    public int getMtrpcategory() {
        return this.mtrpcategory;
    }

    public int getMtrseason() {
        return this.mtrseason;
    }

    public int getMtrsup() {
        return this.mtrsup;
    }

    public Mtrunit getMtrunit1() {
        return this.mtrunit1;
    }

    public Mtrunit getMtrunit2() {
        return this.mtrunit2;
    }

    public int getMu12mode() {
        return this.mu12mode;
    }

    public double getMu31() {
        return this.mu31;
    }

    public double getMu41() {
        return this.mu41;
    }

    public String getName() {
        return this.name;
    }

    public double getPrcDiscount1() {
        return this.prcDiscount1;
    }

    public double getPrcDiscount2() {
        return this.prcDiscount2;
    }

    public double getPrcDiscount3() {
        return this.prcDiscount3;
    }

    public double getPrcLineVal() {
        return this.prcLineVal;
    }

    public double getPrcNetDiscount() {
        return this.prcNetDiscount;
    }

    public double getPrcPrice() {
        return this.prcPrice;
    }

    public String getPrcruleData() {
        return this.prcruleData;
    }

    public double getPricer() {
        return this.pricer;
    }

    public double getPricew01() {
        return this.pricew01;
    }

    public double getPricew02() {
        return this.pricew02;
    }

    public double getPricew03() {
        return this.pricew03;
    }

    public double getPricew04() {
        return this.pricew04;
    }

    public double getPricew05() {
        return this.pricew05;
    }

    public double getPricew06() {
        return this.pricew06;
    }

    public double getPricew07() {
        return this.pricew07;
    }

    public double getPricew08() {
        return this.pricew08;
    }

    public double getPricew09() {
        return this.pricew09;
    }

    public double getPricew10() {
        return this.pricew10;
    }

    public double getPricew11() {
        return this.pricew11;
    }

    public double getPricew12() {
        return this.pricew12;
    }

    public double getPurlprice() {
        return this.purlprice;
    }

    public double getRatio() {
        return this.ratio;
    }

    public double getRecommendedQty() {
        return this.recommendedQty;
    }

    public int getRemainMode() {
        return this.remainMode;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public double getSodiscount() { return sodiscount; }

    public int getSpcs() {
        return this.spcs;
    }

    public String getUriLocation() {
        return this.uriLocation;
    }

    public int getUtbl01() {
        return this.utbl01;
    }

    public int getUtbl02() {
        return this.utbl02;
    }

    public int getUtbl03() {
        return this.utbl03;
    }

    public int getUtbl04() {
        return this.utbl04;
    }

    public int getUtbl05() {
        return this.utbl05;
    }

    public Vat getVat() {
        return this.vat;
    }

    public String getViewName() {
        return this.viewName;
    }

    public int isCcccbtrackExpDate() {
        return this.ccccbtrackExpDate;
    }

    public boolean isMtrlotuse() {
        return this.mtrlotuse;
    }

    public boolean isMtrsnuse() {
        return this.mtrsnuse;
    }

    public boolean isPromo() {
        return isPromo;
    }

    public void setPromo(boolean promo) {
        isPromo = promo;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalance2(double balance2) {
        this.balance2 = balance2;
    }

    public void setBalance2M2(double balance2m2) {this.balance2M2 = balance2m2;}

    public void setBalanceM2(double balanceM2) {
        this.balanceM2 = balanceM2;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBusunits(Busunits busunits) {
        this.busunits = busunits;
    }

    public void setCcccbCase(int ccccbCase) {
        this.ccccbCase = ccccbCase;
    }

    public void setCcccbLayersPerPallet(int ccccbLayersPerPallet) {
        this.ccccbLayersPerPallet = ccccbLayersPerPallet;
    }

    public void setCcccbMasterCase(int ccccbMasterCase) {
        this.ccccbMasterCase = ccccbMasterCase;
    }

    public void setCcccbUnitsPerLayer(int ccccbUnitsPerLayer) {
        this.ccccbUnitsPerLayer = ccccbUnitsPerLayer;
    }

    public void setCcccbWeighed(int ccccbWeighed) {
        this.ccccbWeighed = ccccbWeighed;
    }

    public void setCcccbtrackExpDate(int ccccbtrackExpDate) {
        this.ccccbtrackExpDate = ccccbtrackExpDate;
    }

    public void setChkmaxprcdisc(int chkmaxprcdisc) {
        this.chkmaxprcdisc = chkmaxprcdisc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpval(double expval) {
        this.expval = expval;
    }

    public void setItemgroup(int itemgroup) {
        this.itemgroup = itemgroup;
    }

    public void setLockFromMultiple(int lockFromMultiple) {
        this.lockFromMultiple = lockFromMultiple;
    }

    /**
     * Stored without checks; nothing in this class compares it with sodiscount, chkmaxprcdisc or
     * the prcDiscount values.
     */
    public void setMaxprcdisc(double maxprcdisc) { this.maxprcdisc = maxprcdisc; }

    public void setMinMultiple(int minMultiple) {
        this.minMultiple = minMultiple;
    }

    public void setMtracn(int mtracn) {
        this.mtracn = mtracn;
    }

    public void setMtrbailQty(int mtrbailQty) {
        this.mtrbailQty = mtrbailQty;
    }

    public void setMtrcategory(int mtrcategory) {
        this.mtrcategory = mtrcategory;
    }

    public void setMtrgroup(int mtrgroup) {
        this.mtrgroup = mtrgroup;
    }

    /**
     * Changes identity, because mtrl is half of equals and hashCode. Changing it while the
     * instance is in a HashSet or is a HashMap key leaves it under its old hash, where lookups no
     * longer find it.
     */
    public void setMtrl(int mtrl) {
        this.mtrl = mtrl;
    }

    /**
     * As with setMtrl, mtrlot takes part in equals and hashCode, so set it before the instance is
     * stored in a hashed collection.
     */
    public void setMtrlot(int mtrlot) {
        this.mtrlot = mtrlot;
    }

    public void setMtrlotCode(String mtrlotCode) {
        this.mtrlotCode = mtrlotCode;
    }

    public void setMtrlotuse(boolean mtrlotuse) {
        this.mtrlotuse = mtrlotuse;
    }

    public void setMtrmanfctr(int mtrmanfctr) {
        this.mtrmanfctr = mtrmanfctr;
    }

    public void setMtrmark(int mtrmark) {
        this.mtrmark = mtrmark;
    }

    public void setMtrmodel(int mtrmodel) {
        this.mtrmodel = mtrmodel;
    }

    public void setMtrpcategory(int mtrpcategory) {
        this.mtrpcategory = mtrpcategory;
    }

    public void setMtrseason(int mtrseason) {
        this.mtrseason = mtrseason;
    }

    public void setMtrsnuse(boolean mtrsnuse) {
        this.mtrsnuse = mtrsnuse;
    }

    public void setMtrsup(int mtrsup) {
        this.mtrsup = mtrsup;
    }

    /**
     * Passing null here makes getDecimalPlaces return 0 instead of throwing.
     */
    public void setMtrunit1(Mtrunit mtrunit1) {
        this.mtrunit1 = mtrunit1;
    }

    public void setMtrunit2(Mtrunit mtrunit2) {
        this.mtrunit2 = mtrunit2;
    }

    public void setMu12mode(int mu12mode) {
        this.mu12mode = mu12mode;
    }

    public void setMu31(double mu31) {
        this.mu31 = mu31;
    }

    public void setMu41(double mu41) {
        this.mu41 = mu41;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The three prcDiscount values and prcNetDiscount are stored independently; no method here
     * derives the net value from the three.
     */
    public void setPrcDiscount1(double prcDiscount1) {
        this.prcDiscount1 = prcDiscount1;
    }

    public void setPrcDiscount2(double prcDiscount2) {
        this.prcDiscount2 = prcDiscount2;
    }

    public void setPrcDiscount3(double prcDiscount3) {
        this.prcDiscount3 = prcDiscount3;
    }

    public void setPrcLineVal(double prcLineVal) {
        this.prcLineVal = prcLineVal;
    }

    /**
     * Compares only mtrl and mtrlot, so two records with the same pair are equal even when their
     * prices, balances or flags differ. Because of the getClass check, an instance of a subclass
     * is never equal to a plain Mtrl.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Mtrl mtrl1 = (Mtrl) o;

        return mtrl == mtrl1.mtrl && mtrlot == mtrl1.mtrlot;
    }

    /**
     * Uses the same two fields as equals, so equal objects get equal hashes: mtrl 100 and mtrlot 3
     * give 31*100+3 = 3103. Different pairs can collide; for example (0, 31) and (1, 0) both give
     * 31, and equals then tells them apart. int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        return 31 * mtrl + mtrlot;
    }

    public void setPrcNetDiscount(double prcNetDiscount) {
        this.prcNetDiscount = prcNetDiscount;
    }

    /**
     * A value of 0 or below makes getFinalPriceAfterRules fall back to pricer, so setting 0 clears
     * the rule price.
     */
    public void setPrcPrice(double prcPrice) {
        this.prcPrice = prcPrice;
    }

    public void setPrcruleData(String prcruleData) {
        this.prcruleData = prcruleData;
    }

    /**
     * This value becomes the final price whenever prcPrice is not above 0.
     */
    public void setPricer(double pricer) {
        this.pricer = pricer;
    }

    public void setPricew01(double pricew01) {
        this.pricew01 = pricew01;
    }

    public void setPricew02(double pricew02) {
        this.pricew02 = pricew02;
    }

    public void setPricew03(double pricew03) {
        this.pricew03 = pricew03;
    }

    public void setPricew04(double pricew04) {
        this.pricew04 = pricew04;
    }

    public void setPricew05(double pricew05) {
        this.pricew05 = pricew05;
    }

    public void setPricew06(double pricew06) {
        this.pricew06 = pricew06;
    }

    public void setPricew07(double pricew07) {
        this.pricew07 = pricew07;
    }

    public void setPricew08(double pricew08) {
        this.pricew08 = pricew08;
    }

    public void setPricew09(double pricew09) {
        this.pricew09 = pricew09;
    }

    public void setPricew10(double pricew10) {
        this.pricew10 = pricew10;
    }

    public void setPricew11(double pricew11) {
        this.pricew11 = pricew11;
    }

    public void setPricew12(double pricew12) {
        this.pricew12 = pricew12;
    }

    public void setPurlprice(double purlprice) {
        this.purlprice = purlprice;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setRecommendedQty(double recommendedQty) {
        this.recommendedQty = recommendedQty;
    }

    public void setRemainMode(int remainMode) {
        this.remainMode = remainMode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Stored as given; setting it triggers no limit check against maxprcdisc.
     */
    public void setSodiscount(double sodiscount) { this.sodiscount = sodiscount; }

    public void setSpcs(int spcs) {
        this.spcs = spcs;
    }

    public void setUriLocation(String uriLocation) {
        this.uriLocation = uriLocation;
    }

    public void setUtbl01(int utbl01) {
        this.utbl01 = utbl01;
    }

    public void setUtbl02(int utbl02) {
        this.utbl02 = utbl02;
    }

    public void setUtbl03(int utbl03) {
        this.utbl03 = utbl03;
    }

    public void setUtbl04(int utbl04) {
        this.utbl04 = utbl04;
    }

    public void setUtbl05(int utbl05) {
        this.utbl05 = utbl05;
    }

    /**
     * Replaces the Vat that the constructor created; passing null makes getVat return null.
     */
    public void setVat(Vat vat) {
        this.vat = vat;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

}
