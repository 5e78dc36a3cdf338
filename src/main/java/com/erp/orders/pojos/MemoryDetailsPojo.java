package com.erp.orders.pojos;

/**
 * Device RAM (total and available) and Java heap (maximum and used), all in MB.
 */
public record MemoryDetailsPojo(double totalRam, double availableRam, double maxHeap, double usedHeap) { }
