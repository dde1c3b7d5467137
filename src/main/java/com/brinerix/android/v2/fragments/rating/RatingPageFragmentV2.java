/*
 * Loads one rating, monthly or overall, when its view is created, and lists the returned users as
 * numbered rows. It then reports the current user's position to the panel listener and the total
 * number of users to the shared count view. The fragment passes itself as the
 * GetUserDataRatingListener, whose answers come from the last loaded response, so they are only
 * valid after showRating has run.
 */
package com.brinerix.android.v2.fragments.rating;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerix.android.R;
import com.brinerix.android.rest.RestFactory;
import com.brinerix.android.rest.models.response.RatingResponse;
import com.brinerix.android.v2.fragments.BaseFragmentV2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RatingPageFragmentV2 extends BaseFragmentV2 implements GetUserDataRatingListener {
    private boolean isGeneralRating;
    private UserRatingPanelListener panelListener;
    private TextView countOfUsers;
    private RatingResponse rating;

    public static RatingPageFragmentV2 newInstance(boolean isGeneralRating, UserRatingPanelListener panelListener,
                                                   TextView countOfUsers) {
        final RatingPageFragmentV2 fragment = new RatingPageFragmentV2();
        fragment.isGeneralRating = isGeneralRating;
        fragment.panelListener = panelListener;
        fragment.countOfUsers = countOfUsers;
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_rating_page_v2;
    }

    @Override
    protected void initViews(View v) {
    }

    @Override
    protected void onViewCreate() {
        RestFactory.enqueue(RestFactory.getClient().getRating(isGeneralRating ? "overall" : "month"),
                new RestFactory.CallbackResponse<RatingResponse>() {
                    @Override
                    public void result(RatingResponse data) {
                        // The response can arrive after the fragment has been detached; isAdded
                        // skips the view work in that case.
                        if (isAdded()) {
                            showRating(data);
                        }
                    }
                }, getContext());
    }

    private void showRating(RatingResponse data) {
        rating = data;
        final ViewGroup list = (ViewGroup) getView().findViewById(R.id.list);
        for (RatingResponse.RatingUser user : data.getUsers()) {
            final View row = View.inflate(getContext(), R.layout.item_rating_v2, null);
            ((TextView) row.findViewById(R.id.position)).setText(String.valueOf(list.getChildCount() + 1));
            ImageLoader.getInstance().displayImage(user.getAvatar(), (ImageView) row.findViewById(R.id.avatar));
            ((TextView) row.findViewById(R.id.userName)).setText(user.getName());
            ((TextView) row.findViewById(R.id.rating)).setText(String.valueOf(user.getRating()));
            list.addView(row);
        }
        panelListener.shareDataRatingListener(this, isGeneralRating);
        // The user's own panel is shown only when the user is not among the listed top users.
        panelListener.onChangeVisibleRatingPanel(isGeneralRating, !isUserInTopRatings());
        panelListener.onUpdateUserRating(isGeneralRating, getPosition());
        // For example, a total of 1500 is shown as "...1500".
        countOfUsers.setText("..." + getTotalUsers());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.rating);
    }

    @Override
    public boolean isUserInTopRatings() {
        // Positions count from 1. With three listed users, position 3 is in the top and position
        // 57 is not.
        return rating.getPosition() <= rating.getUsers().size();
    }

    @Override
    public int getPosition() {
        return rating.getPosition();
    }

    @Override
    public int getTotalUsers() {
        return rating.getTotalUsers();
    }
}
