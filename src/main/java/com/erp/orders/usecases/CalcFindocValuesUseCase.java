/*
 * Computes the money totals of the current sale held by the controller and writes them back onto
 * it. calcAllCurrentFindocValues drives the sequence. Line net values are set first, then the
 * discount, net, expense-value, pricepek and expense totals are stored. A script hook is fired,
 * expenses are summed again, VAT is grouped by code and the grand total is formed. Each stored
 * amount passes through myFormatter.round, whose text result is parsed back to a double.
 */
package com.erp.orders.usecases;

import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.SaleVat;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.MyFormatter;

import java.util.ArrayList;
import java.util.List;

public class CalcFindocValuesUseCase {

    /**
     * Every calculation reads and writes the sale and customer through this controller at call
     * time, so results reflect whatever the sale holds then.
     */
    private final SoactionController soactionController;
    private final MyFormatter myFormatter;

    public CalcFindocValuesUseCase(SoactionController soactionController) {
        this.soactionController = soactionController;
        myFormatter = new MyFormatter();
    }

    /**
     * calcNetLineVal must run before calcSaleNetamnt and calcSalesVat, which read the net line
     * values, and calcSalesVat must run before the sum reads getVatValue.
     */
    public void calcAllCurrentFindocValues(){
        calcNetLineVal();
        double discAmount = calcDisc1val();
        soactionController.getSale().setDisc1val(Double.parseDouble(myFormatter.round(discAmount,"value", 0)));
        double totalNetamount = calcSaleNetamnt();
        soactionController.getSale().setNetamnt(Double.parseDouble(myFormatter.round(totalNetamount,"value", 0)));
        double efkVal = calcSalesEfkVal();
        soactionController.getSale().setEfkVal(Double.parseDouble(myFormatter.round(efkVal,"value", 0)));
        double pricepek = calcPricePek();
        soactionController.getSale().setPricePek(Double.parseDouble(myFormatter.round(pricepek,"value", 0)));
        double salesAddExpVal = calcSalesExpn();
        soactionController.getSale().setExpn(Double.parseDouble(myFormatter.round(salesAddExpVal,"value", 0)));
        GeneralFunctions.callRhinoAsync("ON_FINDOC_VALUES_CALC");
        // Expenses are summed again after the hook, and this second value is the one used by the
        // grand total.
        salesAddExpVal = calcSalesExpn();
        soactionController.getSale().setExpn(Double.parseDouble(myFormatter.round(salesAddExpVal,"value", 0)));
        calcSalesVat();
        // disc1val is not added because it is already taken out of each net line value, and
        // pricepek is left out of the sum.
        double sumAmount = (soactionController.getSale().getNetamnt()) + (soactionController.getSale().getVatValue()) + soactionController.getSale().getEfkVal() + soactionController.getSale().getExpn();
        soactionController.getSale().setSumamnt(Double.parseDouble(myFormatter.round(sumAmount,"value", 0)));
    }

    public void calcNetLineVal(){

        // The percentage is rounded once and applied to every line; with no lines nothing is
        // written.
        double discPrc = Double.parseDouble(myFormatter.round(soactionController.getSale().getDisc1prc(), "value", 1));

        for (SaleMtrlines tempLine : soactionController.getSale().getMtrlines()) {
            double tempValLpe = tempLine.getLineval();
            double tempValLine = Double.parseDouble(myFormatter.round(tempValLpe,"value", 0));
            // The discount is worked on the rounded line value and then rounded itself. For
            // example, a line of 100 at 10% gives 10 off and a net of 90, where rounding leaves
            // those figures unchanged.
            double tempDisc = (tempValLine * discPrc)/ 100;
            double tempDiscAmount = Double.parseDouble(myFormatter.round(tempDisc,"value", 0));
            double finalNetValue = tempValLine - tempDiscAmount;
            finalNetValue = Double.parseDouble(myFormatter.round(finalNetValue,"value", 1));
            tempLine.setNetlineval(finalNetValue);
        }
    }

    /**
     * This repeats the per-line rounding of calcNetLineVal, so the stored discount equals the sum
     * of the discounts taken from the lines rather than one percentage of the total.
     */
    public double calcDisc1val(){

        double totalDiscAmount = 0;

        double discPrc = Double.parseDouble(myFormatter.round(soactionController.getSale().getDisc1prc(), "value", 1));

        for (SaleMtrlines tempLine : soactionController.getSale().getMtrlines()) {
            double tempValLpe = tempLine.getLineval();
            double tempValLine = Double.parseDouble(myFormatter.round(tempValLpe,"value", 0));
            double tempDisc = (tempValLine * discPrc)/ 100;
            double tempDiscAmount = Double.parseDouble(myFormatter.round(tempDisc,"value", 0));

            totalDiscAmount = totalDiscAmount + tempDiscAmount;
        }
        return totalDiscAmount;
    }

    public double calcSaleNetamnt(){

        double totalNetamount = 0;
        for (SaleMtrlines tempLine : soactionController.getSale().getMtrlines()){
            double tempLePe = tempLine.getNetlineval();
            totalNetamount = totalNetamount + tempLePe;
        }
        return totalNetamount;
    }

    public double calcSalesEfkVal(){

        double totalValPos = 0;
        // Any exception, such as an unparsable qty, ends the loop and is passed on to the caller
        // so that no partial sum is stored.
        try{
            for (SaleMtrlines saleMtrlines : soactionController.getSale().getMtrlines()){
                double tempqty = Double.parseDouble(saleMtrlines.getQty());
                totalValPos = totalValPos + (saleMtrlines.getMtrl().getExpval() * tempqty);
            }
        } catch (Exception e){
            throw new IllegalStateException("Invalid sale line while summing expense values", e);
        }
        return totalValPos;
    }

    public double calcSalesExpn(){
        double total = 0;
        try {
            // Any exception in the loop is swallowed and the sum reached so far is returned, so a
            // missing expense list yields 0.
            for (ExpAnal saleExpAnal : soactionController.getSale().getExpAnals()) {
                total = total + saleExpAnal.getExpVal();
            }
        } catch (Exception ignored){}
        return total;
    }

    public double calcPricePek(){

        double totalPricepek = 0;
        for (SaleMtrlines mtrlines : soactionController.getSale().getMtrlines()){
            totalPricepek = totalPricepek + mtrlines.getPricepek();
        }
        return totalPricepek;
    }

    public void calcSalesVat(){

        List<SaleVat> rawVatList = new ArrayList<>();

        for (SaleMtrlines tempLine : soactionController.getSale().getMtrlines()) {
            double tempVatsts = 0;
            // Because && binds tighter than ||, this reads the branch's VAT status when
            // isTrdbranch is true and the trader's otherwise. Status 2 takes vats1, status 1 takes
            // percnt, and any other status gives a rate of 0.
            if(soactionController.isTrdbranch() && (soactionController.getCustomer().getTrdbranch().getVatsts() == 2) || !soactionController.isTrdbranch() && ((soactionController.getCustomer().getTrdr().getVatsts() == 2))){
                tempVatsts = tempLine.getMtrl().getVat().getVats1();
            } else if(soactionController.isTrdbranch() && (soactionController.getCustomer().getTrdbranch().getVatsts() == 1) || !soactionController.isTrdbranch() && ((soactionController.getCustomer().getTrdr().getVatsts() == 1))){
                tempVatsts = tempLine.getMtrl().getVat().getPercnt();
            } else {
                tempVatsts = 0;
            }

            // The taxable base is the line's expense value times quantity plus its net value. For
            // example, qty 2, expval 0.5 and net 90 at 24% give a base of 91 and VAT of 21.84.
            double ekpiptomenoPoso1 =  Double.parseDouble(tempLine.getQty()) * tempLine.getMtrl().getExpval();
            ekpiptomenoPoso1 = ekpiptomenoPoso1 + tempLine.getNetlineval();
            double vatPrc = tempVatsts;
            double vatVal = (ekpiptomenoPoso1 * vatPrc) / 100;
            SaleVat tempObj = new SaleVat();
            tempObj.setEkpiptomenoPoso(ekpiptomenoPoso1);
            tempObj.setPercnt(vatPrc);
            tempObj.setVatVal(vatVal);
            tempObj.setVat(tempLine.getMtrl().getVat().getVat());
            rawVatList.add(tempObj);
        }

        // Expense lines join the breakdown only when their VAT code is non-zero, and they carry
        // their own stored VAT amount instead of one computed here.
        for (ExpAnal anal : soactionController.getSale().getExpAnals()) {
            if(anal.getExpn().getVat().getVat()!=0){
                SaleVat tempObj = new SaleVat();
                tempObj.setEkpiptomenoPoso(anal.getExpVal());
                tempObj.setPercnt(anal.getExpn().getVat().getPercnt());
                tempObj.setVatVal(anal.getExpVatVal());
                tempObj.setVat(anal.getExpn().getVat().getVat());
                rawVatList.add(tempObj);
            }
        }

        List<SaleVat> finalVatList = new ArrayList<>();
        double totalVat = 0;

        // Entries are merged by VAT code into the first raw entry of that code, summing base and
        // VAT. Each later entry with the same code overwrites the percentage.
        for (SaleVat vat1 : rawVatList){
            boolean alreadyExists = false;
            for (SaleVat vat2 : finalVatList){
                if(vat2.getVat()==vat1.getVat()){
                    vat2.addEkpiptomenoPoso(vat1.getEkpiptomenoPoso());
                    vat2.addVatVal(vat1.getVatVal());
                    vat2.setPercnt(vat1.getPercnt());
                    vat2.setVat(vat1.getVat());
                    alreadyExists = true;
                }
            }if(!alreadyExists){
                finalVatList.add(vat1);
            }
        }

        // Rounding happens per VAT group after summing, so the total is the sum of rounded group
        // amounts rather than of rounded line amounts.
        for (SaleVat vat : finalVatList){
            vat.setVatVal(Double.parseDouble(myFormatter.round(vat.getVatVal(),"value", 0)));
            totalVat = totalVat + vat.getVatVal();
        }
        soactionController.getSale().setSaleVats(finalVatList);
        soactionController.getSale().setVatValue(totalVat);
    }
}
