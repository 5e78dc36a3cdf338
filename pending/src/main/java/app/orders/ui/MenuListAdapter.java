package app.orders.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.ViewFinder;
import app.util.BarcodeRowBinding;
import com.erp.orders.entity.Mtrl;
import com.google.android.material.internal.NavigationMenuItemView;

import inflation.ViewInflater;
import menuimpl.Item;
import menuimpl.NestedMenu;
import navmenu.DividerEntry;
import navmenu.ItemEntry;
import navmenu.ItemHolder;
import navmenu.MenuEntry;
import navmenu.MenuItemClickListener;
import navmenu.MenuPresenter;
import navmenu.MenuViewHolder;
import navmenu.SimpleHolder;
import navmenu.SpacerEntry;
import recycler.RecyclerAdapter;
import viewutil.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Works in one of two modes, fixed by the constructor used. Mode 0 lists Mtrl rows. Mode 1 lists
 * navigation menu entries built from a MenuPresenter. In mode 1 the menuPresenter field holds the
 * presenter; in mode 0 it holds the most recently created row binding.
 */
public final class MenuListAdapter extends RecyclerAdapter {
    public Object checkedItem;
    public final int mode;
    public Object menuPresenter;
    public boolean updating;
    public ArrayList items;

    /**
     * Mode 0 constructor. Here updating decides whether each row shows the code line under the
     * name. Mode 1 uses the same flag as a guard in buildItems.
     */
    public MenuListAdapter(boolean updating) {
        super();
        this.mode = 0;
        this.updating = updating;
        items = new ArrayList();
    }

    /**
     * Mode 0 accepts a null list, for example after setItems(null), and reports zero rows. Other
     * modes assume items is never null.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                ArrayList<Mtrl> mainItems = items;
                return mainItems != null ? mainItems.size() : 0;
            default:
                return items.size();
        }
    }

    /**
     * In mode 1 the position itself serves as the item id.
     */
    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Mode 1 view types: 0 is a plain item, 1 is an item with a submenu (shown as a subheader), 2
     * is a divider and 3 is a spacer. onCreateViewHolder and onBindViewHolder depend on these same
     * numbers. Any other entry class in the list throws.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 1:
                MenuEntry menuEntry = (MenuEntry) items.get(position);
                int identifier = 2;
                if (!(menuEntry instanceof DividerEntry)) {
                    if (menuEntry instanceof SpacerEntry) {
                        identifier = 3;
                    } else {
                        if (!(menuEntry instanceof ItemEntry)) {
                            throw new RuntimeException("Unknown item type.");
                        }
                        identifier = ((ItemEntry) menuEntry).item.hasSubMenu() ? 1 : 0;
                    }
                }
                return identifier;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(recycler.BaseViewHolder baseViewHolder, int position) {
        int viewType;
        switch (this.mode) {
            case 1:
                boolean hasSubmenu;
                Object element;
                View rootView = ((MenuViewHolder) baseViewHolder).itemView;
                ArrayList anArrayList = items;
                MenuPresenter menuPresenter = (MenuPresenter) this.menuPresenter;
                // Type 3 (the spacer) is not bound; its view is used exactly as the presenter
                // supplies it.
                if ((viewType = this.getItemViewType(position)) != 0) {
                    if (viewType != 1) {
                        if (viewType == 2) {
                            element = (DividerEntry) anArrayList.get(position);
                            // Horizontal padding comes from the presenter, vertical padding from
                            // the entry. A submenu heading's divider, DividerEntry(dividerPadding,
                            // 0), therefore gets no bottom padding.
                            rootView.setPadding(menuPresenter.paddingLeft, ((DividerEntry) element).top, menuPresenter.paddingRight, ((DividerEntry) element).bottom);
                        }
                    } else {
                        element = (TextView) rootView;
                        ((TextView) element).setText(((ItemEntry) anArrayList.get(position)).item.title);
                        ((TextView) element).setTextAppearance(menuPresenter.subheaderTextAppearance);
                        ((TextView) element).setPadding(menuPresenter.subheaderPaddingLeft, ((TextView) element).getPaddingTop(), menuPresenter.subheaderPaddingRight, ((TextView) element).getPaddingBottom());
                        if (menuPresenter.subheaderTextColor != null) {
                            ((TextView) element).setTextColor(menuPresenter.subheaderTextColor);
                        }
                        // Subheader rows tell the click listener true and plain items tell it
                        // false, so a click can be routed by row kind.
                        hasSubmenu = true;
                        ViewHelper.setDelegate((View) element, new MenuItemClickListener(this, position, hasSubmenu));
                    }
                } else {
                    element = (NavigationMenuItemView) rootView;
                    ((NavigationMenuItemView) element).setIconTintList(menuPresenter.itemIconTintList);
                    ((NavigationMenuItemView) element).setTextAppearance(menuPresenter.itemTextAppearance);
                    if (menuPresenter.itemTextColor != null) {
                        ((NavigationMenuItemView) element).setTextColor(menuPresenter.itemTextColor);
                    }
                    // Each row gets a fresh drawable from the constant state, because one Drawable
                    // shared across views would share its state. When no background is configured,
                    // null is set so a recycled view loses its old background.
                    Drawable drawable2 = null;
                    if (menuPresenter.itemBackground != null) {
                        drawable2 = menuPresenter.itemBackground.getConstantState().newDrawable();
                    }
                    ((NavigationMenuItemView) element).setBackground(drawable2);
                    if (menuPresenter.itemForeground != null) {
                        ((NavigationMenuItemView) element).setForeground(menuPresenter.itemForeground.getConstantState().newDrawable());
                    }
                    // needsEmptyIcon, set in buildItems, reserves icon space so that text lines up
                    // with icon-bearing siblings.
                    ItemEntry itemEntry = (ItemEntry) anArrayList.get(position);
                    ((NavigationMenuItemView) element).setNeedsEmptyIcon(itemEntry.needsEmptyIcon);
                    ((NavigationMenuItemView) element).setPadding(menuPresenter.itemPaddingHorizontal, menuPresenter.itemPaddingVertical, menuPresenter.itemPaddingHorizontal, menuPresenter.itemPaddingVertical);
                    ((NavigationMenuItemView) element).setIconPadding(menuPresenter.iconPadding);
                    if (menuPresenter.iconSizeSet) {
                        ((NavigationMenuItemView) element).setIconSize(menuPresenter.iconSize);
                    }
                    ((NavigationMenuItemView) element).setMaxLines(menuPresenter.maxLines);
                    Item item = itemEntry.item;
                    ((NavigationMenuItemView) element).k0_3 = menuPresenter.itemHorizontalPadding;
                    ((NavigationMenuItemView) element).c(item);
                    ViewHelper.setDelegate((View) element, new MenuItemClickListener(this, position, false));
                }
                return;
            default:
                // Mode 0: tapping the name sends code 2 and this row's Mtrl to ListClickListener.
                SimpleRowHolder simpleRowHolder = (SimpleRowHolder) baseViewHolder;
                Mtrl mtrl = (Mtrl) items.get(position);
                BarcodeRowBinding barcodeRowBinding = (BarcodeRowBinding) simpleRowHolder.binding;
                ((TextView) barcodeRowBinding.nameText).setText(mtrl.getName());
                TextView nameText = (TextView) barcodeRowBinding.nameText;
                TextView textView = (TextView) barcodeRowBinding.codeText;
                ListClickListener userClickListener = new ListClickListener(this, 2, mtrl);
                nameText.setOnClickListener(userClickListener);
                // When the code is off it is hidden with GONE rather than cleared. A recycled row
                // then shows no stale code and takes no space for it.
                if (updating) {
                    textView.setText(mtrl.getCode());
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public final recycler.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View wms;
        switch (this.mode) {
            case 1:
                MenuPresenter menuPresenter = ((MenuPresenter) this.menuPresenter);
                MenuViewHolder menuViewHolder = null;
                switch (viewType) {
                    case 3:
                        // Every spacer shares the presenter's single menuLayout view. buildItems
                        // adds exactly one spacer, at index 0.
                        menuViewHolder = new SimpleHolder(menuPresenter.menuLayout);
                        break;
                    case 2:
                        wms = menuPresenter.inflater.inflate(2131427403, (ViewGroup) viewGroup, false);
                        menuViewHolder = new SimpleHolder(wms);
                        break;
                    case 1:
                        wms = menuPresenter.inflater.inflate(2131427404, (ViewGroup) viewGroup, false);
                        menuViewHolder = new SimpleHolder(wms);
                        break;
                    case 0:
                        wms = menuPresenter.inflater.inflate(2131427401, (ViewGroup) viewGroup, false);
                        menuViewHolder = new ItemHolder(wms);
                        wms.setOnClickListener(menuPresenter.buttonClickHandler);
                }
                return menuViewHolder;
        }
        // Mode 0 requires both text views in the inflated row. id tracks which lookup is in
        // progress, so the exception below names the missing resource.
        wms = ViewInflater.inflate(viewGroup, 2131427567, (ViewGroup) viewGroup, false);
        int id = 2131232233;
        TextView nameText = (TextView) ViewFinder.findView(wms, 2131232233);
        if (nameText != null) {
            id = 2131232234;
            TextView codeText = (TextView) ViewFinder.findView(wms, 2131232234);
            if (codeText != null) {
                // The binding is stored in menuPresenter and replaced on every row created in mode
                // 0.
                this.menuPresenter = new BarcodeRowBinding((LinearLayout) wms, nameText, codeText, 28);
                return new SimpleRowHolder((BarcodeRowBinding) this.menuPresenter);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(wms.getResources().getResourceName(id)));
    }

    /**
     * Item rows drop their action views and compound drawables when recycled, so the next item
     * bound to the view doesn't show the previous item's.
     */
    @Override
    public void onViewRecycled(recycler.BaseViewHolder viewHolder) {
        switch (this.mode) {
            case 1:
                NavigationMenuItemView navigationMenuItemView;
                if ((viewHolder = (MenuViewHolder) viewHolder) instanceof ItemHolder) {
                    navigationMenuItemView = (NavigationMenuItemView) viewHolder.itemView;
                    ViewGroup container = navigationMenuItemView.m0_3;
                    if (container != null) {
                        container.removeAllViews();
                    }
                    navigationMenuItemView.l0.setCompoundDrawables(null, null, null, null);
                }
        }
    }

    /**
     * Flattens the presenter's visible menu into entries: one spacer, then items, with dividers
     * between groups and before submenus. Nothing is notified here; callers refresh the view
     * themselves.
     */
    public void buildItems() {
        MenuPresenter presenter = (MenuPresenter) this.menuPresenter;
        ArrayList elem = this.items;
        // Returns immediately while a build is already running, so a nested call can't clear the
        // list in the middle of the loop.
        if (this.updating) {
            return;
        }
        this.updating = true;
        elem.clear();
        elem.add(new SpacerEntry());
        int count = presenter.menu.getVisibleItems().size();
        int lastGroupId = -1;
        boolean groupHasIcon = false;
        int groupStart = 0;
        for (int j = 0; j < count; ++j) {
            Item item2 = (Item) presenter.menu.getVisibleItems().get(j);
            if (item2.isChecked()) {
                this.setCheckedItem(item2);
            }
            if (item2.isCheckable()) {
                // Exclusivity is switched off so the menu doesn't uncheck siblings. The single
                // checked item is tracked by setCheckedItem instead.
                item2.setExclusive(false);
            }
            if (item2.hasSubMenu()) {
                NestedMenu s = item2.subMenu;
                if (s.hasVisibleItems()) {
                    // No divider goes before the very first top-level item.
                    if (j != 0) {
                        elem.add(new DividerEntry(presenter.dividerPadding, 0));
                    }
                    elem.add(new ItemEntry(item2));
                    // subStart is the index of the first child entry. The icon back-fill below
                    // therefore covers only the children, not the heading entry.
                    int subStart = elem.size();
                    int subCount = s.items.size();
                    boolean subHasIcon = false;
                    for (int k = 0; k < subCount; ++k) {
                        Item item = (Item) s.getItem(k);
                        if (item.isVisible()) {
                            if (!subHasIcon && item.getIcon() != null) {
                                subHasIcon = true;
                            }
                            if (item.isCheckable()) {
                                item.setExclusive(false);
                            }
                            if (item2.isChecked()) {
                                this.setCheckedItem(item2);
                            }
                            elem.add(new ItemEntry(item));
                        }
                    }
                    // If any visible child has an icon, every child gets an empty icon slot so
                    // that all their texts align.
                    if (subHasIcon) {
                        int end = elem.size();
                        for (; subStart < end; ++subStart) {
                            ((ItemEntry) elem.get(subStart)).needsEmptyIcon = true;
                        }
                    }
                }
            } else {
                int groupId = item2.groupId;
                // A change of groupId starts a new group. groupStart is moved past the divider so
                // that back-filling touches only ItemEntry elements. For example, with [spacer, A]
                // already built, groupStart becomes 3, the divider goes to index 2 and the item to
                // index 3.
                if (groupId != lastGroupId) {
                    groupStart = elem.size();
                    groupHasIcon = item2.getIcon() != null;
                    if (j != 0) {
                        ++groupStart;
                        elem.add(new DividerEntry(presenter.dividerPadding, presenter.dividerPadding));
                    }
                } else if (!groupHasIcon && item2.getIcon() != null) {
                    // once one item of the group has an icon, the earlier ones reserve an empty icon slot
                    int end = elem.size();
                    for (int k = groupStart; k < end; ++k) {
                        ((ItemEntry) elem.get(k)).needsEmptyIcon = true;
                    }
                    groupHasIcon = true;
                }
                ItemEntry itemEntry = new ItemEntry(item2);
                itemEntry.needsEmptyIcon = groupHasIcon;
                elem.add(itemEntry);
                lastGroupId = groupId;
            }
        }
        this.updating = false;
    }

    /**
     * Does nothing for the item that is already checked or for an item that isn't checkable. item
     * must not be null; previous may be null.
     */
    public void setCheckedItem(Item item) {
        Item previous = (Item) this.checkedItem;
        if (previous != item && item.isCheckable()) {
            if (previous != null) {
                previous.setChecked(false);
            }
            this.checkedItem = item;
            item.setChecked(true);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, and it must be an ArrayList or null.
     * Later changes to that list show up at the next refresh.
     */
    public void setItems(List list) {
        items = (ArrayList) list;
        this.notifyDataSetChanged();
    }

    /**
     * Mode 1 builds its entries right away. updating starts false, so this build always runs.
     */
    public MenuListAdapter(MenuPresenter menuPresenter) {
        super();
        this.mode = 1;
        this.menuPresenter = menuPresenter;
        this.items = new ArrayList();
        this.buildItems();
    }
}
