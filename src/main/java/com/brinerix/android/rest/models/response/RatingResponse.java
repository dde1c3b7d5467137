/*
 * Gson model of a rating response: the listed top users, the current user's position counted from
 * 1, and the total number of users. Gson fills the private fields, so a field missing from the
 * JSON stays null or zero.
 */
package com.brinerix.android.rest.models.response;

import java.util.List;

public class RatingResponse {
    private List<RatingUser> users;
    private int position;
    private int totalUsers;

    public List<RatingUser> getUsers() {
        return users;
    }

    public int getPosition() {
        return position;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public static class RatingUser {
        private String name;
        private String avatar;
        private int rating;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getRating() {
            return rating;
        }
    }
}
