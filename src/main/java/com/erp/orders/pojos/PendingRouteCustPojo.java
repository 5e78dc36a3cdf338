package com.erp.orders.pojos;

/**
 * A customer (and branch) of today's route that is still pending.
 */
public record PendingRouteCustPojo(int trdr, int trdbranch, String code, String name, String address) { }
