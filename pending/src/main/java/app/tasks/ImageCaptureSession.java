/*
 * Tracks pending capture requests and pending images for a frame listener whose construction,
 * release and polling each start with a main-thread check. Each incoming frame is not handled on
 * the caller's thread; onFrame hands a TaskRunner built with id 1 to the shared executor.
 * releaseResources empties the pending image queue. ensureImageAvailable works out how many of the
 * reader's queued images are not in use before it touches that queue.
 */
package app.tasks;

import app.db.ExecutorProvider;

import capture.CaptureConfig;
import capture.FrameListener;
import capture.FrameSource;

import checks.Checks;

import io.sentry.internal.debugmeta.c_2;

import listener.CameraClosedException;
import listener.FieldIndex;
import listener.ProxyQueue;

import threads.ThreadChecks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class ImageCaptureSession implements FrameListener {
    /**
     * When true, ensureImageAvailable returns at once without reading imageReader.
     */
    public boolean closed = false;
    /**
     * Must be non-null whenever ensureImageAvailable runs on an open session, because the getClass
     * call on it then throws NullPointerException.
     */
    public ResourceHolder imageReader;
    public final ArrayList pendingRequests;
    public final ArrayDeque pendingImages = new ArrayDeque<>();

    public ImageCaptureSession(CaptureConfig config) {
        ThreadChecks.checkMainThread();
        this.pendingRequests = new ArrayList();
    }

    @Override
    public final void onFrame(FrameSource source) {
        // The source argument is not used; every frame schedules the same kind of task.
        ExecutorProvider.get().execute(new TaskRunner(this, 1));
    }

    public final void releaseResources() {
        ThreadChecks.checkMainThread();
        new CameraClosedException("Camera is closed.", null);
        Iterator it = this.pendingImages.iterator();
        if (it.hasNext()) {
            throw Helpers.newCastExceptionForIterator(it);
        }
        this.pendingImages.clear();
        // The loop walks a copy of pendingRequests, so a change to the list during the walk cannot
        // raise ConcurrentModificationException.
        Iterator it2 = new ArrayList(this.pendingRequests).iterator();
        if (it2.hasNext()) {
            Helpers.requireNullCast(it2.next());
            throw null;
        }
    }

    public final void ensureImageAvailable() {
        ThreadChecks.checkMainThread();
        if (!this.closed) {
            ResourceHolder holder = this.imageReader;
            holder.getClass();
            ThreadChecks.checkMainThread();
            c_2 readerState = (c_2) holder.source;
            readerState.getClass();
            ThreadChecks.checkMainThread();
            Checks.checkState("The ImageReader is not initialized.", (FieldIndex) readerState.e != null);
            FieldIndex currentImageProxies = (FieldIndex) readerState.e;
            int available;
            // Size and in-use count are read under the same lock so they match; for example, 5
            // queued images with 3 in use gives 2 available.
            synchronized (currentImageProxies.lock) {
                available = ((ProxyQueue) currentImageProxies.queue).size() - currentImageProxies.inUse;
            }
            // When every queued image is in use (available is 0), the pending queue is left as it
            // is.
            if (available != 0) {
                if (this.pendingImages.poll() != null) {
                    throw new ClassCastException();
                }
            }
        }
    }
}
