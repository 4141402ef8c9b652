package com.zalratec.vmnovel;

/** The data-binding variable ids, in the shape the data binding compiler generates. */
public class BR {
    public static final int _all = 0;
    public static final int itemBinding = 1;
    public static final int viewModel = 2;
}
