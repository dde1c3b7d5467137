/*
 * Drives the currency tab bar above a ViewPager owned by ViewPagerFragmentV2: a coins tab and a
 * real-currency tab, whose custom views show the user's balances, plus an ads button that opens
 * the points purchase dialog. Tabs are built only once the fragment reports through
 * InitViewListener that its views are ready, and applyTabs then links pager and tabs both ways.
 * Each tab selection recolours the tabs, switches the ads icon and indicator colour, and notifies
 * registered CurrencyListeners. When an unregistered user picks the real tab, or presses the ads
 * button while on it, an OpenRegistrationDialogEvent is posted on the default EventBus.
 */
package com.brinerix.android.v2.vp;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerix.android.R;
import com.brinerix.android.manager.SoundManager;
import com.brinerix.android.rest.RestFactory;
import com.brinerix.android.rest.models.response.InAppsResponse;
import com.brinerix.android.rest.models.response.UserData;
import com.brinerix.android.utils.UserStorage;
import com.brinerix.android.v2.activities.MainActivityV2;
import com.brinerix.android.v2.dialogs.BuyPointsDialogV2;
import com.brinerix.android.v2.fragments.ViewPagerFragmentV2;
import com.brinerix.android.v2.utils.bus.OpenRegistrationDialogEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VPTabsV2 implements View.OnClickListener {

    private View mainView;
    private TabLayout tabLayout;
    private ImageView adsIcon;

    private TabLayout.Tab tabCoins;
    private TabLayout.Tab tabReal;

    private View coinsView;
    private View realView;
    /**
     * Kept so a later applyTabs run can remove the previous tab listener before adding a new one,
     * avoiding duplicate callbacks.
     */
    private TabLayout.ViewPagerOnTabSelectedListener listener;
    private ViewPagerFragmentV2 viewPagerFragmentV2;
    private List<CurrencyListener> currencyListeners = new ArrayList<>();
    /**
     * Silences the click sound for the selection TabLayout makes itself when the first tab is
     * added. The flag is cleared once and never set again, so only the first selection in this
     * object's lifetime is silent.
     */
    private boolean firstSelectionTab = true;

    public VPTabsV2(View mainView, ViewPagerFragmentV2 viewPagerFragmentV2) {
        this.mainView = mainView;
        this.viewPagerFragmentV2 = viewPagerFragmentV2;
        initView();
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }


    /**
     * Listeners are kept in order and never removed; each is called on every tab selection that
     * has a custom view.
     */
    public void addCurrencyListener(CurrencyListener currencyListener) {
        currencyListeners.add(currencyListener);
    }

    public interface CurrencyListener {
        void onCurrencySelected(int idx);
    }

    private void initView() {
        tabLayout = (TabLayout) mainView.findViewById(R.id.tabLayout);
        adsIcon = (ImageView) mainView.findViewById(R.id.iconAds);
        mainView.findViewById(R.id.ads).setOnClickListener(this);
        // Tab setup waits for the fragment's views, because applyTabs needs the fragment's pager.
        viewPagerFragmentV2.setInitViewListener(new ViewPagerFragmentV2.InitViewListener() {
            @Override
            public void onViewsInit() {
                applyTabs();
            }
        });
    }

    private void applyTabs() {
        // With no pager yet, nothing is built and tabReal stays null; this also keeps
        // applyDataTabs from recursing.
        if (viewPagerFragmentV2.getPager() != null) {
            viewPagerFragmentV2.getPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            if (listener != null) {
                tabLayout.removeOnTabSelectedListener(listener);
            }

            tabLayout.addOnTabSelectedListener(listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPagerFragmentV2.getPager()) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Registration is checked before the pager switch, and the selection still
                    // proceeds, so an unregistered user moves to the real page while the
                    // registration event is posted.
                    if(!UserStorage.getInstance().getUserData().isRegister()
                            && !tab.equals(tabCoins)) {
                        openRegisterDialog();
                    }

                    super.onTabSelected(tab);
                    if (tab.getCustomView() != null) {
                        select(tab.getCustomView());
                        // Which currency a tab stands for comes from its custom view's id, not
                        // from its position.
                        boolean isCoins = tab.getCustomView().getId() == R.id.coins;
                        adsIcon.setImageResource(isCoins ? R.drawable.icon_coins_border_v2 : R.drawable.icon_real_border_v2);
                        tabLayout.setSelectedTabIndicatorColor(tabLayout.getContext().getResources().getColor(isCoins ? R.color.tabIndicationColor : R.color.colorAccent));
                        // 0 = coins, 1 = real currency
                        for (CurrencyListener listener : currencyListeners) {
                            listener.onCurrencySelected(isCoins ? 0 : 1);
                        }
                        if (!firstSelectionTab) {
                            SoundManager.positiveClick(tab.getCustomView().getContext());
                        } else {
                            firstSelectionTab = false;
                        }

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        unSelect(tab.getCustomView());
                    }
                }
            });

            // The listener is attached before the tabs are added on purpose. Adding the first tab
            // to an empty TabLayout selects it, so the coins tab's initial selection runs the
            // listener, which sets the coins icon and notifies currency listeners with 0. tabCoins
            // is assigned before addTab so the registration check compares against the new tab.
            tabLayout.removeAllTabs();
            tabCoins = tabLayout.newTab().setCustomView(coinsView = View.inflate(tabLayout.getContext(), R.layout.item_navagation_panel_coins, null));

            tabLayout.addTab(tabCoins);


            tabReal = tabLayout.newTab().setCustomView(realView = View.inflate(tabLayout.getContext(), R.layout.item_navagation_panel_real, null));

            tabLayout.addTab(tabReal);

            tabLayout.setSelectedTabIndicatorColor(tabLayout.getContext().getResources().getColor(R.color.tabIndicationColor));

            // The tabs now exist, so this call fills the counters instead of calling back into
            // applyTabs.
            applyDataTabs();

            tabLayout.setClickable(true);
        }
    }

    private void openRegisterDialog() {
        EventBus.getDefault().post(new OpenRegistrationDialogEvent());
    }

    public void applyDataTabs() {
        // Before any tabs exist, this delegates to applyTabs, which builds them and calls back
        // here once.
        if (tabReal == null) {
            applyTabs();
        } else {
            final UserData userData = UserStorage.getInstance().getUserData();

            // Falls back to the tab's custom view if no view was cached, and caches it for the
            // next call.
            ViewHolder holder = getVH(realView == null ? realView = tabReal.getCustomView() : realView);

            holder.counter.setText(String.valueOf(userData.getBalance().getReal()));

            holder = getVH(coinsView == null ? coinsView = tabCoins.getCustomView() : coinsView);

            holder.counter.setText(String.valueOf(userData.getBalance().getCoins()));
        }
    }

    private ViewHolder getVH(View v) {
        // Holders are cached on the view under a resource id key, as View.setTag(int, Object)
        // requires an application resource id. The first call for a view looks up its children,
        // and later calls reuse them.
        ViewHolder holder = (ViewHolder) v.getTag(R.integer.bs_grid_colum);
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(R.integer.bs_grid_colum, holder);
        }

        return holder;
    }

    private void select(View v) {
        ViewHolder holder = getVH(v);
        holder.title.setTextColor(Color.WHITE);
        holder.counter.setTextColor(Color.WHITE);
    }

    private void unSelect(View v) {
        ViewHolder holder = getVH(v);
        holder.title.setTextColor(v.getContext().getResources().getColor(R.color.textColorGrey_v2));
        holder.counter.setTextColor(v.getContext().getResources().getColor(R.color.textColorGrey_v2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ads:
                SoundManager.positiveClick(v.getContext());
                // Same rule as tab selection: an unregistered user on the real tab gets the
                // registration event instead of the shop.
                if (!UserStorage.getInstance().getUserData().isRegister()
                        && tabLayout.getSelectedTabPosition() == 1) {
                    openRegisterDialog();
                } else {
                    final BuyPointsDialogV2 dialog = BuyPointsDialogV2.newInstance();
                    // Purchase options are requested first, and the dialog is shown only from the
                    // result callback.
                    dialog.enqueue(dialog.getClient().getInApps(), new RestFactory.CallbackResponse<InAppsResponse>() {
                                @Override
                                public void result(InAppsResponse data) {
                                    // The host activity must be a MainActivityV2, or this cast
                                    // fails.
                                    MainActivityV2 mainActivityV2 = (MainActivityV2) viewPagerFragmentV2.getActivity();

                                    // The selected tab is read when the response arrives, not at
                                    // click time, so switching tabs in between changes which list
                                    // appears. The last argument is false for coins and true for
                                    // real currency.
                                    if (tabLayout.getSelectedTabPosition() == 0) {
                                        dialog.setInAppsList(data.getCoinsList(), data.getInvite(), data.getAdvertising(),
                                                mainActivityV2.isShowAdsButton(), false);
                                    } else {
                                        dialog.setInAppsList(data.getRealList(), data.getInvite(), data.getAdvertising(),
                                                mainActivityV2.isShowAdsButton(), true);
                                    }

                                    dialog.show(viewPagerFragmentV2.getFragmentManager(), BuyPointsDialogV2.class.getSimpleName());
                                }
                            },
                            mainView.getContext());
                }
                break;
        }
    }

    /**
     * Groups the icon, title and counter views of one tab's custom layout, so select, unSelect and
     * applyDataTabs reach them without repeated lookups.
     */
    public class ViewHolder {
        ImageView icon;
        TextView title;
        TextView counter;

        public ViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.icon);
            title = (TextView) v.findViewById(R.id.title);
            counter = (TextView) v.findViewById(R.id.counter);
        }
    }
}
