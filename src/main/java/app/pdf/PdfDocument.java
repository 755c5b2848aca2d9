/*
 * Holds a file descriptor, a long handle and a map from integer page index to a long value. Nested
 * types model a tree of nodes, a rectangle tied to a page index with a label, and an empty marker
 * class.
 */
package app.pdf;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PdfDocument {
    public ParcelFileDescriptor fileDescriptor;
    public long handle;
    /**
     * ArrayMap keeps a small map compact; the page-index keys are boxed Integers.
     */
    public final Map<Integer, Long> pageOffsets = new ArrayMap<>();

    public static class PageNode {
        public List<PageNode> children = new ArrayList<>();
    }

    public static class PageBounds {
        public String label;
        public RectF bounds;
        public Integer pageIndex;

        public PageBounds(RectF bounds, Integer pageIndex, String label) {
            this.bounds = bounds;
            this.pageIndex = pageIndex;
            this.label = label;
        }

    }

    public static class PlaceholderPage {
    }

}
