/*
 * Shows a bottom sheet listing twelve bottle counts for one cart item and reports the tapped count
 * to the host activity. newInstance stores the item in the arguments, and onCreateView reads it
 * back and fills a ListView from quantities. onAttach picks up the listener when the host
 * implements QuantityPickerListener. A tap on the count the item already has, or any tap without a
 * listener, just closes the sheet.
 */
package com.android.vivino.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.restmanager.vivinomodels.CartItemBackend;
import com.soltator.checkout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a new bottle count for a cart item: from the item's minimum in steps of its
 * increment. The host activity hears the pick.
 */
public class QuantityPickerBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private static final String ARG_CART_ITEM = "arg_cart_item";
    private static final int CHOICES = 12;

    public interface QuantityPickerListener {
        void onQuantityPicked(CartItemBackend cartItem, CheckoutPrice newPrice, int quantity);
    }

    private QuantityPickerListener listener;

    public static QuantityPickerBottomSheetDialogFragment newInstance(CartItemBackend cartItem) {
        QuantityPickerBottomSheetDialogFragment fragment = new QuantityPickerBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CART_ITEM, cartItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuantityPickerListener) {
            listener = (QuantityPickerListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the fragment to be created through newInstance, which is where the item
        // argument is stored.
        final CartItemBackend cartItem = (CartItemBackend) getArguments().getSerializable(ARG_CART_ITEM);
        final List<Integer> quantities = quantities(cartItem);
        ListView list = (ListView) inflater.inflate(R.layout.quantity_picker, container, false);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, quantities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null && quantities.get(position) != cartItem.bottle_count) {
                    // The item's current price is passed along as the new price.
                    listener.onQuantityPicked(cartItem, cartItem.price, quantities.get(position));
                }
                dismiss();
            }
        });
        return list;
    }

    static List<Integer> quantities(CartItemBackend cartItem) {
        // The step is at least 1 and the first count is at least one step. Increment 6 with
        // minimum 3 gives 6, 12, … 72. Increment 0 with minimum 0 gives 1 to 12. Increment 3 with
        // minimum 4 gives 4, 7, … 37.
        int step = Math.max(1, cartItem.increment);
        int first = Math.max(step, cartItem.minimum_bottle_count);
        List<Integer> quantities = new ArrayList<>();
        for (int i = 0; i < CHOICES; i++) {
            quantities.add(first + i * step);
        }
        return quantities;
    }
}
