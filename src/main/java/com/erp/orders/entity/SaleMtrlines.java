/*
 * Holds one sale line: the item with its unit, VAT, place and gift list, quantities kept as text,
 * prices, three discounts and their values, line totals, and lot, serial, scan, picker and
 * container data. The no-argument constructor builds every nested object and the list, and leaves
 * all text non-null. The copy constructor copies every field but shares the nested objects and the
 * list with its source. Only fields carrying both @Expose and @Element travel through Gson, when
 * it is set to honor @Expose, and through Simple XML. equals and hashCode depend on the mtrlines
 * key alone.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Root( strict = false )
public class SaleMtrlines {

   private CcccbSmashRule           ccccbSmashRule;
   private Mtrl                     mtrl;
   private Mtrunit                  mtrunit;
   /**
    * The only nested object that is exported; it is written as a child element in XML and an
    * object in JSON.
    */
   @Expose
   @Element( required = false )
   private Mtrplace                 mtrplace;
   private Vat                      vat;
   /**
    * Starts as an empty ArrayList, and lines made by the copy constructor may share it.
    */
   private List<GiftMtrl>           gifts;

   /**
    * The sole input to equals and hashCode. At its default of 0, every new line equals every other
    * new line, so a HashSet keeps only one of them. Changing it while the line sits in a hash
    * collection leaves the line in the wrong bucket.
    */
   @Expose
   @Element( required = false )
   private int                      mtrlines                = 0;
   /**
    * Not exported and not part of equality; only the copy constructor and its accessors touch it.
    */
   private int                      mtrliness;
   /**
    * Quantities are held as text, starting at "0". Nothing here parses or checks them, so a reader
    * must convert them before doing arithmetic.
    */
   @Expose
   @Element( required = false )
   private String                   qty                     = "0";
   @Expose
   @Element( required = false )
   private String                   qty2                    = "0";
   @Expose
   @Element( required = false )
   private String                   snCode;
   @Expose
   @Element( required = false )
   private String                   mtrlotCode;
   @Expose
   @Element( required = false )
   private String                   scannedText;
   @Expose
   @Element( required = false )
   private String                   barcodeMtrlotCode;
   @Expose
   @Element( required = false )
   private String                   barcodeSnCode;
   /**
    * Starts empty and is exported as plain text; no format is imposed on it here.
    */
   @Expose
   @Element( required = false )
   private String                   timeStamp;
   @Expose
   @Element( required = false )
   private String                   finalDate;
   @Expose
   @Element( required = false )
   private int                      picker;
   @Expose
   @Element( required = false )
   private int                      container;
   @Expose
   @Element( required = false )
   private String                   binSerialNumber;
   @Expose
   @Element( required = false )
   private String                   containerPlace;

   /**
    * Prices, discounts and line totals are doubles that stay out of JSON and XML. A line read back
    * from either format has them all at 0.
    */
   private double                   value                   = 0;
   private double                   discount                = 0;
   private double                   discount2;
   private double                   discount3;

   /**
    * These are also local only; both start empty rather than null.
    */
   private String                   comments                = "";
   private String                   prcruleData             = "";
   private double                   lineval;
   private double                   netlineval;
   private double                   compStockQty;
   private double                   netDiscount;

   /**
    * Not exported, unlike errorUI below; copies keep it.
    */
   private boolean                  isFinal                 = false;
   @Expose
   @Element( required = false )
   private boolean                  errorUI;

   private int                      offerCode;
   private double                   pricepek                = 0;
   private double                   disc1val                = 0;
   private double                   disc2val                = 0;
   private double                   disc3val;
   /**
    * Set through getToday for every constructor, because field initializers run before either
    * constructor body. The copy constructor then replaces it with the source's date.
    */
   private String                   date                    = getToday();
   private int                      whouse                  = 0;
   private String                   mtrbail                 = "";
   private int                      spcs                    = 0;
   private double                   value2                  = 0;
   /**
    * Text like the quantities above; it starts null in the field, but the no-argument constructor
    * sets it to empty.
    */
   @Expose
   @Element( required = false )
   private String                   unitQty;
   private double                   orderSuggestion;
   private int                      mtrtype                 = 0;

   private double                   efkVal                  = 0;

   private int                      findocs                 = 0;

   /**
    * Also text, starting at "0", and carried over by the copy constructor.
    */
   @Expose
   @Element( required = false )
   private String                   savedQty                = "0";

   // Today's date as dd/MM/yyyy
   private String getToday() {

      // Locale.ROOT keeps the digits ASCII so the parseInt calls below can read them. The date
      // comes from the JVM's default time zone.
      String   dateToday  = new SimpleDateFormat( "dd/MM/yyyy", Locale.ROOT ).format( new Date() );
      // The split yields day, month and year at indexes 0, 1 and 2, matching the order of the
      // pattern.
      String[] arrDateExp = dateToday.split( "/" );
      int      year       = Integer.parseInt( arrDateExp[2] );
      int      month      = Integer.parseInt( arrDateExp[1] );
      int      day        = Integer.parseInt( arrDateExp[0] );

      // Pads day and month below 10 with a leading zero. Since the pattern already pads them, the
      // result matches dateToday: day 5 and month 3 give "05" and "03".
      return ( day < 10 ? "0" : "" ) + day + "/" + ( ( ( month ) < 10 ) ? "0" : "" ) + ( month ) + "/" + ( year );

   }

   /**
    * Fills every object, the list and every text field, so no getter returns null on a fresh line.
    */
   public SaleMtrlines() {

      this.ccccbSmashRule = new CcccbSmashRule();
      this.mtrl = new Mtrl();
      this.mtrunit = new Mtrunit();
      this.vat = new Vat();
      this.gifts = new ArrayList<GiftMtrl>();
      this.snCode = "";
      this.mtrlotCode = "";
      this.scannedText = "";
      this.barcodeMtrlotCode = "";
      this.barcodeSnCode = "";
      this.timeStamp = "";
      this.finalDate = "";
      this.mtrplace = new Mtrplace();
      this.picker = 0;
      this.container = 0;
      this.errorUI = false;
      this.binSerialNumber = "";
      this.containerPlace = "";
      this.unitQty = "";
      this.orderSuggestion = 0d;

   }

   /**
    * Copies every field of otherLine. Numbers and strings become independent, but mtrl, vat,
    * mtrunit, ccccbSmashRule, mtrplace and gifts are the same objects as in the source. Adding a
    * gift or editing the item through one line therefore shows in the other. A null otherLine
    * throws NullPointerException.
    */
   public SaleMtrlines( SaleMtrlines otherLine ) {

      this.mtrlines = otherLine.getMtrlines();
      this.mtrl = otherLine.getMtrl();
      this.qty = otherLine.getQty();

      this.value = otherLine.getValue();
      this.discount = otherLine.getDiscount();
      this.comments = otherLine.getComments();
      this.discount2 = otherLine.getDiscount2();
      this.isFinal = otherLine.isFinal();
      this.qty2 = otherLine.getQty2();
      this.value2 = otherLine.getValue2();
      this.pricepek = otherLine.getPricepek();
      this.disc1val = otherLine.getDisc1val();
      this.disc2val = otherLine.getDisc2val();
      this.lineval = otherLine.getLineval();
      this.discount3 = otherLine.getDiscount3();
      this.netDiscount = otherLine.getNetDiscount();
      this.disc3val = otherLine.getDisc3val();
      this.date = otherLine.getDate();
      this.spcs = otherLine.getSpcs();
      this.netlineval = otherLine.getNetlineval();
      this.efkVal = otherLine.getEfkVal();
      this.savedQty = otherLine.getSavedQty();
      this.whouse = otherLine.getWhouse();
      this.vat = otherLine.getVat();
      this.mtrunit = otherLine.getMtrunit();
      this.ccccbSmashRule = otherLine.getCcccbsmashrule();
      this.prcruleData = otherLine.getPrcruleData();
      this.mtrtype = otherLine.getMtrtype();
      this.mtrbail = otherLine.getMtrbail();
      this.offerCode = otherLine.getOfferCode();
      this.compStockQty = otherLine.getCompStockQty();
      this.gifts = otherLine.getGifts();
      this.snCode = otherLine.getSnCode();
      this.mtrlotCode = otherLine.getMtrlotCode();
      this.scannedText = otherLine.getScannedText();
      this.barcodeMtrlotCode = otherLine.getBarcodeMtrlotCode();
      this.barcodeSnCode = otherLine.getBarcodeSnCode();
      this.timeStamp = otherLine.getTimeStamp();
      this.finalDate = otherLine.getFinalDate();
      this.mtrplace = otherLine.getMtrplace();
      this.picker = otherLine.getPicker();
      this.container = otherLine.getContainer();
      this.errorUI = otherLine.isErrorUI();
      this.findocs = otherLine.getFindocs();
      this.mtrliness = otherLine.getMtrliness();
      this.binSerialNumber = otherLine.getBinSerialNumber();
      this.containerPlace = otherLine.getContainerPlace();
      this.unitQty = otherLine.getUnitQty();
      this.orderSuggestion = otherLine.getOrderSuggestion();

   }

   @Override
   public boolean equals( Object o ) {

      if ( this == o ) {

         return true;

      }
      // Uses getClass rather than instanceof, so a subclass instance never equals a SaleMtrlines,
      // even with the same key.
      if ( o == null || getClass() != o.getClass() ) {

         return false;

      }
      SaleMtrlines that = (SaleMtrlines) o;
      // Only mtrlines is compared, so two lines with different items or quantities but the same
      // key are equal.
      return this.mtrlines == that.mtrlines;

   }

   @Override
   public int hashCode() {

      // Returns the key itself, which keeps it consistent with equals: equal keys give equal
      // hashes.
      return mtrlines;

   }

   public String getBarcodeMtrlotCode() {

      return barcodeMtrlotCode;

   }

   public String getBarcodeSnCode() {

      return barcodeSnCode;

   }

   public String getBinSerialNumber() {

      return binSerialNumber;

   }

   public CcccbSmashRule getCcccbsmashrule() {

      return ccccbSmashRule;

   }

   public String getComments() {

      return comments;

   }

   public double getCompStockQty() {

      return compStockQty;

   }

   public int getContainer() {

      return container;

   }

   public String getContainerPlace() {

      return containerPlace;

   }

   public String getDate() {

      return date;

   }

   public double getDisc1val() {

      return disc1val;

   }

   public double getDisc2val() {

      return disc2val;

   }

   public double getDisc3val() {

      return disc3val;

   }

   public double getDiscount() {

      return discount;

   }

   public double getDiscount2() {

      return discount2;

   }

   public double getDiscount3() {

      return discount3;

   }

   public double getEfkVal() {

      return efkVal;

   }

   public String getFinalDate() {

      return finalDate;

   }

   public int getFindocs() {

      return findocs;

   }

   /**
    * Returns the live list, so callers that add or remove gifts change this line and any copy
    * sharing the list.
    */
   public List<GiftMtrl> getGifts() {

      return gifts;

   }

   public double getLineval() {

      return lineval;

   }

   public String getMtrbail() {

      return mtrbail;

   }

   public Mtrl getMtrl() {

      return mtrl;

   }

   public int getMtrlines() {

      return mtrlines;

   }

   public int getMtrliness() {

      return mtrliness;

   }

   public String getMtrlotCode() {

      return mtrlotCode;

   }

   public Mtrplace getMtrplace() {

      return mtrplace;

   }

   public int getMtrtype() {

      return mtrtype;

   }

   public Mtrunit getMtrunit() {

      return mtrunit;

   }

   public double getNetDiscount() {

      return netDiscount;

   }

   public double getNetlineval() {

      return netlineval;

   }

   public int getOfferCode() {

      return offerCode;

   }

   public double getOrderSuggestion() {

      return orderSuggestion;

   }

   public int getPicker() {

      return picker;

   }

   public String getPrcruleData() {

      return prcruleData;

   }

   public double getPricepek() {

      return pricepek;

   }

   public String getQty() {

      return qty;

   }

   public String getQty2() {

      return qty2;

   }

   public String getSavedQty() {

      return savedQty;

   }

   public String getScannedText() {

      return scannedText;

   }

   public String getSnCode() {

      return snCode;

   }

   public int getSpcs() {

      return spcs;

   }

   public String getTimeStamp() {

      return timeStamp;

   }

   public String getUnitQty() {

      return unitQty;

   }

   public double getValue() {

      return value;

   }

   public double getValue2() {

      return value2;

   }

   public Vat getVat() {

      return vat;

   }

   public int getWhouse() {

      return whouse;

   }

   public boolean isErrorUI() {

      return errorUI;

   }

   public boolean isFinal() {

      return isFinal;

   }

   public void setBarcodeMtrlotCode( String barcodeMtrlotCode ) {

      this.barcodeMtrlotCode = barcodeMtrlotCode;

   }

   public void setBarcodeSnCode( String barcodeSnCode ) {

      this.barcodeSnCode = barcodeSnCode;

   }

   public void setBinSerialNumber( String binSerialNumber ) {

      this.binSerialNumber = binSerialNumber;

   }

   public void setCcccbsmashrule( CcccbSmashRule ccccbsmashrule ) {

      this.ccccbSmashRule = ccccbsmashrule;

   }

   public void setComments( String comments ) {

      this.comments = comments;

   }

   public void setCompStockQty( double compStockQty ) {

      this.compStockQty = compStockQty;

   }

   public void setContainer( int container ) {

      this.container = container;

   }

   public void setContainerPlace( String containerPlace ) {

      this.containerPlace = containerPlace;

   }

   public void setDate( String date ) {

      this.date = date;

   }

   public void setDisc1val( double disc1val ) {

      this.disc1val = disc1val;

   }

   public void setDisc2val( double disc2val ) {

      this.disc2val = disc2val;

   }

   public void setDisc3val( double disc3val ) {

      this.disc3val = disc3val;

   }

   public void setDiscount( double discount ) {

      this.discount = discount;

   }

   public void setDiscount2( double discount2 ) {

      this.discount2 = discount2;

   }

   public void setDiscount3( double discount3 ) {

      this.discount3 = discount3;

   }

   public void setEfkVal( double efkVal ) {

      this.efkVal = efkVal;

   }

   public void setErrorUI( boolean errorUI ) {

      this.errorUI = errorUI;

   }

   public void setFinal( boolean aFinal ) {

      isFinal = aFinal;

   }

   public void setFinalDate( String finalDate ) {

      this.finalDate = finalDate;

   }

   public void setFindocs( int findocs ) {

      this.findocs = findocs;

   }

   /**
    * Stores the caller's list itself, not a copy.
    */
   public void setGifts( List<GiftMtrl> gifts ) {

      this.gifts = gifts;

   }

   public void setLineval( double lineval ) {

      this.lineval = lineval;

   }

   public void setMtrbail( String mtrbail ) {

      this.mtrbail = mtrbail;

   }

   public void setMtrl( Mtrl mtrl ) {

      this.mtrl = mtrl;

   }

   /**
    * Changes equality and the hash code, so remove the line from any hash-based collection first.
    */
   public void setMtrlines( int mtrlines ) {

      this.mtrlines = mtrlines;

   }

   public void setMtrliness( int mtrliness ) {

      this.mtrliness = mtrliness;

   }

   public void setMtrlotCode( String mtrlotCode ) {

      this.mtrlotCode = mtrlotCode;

   }

   public void setMtrplace( Mtrplace mtrplace ) {

      this.mtrplace = mtrplace;

   }

   public void setMtrtype( int mtrtype ) {

      this.mtrtype = mtrtype;

   }

   public void setMtrunit( Mtrunit mtrunit ) {

      this.mtrunit = mtrunit;

   }

   public void setNetDiscount( double netDiscount ) {

      this.netDiscount = netDiscount;

   }

   public void setNetlineval( double netlineval ) {

      this.netlineval = netlineval;

   }

   public void setOfferCode( int offerCode ) {

      this.offerCode = offerCode;

   }

   public void setOrderSuggestion( double orderSuggestion ) {

      this.orderSuggestion = orderSuggestion;

   }

   public void setPicker( int picker ) {

      this.picker = picker;

   }

   public void setPrcruleData( String prcruleData ) {

      this.prcruleData = prcruleData;

   }

   public void setPricepek( double pricepek ) {

      this.pricepek = pricepek;

   }

   /**
    * Accepts any text, null included; no parsing happens here.
    */
   public void setQty( String qty ) {

      this.qty = qty;

   }

   public void setQty2( String qty2 ) {

      this.qty2 = qty2;

   }

   public void setSavedQty( String savedQty ) {

      this.savedQty = savedQty;

   }

   public void setScannedText( String scannedText ) {

      this.scannedText = scannedText;

   }

   public void setSnCode( String snCode ) {

      this.snCode = snCode;

   }

   public void setSpcs( int spcs ) {

      this.spcs = spcs;

   }

   public void setTimeStamp( String timeStamp ) {

      this.timeStamp = timeStamp;

   }

   public void setUnitQty( String unitQty ) {

      this.unitQty = unitQty;

   }

   public void setValue( double value ) {

      this.value = value;

   }

   public void setValue2( double value2 ) {

      this.value2 = value2;

   }

   public void setVat( Vat vat ) {

      this.vat = vat;

   }

   public void setWhouse( int whouse ) {

      this.whouse = whouse;

   }

}
