/*
 * Lets a rating page update the user's own panel; each call says whether it concerns the overall
 * or the monthly rating.
 */
package com.brinerix.android.v2.fragments.rating;

public interface UserRatingPanelListener {
    void onUpdateUserRating(boolean isGeneralRating, int position);

    void onChangeVisibleRatingPanel(boolean isGeneralRating, boolean isVisible);

    void shareDataRatingListener(GetUserDataRatingListener ratingListener, boolean isGeneralRating);
}
