/*
 * Serves as the business layer for the sale document held by the shared SoactionController,
 * reading and changing that controller's current sale, customer and CRM settings on every call.
 * Validation helpers feed checkCurrentFindocForErrors, which reports the first failing rule as a
 * title/message pair. saveFindoc numbers the document through createSaleFincode and a per-series
 * counter in SharedPref. It then persists the sale through DaoSale, refreshes stock parameters
 * through IteTprms and fires a script hook. Other methods build cart display rows,
 * transform-series lists, smash-rule filters and locking state from the same sale.
 */
package com.erp.orders.usecases;

import android.text.TextUtils;

import com.erp.orders.controller.SharedPref;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.entity.CcccbSmashRule;
import com.erp.orders.entity.OrderSeries;
import com.erp.orders.entity.Payment;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.entity.Whouse;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.IteTprms;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.misc.OrderLocking;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SaleUseCases {
  /**
   * Nothing is cached from the controller, so every method works on whatever sale and customer it
   * holds at the moment of the call.
   */
  private final SoactionController soactionController;
  /**
   * Used only when building cart rows, to round values, prices and percents for display.
   */
  private final MyFormatter myFormatter;

  public SaleUseCases(SoactionController soactionController) {
    this.soactionController = soactionController;
    this.myFormatter = new MyFormatter();
  }
  
  /**
   * Only the first line's smash rule id is inspected, and it must be positive. The size test runs
   * first, so get(0) is never reached on an empty cart.
   */
  public boolean hasSmashRule() {
    return this.soactionController.getSale().getMtrlines().size() > 0 &&
      ((SaleMtrlines)this.soactionController.getSale().getMtrlines().get(0)).getCcccbsmashrule().getCcccbsmashrule() > 0;
  }
  
  public boolean isWhouseSecOk() {
    // A secondary warehouse is demanded only when the series tfprms is 301; any other value passes
    // at once. For 301 the sale's secondary warehouse must differ, by equals, from a newly
    // constructed Whouse.
    return (this.soactionController.getSale().getOrderSeries().getTfprms() != 301 || 
      
      !this.soactionController.getSale().getWhousesec().equals(new Whouse()));
  } public boolean hasZeroQtys() { Iterator<SaleMtrlines> iterator = this.soactionController.getSale().getMtrlines().iterator(); while (true) { if (!iterator.hasNext())
        return false;  if (Double.parseDouble(((SaleMtrlines)iterator.next()).getQty()) == 0.0d)
        return true;  }  } public boolean hasZeroPrices() { if (this.soactionController.getSale().getOrderSeries().getZeroPrices() == 2) { Iterator<SaleMtrlines> iterator = this.soactionController.getSale().getMtrlines().iterator(); while (true) { if (!iterator.hasNext())
          return false;  if (((SaleMtrlines)iterator.next()).getLineval() == 0.0d)
          return true;  }  }
      // Reached when the series zero-price setting is anything but 2, so only setting 2 scans for
      // a line value of exactly 0.0. hasZeroQtys, above, parses each qty string and stops at the
      // first that equals 0.0; an unparsable string throws NumberFormatException.
      return false; }
  
  /**
   * Resets the sale and then takes default payment and shipment from the branch when the
   * controller reports a branch, otherwise from the customer record.
   */
  public void initializeSaleObj() {
    Payment payment;
    Shipment shipment;
    this.soactionController.initSale();
    if (this.soactionController.isTrdbranch()) {

      
      payment = this.soactionController.getCustomer().getTrdbranch().getPayment();
      
      shipment = this.soactionController.getCustomer().getTrdbranch().getShipment();
    }
    else {
      
      payment = this.soactionController.getCustomer().getTrdr().getPayment();
      
      shipment = this.soactionController.getCustomer().getTrdr().getShipment();
    } 
    
    this.soactionController.getSale().setPayment(payment);
    this.soactionController.getSale().setShipment(shipment);
    // Source code is the customer sodtype times 100 plus 51, e.g. sodtype 13 gives 1351.
    this.soactionController.getSale().setSosource(this.soactionController.getCustomer().getTrdr().getSodtype() * 100 + 51);
  }
  
  public void saveFindoc() {
    // Runs first so that a sale without a document code gets one before it is written; an existing
    // non-empty code is kept.
    createSaleFincode();
    DaoSale daoSale = new DaoSale();
    // A positive findoc means the sale is already stored: its old rows are deleted and stock
    // parameters recomputed before the sale is written again.
    if (this.soactionController.getSale().getFindoc() > 0) {
      daoSale.deleteSale(this.soactionController.getSale().getFindoc());
      
      (new IteTprms()).findTprms(getSeriesTprms(), this.soactionController
          .getCustomer().getTrdr().getTrdr(), this.soactionController
          .getCustomer().getTrdbranch().getTrdbranch());
    } 
    // Both balances are read before saveSale, so they reflect the customer and branch before this
    // document.
    this.soactionController.getSale().setPbalance(daoSale.getTrdrBalance(this.soactionController
          .getCustomer().getTrdr().getTrdr()));
    this.soactionController.getSale().setPbalancebranch(daoSale
        .getTrdbranchBalance(this.soactionController.getCustomer().getTrdr().getTrdr(), this.soactionController
          .getCustomer().getTrdbranch().getTrdbranch()));
    // The pattern has one space, so index 0 is the date part and index 1 the HH:mm part.
    String[] dateTime = GeneralFunctions.getNow("dd/MM/yyyy HH:mm").split(" ");
    this.soactionController.getSale().setDate(dateTime[0]);
    this.soactionController.getSale().setTime(dateTime[1]);
    // A blank or null delivery date defaults to today's date; a set one is kept.
    if (TextUtils.isEmpty(this.soactionController.getSale().getDelDate())) {
      this.soactionController.getSale().setDelDate(dateTime[0]);
    }
    daoSale.saveSale(this.soactionController.getSale(), this.soactionController.getCustomer(), this.soactionController.getCrm().getSoaction());

    // findoc is read after saveSale, so it is whatever id the sale carries once saved.
    daoSale.updateMtrlinesvat(this.soactionController.getSale().getFindoc());

    // For a sale transformed from another document, each line's saved quantity is reset to "0" and
    // the source document is linked to this one.
    if (this.soactionController.getSale().getTransformedFrom() > 0) {
      Iterator<SaleMtrlines> iterator = this.soactionController.getSale().getMtrlines().iterator();
      while (iterator.hasNext()) {
        ((SaleMtrlines)iterator.next()).setSavedQty("0");
      }
      daoSale.updateTransformedFindoc(this.soactionController.getSale().getTransformedFrom(), this.soactionController
        .getSale().getFindoc());
    } 

    // Stock parameters are updated from the saved lines and then recalculated for the series,
    // customer and branch before the after-post hook runs; the hook's return value is ignored.
    IteTprms iteTprms = new IteTprms();
    iteTprms.updateIteTprms(this.soactionController.getSale());

    iteTprms.findTprms(getSeriesTprms(), this.soactionController
        .getCustomer().getTrdr().getTrdr(), this.soactionController
        .getCustomer().getTrdbranch().getTrdbranch());
    
    GeneralFunctions.callRhinoAsync("ON_AFTER_FINDOC_POST");
  }
  
  /**
   * Records the payment-terminal transaction details against the given document id.
   */
  public void saveVivaTransaction(VivaTransactionDetails vivaTransactionDetails, int findoc) {
    DaoSale daoSale = new DaoSale();

    daoSale.saveVivaTransactionAudit(vivaTransactionDetails, findoc);
  }

  /**
   * deleteType 0 also reverses stock: quantities are zeroed and pushed through updateIteTprms
   * before deletion, then parameters are recalculated afterwards. Any other type only deletes. The
   * sale is reinitialised in every case, even when it was never stored.
   */
  public void deleteCurrentFindoc(int deleteType) {
    DaoSale daoSale;
    IteTprms iteTprms = new IteTprms();
    if (deleteType == 0) {

      Iterator<SaleMtrlines> iterator = this.soactionController.getSale().getMtrlines().iterator();
      while (iterator.hasNext())
        ((SaleMtrlines)iterator.next()).setQty("0"); 
      iteTprms.updateIteTprms(this.soactionController.getSale());
    } 

    if (this.soactionController.getSale().getFindoc() > 0) {
      daoSale = new DaoSale();
      daoSale.deleteSale(this.soactionController.getSale().getFindoc());
    } 
    if (deleteType == 0) {
      iteTprms.findTprms(getSeriesTprms(), this.soactionController
          .getCustomer().getTrdr().getTrdr(), this.soactionController
          .getCustomer().getTrdbranch().getTrdbranch());
    }
    this.soactionController.initSale();
  }
  
  /**
   * Builds one string map per sale line, in line order, with the formatted values a cart list
   * shows.
   */
  public List<HashMap<String, String>> createCartListHashMap() {
    List<SaleMtrlines> mtrlines = this.soactionController.getSale().getMtrlines();
    List<HashMap<String, String>> cart = new ArrayList<>();
    for (int i = 0; i < mtrlines.size(); i++) {
      HashMap<String, String> item = new HashMap<>();

      // These defaults apply when the line has no material or the material lacks that unit.
      int qty1Decimals = 2, qty2Decimals = 2;
      String unitShortcut1 = "Τεμ.";
      String unitShortcut2 = "Τεμ.";
      if (mtrlines.get(i).getMtrl() != null && ((SaleMtrlines)mtrlines.get(i)).getMtrl().getMtrunit1() != null) {
        qty1Decimals = ((SaleMtrlines)mtrlines.get(i)).getMtrl().getMtrunit1().getQdecimals();
        unitShortcut1 = ((SaleMtrlines)mtrlines.get(i)).getMtrl().getMtrunit1().getShortcut();
      } 
      if (mtrlines.get(i).getMtrl() != null && ((SaleMtrlines)mtrlines.get(i)).getMtrl().getMtrunit2() != null) {
        qty2Decimals = ((SaleMtrlines)mtrlines.get(i)).getMtrl().getMtrunit2().getQdecimals();
        unitShortcut2 = ((SaleMtrlines)mtrlines.get(i)).getMtrl().getMtrunit2().getShortcut();
      } 

      item.put("lineval", this.myFormatter.round(((SaleMtrlines)mtrlines.get(i)).getLineval(), "value", 0));

      String suffix = "";
      String prefix = "";
      String middleName = "";
      // Without a material, name, code and lot stay empty strings.
      if (mtrlines.get(i).getMtrl() != null) {
        suffix = ((SaleMtrlines)mtrlines.get(i)).getMtrl().getName();
        prefix = ((SaleMtrlines)mtrlines.get(i)).getMtrl().getCode();
        middleName = ((SaleMtrlines)mtrlines.get(i)).getMtrl().getMtrlotCode();
      } 

      // The name parts are arranged by formatItemName according to the user's item-view settings.
      // The comp-stock quantity is rounded to the first unit's decimals.
      item.put("itemName", formatItemName(suffix, prefix, middleName, mtrlines
            .get(i).getMtrunit().getShortcut(), unitShortcut1, unitShortcut2, this.myFormatter
            .round(((SaleMtrlines)mtrlines.get(i)).getCompStockQty(), qty1Decimals, 0), this.soactionController
            .getSale().getOrderSeries()));

      // Quantities are stored as strings, parsed as float and rounded to each unit's own decimal
      // count.
      item.put("itemNumber", this.myFormatter.round(Float.parseFloat(((SaleMtrlines)mtrlines.get(i)).getQty()), qty1Decimals, 0));
      item.put("itemNumber2", this.myFormatter.round(Float.parseFloat(((SaleMtrlines)mtrlines.get(i)).getQty2()), qty2Decimals, 0));

      item.put("itemPriceR", this.myFormatter.round(((SaleMtrlines)mtrlines.get(i)).getValue(), "price", 0));
      item.put("itemPriceR2", this.myFormatter.round(((SaleMtrlines)mtrlines.get(i)).getValue2(), "price", 0));
      item.put("itemPricePek", this.myFormatter.round(((SaleMtrlines)mtrlines.get(i)).getPricepek(), "value", 0));

      item.put("itemDiscount", this.myFormatter.round(((SaleMtrlines)mtrlines.get(i)).getDiscount(), "percent", 0));
      item.put("itemDiscount2", this.myFormatter.round(((SaleMtrlines)mtrlines.get(i)).getDiscount2(), "percent", 0));
      item.put("itemDiscount3", this.myFormatter.round(((SaleMtrlines)mtrlines.get(i)).getDiscount3(), "percent", 0));

      cart.add(item);
    } 

    return cart;
  }
  
  /**
   * Checks run in a fixed order and the first failure returns a two-item list of title and
   * message. An empty list means the document may be saved.
   */
  public List<String> checkCurrentFindocForErrors() {
    String lastDocDate = DaoSale.getLastSaleFindocDate();


    // The format has no time part, so the last document date parses to midnight. The first check
    // then fires only when that date is a later day than today.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
    Date lastDocDateTime = new Date();
    // If parsing fails, the value stays the moment set above, which is never after now, so the
    // date check passes.
    try {
      lastDocDateTime = simpleDateFormat.parse(lastDocDate);
    } catch (Exception exception) {}

    Date now = new Date();
    if (now.before(lastDocDateTime)) {
      return Arrays.asList(new String[] { "Σφάλμα", "Δεν μπορεί να γίνει καταχώρηση νέου παραστατικού.\n'Εχει καταχωρηθεί παραστατικό πώλησης σε μεταγενέστερη ημερομηνία.\n\nΗμ/νια συστήματος: " + simpleDateFormat
          
          .format(now) + "\nΜεταγενέστερο παρ/κό: " + simpleDateFormat.format(lastDocDateTime) });
    }
    SharedPref sharedPref = new SharedPref();
    // The limit is exclusive: exactly the configured number of lines is allowed.
    if (this.soactionController.getSale().getMtrlines().size() > sharedPref.getMtrlinesLimit()) {
      return Arrays.asList(new String[] { "ΥΠΕΡΒΑΣΗ ΑΡΙΘΜΟΥ ΓΡΑΜΜΩΝ", "Έχετε υπερβεί τον μέγιστο αριθμό γραμμών ανά παραστατικό\n\nΜέγιστος αριθμός: " + sharedPref.getMtrlinesLimit() + "\nΈχετε προσθέσει: " + this.soactionController
          
          .getSale().getMtrlines().size() });
    }

    // A series zeroQty of 0 forbids lines with zero quantity; any other value allows them.
    if (this.soactionController.getSale().getOrderSeries().getZeroQty() == 0 && hasZeroQtys()) {
      return Arrays.asList(new String[] { "ΜΗΔΕΝΙΚΕΣ ΠΟΣΟΤΗΤΕΣ", "Η σειρά του παραστατικού δεν επιτρέπει γραμμές με μηδενική ποσότητα." });
    }
    if (hasZeroPrices()) {
      return Arrays.asList(new String[] { "ΜΗΔΕΝΙΚΕΣ ΤΙΜΕΣ", "Η σειρά δεν επιτρέπει είδη με μηδενική τιμή." });
    }
    if (!isWhouseSecOk()) {
      return Arrays.asList(new String[] { "ΕΣΩΤΕΡΙΚΗ ΔΙΑΚΙΝΗΣΗ", "Δεν έχετε ορίσει 2ο αποθηκευτικό χώρο στο παραστατικό." });
    }
    // Only null fails here; an empty delivery date passes and saveFindoc later fills it with
    // today.
    if (this.soactionController.getSale().getDelDate() == null) {
      return Arrays.asList(new String[] { "ΗΜΕΡΟΜΗΝΙΑ ΠΑΡΑΔΟΣΗΣ", "Δεν έχετε ορίσει ημερομηνία παράδοσης για το παραστατικό" });
    }
    IteTprms iteTprms = new IteTprms();
    // An empty string from IteTprms means no item would go below its balance; otherwise the text
    // names the items.
    String itemsWithNegativeBalance = iteTprms.getNegativeBalances(this.soactionController.getSale());
    if (!itemsWithNegativeBalance.equals("")) {
      return Arrays.asList(new String[] { "ΥΠΕΡΒΑΣΗ ΥΠΟΛΟΙΠΟΥ", itemsWithNegativeBalance });
    }
    
    return new ArrayList<>();
  }
  
  /**
   * Returns true when saving should stop. The credit check script runs only when the post hook did
   * not stop and CRM credit control is positive.
   */
  public boolean runJsForFindocSave() {
    boolean shouldStop = GeneralFunctions.callRhinoAsync("ON_FINDOC_POST");

    if (!shouldStop && this.soactionController.getCrm().getCreditControl() > 0) {
      shouldStop = GeneralFunctions.callRhinoAsync("CustomerCreditCheck");
    }
    return shouldStop;
  }

  /**
   * Numbering uses a per-series counter in SharedPref. For example, stored counter 41 and series
   * code X give fincode "X 42" and series number "42".
   */
  public void createSaleFincode() {
    if (this.soactionController.getSale().getFincode().equals("")) {
      String seriesCode; SharedPref sharedPref = new SharedPref();
      int series = this.soactionController.getSale().getOrderSeries().getSeries();
      int seriesAA = sharedPref.getSalesSeriesAA(series);

      // The incremented counter is saved right away, before the sale itself is stored.
      int newSeries = increaseAA(seriesAA, series);
      seriesCode = getSeriesCode();
      
      String newFincode = createFincode(String.valueOf(newSeries), seriesCode);

      this.soactionController.getSale().setFincode(newFincode);
      this.soactionController.getSale().setSeriesNum(String.valueOf(newSeries));
    } 
  }
  
  public String createFincode(String seriesNum, String code) {
    return code + " " + seriesNum;
  }
  
  /**
   * Persists the new number for the series and returns it, e.g. 41 becomes 42.
   */
  public int increaseAA(int lastSeriesAA, int series) {
    int newSeriesAA = lastSeriesAA + 1;
    SharedPref sharedPref = new SharedPref();
    sharedPref.saveSalesSeriesAA(series, newSeriesAA);

    return newSeriesAA;
  }
  
  public boolean hasDiaspasi() {
    return this.soactionController.getSale().getOrderSeries().usesSmashRules();
  }
  
  /**
   * Index 0 sums the first-unit quantities and index 1 the second-unit ones; an empty cart gives
   * both as zero.
   */
  public double[] getTotalQtys() {
    double[] totalQtys = { 0.0D, 0.0D };

    for (SaleMtrlines saleMtrlines : this.soactionController.getSale().getMtrlines()) {
      totalQtys[0] = totalQtys[0] + Double.parseDouble(saleMtrlines.getQty());
      totalQtys[1] = totalQtys[1] + Double.parseDouble(saleMtrlines.getQty2());
    } 

    return totalQtys;
  }
  
  /**
   * Builds a comma-separated list of target series ids, skipping zero ids. The cseries id is
   * included only when the delivery date string equals today in dd/MM/yyyy. Example: cseries 7
   * with today's date, seriescnv1 12 and the rest 0 give "7,12".
   */
  public String getTransformSeriesIDs(OrderSeries orderSeries, String deliveryDate) {
    String transformSeries = "";
    String currentDate = GeneralFunctions.getNow("dd/MM/yyyy");
    if (orderSeries.getCseries() != 0 && deliveryDate.equals(currentDate)) {
      transformSeries = transformSeries + orderSeries.getCseries() + ",";
    }
    if (orderSeries.getSeriescnv1() != 0) {
      transformSeries = transformSeries + orderSeries.getSeriescnv1() + ",";
    }
    if (orderSeries.getSeriescnv2() != 0) {
      transformSeries = transformSeries + orderSeries.getSeriescnv2() + ",";
    }
    if (orderSeries.getSeriescnv3() != 0) {
      transformSeries = transformSeries + orderSeries.getSeriescnv3() + ",";
    }
    if (orderSeries.getSeriescnv4() != 0) {
      transformSeries = transformSeries + orderSeries.getSeriescnv4() + ",";
    }
    if (orderSeries.getSeriescnv5() != 0) {
      transformSeries = transformSeries + orderSeries.getSeriescnv5() + ",";
    }
    // With no ids the empty string is returned as is, which also keeps the substring below from
    // running on an empty string.
    if (transformSeries.isEmpty()) {
      return transformSeries;
    }
    // drop the trailing comma
    transformSeries = transformSeries.substring(0, transformSeries.length() - 1);
    return transformSeries;
  }
  
  /**
   * Names here and in the next two methods are returned only when the record exists and its id is
   * positive; otherwise the result is "".
   */
  public String getPaymentName() {
    if (this.soactionController.getSale().getPayment() != null &&
      this.soactionController.getSale().getPayment().getPayment() > 0)
      return this.soactionController.getSale().getPayment().getName(); 
    return "";
  }
  
  public String getShipmentName() {
    if (this.soactionController.getSale().getShipment() != null &&
      this.soactionController.getSale().getShipment().getShipemnt() > 0) {
      return this.soactionController.getSale().getShipment().getName();
    }
    return "";
  }
  
  public String getBranchName() {
    if (this.soactionController.getCustomer().getTrdbranch() != null &&
      this.soactionController.getCustomer().getTrdbranch().getTrdbranch() > 0) {
      return this.soactionController.getCustomer().getTrdbranch().getName();
    }
    return "";
  }
  
  public String getSeriesCode() {
    return this.soactionController.getSale().getOrderSeries().getCode();
  }
  
  public int getSeriesTprms() {
    return this.soactionController.getSale().getOrderSeries().getTprms();
  }
  
  /**
   * Keeps rules whose docType equals the sale's document type, dropping null entries, and returns
   * them in a new list. Unmapped series give type 0.
   */
  public List<CcccbSmashRule> getDocTypeSmashRules(List<CcccbSmashRule> ccccbSmashRules) {
    final int docType = getSaleDocType();
    return Lists.newArrayList(Collections2.filter(ccccbSmashRules, new Predicate<CcccbSmashRule>()
          {
            @Override
            public boolean apply(CcccbSmashRule ccccbSmashRule) {
              if (ccccbSmashRule != null)
                return (docType == ccccbSmashRule.getDocType()); 
              return false;
            }
          }));
  }
  
  /**
   * True when any of the six transform series ids is positive; a sale without a series has none.
   */
  public boolean checkIfHasTransformSeries() {
    if (this.soactionController.getSale().getOrderSeries() != null) {
      return (this.soactionController.getSale().getOrderSeries().getCseries() > 0 || this.soactionController
        .getSale().getOrderSeries().getSeriescnv1() > 0 || this.soactionController
        .getSale().getOrderSeries().getSeriescnv2() > 0 || this.soactionController
        .getSale().getOrderSeries().getSeriescnv3() > 0 || this.soactionController
        .getSale().getOrderSeries().getSeriescnv4() > 0 || this.soactionController
        .getSale().getOrderSeries().getSeriescnv5() > 0);
    }
    
    return false;
  }
  
  /**
   * A missing series counts as editable (1). The transform links are passed as strings.
   */
  public OrderLocking initOrderLocking(int cartSize) {
    int isTransformSeriesEditable;
    if (this.soactionController.getSale().getOrderSeries() != null) {
      isTransformSeriesEditable = this.soactionController.getSale().getOrderSeries().isEditable() ? 1 : 0;
    } else {
      isTransformSeriesEditable = 1;
    } 
    OrderLocking orderLocking = new OrderLocking(String.valueOf(this.soactionController.getSale().getTransformedFrom()), String.valueOf(this.soactionController.getSale().getTransformedTo()), cartSize, isTransformSeriesEditable);
    
    return orderLocking;

  }
  
  /**
   * Builds a new OrderLocking on each call, so the result follows the current sale state.
   */
  public int getLockingType(int cartSize) {
    return initOrderLocking(cartSize).getLockingType();
  }
  
  /**
   * Maps series tfprms to a document type: 201 to 1, 1541 to 2, 1542 to 3, anything else to 0.
   */
  public int getSaleDocType() {
    switch (this.soactionController.getSale().getOrderSeries().getTfprms()) {
      case 201:
        return 1;
      case 1541:
        return 2;
      case 1542:
        return 3;
    } 
    return 0;
  }


  /**
   * Each of the three configured view slots adds one piece followed by " - ", and unknown slot
   * names add nothing. For example, slots mtrl.code and mtrl.name with code C1 and name Bolt give
   * "C1 - Bolt - ", trimmed to "C1 - Bolt".
   */
  public String formatItemName(String name, String code, String lotCode, String mtrunitShortcut, String unitShortcut1, String unitShortcut2, String compQty, OrderSeries orderSeries) {
    StringBuilder itemName = new StringBuilder();
    SharedPref sharedPref = new SharedPref();
    for (String paramName : new String[] {
        sharedPref.getItemViewNameSelection(), sharedPref.getItemViewNameSelection2(), sharedPref
        .getItemViewNameSelection3() }) {
      switch (paramName) {
        // The line's own unit shortcut wins when non-empty. Otherwise the second unit is shown if
        // the cart shows second quantities, else the first unit.
        case "mtrlines.mtrunit":
          if (!mtrunitShortcut.equals("")) {
            itemName.append(mtrunitShortcut).append(" - ");
            break;
          } 
          if (sharedPref.getShowQty2Cart().equals("true")) {
            itemName.append(unitShortcut2).append(" - ");
            break;
          } 
          itemName.append(unitShortcut1).append(" - ");
          break;
        
        case "mtrl.mtrlotCode":
          itemName.append(lotCode).append(" - ");
          break;
        
        case "mtrlines.compStockQty":
          // The stock-count quantity is shown only for series that allow zero quantities.
          if (orderSeries.getZeroQty() > 0) {
            itemName.append("Απογρ:").append(compQty).append(" - ");
          }
          break;
        
        case "mtrl.code":
          itemName.append(code).append(" - ");
          break;
        
        case "mtrl.name":
          itemName.append(name).append(" - ");
          break;
        
        default:
          break;
      } 

    } 
  
    // Strips the last three characters, the final " - "; nothing appended gives "".
    return itemName.length() == 0 ? "" : itemName.substring(0, itemName.length() - 3);
  }

  /**
   * True as soon as one line is not yet final.
   */
  public boolean hasNewItems() {
    for (SaleMtrlines mtrline : this.soactionController.getSale().getMtrlines()) {
      if (!mtrline.isFinal()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each condition guards the next, so a null sale or line list yields false rather than an
   * exception.
   */
  public boolean hasOpenSalesFindoc() {
    return (this.soactionController.getSale() != null
            && this.soactionController.getSale().getMtrlines() != null
            && !this.soactionController.getSale().getMtrlines().isEmpty()
            && hasNewItems()
    );
  }

  public void clearFindocsFromDB() {
    DaoSale daoSale = new DaoSale();
    daoSale.clearFindocsFromDB();
  }
}
