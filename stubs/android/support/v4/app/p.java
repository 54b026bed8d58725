// Stand-in for the support library's FragmentActivity under its shrunken name; FragmentActivity
// extends it and does the work.
package android.support.v4.app;

import android.app.Activity;

public class p extends Activity {
}
