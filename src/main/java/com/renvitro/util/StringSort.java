/*
 * Sorts a list of strings in place in one of two orders. Ganada_Galaxy uses a Collator for the
 * default locale, and Ganada_G3 uses String.CASE_INSENSITIVE_ORDER; SortList returns true for
 * either type.
 */
package com.renvitro.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class StringSort {

    private Comparator<String> Sort_GaNaDa  = new Comparator<String>(){
        // Uses the default locale as it is when this instance is created; a later locale change
        // does not affect it.
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(String s1, String s2) {
            return collator.compare(s1, s2);
        }
    };

    public boolean SortList(ArrayList<String> List, SortType type){
        boolean isSorted = false;
        // A null type throws from the switch.
        switch (type){
            case Ganada_Galaxy:
                Collections.sort(List, Sort_GaNaDa);
                isSorted = true;
                break;
            case Ganada_G3:
                // Copies into an array, sorts it stably and refills the same list, so callers
                // holding the list see the result. Example: "b", "A", "a" becomes "A", "a", "b".
                String[] array = new String[List.size()];
                for(int i=0;i<List.size();i++) array[i] = List.get(i);
                Arrays.sort(array, String.CASE_INSENSITIVE_ORDER);
                List.clear();
                for (int k = 0; k < array.length; k++) List.add(array[k]);
                isSorted = true;
                break;
        }
        return isSorted;
    }

    private void Sort_Count(){

    }


    public enum SortType {
        Ganada_Galaxy, Ganada_G3,
    }
}
