/*
 * Fills a RecyclerView with one card per DemoModelPlotListModel, showing farmer, location, crop
 * and visit details. onCreateViewHolder inflates R.layout.item_demo_model, and DemoModelViewHolder
 * looks up that layout's views once. onBindViewHolder then copies the model's getters into those
 * views, tints the card by its sync flag and attaches two click handlers. Tapping the card opens
 * DemoPlotReviewListActivity, and tapping the add button opens DemoModelReviewActivity; both
 * receive the same four extras from the row's model. Item ids and view types both equal the
 * adapter position.
 */
package galroren.privivan.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import galroren.privivan.DemoModelReviewActivity;
import galroren.privivan.DemoPlotReviewListActivity;
import galroren.privivan.R;

public class AdvanceBookingListAdapter extends RecyclerView.Adapter<AdvanceBookingListAdapter.DemoModelViewHolder> {
    /**
     * Backing list, held by reference; getItemCount reads its size and treats a null list as zero
     * rows.
     */
    private ArrayList<DemoModelPlotListModel> mlist;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private Context context;
    SharedPreferences locdata;
    SharedPreferences.Editor loceditor;

    public AdvanceBookingListAdapter(Context context, ArrayList<DemoModelPlotListModel> mlist) {
        this.context = context;
        this.mlist = mlist;
        // Both preference files are opened in private mode, and their editors are created once per
        // adapter instance.
        pref = this.context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        locdata = this.context.getSharedPreferences("locdata", Context.MODE_PRIVATE);
        loceditor = locdata.edit();
        // Stable ids are turned on, and getItemId returns the position itself, so an item's id is
        // its row index rather than a value taken from the model.
        setHasStableIds(true);

    }

    @NonNull
    @Override
    public DemoModelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demo_model, null);
        return new DemoModelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DemoModelViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Binding is skipped when the list is empty; otherwise position must lie within mlist's
        // bounds for get to succeed.
        if (!mlist.isEmpty()) {
            DemoModelPlotListModel model = mlist.get(position);

            holder.txtFarmerName.setText(model.getFarmerName());
            holder.txtTaluka.setText(model.getTaluka());
            holder.txtMobileNo.setText(model.getMobileNumber());
            holder.txtCrop.setText(model.getCrop());
            holder.txtSowingDate.setText(model.getSowingDate());
            holder.txtVillage.setText(model.getVillage());
            holder.txtProduct.setText(model.getProduct());
            holder.txtNoOfVisits.setText(model.getReviewCount());
            holder.txtVisitingDate.setText(model.getLastVisit());
            holder.txtSNo.setText(model.getSno());
            holder.txtPlotType.setText(model.getPlotType());

            // The sync flag picks the card tint: "1" gives a faint green (alpha 23 of 255, rgb
            // 127,180,70), "0" a faint red (rgb 248,69,99), and any other value a translucent
            // white at alpha 53.
            if(model.getIsSynced().equals("1")) {
                holder.cardMdo.getBackground().setTint(Color.argb(23,127,180,70));
            } else if(model.getIsSynced().equals("0")){
                holder.cardMdo.getBackground().setTint(Color.argb(23,248,69,99));
            } else {
                holder.cardMdo.getBackground().setTint(Color.argb(53,255,255,255));
            }

            // The listener keeps the position from this bind and reads mlist again at click time,
            // so it uses whatever model sits at that index when tapped.
            holder.cardMdo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context.getApplicationContext(), DemoPlotReviewListActivity.class);
                    // The receiving screen gets these extras under exactly these keys, including
                    // the spelling "cordinates".
                    intent.putExtra("date", mlist.get(position).getSowingDate());
                    intent.putExtra("uid", mlist.get(position).getuId());
                    intent.putExtra("mobilenumber", mlist.get(position).getMobileNumber());
                    intent.putExtra("cordinates", mlist.get(position).getCoordinates());
                    // If the target activity is already in the task, CLEAR_TOP finishes the
                    // activities above it instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });

            // Sends the same extras as the card click, but opens the screen for adding a review.
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context.getApplicationContext(), DemoModelReviewActivity.class);
                    intent.putExtra("date", mlist.get(position).getSowingDate());
                    intent.putExtra("uid", mlist.get(position).getuId());
                    intent.putExtra("mobilenumber", mlist.get(position).getMobileNumber());
                    intent.putExtra("cordinates", mlist.get(position).getCoordinates());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (mlist != null) ? mlist.size() : 0;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int id) {
        // Each row gets its own view type, so a holder is only reused for the same position.
        return id;
    }


    /**
     * Caches the row's views so that findViewById runs once per inflated item rather than on every
     * bind.
     */
    class DemoModelViewHolder extends RecyclerView.ViewHolder {
        TextView txtFarmerName, txtMobileNo, txtTaluka, txtVillage, txtCrop, txtSowingDate, txtProduct, txtNoOfVisits,txtVisitingDate,txtPlotType,txtSNo;
        CardView cardMdo;
        ImageView imgBtn;
        Button btnAdd;

        DemoModelViewHolder(View itemView) {
            super(itemView);
            this.txtFarmerName = itemView.findViewById(R.id.txtFarmerName);
            this.txtMobileNo = itemView.findViewById(R.id.etMobileNo);
            this.txtTaluka = itemView.findViewById(R.id.txtTaluka);
            this.txtVillage = itemView.findViewById(R.id.txtVillage);
            this.txtCrop = itemView.findViewById(R.id.txtCrop);
            this.txtSowingDate = itemView.findViewById(R.id.txtSowingDate);
            this.txtProduct = itemView.findViewById(R.id.txtProduct);
            this.txtNoOfVisits = itemView.findViewById(R.id.txtNoOfVisits);
            this.txtVisitingDate = itemView.findViewById(R.id.txtVisitingDate);
            this.txtPlotType = itemView.findViewById(R.id.txtPlotType);
            this.txtSNo = itemView.findViewById(R.id.txtSNo);
            this.cardMdo = itemView.findViewById(R.id.cardMdo);
            this.imgBtn = itemView.findViewById(R.id.imgBtn);
            this.btnAdd = itemView.findViewById(R.id.btnAdd);
        }
    }

}
