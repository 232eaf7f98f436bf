/*
 * Holds the shared string keys, action names, date patterns and integer codes as fields of an
 * interface, so each is implicitly public, static and final. Every value is a literal, which makes
 * each a compile-time constant that the compiler copies into the classes using it, so a changed
 * value reaches them only when they are recompiled. There are no methods and no state; code reads
 * the fields by name or by implementing the interface. Several names share one value, so within
 * each such pair the two are interchangeable in any comparison.
 */
package com.teltavex.fightsportsmax.constants;

/**
 * This class is container for all API constants used either application wide or module wise.
 */
public interface Constants {

    String TOKEN_NAME = "X-API-TOKEN";
    String CLIENT_NAME = "X-API-CLIENT-ID";
    String X_API_DEVICE_ID="X-API-DEVICE-ID";
    /**
     * These X-API-* values are spelled differently from the lower-case keys further down, such as
     * the one right below, so a value stored under one form is never found under the other.
     */
    String CORE_CONSUMER_ID_NAME="X-API-CONSUMER-ID";
    String AUTH_TOKEN="auth_token";
    String CORE_CONSUMER_ID="core_teltavex_consumerid";
    String NEWS_FEED_URL = "news_feed_url";
    String KEY_FOR_LOGOUT = "For_Logout";

    /**
     * Three distinct codes, 0, 1 and 2, form one group; a new code in this group needs a value not
     * yet taken so a comparison or switch on them stays unambiguous.
     */
    int METHOD_POST_PARAM = 0;
    int METHOD_POST_JSON = 1;
    int METHOD_GET = 2;


    // authStatus
    String AUTH_STATUS = "authStatus";


    // Consumer ID
    String CONSUMER_ID = "teltavex_consumerid";

    /**
     * The error and network actions extend the base action with a suffix, but Android intent
     * filters match actions as whole strings, so a receiver registered for the base action gets
     * neither of the other two.
     */
    String BROADCAST = "com.teltavex.fightsportsmax.app.android.action.broadcast";
    String BROADCAST_ERROR = "com.teltavex.fightsportsmax.app.android.action.broadcast.error";
    String NETWORK_BROADCAST = "com.teltavex.fightsportsmax.app.android.action.broadcast.network";

    String GEO_LOCATION = "geo_location";
    String GEOGRAPHY_LIST = "geography_list";
    String COUNTRY_CODE = "country_code";
    String COUNTRY_NAME = "country_name";
    String CLIENT_ID = "client_id";
    String APP_FIRST_RUN = "firstrun";
    int TIME_SLOT = 30;

    // Forgot Password URL
    String FORGOT_PASSWORD_URL = "forgotpassword_url";
    // Notification List
    String NOTIFICATION = "noitifiCation";

    //Alarm ID
    String ALARM_ID = "alarm_id";
    // Local Broadcast
    String TYPE_PROGRAME = "type_programe";
    // Single Id For Notification
    String NOTIFICATION_SHOW_ID = "notification_show_id";
    //Show Name
    String CALL_LETTER = "callLetter";
    //Programme Name
    String PROGRAMMENAME = "programmeName";
    // Boolean check for notification
    String UPDATE_APP = "update_app";
    // BUniit id
    String BUSINESS_ID = "business_id";

    // EPG Response
    String EPG_RESPONSE = "epg_response";
    String EPG_CURRENTDATE_RESPONSE = "epg_currentdate_response";
    String EPG_START_DATE = "epg_start_date";

    String URL_TERM = "urlTerm";

    // Language Label JSON
    String LANGUAGE_LABELS_JSON = "language_labels_json";
    //Pref
    String LANGUAGE_PREF = "language_pref";
    // Json InApp
    String LINEAR_CHANNEL_LOGIN_RESPONSE = "linear_channel_login_response";
    // Json OuApp
    String LINEAR_CHANNEL_RESPONSE = "linear_channel_response";
    //Search Template id
    String TEMPLATE_ID = "template_id";

    /**
     * In the standard Java date-pattern syntax the quoted T is a literal letter and HH is the
     * 24-hour clock; the next pattern has a space in that place, so text in one layout will not
     * parse with the other.
     */
    String DATEFORMATWITHTIMEDESIGNATOR = "yyyy-MM-dd'T'HH:mm:ss";
    String DATEFORMATWITHOUTTIMEDESIGNATOR = "yyyy-MM-dd HH:mm:ss";
    String LIVE_RESPONSE = "response";

    //Show Information
    String SHOW_DESCRIPTION = "show_description";
    String SHOW_VOD = "show_vod";
    String TEMPLATE_NAME = "template_name";
    String TEMPLATE_DESC = "template_desc";

    String RELATED_SHOWS = "VIEW_RELATED_SHOWS_CSI";
    String DURATION = "duration";

    String SHOW_NAME = "channel_show";
    String EPISODE_NAME = "channel_name";
    String SUBSCRIBED_STATIONS = "stations_subscribe";
    String NOTIFICATION_TYPE="notification_type";

    // YOUTUBE URLS
    String YOUTUBE_URL = "youtube_url";

    String KEY_BUNIT = "business_unit";
    String PLATFORM_ID = "platform_id";

    String BASE_VDO_URL = "base_video_url";

    String REMINDER_RESPONSE = "reminder_response";
    String ALL_CHANNELS = "ALL CHANNELS";

    // Consumer and Platform session ID
    String PLATFORM_SESSION_ID = "teltavex_consumer_device_platform_session_id";
    /**
     * Equal to PLATFORM_SESSION_ID above, so the two names match the same string wherever they are
     * compared or used for a lookup.
     */
    String CONSUMER_PLATFORM_SESSION_ID = "teltavex_consumer_device_platform_session_id";

    int SPLASH_TIME_OUT = 3000;

    /**
     * Success is 1 and failure 0; the timeout code is negative, so it cannot be taken for either
     * result.
     */
    int SUCCESS_RESULT = 1;
    int FAILURE_RESULT = 0;
    int CONNECTION_TIMEOUT_ERROR_CODE = -101;

    // For reverse Geo Location
    int USE_ADDRESS_LOCATION = 1;
    /**
     * These two flags, 1 and 0, overlap numerically with the result codes above, so which group a
     * value belongs to has to come from where it is used, not from the number.
     */
    int USE_ADDRESS_NAME = 0;

    String ANDROID_APP_VERSION = "androidappversion_id";
    String LINEAR_CHANNEL = "linear_channel";
    /**
     * Again 0 and 1, the same numbers as other groups here; a value alone does not tell these
     * codes apart from the others.
     */
    int NOTIFICATION_TYPE_SHOW = 0;
    int NOTIFICATION_TYPE_EVENT = 1;
    String PRODUCT_DETAIL = "product_detail";

    // Shared Preferences Key
    String KEY_EMAIL = "email";
    String KEY_FACEBOOK_ID = "facebookId";
    String KEY_FIRST_NAME = "firstName";
    String KEY_MID_NAME = "middleName";
    String KEY_LAST_NAME = "lastName";
    String KEY_TRIVIUS_ID = "teltavexId";
    /**
     * Equal to KEY_TRIVIUS_ID, so both names reach the same value under any lookup.
     */
    String KEY_USER_ID = "teltavexId";
    /**
     * Capitalised unlike most keys here; string keys compare case-sensitively, so an
     * all-lower-case spelling would be a different key.
     */
    String KEY_GENDER = "Gender";
    String IS_USER_LOGIN = "IsUserLoggedIn";

    //Image handling
    String AVATARBITMAP = "avatar_bitmap";
    String IS_ADMIN = "is_admin";

    // Back From  Profile Screen
    String FROM_BACK = "FromBack";
    String PASSWORD = "password";
    String PROFILE_OBJECT = "profile_object";
    String PROFILE_EMAIL = "profile_email";
    String PROFILE_NAME = "profile_name";

    String LANGUAGE_LIST = "language_list";
    String TIMEZONE_LIST = "time_zone_list";

    String TERM_CONDITION_URL = "termsandconditions_url";
    String REGISTRATION_URL = "registration_url";
    String FEEDBACK_URL = "feedback_url";
    String PRIVACY_POLICY_URL = "privacypolicy_url";
    /**
     * Unlike the neighbouring URL constants, which hold short key names, this one holds a complete
     * web address itself.
     */
    String CONTACT_US_URL = "http://www.streaming-brand.example/contact/";
    String FAQ_URL = "faq_url";

    String CATEGORY_INFO = "category_info";

    // service request parameters ( for brodcast receiver )
    String FETCH_TYPE_EXTRA = "fetch_type_extra";
    String PROVIDER_EXTRA = "provider";
    String MEDIA_TYPE = "media_type";
    String LIVE_EVENT_LIST = "LIVE_EVENT_LIST_CSI";
    String RECOMMENDATION_SHOWS = "recommendation_shows";

    // streaming category
    String STREAMING_CATEGORY = "streaming_category";
    String PRODUCT_MEDIA = "product_media";
    String CONTENT_ID_EXTRA = "content_id";
    String ACTIVITY_FROM_PROMO = "activity_from";
    String LIVE_CHANNEL = "VIEW_LIVE_CHANNEL_CSI";
    String EPISODE = "EPISODE";
    int MEDIA_IMAGE = 1;
    int MEDIA_VIDEO = 2;
    /**
     * Home-section codes are spread over this interface, 0, 2 and 3 here and 4 and 5 further down,
     * and must stay distinct from one another.
     */
    int HOME_FIGHT_ORIGINAL_SHOWS = 0;
    int HOME_MOST_POPULAR = 2;
    int HOME_LIVE_EVENTS = 3;
    /**
     * 0.5625 is exactly 9/16, so a double holds it without rounding; for example 1280 × 0.5625 =
     * 720, while 1000 × 0.5625 = 562.5, which must be rounded wherever an integer is needed.
     */
    double HEIGHT_ADJUSTMENT = 0.5625;
    String CSI_POPULAR_EPISODE_MMA = "CSI_POPULAR_EPISODE_MMA";
    /**
     * The constant name says IN_BOXING but the value keeps the CSI_POPULAR_EPISODE_ pattern of its
     * neighbours, so go by the value when matching it.
     */
    String CSI_POPULAR_IN_BOXING = "CSI_POPULAR_EPISODE_BOXING";
    String CSI_POPULAR_EPISODE_KICKBOXING = "CSI_POPULAR_EPISODE_KICKBOXING";
    String CSI_POPULAR_EPISODE_MARTIALARTS = "CSI_POPULAR_EPISODE_MARTIALARTS";
    String CSI_POPULAR_EPISODE_MULTIDISCIPLINE = "CSI_POPULAR_EPISODE_MULTIDISCIPLINE";
    String CSI_POPULAR_EPISODE_TAEKWONDO = "CSI_POPULAR_EPISODE_TAEKWONDO";
    String CSI_HOME_POPULAR_CONTENT= "CSI_HOME_POPULAR_EPISODE";
    String CSI_RECENTLY_ADDED_EPISODES= "CSI_RECENTLY_ADDED_EPISODES";
    int HOME_RECENTLY_WATCHED = 4;
    int HOME_RECENTLY_ADDED_EPISODE = 5;

    // Local braodcast
    String OPEN_GIVEN_URL = "open_url";

    String FAILURE_REASON = "session_failure_reason";
    //packages
    String BLOCK_HOOK_COLLECTION = "bloc_hook_collection";

    String PRIVACY_POLICY = "PRIVACY_POLICY_CSI";
    String NEWS_FEED = "NEWS_FEED_CSI";
    String CONSUMER_FEEDBACK = "CONSUMER_FEEDBACK_CSI";
    String TERMS_CONDITIONS = "TERMS_CONDITIONS_CSI";
    String TWITTER_FEED = "TWITTER_FEED_CSI";
    String LIVE_EVENT = "live_event";
    String EPG_CSI = "EPG_CSI";
    /**
     * Same value as EPG_CSI, so either name matches the same identifier.
     */
    String GUIDE = "EPG_CSI";
    String EVENT = "EVENT";
    String BUY_LIVE_EVENT = "BUY_LIVE_EVENT_CSI";
    String PROGRAM_DETAILS = "VIEW_PROGRAM_DETAILS_CSI";

    String EPISODE_NUMBER = "episode_number";

    String LANGUAGE_LIST_INTENT_KEY = "language_list_intent";

    String VIEW_VOD_LIST = "VIEW_VOD_LIST_CSI";
    String EPISODES_BY_SEASON = "VIEW_EPISODES_BY_SEASON_CSI";
    String SEARCH = "SEARCH_CSI";
    String SEASON_BY_SHOW ="VIEW_SEASON_BY_SHOW_CSI";

    //for promo
    String PROMO="HOME_PROMO_CSI";
    String TVSHOW="TVSHOW";

    // Logger event names
    String LOGGER_USER_LOGIN = "USER_LOGIN";
    String LOGGER_USER_LOGOUT = "USER_LOGOUT";
    /**
     * Has the same value as LOGGER_PLAY_LIVE_SHOW, so events logged under either name cannot be
     * told apart by their name.
     */
    String LOGGER_PLAY_EPISODE = "PLAY_LIVE_SHOW";
    String LOGGER_CHANGE_LANGUAGE = "CHANGE_LANGUAGE";
    String LOGGER_CHANGE_PASSWORD= "CHANGE_PASSWORD";
    String LOGGER_PLAY_CATCHUP_SHOW = "PLAY_CATCHUP_SHOW";
    String LOGGER_PLAY_LIVE_CHANNEL  = "PLAY_LIVE_CHANNEL";
    String LOGGER_PLAY_LIVE_EVENT  = "PLAY_LIVE_EVENT";
    String LOGGER_PLAY_LIVE_EVENT_TRAILER  = "PLAY_LIVE_EVENT_TRAILER";
    String LOGGER_SET_REMINDER  = "SET_REMINDER";
    String LOGGER_REMOVE_REMINDER  = "REMOVE_REMINDER";
    String LOGGER_CLICK_PROMO  = "CLICK_PROMO";
    String LOGGER_PLAY_LIVE_SHOW = "PLAY_LIVE_SHOW";
    String LOGGER_VIEW_PROFILE = "VIEW_PROFILE";
    String LOGGER_CLICK_EPG= "CLICK_EPG";
    String LOGGER_UNSUBSCRIBE_SERVICE= "UNSUBSCRIBE_SERVICE";
    String LOGGER_VIEW_TERMS= "VIEW_TERMS";
    String LOGGER_VIEW_PRIVACY_POLICY="VIEW_PRIVACY_POLICY";


    int ADDRESS_RESULT_CODE = 20;
    // Local broadcase manager : Action of for Broadcast
    String BROADCAST_ADDRESS = "com.teltavex.fightsportsmax.app.android.action.address.broadcast";

    //broadcast address
    String ADDRESS_RECEIVER = "address_receiver";

    // Address result Key
    String RESULT_DATA_KEY = "result_data_key";
    /**
     * Each extra key is a distinct string; the sender and the receiver have to use the same
     * constant for each value, or the lookup finds nothing.
     */
    String RESULT_ADDRESS = "result_address";
    String LOCATION_DATA_EXTRA = "location_data_extra";
    String LOCATION_LATITUDE_DATA_EXTRA = "location_latitude_data_extra";
    String LOCATION_LONGITUDE_DATA_EXTRA = "location_longitude_data_extra";
    String LOCATION_NAME_DATA_EXTRA = "location_name_data_extra";

}
