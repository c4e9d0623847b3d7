/*
 * Single-method callback interface that hands an int star count to onNegativeReview.
 */
package com.us.wouldyourather.trivia.adults.fivestars;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
