// Stand-in for the support library's DialogFragment: the view from onCreateView becomes the
// content of the dialog from onCreateDialog, shown once the fragment has been created.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    public void show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag).commit();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    LayoutInflater inflater() {
        // As in the real one, the dialog is made before the view.
        dialog = onCreateDialog(null);
        return super.inflater();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (view != null)
            dialog.setContentView(view);
    }

    @Override
    void started() {
        dialog.setOnDismissListener(d -> {
            if (manager != null)
                manager.remove(this);
        });
        dialog.show();
    }

    @Override
    void destroy() {
        Dialog shown = dialog;
        dialog = null;
        super.destroy();
        if (shown != null && shown.isShowing())
            shown.dismiss();
    }
}
