/*
 * Shows a two-tab rating screen (month and overall) whose pages come from RatingPageAdapterV2,
 * plus a pinned panel with the signed-in user's own row and leaderboard position. The pages hand
 * back their GetUserDataRatingListener through shareDataRatingListener. They report position and
 * panel-visibility changes through the UserRatingPanelListener callbacks, and this fragment
 * applies those only when they concern the page on screen. initViews wires tabs and pager
 * together, restores the panel from any listener already shared, then fills the user's row from
 * UserStorage.
 */
package com.brinerix.android.v2.fragments.rating;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clashiq.analytics.AnalyticsConstants;
import clashiq.analytics.ClashIQAnalytics;

import com.google.android.gms.analytics.HitBuilders;
import com.brinerix.android.R;
import com.brinerix.android.manager.SoundManager;
import com.brinerix.android.rest.models.response.UserData;
import com.brinerix.android.utils.UserStorage;
import com.brinerix.android.v2.adapters.pager.RatingPageAdapterV2;
import com.brinerix.android.v2.fragments.BaseFragmentV2;
import com.brinerix.android.v2.utils.TransitionListenerImp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.TransitionManager;

public class RatingPagerFragmentV2 extends BaseFragmentV2 implements UserRatingPanelListener {

    private ViewPager viewPager;

    private TabLayout tabLayout;

    /**
     * Set by shareDataRatingListener, one per rating kind; both stay null until the matching page
     * reports, and every read below checks for null first.
     */
    private GetUserDataRatingListener ratingUserMonth, ratingUserGeneral;
    private TextView prize;
    private ImageView userAvatar;
    /**
     * Panel showing the user's position when they are outside the top list; its visibility changes
     * are animated through beginDelayedTransition on the panel itself rather than toggled
     * instantly.
     */
    private View userView;
    private TextView userPosition;
    protected TransitionListenerImp transitionListenerImp = new TransitionListenerImp();
    private TextView countOfUsers;

    public static RatingPagerFragmentV2 newInstance() {
        return new RatingPagerFragmentV2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops items added by the host activity or other fragments, so only the
        // rating menu remains.
        menu.clear();

        inflater.inflate(R.menu.rating_menu_off_v2, menu);
    }

    @Override
    protected void onViewCreate() {
        super.onViewCreate();
        // Sends a Google Analytics event carrying only the statistics category each time the view
        // is created.
        HitBuilders.EventBuilder closeBuilder = new HitBuilders.EventBuilder()
                .setCategory(AnalyticsConstants.STATISTICS_ALL);
        ClashIQAnalytics.getGoogleAnalytics(getContext()).send(closeBuilder.build());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pager;
    }

    @Override
    protected void initViews(View v) {
        countOfUsers = (TextView) v.findViewById(R.id.count_of_users);
        // The adapter receives this fragment as its panel listener and the count label, so its
        // pages can report back and set the user count themselves.
        final RatingPageAdapterV2 adapter = new RatingPageAdapterV2(getChildFragmentManager(), this, countOfUsers);

        tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tabIndicationColor));
        // Month is inserted at index 0 and selected, overall at index 1; this matches the pager's
        // page order that the % 2 checks in the callbacks rely on.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ratingPerMonth), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ratingOverall), 1, false);

        tabLayout.setTabTextColors(getResources().getColor(R.color.defaultTextColor), getResources().getColor(R.color.white));

        viewPager = (ViewPager) v.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, which runs the tab listener below, so swipes
        // and taps update the panel the same way.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        userView = v.findViewById(R.id.currentUserView);
        userPosition = (TextView) v.findViewById(R.id.position);

        // Restores the panel when the view is rebuilt after the pages have already shared their
        // listeners. Month was just selected above, so getSelectedTabPosition is 0 here. The total
        // is shown as an ellipsis plus the count; for example, 5234 users gives "...5234".
        if (ratingUserMonth != null && tabLayout.getSelectedTabPosition() == 0) {
            TransitionManager.beginDelayedTransition((ViewGroup) userView, new AutoTransition()
                    .addListener(transitionListenerImp).setDuration(250));
            userView.setVisibility(ratingUserMonth.isUserInTopRatings() ? View.GONE : View.VISIBLE);
            userPosition.setText(String.valueOf(ratingUserMonth.getPosition()));
            countOfUsers.setText("..." + ratingUserMonth.getTotalUsers());
        } else if (ratingUserGeneral != null && tabLayout.getSelectedTabPosition() == 1) {
            TransitionManager.beginDelayedTransition((ViewGroup) userView, new AutoTransition()
                    .addListener(transitionListenerImp).setDuration(250));
            userView.setVisibility(ratingUserGeneral.isUserInTopRatings() ? View.GONE : View.VISIBLE);
            userPosition.setText(String.valueOf(ratingUserGeneral.getPosition()));
            countOfUsers.setText("..." + ratingUserGeneral.getTotalUsers());
        }

        // Added after the tabs so that inserting and selecting them does not play a click sound.
        // Unlike the restore above, this listener leaves the user count label as it is.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SoundManager.positiveClick(getContext());
                viewPager.setCurrentItem(tab.getPosition());
                if (ratingUserMonth != null && tab.getPosition() == 0) {
                    TransitionManager.beginDelayedTransition((ViewGroup) userView, new AutoTransition()
                            .addListener(transitionListenerImp).setDuration(250));
                    userView.setVisibility(ratingUserMonth.isUserInTopRatings() ? View.GONE : View.VISIBLE);
                    userPosition.setText(String.valueOf(ratingUserMonth.getPosition()));
                } else if (ratingUserGeneral != null && tab.getPosition() == 1) {
                    TransitionManager.beginDelayedTransition((ViewGroup) userView, new AutoTransition()
                            .addListener(transitionListenerImp).setDuration(250));
                    userView.setVisibility(ratingUserGeneral.isUserInTopRatings() ? View.GONE : View.VISIBLE);
                    userPosition.setText(String.valueOf(ratingUserGeneral.getPosition()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        prize = (TextView) v.findViewById(R.id.rating);
        userAvatar = (ImageView) v.findViewById(R.id.avatar);

        final UserData userData = UserStorage.getInstance(getContext()).getUserData();

        // The pinned row gets a translucent white background, a fixed "my result" label in bold
        // and the stored user's current rating in bold.
        v.findViewById(R.id.cell).setBackgroundColor(getContext().getResources().getColor(R.color.white_80_opacity));

        final TextView text = (TextView) v.findViewById(R.id.userName);
        text.setText(getString(R.string.my_result));
        ((TextView) v.findViewById(R.id.userName)).setTypeface(null, Typeface.BOLD);
        prize.setText(String.valueOf(userData.getCurrentRating()));
        prize.setTypeface(null, Typeface.BOLD);

        // The avatar is loaded asynchronously by Universal Image Loader from the stored user's
        // avatar address.
        ImageLoader.getInstance().displayImage(userData.getAvatar(), userAvatar);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.rating);
    }

    @Override
    public void onUpdateUserRating(boolean isGeneralRating, int position) {
        // Compares the event's rating kind with the page on screen: odd pages are overall and even
        // pages are month. For example, on page 1, 1 % 2 != 0 is true, so only an event with
        // isGeneralRating true updates the position; events from the hidden page are dropped.
        if (viewPager.getCurrentItem() % 2 != 0 == isGeneralRating) {
            userPosition.setText(String.valueOf(position));
        }
    }

    @Override
    public void onChangeVisibleRatingPanel(boolean isGeneralRating, boolean isVisible) {
        // Same page check as onUpdateUserRating, so a page that is not on screen cannot show or
        // hide the shared panel.
        if (viewPager.getCurrentItem() % 2 != 0 == isGeneralRating) {
            TransitionManager.beginDelayedTransition((ViewGroup) userView, new AutoTransition()
                    .addListener(transitionListenerImp).setDuration(250));
            userView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void shareDataRatingListener(GetUserDataRatingListener ratingListener, boolean isGeneralRating) {
        // A later call replaces the stored listener for that kind. Storing it does not refresh the
        // panel; the value is read only when the view is built or a tab is selected.
        if (isGeneralRating) {
            ratingUserGeneral = ratingListener;
        } else {
            ratingUserMonth = ratingListener;
        }
    }
}
