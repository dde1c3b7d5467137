/*
 * Hosts the main screen: a currency pager fragment with tabs, a menu entry that opens the rating
 * screen, and a message shown when a registration event arrives. onCreate sets up the shared user
 * storage and the image loader before setting the layout. It then reuses the pager fragment
 * restored by its tag, or adds a new one, and wires VPTabsV2 to it. The event bus subscription
 * lasts from onStart to onStop.
 */
package com.brinerix.android.v2.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.brinerix.android.R;
import com.brinerix.android.utils.UserStorage;
import com.brinerix.android.v2.fragments.ViewPagerFragmentV2;
import com.brinerix.android.v2.fragments.rating.RatingPagerFragmentV2;
import com.brinerix.android.v2.utils.bus.OpenRegistrationDialogEvent;
import com.brinerix.android.v2.vp.VPTabsV2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivityV2 extends AppCompatActivity {
    private ViewPagerFragmentV2 viewPagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After this runs, UserStorage.getInstance() without a context returns this storage.
        UserStorage.getInstance(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_main_v2);
        // After the activity is recreated, the fragment manager restores the pager fragment.
        // Looking it up by its tag avoids adding a second pager on top of it.
        viewPagerFragment = (ViewPagerFragmentV2) getSupportFragmentManager().findFragmentByTag("pager");
        if (viewPagerFragment == null) {
            viewPagerFragment = new ViewPagerFragmentV2();
            getSupportFragmentManager().beginTransaction().add(R.id.container, viewPagerFragment, "pager").commit();
        }
        // The pager fragment is registered as the currency listener, so choosing a currency tab
        // updates the activity title.
        new VPTabsV2(findViewById(android.R.id.content), viewPagerFragment).addCurrencyListener(viewPagerFragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_v2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.rating) {
            return super.onOptionsItemSelected(item);
        }
        // The pager is hidden, not removed, and the transaction goes on the back stack. Back
        // therefore pops the rating screen and shows the pager again, and
        // BaseFragmentV2.onHiddenChanged then restores its title.
        getSupportFragmentManager().beginTransaction().hide(viewPagerFragment)
                .add(R.id.container, RatingPagerFragmentV2.newInstance()).addToBackStack(null).commit();
        return true;
    }

    /** Stand-in for the rewarded-video ad service, which is not rebuilt: no ad is ever ready. */
    public boolean isShowAdsButton() {
        return false;
    }

    /** Stand-in for the sign-in service, which is not rebuilt: it only says that registration is needed. */
    @Subscribe
    public void onOpenRegistrationDialog(OpenRegistrationDialogEvent event) {
        new AlertDialog.Builder(this).setMessage(R.string.registration_needed)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
