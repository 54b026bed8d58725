// Stand-in for the support library's AlertDialog.Builder (shrunken), on the platform builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ab {
    private final AlertDialog.Builder builder;

    public ab(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public ab a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /** Message. */
    public ab b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** Custom view. */
    public ab b(View view) {
        builder.setView(view);
        return this;
    }

    /** Positive button. */
    public ab a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Negative button. */
    public ab b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Creates the dialog. */
    public aa b() {
        return new aa(builder.create());
    }
}
