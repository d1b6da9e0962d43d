/*
 * Static helpers that attach a fragment to an activity and commit the transaction at once. One
 * overload places the fragment in a container view given by its id; the other adds it under a name
 * with no container. Both check both arguments for null before a transaction is started.
 */
package com.renvitro.mvvm_3_3_0.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Preconditions;

public class ActivityUtils {

    /**
     * The fragment is placed inside the view whose id is passed, which must exist in the
     * activity's layout.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameld) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameld, fragment);
        transaction.commit();
    }
    /**
     * With no container the fragment gets no place in the layout, and the name can be used to look
     * it up later.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, String fragmentName) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, fragmentName);
        transaction.commit();
    }
}
