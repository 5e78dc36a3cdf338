/*
 * Describes a place, bin tag and container type keyed by an SSCC value, with a bin flag. The three
 * @Expose fields map to upper-case JSON keys. sscc and isBin stay out of JSON when Gson honors
 * @Expose, yet equality and hashing rest on sscc alone.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SsccRow {

   @Expose
   @SerializedName("MTRPLACE")
   private String mtrplace   = "";
   @Expose
   @SerializedName("BINTAG")
   private String binTag     = "";
   @Expose
   @SerializedName("CONTAINERTYPE")
   private String containerType     = "";
   private String sscc       = "";
   private boolean isBin;

   @Override
   public boolean equals( Object o ) {

      if ( this == o )
         return true;
      if ( o == null || getClass() != o.getClass() )
         return false;
      SsccRow ssccRow = (SsccRow) o;
      // sscc must be non-null here. Two rows with the default empty sscc count as equal, whatever
      // their place or tag.
      return sscc.equals( ssccRow.sscc );

   }

   public String getBinTag() {

      return binTag;

   }

   public String getContainerType() {

      return containerType;
   }

   public String getMtrplace() {

      return mtrplace;

   }

   public String getSscc() {

      return sscc;

   }

   @Override
   public int hashCode() {

      // Objects.hash matches equals by hashing sscc only.
      return Objects.hash( sscc );

   }

   public boolean isBin() {

      return isBin;

   }

   public void setBinTag( String binTag ) {

      this.binTag = binTag;

   }

   public void setMtrplace( String mtrplace ) {

      this.mtrplace = mtrplace;

   }

   public void setIsBin( boolean isBin ) {

      this.isBin = isBin;

   }

   public void setSscc( String sscc ) {

      this.sscc = sscc;

   }

   public void setContainerType( String containerType ) {

      this.containerType = containerType;

   }

}
