/*
 * Assembles a Glide Registry from the Glide instance's pools and context. It registers header
 * parsers first, then entries from sources such as ByteBuffer, InputStream, file descriptors,
 * File, Integer ids, Uri, String, URL and byte[] to Bitmap, BitmapDrawable, Drawable, animated
 * images and streams, and finally pairs ending in BitmapDrawable or byte[]. Which entries appear
 * depends on the runtime API level (27, 28, 29), on one key in the Glide context's experiments
 * map, and on whether Build.FINGERPRINT equals "robolectric". Several objects built early (the
 * downsampler, the two chosen bitmap decoders, the parcel file decoder, the bitmap encoder and the
 * JPEG options) are reused by later entries, so replacing one changes every route that holds it.
 */
package app.db;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideContext;
import com.bumptech.glide.Registry;

import app.parsers.ParserRegistry;
import app.pool.ArrayPool;
import app.pool.BitmapPool;

/**
 * Builds the Glide registry with the header parsers, decoders, encoders,
 * model loaders, rewinders and transcoders used by the application.
 */
public abstract class GlideRegistryFactory {

    /**
     * Builds a new Registry on every call. The pools and context come from fields of the passed
     * Glide instance, and the registry is returned only when modules has no elements.
     */
    public static Registry createRegistry(Glide glideBuilder, ArrayList modules) {
        BitmapPool bitmapPool = glideBuilder.d;
        ArrayPool arrayPool   = glideBuilder.k;
        GlideContext glideContext = glideBuilder.f;
        GlideContext ctx = glideContext;
        Context context   = ctx.getApplicationContext();
        // Only its field e is read, as a Map, in the decoder choice below.
        com.google.common.collect.E_2 glideExperiments = ctx.h;
        Registry registry = new Registry();

        // Image header parsers are added while holding the parser registry's lock.
        app.util.DefaultHeaderParser defaultParser = new app.util.DefaultHeaderParser();
        ParserRegistry parserRegistry = registry.g;
        synchronized (parserRegistry) {
            parserRegistry.entries.add(defaultParser);
        }

        // Both parsers go into the same entries list, the default one first. The second is added
        // only from API 27 up.
        if (Build.VERSION.SDK_INT >= 27) {
            app.util.Api27HeaderParser api27Parser = new app.util.Api27HeaderParser();
            ParserRegistry parserRegistry2 = registry.g;
            synchronized (parserRegistry2) {
                parserRegistry2.entries.add(api27Parser);
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;
        Resources resources = context.getResources();
        // The list from e() is read after the parsers are added. It is handed to the animation
        // decoder, the objects built on API 28 and the stream animation decoder. The downsampler
        // calls e() again rather than reusing this list.
        ArrayList imageHeaderParsers = registry.e();

        // -------------------------------------------------------
        // Animation and bitmap decoders
        // -------------------------------------------------------
        app.animation.ByteBufferAnimationDecoder animationDecoder =
                new app.animation.ByteBufferAnimationDecoder(context, imageHeaderParsers, bitmapPool, arrayPool);
        // Kept in a variable because it is registered for ParcelFileDescriptor to Bitmap and
        // wrapped again for ParcelFileDescriptor to BitmapDrawable.
        app.util.FrameDecoder parcelFileDecoder =
                new app.util.FrameDecoder(bitmapPool,
                        new app.printer.encode.ApiClient(0));
        // One downsampler backs the fallback byte buffer and stream decoders and the
        // ParcelFileDescriptor decoder added outside Robolectric.
        app.util.Downsampler downsampler =
                new app.util.Downsampler(
                        registry.e(),
                        resources.getDisplayMetrics(),
                        bitmapPool,
                        arrayPool);

        app.decode.ResourceDecoder byteBufferDecoder;
        app.decode.ResourceDecoder streamDecoder;
        // Example: on API 30 with the key present, stream input uses PlatformBitmapDecoder(1) and
        // byte buffer input uses PlatformBitmapDecoder(0). On API 26, or without the key, both go
        // through the downsampler, and the stream adapter also takes the array pool.
        if (sdkInt >= 28 && ((Map) glideExperiments.e).containsKey(com.bumptech.glide.c_2.class)) {
            streamDecoder = new app.util.PlatformBitmapDecoder(1);
            byteBufferDecoder = new app.util.PlatformBitmapDecoder(0);
        } else {
            byteBufferDecoder = new app.util.DownsamplerDecoder(downsampler, 0);
            streamDecoder = new app.util.BitmapDecoderAdapter(downsampler, 2, arrayPool);
        }

        // From API 28 up, InputStream and ByteBuffer each get a Drawable entry under "Animation".
        // Each entry has its own c_2 object built from the header parsers, 8 and the array pool.
        if (sdkInt >= 28) {
            // InputStream to Drawable.
             io.sentry.internal.debugmeta.c_2 visible =
                    new io.sentry.internal.debugmeta.c_2(
                            imageHeaderParsers, 8, arrayPool
                    );
            registry.d("Animation",
                    InputStream.class,
                    Drawable.class,
                    new app.drawable.AnimatedDrawableDecoder(1, visible));

            // ByteBuffer to Drawable.
             io.sentry.internal.debugmeta.c_2 visible1 =
                    new io.sentry.internal.debugmeta.c_2(
                            imageHeaderParsers, 8, arrayPool
                    );
            registry.d("Animation",
                    ByteBuffer.class,
                    Drawable.class,
                    new app.drawable.AnimatedDrawableDecoder(0,
                            visible1));
        }

        // -------------------------------------------------------
        // Resource / bitmap pipeline
        // -------------------------------------------------------
        app.drawable.UriDrawableDecoder resourceUriLoader = new app.drawable.UriDrawableDecoder(context);

        // The same encoder is registered for Bitmap and passed, with the bitmap pool, into the
        // BitmapDrawable encoder further down.
        app.util.BitmapEncoder bitmapEncoder =
                new app.util.BitmapEncoder(arrayPool);

        // Bitmap to bytes: JPEG at quality 100.
        Object o1;
        Object o2;
        {
            Bitmap.CompressFormat jpegForDrawable = Bitmap.CompressFormat.JPEG;
            app.encode.AlertDialogBuilder encoderOpts =
                    new app.encode.AlertDialogBuilder();
            encoderOpts.compressFormat = jpegForDrawable;
            encoderOpts.quality = 100;
            app.encode.ByteTranscoder drawableToBytes =
                    new app.encode.ByteTranscoder(
                            1);
            o1 = encoderOpts;
            o2 = drawableToBytes;
        }
        // The block's untyped locals are cast back here. drawableJpegOpts serves Bitmap to byte[]
        // and the Drawable transcoder, and drawableResourceEncoder serves the Drawable transcoder
        // and AnimatedImage to byte[].
        app.encode.AlertDialogBuilder drawableJpegOpts =
                (app.encode.AlertDialogBuilder) o1;
        app.encode.ByteTranscoder drawableResourceEncoder =
                (app.encode.ByteTranscoder) o2;

        // Read once and shared by the content resolver entries near the end.
        ContentResolver contentResolver = context.getContentResolver();

        // -------------------------------------------------------
        // Data encoders
        // -------------------------------------------------------
        registry.b(
                ByteBuffer.class,
                new app.loader.LoaderFactory(
                        5));
        registry.b(
                InputStream.class,
                new app.streams.StreamFactory(
                        arrayPool,
                        18));

        // -------------------------------------------------------
        // ByteBuffer / InputStream / file descriptors to Bitmap
        // -------------------------------------------------------
        registry.d(
                "Bitmap",
                ByteBuffer.class,
                Bitmap.class,
                byteBufferDecoder);
        // Both ByteBuffer and InputStream to Bitmap use the decoders chosen by the experiment
        // check, so that one condition decides both routes.
        registry.d(
                "Bitmap",
                InputStream.class,
                Bitmap.class,
                streamDecoder);

        String fingerprint = Build.FINGERPRINT;
        // Outside Robolectric, a downsampler-based ParcelFileDescriptor decoder is registered
        // before the frame-based parcelFileDecoder for the same pair. Under Robolectric only the
        // frame-based one is registered.
        if (!"robolectric".equals(fingerprint)) {
            registry.d(
                    "Bitmap",
                    ParcelFileDescriptor.class,
                    Bitmap.class,
                    new app.util.DownsamplerDecoder(
                            downsampler,
                            1));
        }
        registry.d(
                "Bitmap",
                ParcelFileDescriptor.class,
                Bitmap.class,
                parcelFileDecoder);
        // A second FrameDecoder, distinct from parcelFileDecoder, pairs the bitmap pool with an
        // AssetFileInitializer for AssetFileDescriptor input.
        registry.d(
                "Bitmap",
                AssetFileDescriptor.class,
                Bitmap.class,
                new app.util.FrameDecoder(
                        bitmapPool,
                        new app.media.AssetFileInitializer()));

        // Bitmap to Bitmap: no decode needed.
        registry.a(Bitmap.class, Bitmap.class, app.loader.LoaderFactory.passThrough);
        // Bitmap to Bitmap is entered twice: through the shared passThrough factory and through
        // PassThroughDecoder(0).
        registry.d(
                "Bitmap",
                Bitmap.class,
                Bitmap.class,
                new app.util.PassThroughDecoder(0));
        registry.c(Bitmap.class, bitmapEncoder);
        // Each BitmapDrawable route wraps the matching Bitmap decoder with the resources, so it
        // follows the same decoder choice made for Bitmap.
        registry.d(
                "BitmapDrawable",
                ByteBuffer.class,
                BitmapDrawable.class,
                new app.util.BitmapDecoderAdapter(
                        resources,
                        byteBufferDecoder));
        registry.d(
                "BitmapDrawable",
                InputStream.class,
                BitmapDrawable.class,
                new app.util.BitmapDecoderAdapter(
                        resources,
                        streamDecoder));
        registry.d(
                "BitmapDrawable",
                ParcelFileDescriptor.class,
                BitmapDrawable.class,
                new app.util.BitmapDecoderAdapter(
                        resources,
                        parcelFileDecoder));
        // Built from the bitmap pool, 2 and the shared bitmap encoder, then registered for
        // BitmapDrawable.
        io.sentry.internal.debugmeta.c_2 bitmapDrawableEncoder =
                new io.sentry.internal.debugmeta.c_2(
                        bitmapPool, 2, bitmapEncoder);
        registry.c(BitmapDrawable.class, bitmapDrawableEncoder);


        // -------------------------------------------------------
        // InputStream / ByteBuffer to animated images
        // -------------------------------------------------------
        registry.d(
                "Animation",
                InputStream.class,
                app.animation.AnimatedImage.class,
                new app.animation.StreamAnimationDecoder(
                        imageHeaderParsers, animationDecoder, arrayPool));
        // animationDecoder handles ByteBuffer directly. The InputStream route above wraps the same
        // decoder with the header parsers and array pool.
        registry.d(
                "Animation",
                ByteBuffer.class,
                app.animation.AnimatedImage.class,
                animationDecoder);
        registry.c(
                app.animation.AnimatedImage.class,
                new app.sales.SaleRepository());
        // FrameSource first maps to itself through passThrough and then to Bitmap through
        // FrameBitmapDecoder with the bitmap pool.
        registry.a(
                app.frames.FrameSource.class,
                app.frames.FrameSource.class,
                app.loader.LoaderFactory.passThrough);
        registry.d(
                "Bitmap",
                app.frames.FrameSource.class,
                Bitmap.class,
                new app.util.FrameBitmapDecoder(
                        bitmapPool));

        // -------------------------------------------------------
        // Uri to Drawable / Bitmap
        // -------------------------------------------------------
        registry.d("legacy_append", Uri.class, Drawable.class, resourceUriLoader);
        // resourceUriLoader serves Uri to Drawable and is reused inside the Uri to Bitmap adapter,
        // together with 1 and the bitmap pool.
        registry.d("legacy_append", Uri.class, Bitmap.class,
                new app.util.BitmapDecoderAdapter(
                        resourceUriLoader,
                        1,
                        bitmapPool));
        // RewinderFactory(0) is always passed to h. The l_2 object and RewinderFactory(2) follow
        // later, the latter only outside Robolectric.
        registry.h(new app.rewind.RewinderFactory(0));

        // -------------------------------------------------------
        // File loaders
        // -------------------------------------------------------
        registry.a(
                File.class,
                ByteBuffer.class,
                new app.loader.LoaderFactory(
                        6));
        // File to InputStream and File to ParcelFileDescriptor each wrap a LoaderFactory (9 and 8)
        // in a WrappedLoaderFactory with 5. File to ByteBuffer uses LoaderFactory(6) directly.
        registry.a(
                File.class,
                InputStream.class,
                new app.loader.WrappedLoaderFactory(
                        new app.loader.LoaderFactory(
                                9), 5));
        registry.d("legacy_append", File.class, File.class,
                new app.util.PassThroughDecoder(2));
        registry.a(
                File.class,
                ParcelFileDescriptor.class,
                new app.loader.WrappedLoaderFactory(
                        new app.loader.LoaderFactory(
                                8), 5));
        registry.a(File.class, File.class, app.loader.LoaderFactory.passThrough);

        registry.h(new com.bumptech.glide.load.data.l_2(arrayPool));
        if (!"robolectric".equals(fingerprint)) {
            registry.h(new app.rewind.RewinderFactory(2));
        }
        // Each resource-id factory is registered for both the primitive int class and boxed
        // Integer, so a model of either kind finds a match.
        app.resources.ResourceLoaderFactory resourceStreamFactory = new app.resources.ResourceLoaderFactory(context, 2);
        app.assets.ContextLoaderFactory resourceFdFactory = new app.assets.ContextLoaderFactory(context, 4);
        payment.viva.VivaPaymentLauncher vivaPaymentLauncher = new payment.viva.VivaPaymentLauncher(context, 2);
        registry.a(Integer.TYPE, InputStream.class, resourceStreamFactory);
        registry.a(Integer.class, InputStream.class, resourceStreamFactory);
        registry.a(Integer.TYPE, AssetFileDescriptor.class, resourceFdFactory);
        registry.a(Integer.class, AssetFileDescriptor.class, resourceFdFactory);
        registry.a(Integer.TYPE, Drawable.class, vivaPaymentLauncher);
        registry.a(Integer.class, Drawable.class, vivaPaymentLauncher);
        registry.a(Uri.class, InputStream.class, new app.resources.ResourceLoaderFactory(context, 3));
        registry.a(Uri.class, AssetFileDescriptor.class, new payment.viva.VivaPaymentLauncher(context, 3));
        // A second set of Integer and int entries for Uri, AssetFileDescriptor and InputStream,
        // built on the Resources object rather than the context.
        io.sentry.q1_2 resourceUriFactory = new io.sentry.q1_2(resources, 19);
        io.sentry.i2_2 resourceAssetFdFactory = new io.sentry.i2_2(resources, 21);
        app.streams.StreamFactory resourceStreamFactory2 = new app.streams.StreamFactory(resources, 17);
        registry.a(Integer.class, Uri.class, resourceUriFactory);
        registry.a(Integer.TYPE, Uri.class, resourceUriFactory);
        registry.a(Integer.class, AssetFileDescriptor.class, resourceAssetFdFactory);
        registry.a(Integer.TYPE, AssetFileDescriptor.class, resourceAssetFdFactory);
        registry.a(Integer.class, InputStream.class, resourceStreamFactory2);
        registry.a(Integer.TYPE, InputStream.class, resourceStreamFactory2);
        // Several factories are registered for the same String or Uri to InputStream pair. They
        // reach the registry in the order of these calls.
        registry.a(String.class, InputStream.class, new app.streams.StreamFactory(16));
        registry.a(Uri.class, InputStream.class, new app.streams.StreamFactory(16));
        registry.a(String.class, InputStream.class, new app.loader.LoaderFactory(13));
        registry.a(String.class, ParcelFileDescriptor.class, new app.loader.LoaderFactory(12));
        registry.a(String.class, AssetFileDescriptor.class, new app.loader.LoaderFactory(11));
        AssetManager assets = context.getAssets();
        registry.a(Uri.class, InputStream.class, new io.sentry.i2_2(assets, 20));
        AssetManager assets2 = context.getAssets();
        registry.a(Uri.class, AssetFileDescriptor.class, new app.content.ContentLoaderFactory(assets2, 14));
        registry.a(Uri.class, InputStream.class, new app.assets.ContextLoaderFactory(context, 5));
        registry.a(Uri.class, InputStream.class, new payment.viva.VivaPaymentLauncher(context, 4));
        // On API 29 and up, MediaStoreLoaderFactory entries for InputStream and
        // ParcelFileDescriptor fall between the asset entries and the content resolver entries.
        if (sdkInt >= 29) {
            registry.a(Uri.class, InputStream.class, new app.mediastore.MediaStoreLoaderFactory(context, InputStream.class));
            registry.a(Uri.class, ParcelFileDescriptor.class, new app.mediastore.MediaStoreLoaderFactory(context, ParcelFileDescriptor.class));
        }
        // The content resolver backs Uri to InputStream, ParcelFileDescriptor and
        // AssetFileDescriptor.
        registry.a(Uri.class, InputStream.class, new io.sentry.i2_2(contentResolver, 22));
        registry.a(Uri.class, ParcelFileDescriptor.class, new app.content.ContentLoaderFactory(contentResolver, 15));
        registry.a(Uri.class, AssetFileDescriptor.class, new io.sentry.q1_2(contentResolver, 20));
        registry.a(Uri.class, InputStream.class, new app.loader.LoaderFactory(14));
        registry.a(URL.class, InputStream.class,
                new app.sales.SaleRepository());
        registry.a(Uri.class, File.class, new app.files.UriFileLoaderFactory(context));
        registry.a(app.loader.RemoteUrl.class, InputStream.class, new app.streams.StreamFactory(20));
        // Raw byte[] models map to ByteBuffer through LoaderFactory(2) and to InputStream through
        // LoaderFactory(4).
        registry.a(byte[].class, ByteBuffer.class, new app.loader.LoaderFactory(2));
        registry.a(byte[].class, InputStream.class, new app.loader.LoaderFactory(4));
        registry.a(Uri.class, Uri.class, app.loader.LoaderFactory.passThrough);
        registry.a(Drawable.class, Drawable.class, app.loader.LoaderFactory.passThrough);
        registry.d("legacy_append", Drawable.class, Drawable.class, new app.util.PassThroughDecoder(1));
        // The i calls pair a source class with a target class. Bitmap to BitmapDrawable uses a
        // DelegateWrapper over the resources with 4.
        registry.i(Bitmap.class, BitmapDrawable.class, new app.util.DelegateWrapper(resources, 4));
        registry.i(Bitmap.class, byte[].class, drawableJpegOpts);
        registry.i(Drawable.class, byte[].class, new app.util.DrawableTranscoder(bitmapPool, drawableJpegOpts, drawableResourceEncoder, 10));
        registry.i(app.animation.AnimatedImage.class, byte[].class, drawableResourceEncoder);

        // A third FrameDecoder, with ByteBufferInitializer, adds ByteBuffer to Bitmap and, wrapped
        // with the resources, ByteBuffer to BitmapDrawable, after the earlier ByteBuffer entries
        // for those pairs.
        app.util.FrameDecoder byteBufferFrameDecoder = new app.util.FrameDecoder(bitmapPool, new app.buffers.ByteBufferInitializer());
        registry.d("legacy_append", ByteBuffer.class, Bitmap.class, byteBufferFrameDecoder);
        registry.d("legacy_append", ByteBuffer.class, BitmapDrawable.class, new app.util.BitmapDecoderAdapter(resources, byteBufferFrameDecoder));

        // Any element in modules makes the method throw the exception built by Helpers instead of
        // returning the registry.
        Iterator iterator = modules.iterator();
        if (iterator.hasNext()) {
            throw app.tasks.Helpers.newCastExceptionForIterator(iterator);
        }
        return registry;
    }
}
