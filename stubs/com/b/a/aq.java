// Stand-in for Picasso's LoadedFrom (shrunken): where a bitmap came from.
package com.b.a;

public enum aq {
    DISK
}
