/*
 * Holds a finalDate string and a qty. Both carry @Expose, so a Gson instance that requires @Expose
 * reads and writes them, with finalDate under the JSON key "finaldate".
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LineDetails
{
    @Expose
    @SerializedName("finaldate")
    String finalDate;

    @Expose
    double qty;

    public String getFinalDate()
    {
        return finalDate;
    }

    public double getQty()
    {
        return qty;
    }

    public void setFinalDate( String finalDate )
    {
        this.finalDate = finalDate;
    }

    public void setQty( double qty )
    {
        this.qty = qty;
    }
}
