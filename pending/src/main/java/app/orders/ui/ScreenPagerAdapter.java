package app.orders.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.z0_2;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.tasks.Helpers;

import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.fragments.ItemListFragment;
import com.erp.orders.fragments.SubcategoryFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Pages one fragment per ScreenQuery into a ViewPager. Each page's fragment state is saved when
 * the page is destroyed and restored when it is rebuilt. All adds, removes and lifecycle caps go
 * into one pending transaction, which finishUpdate runs.
 */
public final class ScreenPagerAdapter extends PagerAdapter {

    public final FragmentManager mFragmentManager;
    public BackStackRecord mCurTransaction = null;
    public final List mScreenQueries;
    public final boolean mOrderEditable;
    public final Map extras;
    /**
     * Both lists are indexed by page position and padded with nulls as needed. A null slot means
     * no saved state, or no live fragment, for that page.
     */
    public final ArrayList mSavedState = new ArrayList();
    public final ArrayList mFragments = new ArrayList();
    public final int mBehavior;
    public Fragment mCurrentPrimaryItem = null;
    public boolean mExecutingFinishUpdate;


    public ScreenPagerAdapter(FragmentManager fragmentManager, boolean orderEditable, List screenQueries, Map map) {
        // 1: only the primary item is resumed, the others are capped at STARTED
        mBehavior = 1;
        mFragmentManager = fragmentManager;
        mOrderEditable = orderEditable;
        mScreenQueries = screenQueries;
        extras = map;
    }

    @Override
    public final void destroyItem(ViewPager viewPager, int i, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (mCurTransaction == null) {
            mFragmentManager.getClass();
            mCurTransaction = new BackStackRecord(mFragmentManager);
        }
        // Padding lets set(i) work when position i was never saved before.
        while (mSavedState.size() <= i) {
            mSavedState.add(null);
        }
        ArrayList savedStates = mSavedState;
        Fragment.SavedState savedState = null;
        if (fragment.isAdded()) {
            savedState = mFragmentManager.saveFragmentInstanceState(fragment);
        }
        savedStates.set(i, savedState);
        mFragments.set(i, null);
        mCurTransaction.h(fragment);
        // Clearing the primary keeps setPrimaryItem from touching a removed fragment.
        if (fragment.equals(mCurrentPrimaryItem)) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public final void finishUpdate() {
        BackStackRecord backStackRecord = mCurTransaction;
        if (backStackRecord != null) {
            if (!mExecutingFinishUpdate) {
                try {
                    mExecutingFinishUpdate = true;
                    // Throws instead of running when the record's g flag is set. The finally block
                    // resets the guard either way.
                    boolean addingToBackStack = backStackRecord.g;
                    if (!addingToBackStack) {
                        backStackRecord.h = false;
                        backStackRecord.q.y(backStackRecord, true);
                    } else {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                } finally {
                    mExecutingFinishUpdate = false;
                }
            }
            mCurTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        List list = mScreenQueries;
        // A null query list yields zero pages.
        return list != null ? list.size() : 0;
    }

    @Override
    public final Object instantiateItem(ViewPager viewPager, int i) {
        ArrayList fragments = mFragments;
        Fragment fragment = null;
        if (fragments.size() > i && (fragment = (Fragment) fragments.get(i)) != null) {
            return fragment;
        }
        if (mCurTransaction == null) {
            FragmentManager fragmentManager = mFragmentManager;
            fragmentManager.getClass();
            mCurTransaction = new BackStackRecord(fragmentManager);
        }
        ScreenQuery screenQuery = (ScreenQuery) mScreenQueries.get(i);
        if (screenQuery.getType() == 2) {
            fragment = new SubcategoryFragment();
            Bundle bundle = new Bundle(1);
            bundle.putInt("pageNum", i);
            fragment.setArguments(bundle);
        } else {
            int pageNumber = i;
            int imageType = screenQuery.getImageViewType();
            int queryType = screenQuery.getType();
            int quickInsertType = screenQuery.getQuickInsertMode();
            boolean editable = mOrderEditable;
            Map extras = this.extras;
            fragment = ItemListFragment.newInstance(pageNumber, imageType, queryType, quickInsertType, editable, extras);
        }
        ArrayList savedStates = mSavedState;
        // State saved by destroyItem must be applied before the fragment is added, so that it
        // restores its view and fields.
        if (savedStates.size() > i) {
            Fragment.SavedState savedState = (Fragment.SavedState) savedStates.get(i);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }
        while (fragments.size() <= i) {
            fragments.add(null);
        }
        // New pages start hidden from the options menu; setPrimaryItem shows it only for the
        // current page.
        fragment.setMenuVisibility(false);
        int behavior = mBehavior;
        if (behavior == 0) {
            fragment.setUserVisibleHint(false);
        }
        fragments.set(i, fragment);
        mCurTransaction.doAddOp(viewPager.getId(), fragment, null, 1);
        // With behavior 1, every new page is capped at STARTED until it becomes the primary item.
        if (behavior == 1) {
            mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Matches by identity of the fragment's root view, so a fragment without a view never
        // matches.
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        Fragment restoredFragment;
        if (parcelable != null) {
            Bundle bundle = (Bundle) parcelable;
            bundle.setClassLoader(classLoader);
            Parcelable[] parcelableArray = bundle.getParcelableArray("states");
            ArrayList savedStates = mSavedState;
            savedStates.clear();
            ArrayList fragments = mFragments;
            fragments.clear();
            if (parcelableArray != null) {
                for (int i = 0; i < parcelableArray.length; i++) {
                    savedStates.add((Fragment.SavedState) parcelableArray[i]);
                }
            }
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String str = it.next();
                // Fragment entries are stored under "f" followed by their position
                if (str.startsWith("f")) {
                    // Every key starting with "f" is parsed as a position, and a non-numeric
                    // suffix throws NumberFormatException.
                    int parseInt = Integer.parseInt(str.substring(1));
                    FragmentManager fragmentManager = mFragmentManager;
                    fragmentManager.getClass();
                    String who = bundle.getString(str);
                    if (who == null) {
                        restoredFragment = null;
                    } else {
                        Fragment fragment = fragmentManager.c.b(who);
                        // A key whose fragment no longer exists is an error, not skipped.
                        // throwException is not expected to return; throw null only marks that
                        // this path does not continue.
                        if (fragment == null) {
                            fragmentManager.throwException(new IllegalStateException(Helpers.concatQuad("Fragment no longer exists for key ", str, ": unique id ", who)));
                            throw null;
                        }
                        restoredFragment = fragment;
                    }
                    if (restoredFragment != null) {
                        while (fragments.size() <= parseInt) {
                            fragments.add(null);
                        }
                        restoredFragment.setMenuVisibility(false);
                        fragments.set(parseInt, restoredFragment);
                    } else {
                        String str2 = "Bad fragment at key ".concat(str);
                        String str3 = "FragmentStatePagerAdapt";
                        io.sentry.android.core.P_2.j(str3, str2);
                    }
                }
            }
        }
    }

    @Override
    public final Parcelable saveState() {
        Bundle bundle = null;
        ArrayList savedStates = mSavedState;
        if (savedStates.size() > 0) {
            Bundle bundle2 = new Bundle();
            Fragment.SavedState[] savedStateArr = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(savedStateArr);
            bundle2.putParcelableArray("states", savedStateArr);
            bundle = bundle2;
        }
        int i = 0;
        while (true) {
            ArrayList fragments = mFragments;
            if (i >= fragments.size()) {
                break;
            }
            Fragment fragment = (Fragment) fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                String str = z0_2.j(i, "f");
                mFragmentManager.putFragment(bundle, str, fragment);
            }
            i++;
        }
        return bundle;
    }

    @Override
    public final void setPrimaryItem(Object obj) {
        Fragment fragment = (Fragment) obj;
        Fragment currentPrimary = mCurrentPrimaryItem;
        if (fragment != currentPrimary) {
            FragmentManager fragmentManager = mFragmentManager;
            int behavior = mBehavior;
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                if (behavior == 1) {
                    if (mCurTransaction == null) {
                        fragmentManager.getClass();
                        mCurTransaction = new BackStackRecord(fragmentManager);
                    }
                    mCurTransaction.setMaxLifecycle(mCurrentPrimaryItem, Lifecycle.State.STARTED);
                } else {
                    mCurrentPrimaryItem.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (behavior == 1) {
                if (mCurTransaction == null) {
                    fragmentManager.getClass();
                    mCurTransaction = new BackStackRecord(fragmentManager);
                }
                mCurTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewPager viewPager) {
        // Fragments are added to the container by this id, so a pager without one cannot host
        // pages.
        if (viewPager.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
