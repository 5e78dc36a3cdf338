package com.erp.orders.pojos;

/**
 * A week's receipt totals as text with two decimals: cash, cards, cheques (securities) and their sum.
 */
public record ReceiptsWeekTotals(String totalCash, String totalCreditCards, String totalSecurities, String totals) { }
