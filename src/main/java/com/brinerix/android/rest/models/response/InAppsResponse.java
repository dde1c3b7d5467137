/*
 * Gson model of the inapps response. It holds the buyable amounts, each with a display price, for
 * coins and for real money, plus the reward amounts for inviting a friend and for ads.
 */
package com.brinerix.android.rest.models.response;

import java.util.List;

public class InAppsResponse {
    private List<InApp> coinsList;
    private List<InApp> realList;
    private int invite;
    private int advertising;

    public List<InApp> getCoinsList() {
        return coinsList;
    }

    public List<InApp> getRealList() {
        return realList;
    }

    public int getInvite() {
        return invite;
    }

    public int getAdvertising() {
        return advertising;
    }

    public static class InApp {
        private int amount;
        /**
         * The price is kept as the ready-to-show text the server sends, for example "$0.99".
         */
        private String price;

        public int getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }
    }
}
