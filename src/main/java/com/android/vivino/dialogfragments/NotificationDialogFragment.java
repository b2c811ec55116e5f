package com.android.vivino.dialogfragments;

import android.support.v4.app.DialogFragment;

/**
 * A notification dialog; its host hears which action was chosen.
 */
public class NotificationDialogFragment extends DialogFragment {

    public interface DialogListener {
        void onDialogAction(int id);

        void onDialogNeutral();
    }
}
