/*
 * A RecyclerView adapter over its public items list. onCreateViewHolder inflates item_transaction
 * into a Row that finds its three text views once, and onBindViewHolder copies one
 * TransactionItem's strings into them. Callers change items directly and must notify the adapter
 * themselves, because nothing here does.
 */
package helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrenex.btcetheriummining.R;

import java.util.ArrayList;

// The withdraw screen's list of payouts: a row each, with its amount, address and time.
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Row> {

    public ArrayList<TransactionItem> items = new ArrayList<>();

    public static class Row extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView address;
        final TextView time;

        Row(View view) {
            super(view);
            amount = view.findViewById(R.id.amount);
            address = view.findViewById(R.id.address);
            time = view.findViewById(R.id.time);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // position comes from the count given by getItemCount, so it stays inside items only while
        // the list is not changed without notifying the adapter.
        TransactionItem item = items.get(position);
        row.amount.setText(item.amount);
        row.address.setText(item.address);
        row.time.setText(item.time);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
