package com.erp.orders.pojos;

/**
 * One container of a route customer as sent in the route download: "container|parent|place".
 */
public record RouteContainerPojo(String container, String parentContainer, String containerPlace) { }
