package app.orders.ui;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.fragments.FragmentRef;
import com.erp.orders.fragments.ItemGroupFragment;
import com.erp.orders.misc.ItemGroupNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Item group tree with a check box per group, indented by level. entries holds every root,
 * rootItems the roots shown (the filter narrows it); checking a group searches the page's screen
 * for the checked groups and their subgroups.
 */
public final class SelectableTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List entries = new ArrayList();
    public List rootItems = new ArrayList();
    public final ArrayList<ItemGroupNode> visible = new ArrayList<>();
    public FragmentRef fragmentHost;

    // Flattens rootItems in pre-order into the shown rows.
    public final void rebuildVisible() {
        visible.clear();
        for (Object node : rootItems) {
            addVisible((ItemGroupNode) node);
        }
    }

    private void addVisible(ItemGroupNode node) {
        visible.add(node);
        for (Object child : node.children) {
            addVisible((ItemGroupNode) child);
        }
    }

    // Codes of the checked groups (with their subgroups), comma separated, from every root.
    public final String checkedGroups() {
        StringBuilder groups = new StringBuilder();
        for (Object node : entries) {
            appendChecked((ItemGroupNode) node, groups);
        }
        return groups.length() > 0 ? groups.substring(0, groups.length() - 1) : "";
    }

    private static void appendChecked(ItemGroupNode node, StringBuilder groups) {
        if (node.checked) {
            ItemGroupFragment.appendGroupNames(node, groups);
        } else {
            for (Object child : node.children) {
                appendChecked((ItemGroupNode) child, groups);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return visible.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(box) { };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemGroupNode node = visible.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        box.setOnCheckedChangeListener(null);
        box.setText(node.group.getName());
        box.setPadding((int) (24 * box.getResources().getDisplayMetrics().density) * node.level, 0, 0, 0);
        box.setChecked(node.checked);
        box.setOnCheckedChangeListener((button, checked) -> {
            node.checked = checked;
            ItemGroupFragment fragment = fragmentHost.fragment;
            fragment.viewModel.searchInScreen(fragment.pageNum, checkedGroups());
        });
    }
}
