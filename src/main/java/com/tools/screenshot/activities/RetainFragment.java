package com.tools.screenshot.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class RetainFragment extends Fragment {
    /**
     * Later selections set this field directly; the argument bundle holds only the first position.
     */
    public int position;
    public static RetainFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_POS", position);
        RetainFragment fragment = new RetainFragment();
        fragment.g(args);
        fragment.c(true);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The key must match the one written in newInstance.
        position = h().getInt("EXTRA_POS");
    }
}
