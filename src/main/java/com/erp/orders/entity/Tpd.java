/*
 * Bundles a message JsonObject, a router response object, a second JSON response and a document
 * key. All three objects start non-null and empty. The getters return the live objects, so changes
 * made through them alter this holder, and the setters replace them with whatever is passed.
 */
package com.erp.orders.entity;

import com.google.gson.JsonObject;

public class Tpd {

   private JsonObject         tpdMessage               = new JsonObject();
   private TpdRouterResponse  tpdRouterResponse        = new TpdRouterResponse();
   private JsonObject         tpdRouterResponseS1      = new JsonObject();
   /**
    * Defaults to 0 until setFindoc is called.
    */
   private int                findoc                   = 0;

   public int getFindoc() {

      return findoc;

   }

   public JsonObject getTpdMessage() {

      return tpdMessage;

   }

   public TpdRouterResponse getTpdRouterResponse() {

      return tpdRouterResponse;

   }

   public JsonObject getTpdRouterResponseS1() {

      return tpdRouterResponseS1;

   }

   public void setFindoc( int findoc ) {

      this.findoc = findoc;

   }

   public void setTpdMessage( JsonObject tpdMessage ) {

      this.tpdMessage = tpdMessage;

   }

   public void setTpdRouterResponse( TpdRouterResponse tpdRouterResponse ) {

      this.tpdRouterResponse = tpdRouterResponse;

   }

   public void setTpdRouterResponseS1( JsonObject tpdRouterResponseS1 ) {

      this.tpdRouterResponseS1 = tpdRouterResponseS1;

   }

}
