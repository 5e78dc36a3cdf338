/*
 * Sends one EVR message naming unit UI0001 to a TpdRouter twice and parses each answer with the
 * app's TpdSendTask.parseResponse. The first answer must have no error and HTTP 200. The second
 * must have HTTP 400 with a UI_REPORTED error whose data is the repeated unit.
 */
package stubs.tpdrouter;

import static org.junit.Assert.assertEquals;

import com.erp.orders.entity.TpdRouterResponse;
import com.erp.orders.network.TpdSendTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The router stand-in answers in the form the app parses; a unit reported twice is refused. */
@RunWith(RobolectricTestRunner.class)
public class TpdRouterTest {

    @Test
    public void secondReportOfAUnitIsRefused() {
        TpdRouter router = new TpdRouter();
        JsonObject message = JsonParser.parseString("{\"Message_Type\":\"EVR\",\"EO_ID\":\"EO1\",\"F_ID\":\"F1\","
                + "\"upUIs\":[\"UI0001\"],\"aUIs\":[]}").getAsJsonObject();

        // parseResponse takes the raw JSON text, so the router's answer is turned into a string
        // first.
        TpdRouterResponse first = TpdSendTask.parseResponse(router.answer(message).toString());
        assertEquals(false, first.hasError());
        assertEquals(200, first.getHttpCode());

        TpdRouterResponse second = TpdSendTask.parseResponse(router.answer(message).toString());
        assertEquals(true, second.hasError());
        assertEquals(400, second.getHttpCode());
        assertEquals("UI_REPORTED", second.getErrors().get(0).getCode());
        assertEquals("UI0001", second.getErrors().get(0).getData());
    }
}
