package com.erp.orders.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.erp.orders.pojos.RouteContainerPojo;

import org.junit.Test;

/** Mode 9 keeps the route containers that name a container, as the route download parse does. */
public class FilterPredicateTest {

    @Test
    public void mode9DropsContainersWithoutAName() {
        FilterPredicate predicate = new FilterPredicate(9);
        assertTrue(predicate.test(new RouteContainerPojo("SSCC001", "", "A-01")));
        assertFalse(predicate.test(new RouteContainerPojo("", "SSCC000", "A-01")));
    }
}
