/*
 * Shows each payment-history order detail as a card listing its amount and farmer name. The
 * constructor stores the list, getItemCount tells the RecyclerView how many rows exist,
 * onCreateViewHolder inflates a card and caches its text views in ItemViewHolder, and
 * onBindViewHolder fills those views for a given position.
 */
package galroren.privivan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import galroren.privivan.utils.PaymentHistoryOrderDetailModel;

public class CardviewOrderHistoryChildAdapter extends RecyclerView.Adapter<CardviewOrderHistoryChildAdapter.ItemViewHolder> {
    Context context;

    List<PaymentHistoryOrderDetailModel> itemList;
    public CardviewOrderHistoryChildAdapter(Context context,
                                            List<PaymentHistoryOrderDetailModel> itemList) {
        this.context = context;
        this.itemList = itemList;
        Log.d("itemList:: ", String.valueOf(itemList));
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the card to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_order_history_child, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position is always below getItemCount, so get does not go out of range.
        holder.txtAmountValue.setText(itemList.get(position).getAmount());
        holder.txtFarmerValue.setText(itemList.get(position).getFarmername());
    }

    @Override
    public int getItemCount() {
        Log.d("itemList:: ", String.valueOf(itemList == null ? 0 : itemList.size()));
        // A null list counts as empty, so no rows are bound and the list is never read.
        return itemList == null ? 0 : itemList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerChild;
        TextView txtCreratedDate,txtAmountValue,txtFarmerValue;

        /**
         * Looks the two text views up once per card so that binding does not search the layout
         * again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            txtAmountValue = itemView.findViewById(R.id.txtAmountValue);
            txtFarmerValue = itemView.findViewById(R.id.txtFarmerValue);

        }
    }
}
