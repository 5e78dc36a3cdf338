package network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The Retrofit set-up for the GSIS VAT registry (RgWsPublic2). The base URL is the registry's host;
 * the system property "orders.gsisUrl" points it elsewhere (the local GSIS stand-in of the tests
 * and the start command).
 */
public final class GsisApi {
    // connect timeout 15 s, read timeout 180 s, as the app's other GSIS call uses
    public static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(180, TimeUnit.SECONDS);

    private GsisApi() {
    }

    public static String baseUrl() {
        return System.getProperty("orders.gsisUrl", "https://www1.gsis.gr/");
    }

    public static Retrofit retrofit() {
        return new Retrofit.Builder().baseUrl(baseUrl()).client(clientBuilder.build()).build();
    }
}
