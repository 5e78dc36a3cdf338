package com.erp.orders.messages;

import java.io.Serializable;

// DTO - POJO (Data Transfer Object - Plain Old Java Object)
public record CustomerIdPojo(String trdr, String trdbranch) implements Serializable { }
