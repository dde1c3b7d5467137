/*
 * Gson model of the stored user: the registration flag, the coin and real-money balances, the
 * current rating and the avatar.
 */
package com.brinerix.android.rest.models.response;

public class UserData {
    private boolean register;
    /**
     * Because of this initializer, an empty UserData, or JSON without a balance, still gives a
     * zero Balance rather than null.
     */
    private Balance balance = new Balance();
    private int currentRating;
    private String avatar;

    public boolean isRegister() {
        return register;
    }

    public Balance getBalance() {
        return balance;
    }

    public int getCurrentRating() {
        return currentRating;
    }

    public String getAvatar() {
        return avatar;
    }

    public static class Balance {
        private int coins;
        private double real;

        public int getCoins() {
            return coins;
        }

        public double getReal() {
            return real;
        }
    }
}
