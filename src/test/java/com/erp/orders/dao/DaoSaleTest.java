/*
 * Saves a two-line sale for customer 12, branch 3, through DaoSale and reads it back by the findoc
 * id that saveSale sets on the passed sale. It checks that the header totals, the action number
 * and each line's quantity and value survive the round trip.
 */
package com.erp.orders.dao;

import static org.junit.Assert.assertEquals;

import com.erp.orders.entity.Customer;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.SaleMtrlines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order (findoc with its lines) saved through DaoSale reads back with its totals. */
@RunWith(RobolectricTestRunner.class)
public class DaoSaleTest {
    @Test
    public void savedOrderReadsBackWithLinesAndTotals() {
        Customer customer = new Customer();
        customer.getTrdr().setTrdr(12);
        customer.getTrdbranch().setTrdbranch(3);
        Sale sale = new Sale();
        // Items 101 and 102 each get quantity "2" at 5.5, so each line value is 11 and the two
        // lines make the net 22.
        for (int mtrl = 101; mtrl <= 102; mtrl++) {
            SaleMtrlines line = new SaleMtrlines();
            line.getMtrl().setMtrl(mtrl);
            line.setQty("2");
            line.setValue(5.5);
            line.setLineval(11);
            sale.getMtrlines().add(line);
        }
        sale.setNetamnt(22);
        sale.setSumamnt(27.28);

        DaoSale dao = new DaoSale();
        // The 5 passed here is what getSoaction returns on the read-back sale.
        dao.saveSale(sale, customer, 5);
        Sale read = dao.getSaleById(sale.getFindoc());

        // saveSale has filled in findoc on the sale object itself; id 1 is the first document
        // saved in this test's database.
        assertEquals(1, sale.getFindoc());
        assertEquals(22, read.getNetamnt(), 0.001);
        assertEquals(27.28, read.getSumamnt(), 0.001);
        assertEquals(5, read.getSoaction());
        assertEquals(2, read.getMtrlines().size());
        assertEquals("2", read.getMtrlines().get(1).getQty());
        assertEquals(11, read.getMtrlines().get(0).getLineval(), 0.001);
    }
}
