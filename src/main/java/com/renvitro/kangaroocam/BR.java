/*
 * Assigns small integer ids to bindable property names; DataBinderMapperImpl maps the same ids
 * back to names.
 */
package com.renvitro.kangaroocam;

public class BR {
    public static final int _all = 0;

    public static final int pNumView = 1;

    public static final int viewmodel = 2;

    public static final int PNumView = 3;

    public static final int banner = 4;

    public static final int keyword = 5;

    public static final int textView = 6;
}
