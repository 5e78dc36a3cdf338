/*
 * Forwards ViewPager page events to the object it was built with, choosing the behaviour by kind.
 * Only onPageScrolled acts, and only for kind 0: it casts the object to FragmentJobsMain and calls
 * updateTitle. Scroll-state changes and page selection do nothing for any kind. The private ignore
 * methods have empty bodies and are not called by this class.
 */
package com.erp.orders.fragments;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager listener of FragmentJobsMain (kind 0).
 */
public final class CalendarPageListener implements ViewPager.OnPageChangeListener
{
    public final int kind;
    /**
     * For kind 0 this must be a FragmentJobsMain, or the cast in onPageScrolled throws
     * ClassCastException.
     */
    public final Object object;

    // =========================================================================

    public CalendarPageListener(Object calendarObject, int kind)
    {
        this.kind = kind;
        this.object = calendarObject;
    }

    // -------------------------------------------------------------------------

    private void ignorePage(int page)
    {

    }

    // -------------------------------------------------------------------------

    private void ignoreIndex(int position)
    {

    }

    // -------------------------------------------------------------------------

    private void ignoreState(int state)
    {

    }

    // -------------------------------------------------------------------------

    @Override
    public final void onPageScrolled(int offset, float positionOffset, int offsetPixels)
    {
        // The pager calls onPageScrolled many times during one swipe, so the title is refreshed on
        // every scroll step, not only once the page settles.
        switch (kind)
        {
            case 0:
                ((FragmentJobsMain) object).updateTitle();
                break;
            default:
                break;
        }
    }

    // -------------------------------------------------------------------------

    private void ignoreScroll(float positionOffset, int offset, int offsetPixels){}

    // -------------------------------------------------------------------------

    @Override
    public final void onPageScrollStateChanged(int position)
    {
    }

    // -------------------------------------------------------------------------

    @Override
    public final void onPageSelected(int state)
    {
        // Both branches only break, so selecting a page triggers nothing here for any kind.
        switch (kind)
        {
            case 0:
                break;
            default:
                break;
        }
    }
}
