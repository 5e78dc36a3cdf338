/*
 * Declares five constant int arrays of resource IDs. They combine numeric literals and, in
 * attrsGroupC, a generated R.animator reference, and keep the fixed element order they are
 * declared with.
 */
package app.resourceids;

import com.erp.orders.R;

abstract public class ResourceIds {
	// Android attribute resource ID arrays
	public static final int[] attrsGroupC = new int[] {
		16844014,	R.animator.design_fab_show_motion_spec,  2130903923, 2130904401,
	};

	public static final int[] attrsGroupD = new int[] {
		2130904167,
	};

	public static final int[] attrsGroupE = new int[] {
		16842753, 16842960, 2130904086,
	};

	public static final int[] attrsGroupB = new int[] {
		16842755, 16843245, 2130903102, 2130903993,
	};

	/**
	 * The trailing comments give each entry's index, from 0 to 10.
	 */
	public static final int[] attrsGroupA = new int[] {
		16842960,  2130903441,  2130903496,  2130903507,  //  0, 1, 2, 3
		2130903721,  2130904041,  2130904042,  2130904043, //  4, 5, 6, 7
		2130904044,  2130904045,  2130904080					   //  8, 9, 10
	};
}
