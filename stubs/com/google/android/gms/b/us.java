// Stand-in for Google Play services' screen view (shrunken): a screen's name and id, and the screen before it.
package com.google.android.gms.b;

public class us {
    private final String name;
    private final int id;
    private final boolean fromActivity;
    private String referrerName;
    private int referrerId;
    private boolean reported;

    public us(String name, int id, boolean fromActivity) {
        this.name = name;
        this.id = id;
        this.fromActivity = fromActivity;
    }

    /** The screen name. */
    public String b() {
        return name;
    }

    /** The screen id. */
    public int c() {
        return id;
    }

    /** Whether the view comes from an activity, whose callbacks run first. */
    public boolean g() {
        return fromActivity;
    }

    /** The previous screen's name. */
    public void b(String referrerName) {
        this.referrerName = referrerName;
    }

    /** The previous screen's id. */
    public void b(int referrerId) {
        this.referrerId = referrerId;
    }

    /** Marks the view as handed to the listeners. */
    public void h() {
        reported = true;
    }
}
