/*
 * Shows a list of demo plot review records as cards in a RecyclerView, one row per
 * DemoModelReviewListModel in the list given to the constructor. onCreateViewHolder inflates the
 * item layout, and the view holder looks up each view once. onBindViewHolder copies the record's
 * text fields into those views, pulls a display address out of the coordinates string, and tints
 * the card by the record's sync flag. The constructor also keeps the user id, date, mobile number
 * and coordinates it is given, and opens two private preference files with editors.
 */
package galroren.privivan.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import galroren.privivan.R;

public class DemoPlotReviewListAdapter extends RecyclerView.Adapter<DemoPlotReviewListAdapter.DemoPlotReviewViewHolder> {
    private Context context;
    private ArrayList<DemoModelReviewListModel> mlist;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String uid;
    String date;
    String mobilenumber;
    String cordinates;
    SharedPreferences locdata;
    SharedPreferences.Editor loceditor;

    /**
     * The list is kept by reference, not copied, so later changes to it show only after the
     * adapter is notified; it may be null, since getItemCount allows for that.
     */
    public DemoPlotReviewListAdapter(Context mainActivity, ArrayList<DemoModelReviewListModel> dataList, String uid, String date, String mobilenumber, String cordinates) {
        this.context = mainActivity;
        this.mlist = dataList;
        this.uid = uid;
        this.date = date;
        this.mobilenumber = mobilenumber;
        this.cordinates = cordinates;
        // Opens the "MyPref" and "locdata" preference files in private mode and creates one editor
        // for each, all while the adapter is built.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        locdata = context.getSharedPreferences("locdata", Context.MODE_PRIVATE);
        loceditor = locdata.edit();
    }

    @Override
    public DemoPlotReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_demo_review, null);
        return new DemoPlotReviewViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(DemoPlotReviewViewHolder holder, final int position) {
        // An empty list leaves the holder exactly as it was recycled.
        if (!mlist.isEmpty()) {

            final DemoModelReviewListModel dataList = mlist.get(position);

            holder.txtFarmerName.setText(dataList.getFarmerName());
            holder.txtTaluka.setText(dataList.getTaluka());
            holder.txtMobileNo.setText(dataList.getMobileNumber());
            holder.txtCrop.setText(dataList.getCrop());
            holder.txtSowingDate.setText(dataList.getSowingDate());
            holder.txtProduct.setText(dataList.getProduct());
            holder.txtSNo.setText(dataList.getSno());
            holder.txtVisitingDate.setText(dataList.getVisitingDate());
            holder.txtNoOfVisits.setText(dataList.getReviewCount());
            holder.txtCropCondition.setText(dataList.getCropCondition());
            holder.txtFieldObservation.setText(dataList.getFieldObservation());
            String address = "";
            // The address text is cleared first and set only when the coordinates contain
            // "ADDRESS", so a recycled holder shows no address of a previous row.
            holder.txtAddress.setText("");
            // Coordinates that are null or lack the text "ADDRESS" leave the address blank.
            if (dataList.getCoordinates() != null) {
                if (dataList.getCoordinates().contains("ADDRESS")) {
                    // The address is the last '-'-separated part of the coordinates string
                    String[] addressArray = dataList.getCoordinates().split("-");
                    if (addressArray != null && addressArray.length > 0) {

                        // The loop just leaves the last element of the split in address.
                        for (String addrStr : addressArray) {
                            address = addrStr;
                        }
                    }
                    if (address != null) {
                        // Any part containing the text "null", such as "ADDRESS:null", is not
                        // shown, so the field stays blank.
                        if (!address.contains("null"))
                            holder.txtAddress.setText(address);
                    }
                }
            }

            // "1" and "0" get the synced and not-synced colours, and any other value gets
            // transparent; the background is set in every branch so a recycled card never keeps an
            // earlier row's colour.
            if (dataList.getIsSynced().equals("1")) {
                holder.cardMdo.setCardBackgroundColor(ContextCompat.getColor(context, R.color.issyncedcolor));
            } else if (dataList.getIsSynced().equals("0")) {
                holder.cardMdo.setCardBackgroundColor(ContextCompat.getColor(context, R.color.isnotsyncedcolor));
            } else {
                holder.cardMdo.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        if (mlist != null)
            return mlist.size();
        else return 0;
    }

    class DemoPlotReviewViewHolder extends RecyclerView.ViewHolder {

        TextView txtFarmerName, txtMobileNo, txtTaluka, txtCrop, txtSowingDate, txtProduct, txtVisitingDate,
                txtNoOfVisits, txtAddress, txtCropCondition, txtFieldObservation, txtSNo;
        CardView cardMdo;
        ImageView imgBtn;


        /**
         * Each view is looked up once when the holder is created, so binding only sets values on
         * fields that are already resolved.
         */
        DemoPlotReviewViewHolder(View itemView) {
            super(itemView);

            txtFarmerName = itemView.findViewById(R.id.txtFarmerName);
            txtMobileNo = itemView.findViewById(R.id.txtMobileNo);
            txtTaluka = itemView.findViewById(R.id.txtTaluka);
            txtCrop = itemView.findViewById(R.id.txtCrop);
            txtSowingDate = itemView.findViewById(R.id.txtSowingDate);
            txtProduct = itemView.findViewById(R.id.txtProduct);
            txtVisitingDate = itemView.findViewById(R.id.txtVisitingDate);
            txtNoOfVisits = itemView.findViewById(R.id.txtNoOfVisits);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtCropCondition = itemView.findViewById(R.id.txtCropCondition);
            txtFieldObservation = itemView.findViewById(R.id.txtFieldObservation);
            cardMdo = itemView.findViewById(R.id.cardMdo);
            txtSNo = itemView.findViewById(R.id.txtSNo);
            imgBtn = itemView.findViewById(R.id.imgBtn);

        }

        /**
         * Decodes the image file at the given path and shows it only if the file exists; otherwise
         * the ImageView keeps whatever image it had. Any exception during decoding is printed and
         * dropped.
         */
        public void bindimage(ImageView im, String imageFile) {
            try {
                File upload_file_edit = new File(imageFile);
                if (upload_file_edit.exists()) {
                    Bitmap imBitmap = BitmapFactory.decodeFile(upload_file_edit.getAbsolutePath());
                    im.setImageBitmap(imBitmap);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
}
