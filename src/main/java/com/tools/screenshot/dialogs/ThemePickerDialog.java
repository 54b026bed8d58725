package com.tools.screenshot.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;
import com.tools.screenshot.files.ColorAdapter;
import com.tools.screenshot.files.OnColorSelectedListener;
import com.tools.screenshot.files.ToastUtils;

/**
 * Shows theme colors from ColorAdapter in a two-column grid and stores the picked position as the
 * current theme. It acts as the adapter's color listener. On a pick it closes the dialog and saves
 * the position in preferences. If the save succeeded it shows a toast asking for a restart, and
 * then it tells an optional outer listener.
 */
public class ThemePickerDialog implements OnColorSelectedListener {
    private ColorAdapter adapter;
    private Context context;
    private OnColorSelectedListener listener;
    private AlertDialog dialog;

    public ThemePickerDialog(Context context) {
        this.context = context;
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rv.setPadding(10, 10, 10, 10);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new ColorAdapter(context);
        adapter.setOnColorSelectedListener(this);
        rv.setAdapter(adapter);
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.select))
                .setView(rv)
                .create();
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onColorSelected(int position) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            // The dialog is dropped after a pick, so later showDialog calls do nothing. A new
            // instance is needed to pick again.
            dialog = null;
        }
        boolean saved = new AppPreferences(context).putInt("PREF_CURRENT_THEME", position);
        if (saved) {
            ToastUtils.showToast(context, context.getString(R.string.saved_successfully) + "\n" +
                    context.getString(R.string.plz_restart_app));
        }
        // The outer listener is called even when saving failed.
        if (listener != null)
            listener.onColorSelected(position);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
