/*
 * Callback interface whose single method, onDimiss, takes no arguments and returns nothing.
 */
package com.us.wouldyourather.trivia.adults.fivestars;

public interface DimissListener {
    void onDimiss();
}
