package res;

import om.awasr.R;

/**
 * The layouts PointListAdapter inflates, under the names it uses.
 */
public final class LayoutIds {

    public static final int pointItem = R.layout.e_point_item;

    private LayoutIds() {
    }
}
