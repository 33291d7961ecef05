/*
 * Binds recipients to two-line rows, with the name on top and a detail line below. The detail line
 * holds the address or email, the cost, and in review mode the order number. Costs and order ids
 * come as maps keyed by the recipient's api contact id as a string, set separately from the
 * recipients. Each setter redraws all rows. The mode starts at INITIAL and changes only through
 * setMode.
 */
package com.renlenor.mybuilder.features.samples.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.data.managers.LocalizationManager;
import com.renlenor.mybuilder.features.samples.data.Cost;
import com.renlenor.mybuilder.features.samples.viewmodels.ContactsPickerViewModel.Recipient;
import com.renlenor.mybuilder.interfaces.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recipients of a sample: each one's name and where it goes, with its cost once the server
 * gave it; in REVIEW mode (the success screen) with its order number. Both come under the
 * recipient's server contact id. A tap hands the recipient to the listener, if any.
 */
public class RecipientsAdapter extends RecyclerView.Adapter<RecipientsAdapter.ViewHolder> {
    public enum State { INITIAL, REVIEW }

    private final ItemClickListener.OnOneClickListener<Recipient> listener;
    private List<Recipient> recipients = new ArrayList<>();
    /**
     * Keys must match String.valueOf(getApiContactId()); a recipient with no entry just shows no
     * cost or order.
     */
    private Map<String, Cost> costs = new HashMap<>();
    private Map<String, Integer> orderIds = new HashMap<>();
    private State mode = State.INITIAL;

    public RecipientsAdapter(ItemClickListener.OnOneClickListener<Recipient> listener) {
        this.listener = listener;
    }

    public State getMode() { return mode; }

    public void setMode(State mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public List<Recipient> getRecipients() { return recipients; }

    /**
     * The given list is held as is, and getRecipients returns that same instance.
     */
    public void setRecipients(List<Recipient> recipients) {
        this.recipients = recipients;
        notifyDataSetChanged();
    }

    public void setDetailedCharges(Map<String, Cost> costs) {
        this.costs = costs;
        notifyDataSetChanged();
    }

    public void setOrderIds(Map<String, Integer> orderIds) {
        this.orderIds = orderIds;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Recipient recipient = recipients.get(position);
        holder.name.setText(recipient.getFullName());
        // Falls back from the address to the main email to an empty string, so every row gets a
        // detail line, possibly empty.
        StringBuilder detail = new StringBuilder(recipient.getFormattedAddress() != null ? recipient.getFormattedAddress()
                : recipient.getApiEmailMain() != null ? recipient.getApiEmailMain() : "");
        Cost cost = costs.get(String.valueOf(recipient.getApiContactId()));
        // The total is in minor units and is divided by 100.0 for display, so 1250 shows as 12.5.
        // No currency or rounding is applied.
        if (cost != null && cost.getTotal() != null) detail.append(" · ").append(cost.getTotal() / 100.0);
        Integer order = orderIds.get(String.valueOf(recipient.getApiContactId()));
        // The order number is added only in REVIEW mode, even when orderIds already holds an
        // entry.
        if (mode == State.REVIEW && order != null) {
            // The ORDER_ID placeholder in the translated text is replaced by the number, so order
            // 512 fills in "512".
            detail.append(" · ").append(LocalizationManager.translate(holder.itemView.getContext().getString(R.string.samples_order_number))
                    .replace("ORDER_ID", order.toString()));
        }
        holder.detail.setText(detail);
        // The listener is checked on each tap, so with a null listener the rows stay clickable but
        // do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClicked(recipient);
        });
    }

    @Override
    public int getItemCount() {
        return recipients.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }
}
