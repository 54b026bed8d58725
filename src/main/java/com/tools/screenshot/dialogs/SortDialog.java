/*
 * Builds a single-choice sort dialog: each given label becomes two rows, ascending and descending,
 * listed in a RecyclerView. The adapter tracks the checked row. When OK is pressed,
 * SortDialogClickListener hands that row's index and its SortOption to the SortSelectionListener;
 * Cancel just closes the dialog. The fields are package-private so the adapter and the click
 * listener can read them.
 */
package com.tools.screenshot.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tools.screenshot.R;

import java.util.ArrayList;
import java.util.List;

public class SortDialog {
    /**
     * Index 0 holds the ascending icon and index 1 the descending one. The adapter picks between
     * them by each option's icon resource.
     */
    Drawable[] icons;
    private AlertDialog dialog;

    SortSelectionListener listener;
    List<SortOption> options;
    SortOptionAdapter adapter;

    /**
     * checkedIndex refers to the doubled list, so for labels {Name, Date} index 3 means Date
     * descending.
     */
    public SortDialog(Context context, String[] options, int checkedIndex, SortSelectionListener listener) {
        setOptions(options);
        this.listener = listener;
        icons = new Drawable[]{
                ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_ascending, context.getTheme()),
                ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_descending, context.getTheme()),
        };

        RecyclerView rv = new RecyclerView(context);
        rv.setPadding(20, 20, 20, 20);
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new SortOptionAdapter(this, checkedIndex);
        rv.setAdapter(adapter);
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.select))
                .setView(rv)
                .setPositiveButton(context.getString(android.R.string.ok), new SortDialogClickListener(this))
                .setNegativeButton(context.getString(android.R.string.cancel), null)
                .create();
    }

    /**
     * Null or empty input throws IllegalArgumentException. Each label adds an ascending row and
     * then a descending one, so label k sits at rows 2k and 2k+1; two labels give four rows.
     */
    private void setOptions(String[] options) {
        if (options == null || options.length == 0) {
            throw new IllegalArgumentException("options are required");
        }

        if (this.options != null) {
            this.options.clear();
        } else {
            this.options = new ArrayList<>();
        }

        int len = options.length;
        for (int i = 0; i < len; i++) {
            this.options.add(new SortOption(R.drawable.ic_ascending, options[i]));
            this.options.add(new SortOption(R.drawable.ic_descending, options[i]));
        }
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

}
