/*
 * Filter runs performFiltering off the UI thread and publishResults on it, so the search only
 * reads adapter.entries and builds a new list, which publishResults then installs as rootItems.
 * entries is never changed, so clearing the text brings back every root.
 */
package app.orders.filter;

import android.widget.Filter;

import app.orders.ui.SelectableTreeAdapter;

import com.erp.orders.misc.ItemGroupNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the item group tree to the root groups whose name or a subgroup's name contains the
 * typed text (case-insensitive); empty text shows every root.
 */
public final class SelectableTreeFilter extends Filter {
    public final SelectableTreeAdapter adapter;

    public SelectableTreeFilter(SelectableTreeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Depth-first: true when this node's name or any descendant's name contains text, which must
     * already be lower-case. A null name only fails this node's own test, and its children are
     * still searched.
     */
    private static boolean matches(ItemGroupNode node, String text) {
        if (node.group.getName() != null && node.group.getName().toLowerCase().contains(text)) {
            return true;
        }
        for (Object child : node.children) {
            if (matches((ItemGroupNode) child, text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Lower-cased once here so that matches compares lower-case with lower-case; a null
        // constraint counts as empty.
        String text = constraint == null ? "" : constraint.toString().toLowerCase();
        List roots = new ArrayList();
        for (Object node : adapter.entries) {
            // A kept root brings its whole subtree, matching or not: with text "ab", a root "x"
            // with children "abc" and "z" is kept and shows all three rows.
            if (text.isEmpty() || matches((ItemGroupNode) node, text)) {
                roots.add(node);
            }
        }
        FilterResults results = new FilterResults();
        results.values = roots;
        results.count = roots.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // rebuildVisible reads rootItems and notifyDataSetChanged reads visible, so this order
        // must hold.
        adapter.rootItems = (List) results.values;
        adapter.rebuildVisible();
        adapter.notifyDataSetChanged();
    }
}
