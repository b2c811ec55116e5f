/*
 * Suggests US state names for an autocomplete field from the us_states array, narrowing the list
 * as the user types. The adapter starts with every name. Its StateFilter matches the query against
 * each name and against the code at the same index in us_state_codes, then replaces the adapter's
 * contents with the sorted matches.
 */
package com.soltator.checkout;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public final class StateAdapter extends ArrayAdapter<String> {

    private StateFilter filter;

    public StateAdapter(Context context, int resource) {
        // Copying into an ArrayList keeps the backing list resizable, since publishResults calls
        // clear and addAll, which a fixed-size Arrays.asList list would reject.
        super(context, resource, new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.us_states))));
    }

    @Override
    public final Filter getFilter() {
        // A single filter is created on first use and reused for every later query.
        if (filter == null) {
            filter = new StateFilter();
        }

        return filter;
    }

    private final class StateFilter extends Filter {

        @Override
        protected final FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            final String[] items = getContext().getResources().getStringArray(R.array.us_states);
            final String[] codes = getContext().getResources().getStringArray(R.array.us_state_codes);

            // An empty or null query restores the full list of names.
            if (charSequence == null || charSequence.length() == 0) {
                filterResults.values = new TreeSet<>(Arrays.asList(items));
                filterResults.count = items.length;

            } else {
                // The TreeSet keeps matches sorted and drops duplicates when a name matches by
                // more than one rule.
                TreeSet<String> rtn = new TreeSet<>();
                String filterSeq = charSequence.toString().toLowerCase();

                for (int i = 0; i < items.length; i++) {
                    String s = items[i];

                    // Name matching ignores case: "new" matches "New York" by its start, and
                    // "york" matches it through the per-word test below.
                    if (s.toLowerCase().startsWith(filterSeq)) {
                        rtn.add(s);

                    } else {
                        for (String w : s.split(" ")) {
                            if (w.toLowerCase().startsWith(filterSeq)) {
                                rtn.add(s);
                                break;
                            }
                        }
                    }

                    // Codes are compared as stored against the lowercased query; the codes array
                    // must be index-aligned with the names and at least as long as the names
                    // array.
                    if (codes[i].startsWith(filterSeq)) {
                        rtn.add(s);
                    }
                }

                filterResults.values = rtn;
                filterResults.count = rtn.size();
            }

            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
            clear();
            addAll((Set<String>) filterResults.values);

            if (filterResults.count > 0) {
                notifyDataSetChanged();

            } else {
                // When nothing matches, the adapter is left empty and marked invalidated instead
                // of changed.
                notifyDataSetInvalidated();
            }
        }
    }
}
