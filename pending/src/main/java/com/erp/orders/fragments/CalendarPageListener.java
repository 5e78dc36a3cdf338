package com.erp.orders.fragments;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * One pager listener class shared by two owners. Kind 0 expects a FragmentJobsMain, and any other
 * kind expects a MaterialCalendarView.
 */
public final class CalendarPageListener implements o1.e_2
{
    public final int kind;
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
    public final void a(float positionOffset, int offset, int offsetPixels)
    {
        // Kind 0 refreshes the fragment title on every call, whatever the offsets passed in.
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
    public final void b(int position)
    {
    }

    // -------------------------------------------------------------------------

    @Override
    public final void c(int state)
    {
        switch (kind)
        {
            case 0:
                break;
            default:
                MaterialCalendarView mcv = (MaterialCalendarView) object;

                // q is copied before it is replaced by the item at the given index, so these two
                // lines must keep their order.
                mcv.d.i = mcv.q;
                mcv.q = mcv.p.m.getItem(state);
                mcv.e();

                f5.b_2 month = mcv.q;
                break;
        }
    }
}
