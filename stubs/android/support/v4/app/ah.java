// Stand-in for the support library's FragmentTransaction under its shrunken name.
package android.support.v4.app;

public class ah extends FragmentTransaction {
    ah(FragmentManager manager) {
        super(manager);
    }
}
