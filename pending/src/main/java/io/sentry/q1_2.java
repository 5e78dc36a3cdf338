/*
 * A multi-purpose adapter whose role is set by the integer kind d, fixed at construction, with e
 * holding the one collaborator that role works on. The constructors either take that collaborator
 * directly or create it for a given kind, such as a mutable config, a model cache, or a camera
 * device wrapper chosen by API level. Most methods cast e without checking d, so each works only
 * on an instance built for its matching role. The roles include binder transactions, menu
 * callbacks, Retrofit callbacks that complete a future, camera zoom and image-plane reads, and
 * keyset key creation with unique random ids.
 */
package io.sentry;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import io.sentry.android.core.E_2;
import io.sentry.android.core.I_2;
import io.sentry.android.core.m_2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import actionmenu.ActionMenuHandler;
import apicall.ClientCall;
import appcontext.ContextService;
import binderapi.BinderClient;
import binderapi.ParcelSupport;
import binderapi.ServiceProxy;
import builder.ConfigBuilder;
import camera.CameraDeviceApi28;
import camera.CameraDeviceBase;
import camera.CameraHandler;
import camera.CharacteristicsCompat;
import config.ConfigOption;
import config.ConfigState;
import config.MutableConfig;
import config.OptionPriority;
import delegate.Delegate;
import futures.CloseableResource;
import futures.FutureCallback;
import host.HostContext;
import http.ResponseBody;
import keys.KeysetHandle;
import loader.DelegatingLoader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ModelCache;
import loader.ModelLoader;
import loader.ResourceLoader;
import loader.ResourceSources;
import loader.UriFetcherFactory;
import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;
import options.CaptureOptions;
import payload.RequestPayload;
import proto.KeyData;
import proto.KeyTemplate;
import proto.Keyset;
import proto.KeysetBuilder;
import proto.KeysetKey;
import proto.OutputPrefix;
import quirks.QuirkRegistry;
import registry.KeyRegistry;
import requests.ParcelableRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import service.ParcelWriter;
import service.RemoteService;
import service.ServiceClient;
import service.TaskResultCallback;
import suppliers.IndexedSupplier;
import support.Checks;
import tasks.TaskSource;
import zoom.ZoomControl;

public final class q1_2
    implements p1_2,
        ClientCall,
        MenuCallback,
        FutureCallback,
        Callback,
        Converter,
        ZoomControl,
        LoaderFactory,
        UriFetcherFactory,
        ConfigBuilder {
  /**
   * Kind selector read by the switch in D, accept and the int constructor.
   */
  public final int d;
  /**
   * Role-specific collaborator; each method casts it to the type its role needs.
   */
  public Object e;

  /**
   * Leaves e null, so this is only usable for methods that never read e.
   */
  public q1_2(int kind, boolean flag) {
    d = kind;
  }

  // Random non-zero id built from 31 random bits.
  public static int t() {
    SecureRandom sr = new SecureRandom();
    byte b[] = new byte[4];
    int tkid;

    do {
      sr.nextBytes(b);
      tkid =
          ((b[0] & 0x7f) << 24)
              | ((b[1] & 0xff) << 16)
              | ((b[2] & 0xff) << 8)
              | (b[3] & 0xff);
    } while (tkid == 0);

    return tkid;
  }

  @Override
  public ModelLoader D(LoaderRegistry registry) {
    // Kind 19 loads from the Resources held in e; every other kind returns a loader that delegates
    // back to this instance.
    switch (d) {
      case 19:
        return new ResourceLoader((Resources) e, ResourceSources.DEFAULT);
      default:
    }
    return new DelegatingLoader(this);
  }

  @Override
  public void a(Object result) {
    Void unused = (Void) result;
  }

  @Override
  public void accept(Object object, Object object2) throws RemoteException {

      switch (d) {
        // Binder call done by hand: the interface token, callback binder, the int 1 written ahead
        // of the request, then the request itself are sent with transaction code 1.
        case 3:
          {
            ParcelableRequest request = (ParcelableRequest) e;
            BinderClient client = (BinderClient) object;
            TaskSource source = (TaskSource) object2;
            android.support.v4.media.session.d_2 callback =
                new android.support.v4.media.session.d_2(source);
            ServiceProxy proxy = (ServiceProxy) client.p();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            int i = ParcelSupport.initFlag;
            parcel.writeStrongBinder(callback);
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
            Parcel reply = Parcel.obtain();
              try {
                proxy.remote.transact(1, parcel, reply, 0);
                // Rethrows any exception the remote side wrote into the reply.
                reply.readException();
              } finally {
                // The finally block recycles both parcels, even when transact or readException
                // throws.
                parcel.recycle();
                reply.recycle();
              }
            break;
          }
        default:
          {
            // Other kinds send the payload through RemoteService, which obtains the data parcel
            // and performs transaction code 1.
            RequestPayload payload = (RequestPayload) e;
            ServiceClient client = (ServiceClient) object;
            TaskSource source = (TaskSource) object2;
            TaskResultCallback callback = new TaskResultCallback(1, source);
            RemoteService service = (RemoteService) client.p();
            Parcel parcel = service.obtainData();
            int i = ParcelWriter.initFlag;
            parcel.writeStrongBinder(callback);
            ParcelWriter.writeParcelable(parcel, payload);
            service.transact(parcel, 1);
          }
      }
  }

  @Override
  public void b(MenuModel menuBuilder, boolean allMenusAreClosing) {
    // A closing submenu closes its parent's root menu with false before the event is passed on.
    if (menuBuilder instanceof SubMenuModel) {
      ((SubMenuModel) menuBuilder).parentMenu.rootMenu().close(false);
    }
    MenuCallback callback = ((ActionMenuHandler) e).callback;
    if (callback != null) {
      callback.b(menuBuilder, allMenusAreClosing);
    }
  }

  @Override
  public void c(TotalCaptureResult totalCaptureResult) {}

  @Override
  public Object convert(Object input) throws IOException {
    ResponseBody body = (ResponseBody) input;
    // A null from the wrapped converter becomes Optional.empty rather than null.
    return Optional.ofNullable(((Converter) e).convert(body));
  }

  @Override
  public float d() {
    // Clamps the camera's reported maximum digital zoom to at least 1.0: a missing value or 0.5
    // gives 1.0, while 4.0 is returned as is.
    Float maxDigitalZoom = (Float) ((CharacteristicsCompat) e).get(
      CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
    if (maxDigitalZoom == null) {
      return 1.0f;
    } else if (maxDigitalZoom < 1.0f) {
      return 1.0f;
    } else {
      return maxDigitalZoom;
    }
  }

  @Override
  public void e(q1_2 param) {}

  @Override
  public boolean f(MenuModel subMenuBuilder) {
    ActionMenuHandler handler = (ActionMenuHandler) e;
    // Opening the handler's own root menu is refused; otherwise the submenu item's id is recorded
    // before the callback decides.
    if (subMenuBuilder == handler.menu) return false;
    handler.openSubMenuId = ((SubMenuModel) subMenuBuilder).item.id;
    MenuCallback callback = handler.callback;
    return callback != null ? callback.f(subMenuBuilder) : false;
  }

  @Override
  public float h() {
    return 1.0f;
  }

  @Override
  public void j() {}

  public void k(I_2 context) {
    E_2 checker = (E_2) e;
    // Fails with NullPointerException when e is null.
    checker.getClass();
    int apiVersion = Build.VERSION.SDK_INT;
    // Only API levels 26 through 28 are checked; there, a null calling package or one different
    // from this app's package throws SecurityException.
    if (apiVersion >= 26 && apiVersion <= 28) {
      String callingPackage = context.getCallingPackage();
      String packageName = context.getContext().getPackageName();
      if (callingPackage == null || !callingPackage.equals(packageName)) {
        throw new SecurityException("Provider does not allow for granting of Uri permissions");
      }
    }
  }

  public ByteBuffer l() {
    return ((Image.Plane) e).getBuffer();
  }

  @Override
  public final androidx.credentials.playservices.b_2 m(
      final Z_2 scopes, final c2_2 options) {
    // Both arguments are required, and Checks.notNull fails when either is missing.
    Checks.notNull(scopes, "Scopes are required");
    Checks.notNull(options, "SentryOptions is required");

    final String outboxPath = ((m_2) e).d.getOutboxPath();
    // A null outbox path, or one p1_2.r rejects, is logged as an error and yields null instead of
    // a client.
    if (outboxPath == null || !p1_2.r(outboxPath, options.getLogger())) {
      options.getLogger().q(M1_2.ERROR, "No outbox dir path is defined in options.");
      return null;
    }

    final S0_2 sentryClient =
        new S0_2(
            scopes,
            options.getEnvelopeReader(),
            options.getSerializer(),
            options.getLogger(),
            options.getFlushTimeoutMillis(),
            options.getMaxQueueSize());
    final ILogger logger = options.getLogger();
    return new androidx.credentials.playservices.b_2(logger, outboxPath, sentryClient, new File(outboxPath));
  }

  /**
   * Synchronized so the keyset is built from the builder without interleaving with q or s on this
   * instance.
   */
  public synchronized KeysetHandle n() throws GeneralSecurityException {
    Keyset keyset = (Keyset) ((KeysetBuilder) e).a();
    // A keyset with zero keys is rejected with GeneralSecurityException.
    if (keyset.keyCount() <= 0) {
      throw new GeneralSecurityException("empty keyset");
    }
    return new KeysetHandle(keyset, 11);
  }

  public int o() {
    return ((Image.Plane) e).getPixelStride();
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    ((retrofit2.d_2) e).completeExceptionally(t);
  }

  @Override
  public void onResponse(Call call, Response response) {
      ((retrofit2.d_2) e).complete(response);
  }

  public int p() {
    return ((Image.Plane) e).getRowStride();
  }

  /**
   * Linear scan of the current keyset's keys; true when any key already has id n.
   */
  public synchronized boolean q(int n) {
    Iterator it = Collections.unmodifiableList(((Keyset) ((KeysetBuilder) e).e).keys()).iterator();
    while (it.hasNext()) {
      if (((KeysetKey) it.next()).keyId() == n) {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates key data from the template, then draws ids from t until q reports one unused in the
   * keyset.
   */
  public KeysetKey s(KeyTemplate keyFormat) throws GeneralSecurityException {
    synchronized (this) {
      KeyData newKeyData = KeyRegistry.newKeyData(keyFormat);
      int alt = 0;

      // Draw random ids until one is not yet used in the keyset.
      synchronized (this) {
        while (true) {
          int keyId = t();
          if (!q(keyId)) {
            alt = keyId;
            break;
          }
        }
      }
        OutputPrefix prefix = keyFormat.outputPrefix();
        // An unknown output prefix in the template is replaced with TINK.
        if (prefix == OutputPrefix.UNKNOWN_PREFIX) {
          prefix = OutputPrefix.TINK;
        }
        com.google.crypto.tink.shaded.protobuf.v_2 builder = KeysetKey.newBuilder();
        builder.c();
        KeysetKey.setKeyData((KeysetKey) builder.e, newKeyData);
        builder.c();
        KeysetKey.setKeyId((KeysetKey) builder.e, alt);
        builder.c();
        KeysetKey.enable((KeysetKey) builder.e);
        builder.c();
        KeysetKey.setOutputPrefix((KeysetKey) builder.e, prefix);
        return (KeysetKey) builder.a();
    }
  }

  @Override
  public com.bumptech.glide.load.data.e_2 u(Uri model) {
    return new com.bumptech.glide.load.data.a_2(((ContentResolver) e), model, 0);
  }

  @Override
  public void v(Throwable throwable) {
      ((CloseableResource) e).close();
  }

  /**
   * Translates the camera request key into a config option and stores it in e at REQUIRED
   * priority, which overrides lower-priority entries for the same option.
   */
  public void w(CaptureRequest.Key key, Object value) {
    ConfigOption key2 = CaptureOptions.optionFor(key);
    MutableConfig parent = (MutableConfig) e;
    parent.insert(key2, OptionPriority.REQUIRED, value);
  }

  /**
   * The HostContext argument is not stored; only the delegate is kept in e.
   */
  public q1_2(HostContext param, Delegate param2, int kind) {
    d = kind;
    e = param2;
  }

  public q1_2(Object param, int kind) {
    d = kind;
    e = param;
  }

  /**
   * Kinds 2, 7, 16 and 18 build their own collaborator; any other kind gets an E_2 checker, which
   * k relies on.
   */
  public q1_2(int kind) {
    d = kind;

    switch (kind) {
      case 2:
        e = new io.sentry.util.e_2(new IndexedSupplier(26));
        return;
      case 7:
        e = MutableConfig.create();
        return;
      case 16:
        {
          ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) QuirkRegistry.current.get(ExtraCroppingQuirk.class);
          e = quirk;
          return;
        }
      case 18:
        e = new ModelCache(500L);
        return;
      default:
        E_2 checker = new E_2(H0_2.d);
        e = checker;
    }
  }

  public q1_2(Context context) {
    d = 15;
    ContextService answersEventPublish = new ContextService(context);
    e = answersEventPublish;
  }

  public q1_2(CameraDevice device, Handler hdl) {
    d = 12;
    // From API 28 the device must be non-null and the API 28 wrapper is used; earlier levels wrap
    // the Handler in a CameraHandler.
    if (Build.VERSION.SDK_INT >= 28) {
      e = new CameraDeviceApi28(Objects.requireNonNull(device), null);
      return;
    }
    e = new CameraDeviceBase(device, new CameraHandler(hdl));
  }

  @Override
  public ConfigState g() {
    throw null;
  }
}
