/*
 * Binds HarvestDayModel rows to plain TextViews in a RecyclerView, one line per village: the name,
 * the type in brackets, then the farmer count.
 */
package galroren.privivan.helper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Lists the villages of a harvest day with their farmer counts. */
public class AddFarmerListHarvestDayAdapter extends RecyclerView.Adapter<AddFarmerListHarvestDayAdapter.Holder> {
    private final Context context;
    /**
     * The adapter keeps the caller's own list. Later changes to that list show only after the
     * caller notifies the adapter.
     */
    private final ArrayList<HarvestDayModel> list;

    public AddFarmerListHarvestDayAdapter(Context context, ArrayList<HarvestDayModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a bare TextView built in code, with 8 pixels of padding on every side and no
        // layout file.
        TextView text = new TextView(context);
        text.setPadding(8, 8, 8, 8);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HarvestDayModel model = list.get(position);
        // Example: a village V of type T with 12 farmers shows as V (T): 12.
        holder.text.setText(model.getVillageName() + " (" + model.getVillageType() + "): " + model.getFarmerCount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
