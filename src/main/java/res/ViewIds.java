package res;

import om.awasr.R;

/**
 * The views of a point row (layout e_point_item), under the names PointListAdapter uses.
 */
public final class ViewIds {

    public static final int title = R.id.point_title;

    public static final int subtitle = R.id.point_subtitle;

    public static final int checkBox = R.id.point_check_box;

    private ViewIds() {
    }
}
