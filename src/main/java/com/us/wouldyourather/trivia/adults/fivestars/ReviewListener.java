/*
 * Single-method callback interface that hands an int star count to onReview.
 */
package com.us.wouldyourather.trivia.adults.fivestars;

public interface ReviewListener {
    void onReview(int stars);
}
