/*
 * Fragment with no view that holds the drawer's selected position across activity recreation.
 */
package com.tools.screenshot.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class RetainFragment extends Fragment {
    public int position;
    public static RetainFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_POS", position);
        RetainFragment fragment = new RetainFragment();
        fragment.setArguments(args);
        // Retaining the instance keeps this object, and its public position field, alive when the
        // activity is recreated.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the argument into the field. Later updates from the activity change only the
        // field.
        position = getArguments().getInt("EXTRA_POS");
    }
}
