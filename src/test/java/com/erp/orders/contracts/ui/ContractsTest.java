package com.erp.orders.contracts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.erp.orders.OrdersApplication;
import com.erp.orders.contracts.model.ContractInstallment;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.entity.GsisCustomer;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.restsync.model.AsyncError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;

import stubs.gsis.GsisServer;
import stubs.syncserver.SyncServer;

/**
 * Contracts against the stand-ins: a filled contract is saved to the sync-server stand-in and read
 * back from it; a VAT number is looked up at the GSIS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class ContractsTest {
    private SyncServer sync;
    private GsisServer gsis;

    @After
    public void stop() {
        if (sync != null) sync.stop();
        if (gsis != null) gsis.stop();
    }

    /** Runs the main looper (where Retrofit delivers) until the live data holds a value. */
    private static Object await(LiveData<?> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }

    @Test
    public void filledContractIsSavedToTheSyncServer() throws Exception {
        sync = SyncServer.start(0, Paths.get("stubs/data/sync-data.json"));
        System.setProperty("orders.baseUrl", sync.baseUrl());
        ContractWithFieldsDto dto = new ContractWithFieldsDto();
        dto.setContractType(1);
        dto.setTrdr(7);
        dto.setTrdbranch(0);
        dto.setSalesmanFullName("Πωλητής Δοκιμής");
        dto.setTaxId("094014201");
        dto.setTrdrCode("Π001");
        dto.setFirstName("Γιώργος");
        dto.setLastName("Παπαδόπουλος");
        dto.setEmail("pelatis@example.com");
        dto.setStartDate("01-01-2027");
        dto.setEndDate("31-12-2027");
        dto.setContractFieldsData(new HashSet<>());
        dto.setInstallments(new ArrayList<>());
        dto.getInstallments().add(new ContractInstallment("01-02-2027", new BigDecimal("100.00")));

        ViewModelFillContract viewModel = new ViewModelFillContract();
        viewModel.saveContract2(dto, "device-1", false);
        Integer id = (Integer) await(viewModel.saveResult);
        assertNotNull("save failed: " + viewModel.loadingState.getValue(), id);

        viewModel.loadContractDetails(id, "device-1", false);
        ContractWithFieldsDto stored = (ContractWithFieldsDto) await(viewModel.contractDetailsState);
        assertEquals("094014201", stored.getTaxId());
        assertEquals("Παπαδόπουλος", stored.getLastName());
        assertEquals(1, stored.getInstallments().size());
    }

    @Test
    public void gsisLookupFillsTheCustomer() throws Exception {
        gsis = GsisServer.start(0, Paths.get("stubs/data/gsis-data.json"));
        System.setProperty("orders.gsisUrl", gsis.baseUrl());
        // The credentials the app downloads with secure-utils.
        WmsGeneralFunctions.encryptedPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("gsis-test", Context.MODE_PRIVATE);
        WmsGeneralFunctions.encryptedPrefs.edit().putString("gsis_username", "GSISUSER1").putString("gsis_password", "gsispass1").commit();

        ViewModelFillContract viewModel = new ViewModelFillContract();
        viewModel.findByTaxId("094014201");
        GsisCustomer customer = (GsisCustomer) await(viewModel.customerState);
        assertNotNull("lookup failed: " + viewModel.loadingState.getValue(), customer);
        assertEquals("ΔΟΚΙΜΑΣΤΙΚΗ ΕΜΠΟΡΙΚΗ Α.Ε.", customer.getFieldByTag("taxis_onomasia"));
        assertEquals("10671", customer.getFieldByTag("taxis_postal_zip_code"));
        assertEquals("Α' ΑΘΗΝΩΝ", customer.getFieldByTag("taxis_doy_descr"));

        ViewModelFillContract other = new ViewModelFillContract();
        other.findByTaxId("123456789");
        AsyncError error = (AsyncError) await(other.loadingState);
        assertTrue(error.getErrorMsg().contains("δεν υπάρχει στο μητρώο"));
    }
}
