/*
 * Receives a captured signature as a Base64 string in one callback.
 */
package com.erp.orders.interfaces;

public interface SignaturePadInterface {

    void onSaveSignature(String base64Signature);
}
