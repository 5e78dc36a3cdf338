/*
 * Refreshes FragmentJobsMain's pager adapter when run. It is posted to the main looper (for
 * example by MainLiveDataObserver kind 5) so the refresh happens after the current callback. Both
 * branches make the same call, so kind does not change what runs.
 */
package com.erp.orders.fragments;

public final class MainRefreshRunnable implements Runnable
{
    public final int kind;
    public final FragmentJobsMain main;

    // =========================================================================

    public MainRefreshRunnable(FragmentJobsMain fragment, int kind)
    {
        this.main = fragment;
        this.kind = kind;
    }

    // -------------------------------------------------------------------------

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                main.pagerAdapter.refresh();
                break;

            default:
                main.pagerAdapter.refresh();
                break;
        }
    }
}
