/*
 * Shows an OK/Cancel dialog with one text field, prefilled from the string given to newInstance.
 * On OK it calls the target fragment's onActivityResult directly with the target request code, so
 * the caller must call setTargetFragment before showing it. Cancel sends nothing back.
 */
package com.soltator.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for free-text delivery instructions; the text goes back to the target fragment as
 * "delivery_instructions_text" with RESULT_OK.
 */
public class AddDeliveryInstructionsDialogFragment extends DialogFragment {
    /**
     * One key serves both as the argument in the fragment's bundle and as the extra in the result
     * intent.
     */
    private static final String ARG_TEXT = "delivery_instructions_text";

    public static AddDeliveryInstructionsDialogFragment newInstance(String text) {
        AddDeliveryInstructionsDialogFragment fragment = new AddDeliveryInstructionsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_delivery_instructions, null);
        final EditText input = (EditText) view.findViewById(R.id.delivery_instructions_text);
        // The field is prefilled only on first creation; after a recreate the EditText restores
        // what the user typed, which setText would overwrite.
        if (savedInstanceState == null) {
            input.setText(getArguments().getString(ARG_TEXT));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delivery_instructions)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no target fragment, OK just closes the dialog and the typed text is
                        // dropped.
                        if (getTargetFragment() != null) {
                            Intent data = new Intent();
                            // Because of the trim, an all-blank entry comes back as an empty
                            // string, not null.
                            data.putExtra(ARG_TEXT, input.getText().toString().trim());
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
