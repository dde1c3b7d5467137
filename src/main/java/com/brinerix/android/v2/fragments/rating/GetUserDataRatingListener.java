/*
 * Reports the current user's place in one loaded rating and that rating's size.
 */
package com.brinerix.android.v2.fragments.rating;

public interface GetUserDataRatingListener {
    boolean isUserInTopRatings();

    int getPosition();

    int getTotalUsers();
}
