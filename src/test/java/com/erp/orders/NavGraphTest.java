/*
 * Inflates the jobs navigation graph with a navigator provider built by hand, then checks its
 * start destination, three of its nodes, the targets of two actions and the class name of the
 * start fragment. The provider gets a graph navigator and a fragment navigator hosted in a bare
 * activity's content view before inflation, because the inflater needs a navigator for each
 * destination type the XML uses.
 */
package com.erp.orders;

import androidx.navigation.*;
import androidx.navigation.fragment.FragmentNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import androidx.fragment.app.FragmentActivity;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
/** The jobs navigation graph (res/xml/jobs_navigation.xml) has the destinations and actions JobsMainActivity and the fragments use. */
public class NavGraphTest {
  @Test
  public void graph() {
    FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    NavigatorProvider p = new NavigatorProvider();
    p.addNavigator(new NavGraphNavigator(p));
    // The fragment navigator needs a real fragment manager and container id, but the test only
    // reads the graph and never navigates.
    p.addNavigator(new FragmentNavigator(a, a.getSupportFragmentManager(), android.R.id.content));
    NavGraph g = new NavInflater(a, p).inflate(R.xml.jobs_navigation);
    assertEquals(R.id.fragmentJobsMain, g.getStartDestinationId());
    assertNotNull(g.findNode(R.id.addLineScreenFragment));
    assertNotNull(g.findNode(R.id.orderDetailsScreenFragment));
    assertNotNull(g.findNode(R.id.failScreenFragment));
    // The action that leaves the main fragment must land on the add-line screen, and the action
    // from the add-line screen must return to the main fragment.
    assertEquals(R.id.addLineScreenFragment, g.findNode(R.id.fragmentJobsMain).getAction(R.id.action_fragmentJobsMain_to_fragmentMtrlsViewPager).getDestinationId());
    assertEquals(R.id.fragmentJobsMain, g.findNode(R.id.addLineScreenFragment).getAction(R.id.action_fragmentMtrlsViewPager_to_fragmentOrdersCart).getDestinationId());
    assertEquals("com.erp.orders.fragments.FragmentJobsMain", ((FragmentNavigator.Destination) g.findNode(R.id.fragmentJobsMain)).getClassName());
  }
}
