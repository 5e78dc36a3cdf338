/*
 * Gives a MenuListAdapter one Mtrl, then creates and binds its first row directly on a plain
 * FrameLayout, with no RecyclerView. It checks the bound texts and that a click on nameText hands
 * that same Mtrl object to checkedItem.
 */
package app.orders.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.entity.Mtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The WMS item search list: a row shows the name, the code only when asked, and a tap picks the item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuListAdapterTest {

    @Test
    public void rowShowsNameAndTapPicksTheItem() {
        Mtrl mtrl = new Mtrl();
        mtrl.setName("Καφές");
        mtrl.setCode("K-1");
        ArrayList<Mtrl> items = new ArrayList<>();
        items.add(mtrl);
        // A one-slot array lets the lambda record the pick, since a lambda can only capture
        // effectively final locals.
        Mtrl[] picked = new Mtrl[1];
        // With false passed here, the bound row's codeText is expected to be GONE.
        MenuListAdapter adapter = new MenuListAdapter(false);
        adapter.checkedItem = (MtrlSelectionListener) m -> picked[0] = m;
        adapter.setItems(items);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        SimpleRowHolder row = (SimpleRowHolder) holder;
        assertEquals("Καφές", row.binding.nameText.getText().toString());
        assertEquals(View.GONE, row.binding.codeText.getVisibility());

        row.binding.nameText.performClick();
        assertSame(mtrl, picked[0]);
    }
}
