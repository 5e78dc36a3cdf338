// Stand-in for com.github.barteksc:android-pdf-viewer (com.github.barteksc.pdfviewer.PDFView), a
// library that is not served. It keeps the public API the app uses (fromBytes(..) configurator and
// load()) and holds the document bytes instead of rendering them; getDocument() lets a test or the
// start command see what the screen was given.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {
    private byte[] document;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public byte[] getDocument() {
        return document;
    }

    public final class Configurator {
        private final byte[] bytes;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public Configurator defaultPage(int page) { return this; }

        public Configurator spacing(int spacing) { return this; }

        public void load() {
            document = bytes;
            invalidate();
        }
    }
}
