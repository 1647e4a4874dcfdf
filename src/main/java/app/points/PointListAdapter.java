/*
 * Supplies the rows of a list of points, one row per entry, and uses each row's position as its
 * id. A row is inflated once, and its child views are kept in a holder stored on the view, so a
 * recycled row is rebound without new lookups. Each row shows the point's name and url, and its
 * box is checked only when that url equals the current root url.
 */
package app.points;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import res.LayoutIds;
import res.ViewIds;
import model.Point2;

import java.util.List;

public class PointListAdapter extends BaseAdapter {

    private Context context;
    private List<Point2> points;
    private String rootUrl;

    public PointListAdapter(Context pContext, List<Point2> pPoints, String rootUrl) {
        this.context = pContext;
        this.points = pPoints;
        this.rootUrl = rootUrl;
    }

    /**
     * Rows pick up the new root url only when they are next bound, because this method does not
     * call notifyDataSetChanged.
     */
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    @Override
    public int getCount() {
        return this.points.size();
    }

    @Override
    public Object getItem(int position) {
        return this.points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the three child views of an inflated row, so a recycled row skips findViewById.
     */
    public static class ViewHolder {

        public TextView title;
        public TextView subtitle;
        public CheckBox checkBox;

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();

            // Passing the parent with attachToRoot false gives the row its layout params without
            // adding it to the parent here.
            view = LayoutInflater.from(this.context).inflate(LayoutIds.pointItem, viewGroup, false);

            holder.title = (TextView) view.findViewById(ViewIds.title);
            holder.subtitle = (TextView) view.findViewById(ViewIds.subtitle);
            holder.checkBox = (CheckBox) view.findViewById(ViewIds.checkBox);

            // Storing the holder in the tag lets the else branch find it again when this view is
            // recycled.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(this.points.get(position).getName());
        holder.subtitle.setText(this.points.get(position).getUrl());

        // The point whose url matches the current root url is shown as selected
        if(this.rootUrl.equals(this.points.get(position).getUrl())) {
            // Both branches set the state, since a recycled row would otherwise keep its earlier
            // check.
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return view;

    }

}
