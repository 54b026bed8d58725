// Stand-in for the support library's AppCompatActivity (shrunken): a fragment activity whose
// toolbar serves as the platform action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class ac extends FragmentActivity {
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar g() {
        return getSupportActionBar();
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar != null ? new ActionBar(bar) : null;
    }

    /** Invalidates the options menu. */
    public void d() {
        invalidateOptionsMenu();
    }
}
