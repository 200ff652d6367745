/*
 * Sorts a Vector of Zombie in place by ascending getDepth, using repeated passes that swap
 * out-of-order neighbours. A swap happens only while at least one zombie of the pair is still
 * below its finalDepth, so finished zombies can stay out of depth order.
 */
package com.garlevel.sort;

import com.garlevel.zombiekiller.zombies.Zombie;

import java.util.Vector;

public class QuickSort {

    /**
     * Vector being sorted, set by sort and read by the helpers; the caller's Vector itself is
     * reordered.
     */
    Vector<Zombie> vector;

    public QuickSort() {

    }

    /**
     * A null or empty Vector returns at once and leaves the field unchanged.
     */
    public void sort(Vector<Zombie> vec) {
        if (vec == null || vec.size() == 0) {
            return;
        }
        vector = vec;
        // check for empty or null array
        if (vector == null || vector.isEmpty()) {
            return;
        }
        bubble_srt();
    }

    public void bubble_srt() {
        int n = vector.size();
        if (vector == null || vector.isEmpty()) {
            return;
        }
        // Runs n + 1 passes, and each pass compares neighbours 0..n-2 and moves the larger depth
        // right. With depths 3,1,2, one pass gives 1,2,3.
        for (int i = n; i >= 0; i--) {
            for (int j = 0; j < n - 1; j++) {
                if (vector.elementAt(j).getDepth() > vector.elementAt(j + 1).getDepth()) {
                    swapZombies(j, j + 1);
                }
            }
        }
    }

    private void quickSort(int lowerIndex, int higherIndex) {

        int i = lowerIndex;
        int j = higherIndex;
        // pivot is the middle index of the whole vector
        int pivot = vector.size() / 2;
        // Divide into two arrays
        while (i <= j) {
            while (i < vector.size() && vector.elementAt(i).getDepth() < vector.elementAt(pivot).getDepth()) {
                i++;
            }
            while (j >= 0 && vector.elementAt(j).getDepth() > vector.elementAt(pivot).getDepth()) {
                j--;
            }
            if (i <= j) {
                swapZombies(i, j);
                // move index to next position on both sides
                i++;
                j--;
            }
        }
        // call quickSort() method recursively
        if (lowerIndex < j)
            quickSort(lowerIndex, j);
        if (i < higherIndex)
            quickSort(i, higherIndex);
    }

    /**
     * Swaps only if either zombie's depth is below its finalDepth. When both have reached it, the
     * pair keeps its order even if the larger depth comes first.
     */
    private void swapZombies(int i, int j) {
        if (vector.elementAt(i).getDepth() < vector.elementAt(i).finalDepth() || vector.elementAt(j).getDepth() < vector.elementAt(j).finalDepth()) {
            Zombie temp = vector.elementAt(i);
            vector.setElementAt(vector.elementAt(j), i);
            vector.setElementAt(temp, j);
        }
    }
}
