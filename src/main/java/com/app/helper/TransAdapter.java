/*
 * Binds the history list to a RecyclerView. onCreateViewHolder inflates a transitem row and keeps
 * its three text views in a Holder, and onBindViewHolder fills them from the TransItem at that
 * position. The adapter holds the caller's list itself, not a copy, so later changes to it show
 * only after a notify call.
 */
package com.app.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.privano.scratchcard.R;

import java.util.ArrayList;

/** Shows each history record's title, amount and date in a transitem row. */
public class TransAdapter extends RecyclerView.Adapter<TransAdapter.Holder> {
    private final Context context;
    private final ArrayList<TransItem> items;

    public TransAdapter(Context context, ArrayList<TransItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.transitem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TransItem item = items.get(position);
        holder.title.setText(item.title);
        holder.amount.setText(item.amount);
        // The date view gets description, the field where each history record keeps its date.
        holder.date.setText(item.description);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, amount, date;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_title);
            amount = view.findViewById(R.id.txt_amount);
            date = view.findViewById(R.id.txt_date);
        }
    }
}
