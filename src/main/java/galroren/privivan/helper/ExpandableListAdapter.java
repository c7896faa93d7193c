/*
 * Feeds an ExpandableListView whose group rows are the header strings and whose children are the
 * string lists in the map under each header. Group and child counts come from the header list and
 * from the matching map entry. Group rows show the header in bold. Each child row inflates its
 * layout once, empties a container in it, and fills the container with ten rows labelled 0 to 9,
 * next to a save button that shows a short toast.
 */
package galroren.privivan.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import galroren.privivan.R;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Both collections are kept by reference; every header must have an entry in the map, or
     * getChild and getChildrenCount throw NullPointerException.
     */
    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions outside the header list or the child list throw IndexOutOfBoundsException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // The layout is inflated only when there is no recycled view, so every step below must
        // reset whatever an earlier bind left behind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.productgroup, null);
        }

        LinearLayout lichildparent = convertView
                .findViewById(R.id.lichildp);
        Button btnsave = convertView
                .findViewById(R.id.btnsave);
        // Setting a new listener replaces the one from any earlier bind of a recycled view.
        btnsave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p1) {
                Toast.makeText(_context, "TESffghft", Toast.LENGTH_SHORT).show();

            }
        });
        // Without clearing, each rebind of a recycled row would add ten more rows to the ones
        // already there.
        lichildparent.removeAllViews();


        // Each pass inflates a fresh row and sets its label to the loop index, so the container
        // always ends with exactly ten rows.
        for (int x = 0; x < 10; x++) {
            View details = ((LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.ordersave, null);
            TextView label = details
                    .findViewById(R.id.lblListItem);
            label.setText(String.valueOf(x));
            lichildparent.addView(details);

        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Group views are reused the same way; only the header text and bold style are set on each
        // bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ordergroup, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
