/*
 * Lists schools for a registration screen, one row per SchoolResult, showing only the school name.
 * Rows are inflated once and reused through a holder kept in the view's tag.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.app.ui.ItemListAdapter;
import com.belvaza.rest.entities.regist.SchoolResult;

import java.util.ArrayList;
import java.util.List;

public class RegisterSelectSchoolAdapter extends ItemListAdapter<SchoolResult> {

    protected static final String TAG = "RegisterSelectSchoolListAdapter";

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * This field is shared and rewritten on every getView call, so it points at the holder of the
     * row being bound.
     */
    SchoolViewHolder holder = null;

    public RegisterSelectSchoolAdapter(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public List<SchoolResult> schools = new ArrayList<SchoolResult>();

    class SchoolViewHolder {

        TextView schoolNameView;

        ImageView logoView;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            holder = new SchoolViewHolder();

            view = inflater.inflate(R.layout.item_registerselectschoollist, null);

            holder.schoolNameView = (TextView) view.findViewById(R.id.tx_registerscoollist_schoolname);

            view.setTag(holder);
        } else {
            holder = (SchoolViewHolder) view.getTag();
        }

        // Reads from the inherited items list, not from schools, so data must be supplied through
        // the base adapter.
        holder.schoolNameView.setText(items.get(position).getSchoolname());

        return view;
    }
}
