/*
 * Inflates the row binding and wraps it in a SimpleRowHolder. It checks by identity that itemView
 * is the binding root and that the holder's binding finds the same nameText view by id.
 */
package app.orders.ui;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.erp.orders.databinding.WmsSimpleRowBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The WMS search result row: the holder's item view is the inflated wms_simple_row with its two texts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleRowHolderTest {

    @Test
    public void holderWrapsTheInflatedRow() {
        Application app = RuntimeEnvironment.getApplication();
        // Passing false keeps the row unattached: the FrameLayout only supplies layout params, and
        // RecyclerView refuses an item view that already has a parent.
        WmsSimpleRowBinding binding = WmsSimpleRowBinding.inflate(LayoutInflater.from(app), new FrameLayout(app), false);
        SimpleRowHolder holder = new SimpleRowHolder(binding);
        assertSame(binding.getRoot(), holder.itemView);
        binding.nameText.setText("ΒΙΔΑ M6");
        binding.codeText.setText("100.200");
        assertSame(binding.nameText, holder.binding.getRoot().findViewById(com.erp.orders.R.id.nameText));
    }
}
