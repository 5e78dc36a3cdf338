/*
 * Names three transload kinds: TRANSLOAD, MASS_TRANSLOAD and SSCC_TRANSLOAD.
 */
package com.erp.orders.model;

public enum TransloadType {
    TRANSLOAD,
    MASS_TRANSLOAD,
    SSCC_TRANSLOAD,
}
