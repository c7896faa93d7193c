/*
 * Shows a list of NurseryVisitLocalModel records in a RecyclerView, with one
 * item_pending_local_actions row per record. onBindViewHolder reads each record's string fields,
 * reformats its dates through getFormatedDate, labels the last visitor by the first three
 * characters of their code, and picks a coloured remark from the day counts and the closed flag.
 * The next-visit field then becomes a tap target that passes the nursery tag id to the
 * EventListener unless the nursery is marked closed. filterList swaps in a new list and rebinds
 * every row.
 */
package galroren.privivan.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import galroren.privivan.R;

public class NurseryVisitAdapter extends RecyclerView.Adapter<NurseryVisitAdapter.DataObjectHolder> {
    private static final int UNSELECTED = -1;
    /**
     * Holds the exact list reference given by the constructor or filterList without copying it, so
     * changes made to that list elsewhere appear only after a notify call.
     */
    ArrayList<NurseryVisitLocalModel> nurseryVisits = null;
    Context context;
    EventListener eventListener;

    /**
     * The list must be non-null because its size is logged at once. Within this class the context
     * is used only for the closed-nursery toast, and eventListener receives the tap events.
     */
    public NurseryVisitAdapter(ArrayList<NurseryVisitLocalModel> nurseryVisits, Context activity, EventListener eventListener) {
        this.nurseryVisits = nurseryVisits;
        Log.i("Action Count:", ">>" + nurseryVisits.size());
        this.context = activity;
        this.eventListener = eventListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pending_local_actions, parent, false);

        return new DataObjectHolder(view);
    }

    /**
     * Replaces the backing list reference and calls notifyDataSetChanged, so every visible row is
     * rebound from the new list with no per-item diff.
     */
    public void filterList(ArrayList<NurseryVisitLocalModel> nurseryVisits) {
        this.nurseryVisits = nurseryVisits;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return nurseryVisits.size();
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Everything below runs inside one try, so a failure such as a null field or a malformed
        // number stops binding at that step and only logs it; views set before that step keep
        // their values.
        try {
            final NurseryVisitLocalModel nurseryVisit = nurseryVisits.get(position);
            holder.txttitle.setText("Name of Nursery - " + nurseryVisit.getNurseryName());
            holder.txt_taggeddate.setText(getFormatedDate(nurseryVisit.getNurseryTagDate()));
            // a "0001" year means the nursery has never been visited
            if (nurseryVisit.getLastVisitDt().trim().contains("0001")) {
                // Runs only when the last visit date contains "0001". The tagged-days text is
                // parsed as a double and rounded, so "12.6" shows as 13, and the remark turns red.
                // A null last visit date throws here and falls to the outer catch.
                double daysSinceTagged = Double.parseDouble(nurseryVisit.getTageddays().trim());
                holder.txt_remark.setText(Html.fromHtml("You have not visited <b>"+nurseryVisit.getNurseryName()+"</b> Nursery yet, <b>"+ Math.round(daysSinceTagged) +"</b> days since the nursery was tagged." +
                        "Please visit the "+nurseryVisit.getNurseryName()+" Nursery."));
                holder.txt_remark.setTextColor(Color.RED);

            }

            // With no last visitor, every detail field shows "NA", and the remark keeps whatever
            // the never-visited branch set.
            if (nurseryVisit.getLastVisitedBy() != null) {
                holder.txt_taggeddate.setText(getFormatedDate(nurseryVisit.getNurseryTagDate()));
                holder.txt_nextvisitdate.setText(getFormatedDate(nurseryVisit.getNextVisitDate()));
                holder.txt_lastdateofvisit.setText(getFormatedDate(nurseryVisit.getLastVisitDt()));
                String visitedby = nurseryVisit.getLastVisitedBy();
                if (visitedby != null) {
                    // the code prefix tells the visitor's role
                    String rolePrefix = visitedby.substring(0, 3);
                    Log.i("TBM", "TBM COde " + rolePrefix);
                    // A code beginning "971" or "972" shows as "TBM (code)", one beginning "970"
                    // as "EAE (code)", and any other as "KA (code)". A code shorter than three
                    // characters makes substring throw, which ends the bind in the outer catch.
                    if (rolePrefix.equals("972") || rolePrefix.equals("971")) {
                        visitedby = "TBM (" + visitedby + ")";
                    } else if (rolePrefix.equals("970")) {
                        visitedby = "EAE (" + visitedby + ")";
                    } else {
                        visitedby = "KA (" + visitedby + ")";
                    }
                    holder.txt_visitedby.setText(visitedby);
                } else {
                    holder.txt_visitedby.setText(nurseryVisit.getLastVisitedBy());
                }

                // The raw string is shown first. The rounded value at the end of the try below
                // replaces it only if both numbers parse.
                holder.txt_daysafterlastvisit.setText(nurseryVisit.getDaysAfterLastVisit());
                holder.txt_totalvisit.setText(nurseryVisit.getTotalVisitTillDate());


                try {
                    // Zero or more means days remain, and a negative value means the visit is
                    // overdue. Up to seven days the remark is blue; beyond seven the same text is
                    // set but its colour is not changed here. For example, -2.4 becomes 2.4 and
                    // reads "overdue by 2 days" in red.
                    double nextvisitremainingdays = Double.parseDouble(nurseryVisit.getNextVisitRemainingDays().trim());
                    if (nextvisitremainingdays >= 0) {
                        if (nextvisitremainingdays >= 0 && nextvisitremainingdays <= 7) {
                            holder.txt_remark.setText(Html.fromHtml("The next visit to <b>" + nurseryVisit.getNurseryName() + "</b> is due by <b>" + getFormatedDate(nurseryVisit.getNextVisitDate()) + "</b>. <b>" + Math.round(nextvisitremainingdays) + "</b> days are remaining to visit."));
                            holder.txt_remark.setTextColor(Color.BLUE);
                        } else {
                            holder.txt_remark.setText(Html.fromHtml("The next visit to <b>" + nurseryVisit.getNurseryName() + "</b> is due by <b>" + getFormatedDate(nurseryVisit.getNextVisitDate()) + "</b>. <b>" + Math.round(nextvisitremainingdays) + "</b> days are remaining to visit."));
                        }
                    } else {
                        nextvisitremainingdays = Math.abs(nextvisitremainingdays);
                        holder.txt_remark.setText("The next visit to " + nurseryVisit.getNurseryName() + "  is overdue by " + Math.round(nextvisitremainingdays) + " days. ");
                        holder.txt_remark.setTextColor(Color.RED);
                    }

                    double daysafterlastvisit = Double.parseDouble(nurseryVisit.getDaysAfterLastVisit());
                    holder.txt_daysafterlastvisit.setText("" + Math.round(daysafterlastvisit));

                } catch (Exception e) {
                    // A parse failure skips the rest of this block, so any never-visited remark
                    // and the raw days-after-last-visit text stay as they were.
                    Log.i("NumberFormat", e.getMessage());
                }


                // This check comes last, so a closed nursery's remark overrides any due or overdue
                // remark. visitedby already carries its role label here, for example "TBM (code)".
                if (nurseryVisit.getIsClosed() != null && nurseryVisit.getIsClosed().trim().equals("1")) {
                    holder.txt_remark.setText("Nursery " + nurseryVisit.getNurseryName() + "  is closed by " + visitedby + " on " + getFormatedDate(nurseryVisit.getLastVisitDt()));
                    holder.txt_remark.setTextColor(Color.RED);
                }
            } else {
                holder.txt_nextvisitdate.setText("NA");
                holder.txt_lastdateofvisit.setText("NA");
                holder.txt_visitedby.setText("NA");
                holder.txt_daysafterlastvisit.setText("NA");
                holder.txt_totalvisit.setText("NA");
            }
            // Replaces the next-visit date or "NA" set above, so this field always ends as a blue
            // tap target.
            holder.txt_nextvisitdate.setText("Click here to visit nursery.");
            holder.txt_nextvisitdate.setTextColor(Color.BLUE);
            holder.txt_nextvisitdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null flag or "0" after trimming sends the tag id to the listener. Any
                    // other value, such as "1", only shows a short toast.
                    if (nurseryVisit.getIsClosed() != null) {
                        if (nurseryVisit.getIsClosed().trim().equals("0")) {
                            eventListener.onNurseryPicked(nurseryVisit.getNurseryTagId());
                        } else {
                            Toast.makeText(context, "Nursery is closed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        eventListener.onNurseryPicked(nurseryVisit.getNurseryTagId());
                    }
                }
            });
        } catch (Exception ex) {
            Log.i("Error ", ex.getMessage());
        }

    }


    /**
     * Parses yyyy-MM-dd text and writes it back as dd/MM/yyyy. DateFormat.parse reads from the
     * start of the string and can ignore trailing text, so a value with a time after the date
     * still converts. Null, or text that does not begin with that pattern, returns "NA".
     */
    public String getFormatedDate(String dt) {
        try {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sourceFormat.parse(dt);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
            dt = targetFormat.format(date);
        } catch (Exception ex) {
            dt = "NA";
        }
        return dt;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever the list order changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each position its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    public interface EventListener {
        public void onNurseryPicked( String nurseryTagId);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txttitle, txt_taggeddate, txt_nextvisitdate, txt_visitedby, txt_lastdateofvisit, txt_daysafterlastvisit, txt_totalvisit, txt_remark;
        Button btnDownloadPA, btn_createvisit;
        LinearLayout ll;

        /**
         * Looks up the row's text views once per holder so that binding never searches the layout
         * again. The button and layout fields are not assigned here and stay null.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            txttitle = itemView.findViewById(R.id.txttitle);
            txt_taggeddate = itemView.findViewById(R.id.txt_taggeddate);
            txt_nextvisitdate = itemView.findViewById(R.id.txt_nextvisitdate);
            txt_lastdateofvisit = itemView.findViewById(R.id.txt_lastdateofvisit);
            txt_visitedby = itemView.findViewById(R.id.txt_visitedby);
            txt_daysafterlastvisit = itemView.findViewById(R.id.txt_daysafterlastvisit);
            txt_totalvisit = itemView.findViewById(R.id.txt_totalvisit);
            txt_remark = itemView.findViewById(R.id.txt_remark);
        }


    }
}
