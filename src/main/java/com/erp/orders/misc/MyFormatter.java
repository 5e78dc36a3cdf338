/*
 * Rounds numbers to strings with a fixed number of decimals, and converts quantities or prices
 * between an item's two units. Prices use the decimal count from shared preferences, while values
 * and percents always use 2. Every round overload ends in formatNumber, which accepts a comma or a
 * dot as the separator and rounds with BigDecimal. mtrmd, also read from preferences, decides
 * whether the unit ratio multiplies or divides, both in mtrlFindUnit and in the expression text
 * built by findUnitBalance. Settings are read once in the constructor, so a new instance is needed
 * to pick up changed preferences.
 */
package com.erp.orders.misc;

import com.erp.orders.controller.SharedPref;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MyFormatter {

    /**
     * Passed as halfUpRound; formatNumber tests only for 0, so any other value gives HALF_DOWN.
     */
    public static final int HALF_UP = 0;
    public static final int HALF_DOWN = 1;

    /**
     * unitMode codes: mtrlFindUnit treats QTY2 like PRICE1 and PRICE2 like QTY1, and the two
     * BALANCE codes are for findUnitBalance.
     */
    public static final int FIND_UNIT_PRICE2 = 101;
    public static final int FIND_UNIT_QTY1 = 102;
    public static final int FIND_UNIT_PRICE1 = 103;
    public static final int FIND_UNIT_QTY2 = 100;
    public static final int FIND_UNIT_BALANCEX2M2 = 105;
    public static final int FIND_UNIT_BALANCEX1M2 = 104;

    private int decimalPrices, decimalValues;
    private int mtrmd ;

    public MyFormatter() {
        loadDecimals();
    }

    private void loadDecimals(){
        SharedPref sharedPref = new SharedPref();
        decimalPrices = sharedPref.getDecimal();
        // Values and percents always get 2 decimals, whatever the preferences say.
        decimalValues = 2;
        mtrmd = sharedPref.getMtrmd();
    }

    private String formatNumber(String numString, int paddingCount, int type) {

        // Null or empty input is treated as "0".
        String input = numString == null || numString.equalsIgnoreCase("") ? "0" : numString;
        input = input.replace(",", ".");
        StringBuilder num;

        try {
            if (type == 0) {
                // The input decimal string is rounded exactly: "2,345" with 2 decimals gives
                // "2.35" with HALF_UP and "2.34" with HALF_DOWN.
                num = new StringBuilder(new BigDecimal(input).setScale(paddingCount, RoundingMode.HALF_UP) + "");
            } else {
                num = new StringBuilder(new BigDecimal(input).setScale(paddingCount, RoundingMode.HALF_DOWN) + "");
            }
        } catch (Exception e) {
            // Unparseable input such as "abc" becomes "0.0", which the loop below pads; with 3
            // decimals the result is "0.000".
            num = new StringBuilder("0.0");
        }

        String[] numArray = num.toString().split("\\.");

        // After setScale the digits already match paddingCount, so padding only changes the
        // fallback value; with scale 0 there is no dot and the loop is skipped.
        if(numArray.length>1){
            int decimalLen = numArray[1].length();
            for(int i=decimalLen; i<paddingCount; i++){
                num.append("0");
            }
        }

        return num.toString().replace(",", ".");
    }

    /**
     * trdrType "value" or "percent" selects 2 decimals; any other string selects the price
     * decimals.
     */
    public String round(String val, String trdrType, int halfUpRound) {

        String rounded;

        if(trdrType.equals("value") || trdrType.equals("percent")){
           rounded = formatNumber(val.replace(",", "."), decimalValues, halfUpRound);
        }else{
           rounded = formatNumber(val.replace(",", "."), decimalPrices, halfUpRound);
        }

        return rounded;
    }

    public String round(float val, String trdrType, int halfUpRound) {

        String rounded;

        if(trdrType.equals("value") || trdrType.equals("percent")){
           // String.valueOf(float) gives the shortest decimal form, so 0.1f is rounded from "0.1"
           // rather than from its binary value.
           rounded = formatNumber(String.valueOf(val).replace(",", "."), decimalValues, halfUpRound);
        }else{
           rounded = formatNumber(String.valueOf(val).replace(",", "."), decimalPrices, halfUpRound);
        }

        return rounded;
    }

    public String round(double val, String trdrType, int halfUpRound) {

        String result;

        if(trdrType.equals("value") || trdrType.equals("percent")){
           result = formatNumber(String.valueOf(val).replace(",", "."), decimalValues, halfUpRound);
        }else{
           result = formatNumber(String.valueOf(val).replace(",", "."), decimalPrices, halfUpRound);
        }

        return result;
    }

    /**
     * Always uses the 2-decimal value precision.
     */
    public String round(double val, int halfUpRound) {
        return formatNumber(String.valueOf(val).replace(",", "."), decimalValues, halfUpRound);
    }

    /**
     * The explicit decimals override both preference-based precisions.
     */
    public String round(String val, int decimals, int halfUpRound) {
       return formatNumber(val.replace(",", "."), decimals, halfUpRound);
    }

    public String round(float val, int decimals, int halfUpRound) {
        return formatNumber(String.valueOf(val).replace(",", "."), decimals, halfUpRound);
    }

    public String round(double val, int decimals, int halfUpRound) {
        return formatNumber(String.valueOf(val).replace(",", "."), decimals, halfUpRound);
    }

    /**
     * The string is parsed without replacing commas, so "1,5" throws NumberFormatException here.
     */
    public double findUnit(String qty, float ratio2, int unitMode) {
        return mtrlFindUnit(Double.parseDouble(qty), ratio2, unitMode);
    }

    public double findUnit(float qty, float ratio2, int unitMode) {
        return mtrlFindUnit(qty, ratio2, unitMode);
    }

    public double findUnit(double qty, float ratio2, int unitMode) {
        return mtrlFindUnit(qty, ratio2, unitMode);
    }

    /**
     * Builds expression text over the given alias; alias "m", mtrmd 0 and BALANCEX1M2 give
     * "(m.balance * m.ratio)". Any other mode gives "".
     */
    public String findUnitBalance(int unitMode, String materialAlias){
        String balance;

        switch (unitMode){
            case FIND_UNIT_BALANCEX1M2:
                if(mtrmd==0)
                    balance =  "(" + materialAlias + ".balance * " + materialAlias + ".ratio)";
                else
                    balance =  "(" + materialAlias + ".balance / " + materialAlias + ".ratio)";
                break;
            case FIND_UNIT_BALANCEX2M2:
                if(mtrmd==0)
                    balance =  "(" + materialAlias + ".balance2 * " + materialAlias + ".ratio)";
                else
                    balance =  "(" + materialAlias + ".balance2 / " + materialAlias + ".ratio)";
                break;
            default: balance = "";
        }

        return balance;
    }

    // Converts between the two units; mtrmd decides whether the ratio multiplies or divides.
    public double mtrlFindUnit(double qty, float ratio2, int unitMode) {

        // With mtrmd 0 and ratio 12, QTY2 turns qty 2 into 24 and QTY1 turns 24 into 2; a nonzero
        // mtrmd swaps the operations. A zero ratio on a division path gives Infinity or NaN
        // instead of throwing.
        double result;

        switch (unitMode) {
            case FIND_UNIT_QTY2:
            case FIND_UNIT_PRICE1:
                if (mtrmd == 0)
                    result = qty * ratio2;
                else
                    result = qty / ratio2;
                break;
            case FIND_UNIT_PRICE2:
            case FIND_UNIT_QTY1:
                if (mtrmd == 0)
                    result = qty / ratio2;
                else
                    result = qty * ratio2;
                break;
            default:
                // Unknown modes return the quantity unchanged.
                result = qty;
        }

        return result;
    }
}
