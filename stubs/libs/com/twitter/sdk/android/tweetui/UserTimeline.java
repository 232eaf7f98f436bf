/*
 * Stand-in for the Twitter Kit (tweet-ui) class UserTimeline, which no package registry serves.
 * Written from the app's calls only: new UserTimeline.Builder().screenName(String).build().
 * It names whose timeline TweetTimelineListAdapter loads.
 */
package com.twitter.sdk.android.tweetui;

public class UserTimeline {

    /** Where the timeline is read: the account's tweets as a JSON array of {"text": ...}. */
    static final String USER_TIMELINE_URL = "http://api.twitter.com/1.1/statuses/user_timeline.json?screen_name=";

    final String screenName;

    UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    public static class Builder {

        private String screenName;

        public Builder() {
        }

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
