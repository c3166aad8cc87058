/*
 * Backs an auto-complete field with a filtered copy of the member replies. The filter scans the
 * full list for a case-insensitive substring match and publishes the matches into the shown list.
 * getCount, getItem and getView read only that shown list. When the user picks a row,
 * convertResultToString puts the row's message into the field.
 */
package com.zaldatra.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zaldatra.response.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Member-id suggestions for the transfer screens: shows each ResponseMessage's message, keeps
 * those that contain the typed text (ignoring case), and a picked one leaves its message as the
 * field's text.
 */
public class MemberSuggestionAdapter extends ArrayAdapter<ResponseMessage> {
    /**
     * The unfiltered list, copied once, so later changes to the caller's list do not affect
     * filtering.
     */
    private final List<ResponseMessage> all;
    private final List<ResponseMessage> shown = new ArrayList<>();

    public MemberSuggestionAdapter(Context context, int resource, List<ResponseMessage> items) {
        // The parent is given no items; getCount and getItem are overridden to read shown instead,
        // so the parent's own list stays empty.
        super(context, resource);
        this.all = new ArrayList<>(items);
        this.shown.addAll(items);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public ResponseMessage getItem(int position) {
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The resource must be a layout whose root is a TextView, since the parent's view is cast
        // to one and its toString text is replaced here.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getMessage());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence typed) {
                List<ResponseMessage> matches = new ArrayList<>();
                // A null or empty entry matches every member, because every string contains the
                // empty string. Members whose message is null never match.
                String text = typed == null ? "" : typed.toString().toLowerCase();
                for (ResponseMessage item : all) {
                    if (item.getMessage() != null && item.getMessage().toLowerCase().contains(text)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence typed, FilterResults results) {
                // Filter runs performFiltering on a worker thread and this method on the UI
                // thread, so shown only changes here, where the list reads it.
                shown.clear();
                shown.addAll((List<ResponseMessage>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                // This message becomes the field's text after a pick, matching what the row
                // displayed.
                return ((ResponseMessage) result).getMessage();
            }
        };
    }
}
