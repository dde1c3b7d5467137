/*
 * Shows the buyable amounts of one currency as a list dialog, followed by the invite reward and,
 * when enabled, the ads reward. setInAppsList must be called before the dialog is shown, because
 * onCreateDialog builds its rows and chooses its title from those fields. getClient and enqueue
 * only forward to RestFactory.
 */
package com.brinerix.android.v2.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brinerix.android.R;
import com.brinerix.android.rest.RestFactory;
import com.brinerix.android.rest.models.response.InAppsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BuyPointsDialogV2 extends DialogFragment {
    private List<InAppsResponse.InApp> inApps;
    private int invite;
    private int advertising;
    private boolean showAdsButton;
    private boolean isReal;

    public static BuyPointsDialogV2 newInstance() {
        return new BuyPointsDialogV2();
    }

    public RestFactory.Api getClient() {
        return RestFactory.getClient();
    }

    public <T> void enqueue(Call<T> call, RestFactory.CallbackResponse<T> callback, Context context) {
        RestFactory.enqueue(call, callback, context);
    }

    public void setInAppsList(List<InAppsResponse.InApp> inApps, int invite, int advertising, boolean showAdsButton,
                              boolean isReal) {
        this.inApps = inApps;
        this.invite = invite;
        this.advertising = advertising;
        this.showAdsButton = showAdsButton;
        this.isReal = isReal;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<String> items = new ArrayList<>();
        // inApps must be set before this point; a null list throws here.
        for (InAppsResponse.InApp inApp : inApps) {
            items.add(getString(R.string.in_app, inApp.getAmount(), inApp.getPrice()));
        }
        // The invite row always follows the in-app rows. For example, two in-apps with ads turned
        // off give three rows.
        items.add(getString(R.string.invite_reward, invite));
        if (showAdsButton) {
            items.add(getString(R.string.ads_reward, advertising));
        }
        // With a null item listener, tapping a row only closes the dialog.
        return new AlertDialog.Builder(getActivity()).setTitle(isReal ? R.string.real : R.string.coins)
                .setItems(items.toArray(new String[0]), null).create();
    }
}
