/*
 * Answers dialog button clicks by kind. Kinds 0 to 2 drive FragmentJobsMain through its sales:
 * kind 0 increments saleIndex before calling processNextSale, while kinds 1 and 2 call it with
 * saleIndex unchanged. Any other kind treats the object as a CameraConfigTask and cancels it with
 * true.
 */
package com.erp.orders.fragments;

import android.content.DialogInterface;

import com.erp.orders.misc.CameraConfigTask;

public final class JobsDialogClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object object;

    // =========================================================================

    public JobsDialogClickListener(Object object, int kind)
    {
        this.object = object;
        this.kind = kind;
    }

    // -------------------------------------------------------------------------

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (kind)
        {
            case 0:
                FragmentJobsMain fragmentMain = ((FragmentJobsMain) object);
                // The index moves first so that processNextSale sees the advanced value.
                fragmentMain.saleIndex++;
                fragmentMain.processNextSale();
                break;

            case 1:
                ((FragmentJobsMain) object).processNextSale();
                break;

            case 2:
                ((FragmentJobsMain) object).processNextSale();
                break;

            default:
                ((CameraConfigTask) object).cancel(true);
                break;
        }
    }
}
