/*
 * Carries one event's details as plain strings, such as ids, names, stream and image URLs and
 * social handles, plus flags for access and reminders and a parsed start time. setEventDate stores
 * the raw text and parses it as a UTC timestamp into dateTime, which is the only value compareTo
 * reads, so sorting these models orders events by start time with undated ones last. Apart from
 * setEventDate, each setter only stores its argument and each getter returns the field as held.
 * Being Serializable, an instance can be written whole through Java serialization when every field
 * value can be.
 */
package com.teltavex.fightsportsmax.model.events;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Default Java serialization writes every non-transient field, so the OneTimePurchaseMediaModel
 * field must hold a serializable value or null for writeObject to succeed.
 */
public class LiveEventModel implements Comparable<LiveEventModel>, Serializable {

    /**
     * Identifiers, names and the category are kept as unparsed text; nothing here checks them for
     * null or format.
     */
    private String eventId,trvscoreId,srcId,source,eventName,eventDescription,coreCategory,geoId;
    /**
     * Values that read like numbers or yes/no answers, such as coreDuration, releaseYear and
     * isFinished, are Strings too, so any conversion is left to callers.
     */
    private String coreDuration, eventDate, releaseYear,isFinished,keywords,coreHlsUrl,coreDashUrl;
    /**
     * suspendedDate stays raw text; unlike eventDate, setting it fills no Date field.
     */
    private String eventLanguage, promoUrl,eventVenue,dashUrl,hlsUrl,suspendedStatus,suspendedDate;
    private String eventGenre, eventSecondaryGenre, img_2x3_md,busEventId, language, subtitle,
                    img_16x9_ms,img_16x9_sm,img_16x9_md,img_16x9_lg;
    /**
     * These HLS and DASH URLs, along with hlsUrl, dashUrl, coreHlsUrl and coreDashUrl, are
     * separate fields set independently; nothing in this class picks one over another.
     */
    private String hlsUrlLive,hlsUrlPlayback, hlsUrlTrailer,dashUrlLive,dashUrlPlayback,dashUrlTrailer;
    /**
     * A new instance starts locked and not live, and keeps these until setLocked or setLive
     * changes them, so a model that is never updated reports isLocked() as true.
     */
    private boolean isLocked = true,isLive = false;
    /**
     * The buyable, reminder and free flags all start false, so a model built without calling their
     * setters is neither buyable, reminded nor free.
     */
    private boolean isAvailableForBuy = false;
    private boolean toBeReminded = false;
    private boolean isFree=false;
    /**
     * Filled by setEventDate on a successful parse or directly by setDateTime; it stays null until
     * one of them runs, and compareTo reads only this field.
     */
    private Date dateTime;
    /**
     * Keyword lists and social handles are each a single string; any splitting into parts is left
     * to callers.
     */
    private String keywords_fighttv_news, keywords_related, handle_twitter, handle_fb, handle_instagram, handle_wiki,
                    handle_microsite,handle_youtube;
    private String tale_16x9_small, tale_16x9_medium_matchup, tale_16x9_large_matchup, tale_16x9_master_matchup;
    private String trvs_cnsmr_cnt_actvty_assoc_id;
    private String platformId;
    private OneTimePurchaseMediaModel oneTimePurchaseMediaModel;
    private String eventShortDescription;


    public String getTrvs_cnsmr_cnt_actvty_assoc_id() {
        return trvs_cnsmr_cnt_actvty_assoc_id;
    }

    public void setTrvs_cnsmr_cnt_actvty_assoc_id(String trvs_cnsmr_cnt_actvty_assoc_id) {
        this.trvs_cnsmr_cnt_actvty_assoc_id = trvs_cnsmr_cnt_actvty_assoc_id;
    }

    public String getGeoId() {
        return geoId;
    }

    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * The getter is named isFree and the setter setFree, which in JavaBeans naming describes a
     * boolean property called free, not one called isFree.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public OneTimePurchaseMediaModel getOneTimePurchaseMediaModel() {
        return oneTimePurchaseMediaModel;
    }

    public void setOneTimePurchaseMediaModel(OneTimePurchaseMediaModel oneTimePurchaseMediaModel) {
        this.oneTimePurchaseMediaModel = oneTimePurchaseMediaModel;
    }

    public boolean isAvailableForBuy() {
        return isAvailableForBuy;
    }

    public void setAvailableForBuy(boolean availableForBuy) {
        isAvailableForBuy = availableForBuy;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTrvscoreId() {
        return trvscoreId;
    }

    public void setTrvscoreId(String trvscoreId) {
        this.trvscoreId = trvscoreId;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getCoreCategory() {
        return coreCategory;
    }

    public void setCoreCategory(String coreCategory) {
        this.coreCategory = coreCategory;
    }

    public String getCoreDuration() {
        return coreDuration;
    }

    public void setCoreDuration(String coreDuration) {
        this.coreDuration = coreDuration;
    }

    public String getEventDate() {
        return eventDate;
    }

    /**
     * The raw text is stored before parsing, so it is kept even when parsing fails, and
     * getEventDate and getDateTime can then disagree.
     */
    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
        Date date;
        try {
            // A new formatter is made on each call because SimpleDateFormat holds mutable state
            // and is not thread-safe to share. The 'Z' is matched as a literal character, so no
            // zone is read from the text. The time is taken in UTC, as the trailing 'Z' denotes:
            // "2020-01-01T10:00:00Z" becomes 10:00 UTC.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // parse reads from the start and stops once the pattern is matched, so trailing text
            // is ignored; the formatter is also lenient by default, so an out-of-range field rolls
            // over, and a month of 13 becomes the first month of the next year.
            date = simpleDateFormat.parse(eventDate);
            setDateTime(date);
        } catch (ParseException ex) {
            // On a parse failure the stack trace is printed and the method returns normally;
            // dateTime keeps what it held before, which is null for a new instance or the time
            // from an earlier successful call.
            ex.printStackTrace();
        }
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    /**
     * Returns the text form rather than a boolean, so checks against it must be string
     * comparisons.
     */
    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCoreHlsUrl() {
        return coreHlsUrl;
    }

    public void setCoreHlsUrl(String coreHlsUrl) {
        this.coreHlsUrl = coreHlsUrl;
    }

    public String getCoreDashUrl() {
        return coreDashUrl;
    }

    public void setCoreDashUrl(String coreDashUrl) {
        this.coreDashUrl = coreDashUrl;
    }

    public String getEventLanguage() {
        return eventLanguage;
    }

    public void setEventLanguage(String eventLanguage) {
        this.eventLanguage = eventLanguage;
    }

    public String getPromoUrl() {
        return promoUrl;
    }

    public void setPromoUrl(String promoUrl) {
        this.promoUrl = promoUrl;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public void setEventVenue(String eventVenue) {
        this.eventVenue = eventVenue;
    }

    public String getEventGenre() {
        return eventGenre;
    }

    public void setEventGenre(String eventGenre) {
        this.eventGenre = eventGenre;
    }

    public String getEventSecondaryGenre() {
        return eventSecondaryGenre;
    }

    public void setEventSecondaryGenre(String eventSecondaryGenre) {
        this.eventSecondaryGenre = eventSecondaryGenre;
    }

    public String getImg_2x3_md() {
        return img_2x3_md;
    }

    public void setImg_2x3_md(String img_2x3_md) {
        this.img_2x3_md = img_2x3_md;
    }

    public String getBusEventId() {
        return busEventId;
    }

    public void setBusEventId(String busEventId) {
        this.busEventId = busEventId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDashUrl() {
        return dashUrl;
    }

    public void setDashUrl(String dashUrl) {
        this.dashUrl = dashUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getSuspendedStatus() {
        return suspendedStatus;
    }

    public void setSuspendedStatus(String suspendedStatus) {
        this.suspendedStatus = suspendedStatus;
    }

    public String getSuspendedDate() {
        return suspendedDate;
    }

    public void setSuspendedDate(String suspendedDate) {
        this.suspendedDate = suspendedDate;
    }

    public String getImg_16x9_sm() {
        return img_16x9_sm;
    }

    public void setImg_16x9_sm(String img_16x9_sm) {
        this.img_16x9_sm = img_16x9_sm;
    }

    public String getImg_16x9_md() {
        return img_16x9_md;
    }

    public void setImg_16x9_md(String img_16x9_md) {
        this.img_16x9_md = img_16x9_md;
    }

    public String getImg_16x9_lg() {
        return img_16x9_lg;
    }

    public void setImg_16x9_lg(String img_16x9_lg) {
        this.img_16x9_lg = img_16x9_lg;
    }

    public String getImg_16x9_ms() {
        return img_16x9_ms;
    }

    public void setImg_16x9_ms(String img_16x9_ms) {
        this.img_16x9_ms = img_16x9_ms;
    }

    public String getHlsUrlLive() {
        return hlsUrlLive;
    }

    public void setHlsUrlLive(String hlsUrlLive) {
        this.hlsUrlLive = hlsUrlLive;
    }

    public String getHlsUrlPlayback() {
        return hlsUrlPlayback;
    }

    public void setHlsUrlPlayback(String hlsUrlPlayback) {
        this.hlsUrlPlayback = hlsUrlPlayback;
    }

    public String getHlsUrlTrailer() {
        return hlsUrlTrailer;
    }

    public void setHlsUrlTrailer(String hlsUrlTrailer) {
        this.hlsUrlTrailer = hlsUrlTrailer;
    }

    public String getDashUrlLive() {
        return dashUrlLive;
    }

    public void setDashUrlLive(String dashUrlLive) {
        this.dashUrlLive = dashUrlLive;
    }

    public String getDashUrlPlayback() {
        return dashUrlPlayback;
    }

    public void setDashUrlPlayback(String dashUrlPlayback) {
        this.dashUrlPlayback = dashUrlPlayback;
    }

    public String getDashUrlTrailer() {
        return dashUrlTrailer;
    }

    public void setDashUrlTrailer(String dashUrlTrailer) {
        this.dashUrlTrailer = dashUrlTrailer;
    }

    public boolean isToBeReminded() {
        return toBeReminded;
    }

    public void setToBeReminded(boolean toBeReminded) {
        this.toBeReminded = toBeReminded;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it with setTime also moves
     * this model's sort position.
     */
    public Date getDateTime() {
        return dateTime;
    }

    /**
     * Sets the sort key directly without touching eventDate, so the two may describe different
     * times.
     */
    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public String getKeywords_related() {
        return keywords_related;
    }

    public void setKeywords_related(String keywords_related) {
        this.keywords_related = keywords_related;
    }

    public String getKeywords_fighttv_news() {
        return keywords_fighttv_news;
    }

    public void setKeywords_fighttv_news(String keywords_fighttv_news) {
        this.keywords_fighttv_news = keywords_fighttv_news;
    }

    public String getHandle_twitter() {
        return handle_twitter;
    }

    public void setHandle_twitter(String handle_twitter) {
        this.handle_twitter = handle_twitter;
    }

    public String getHandle_fb() {
        return handle_fb;
    }

    public void setHandle_fb(String handle_fb) {
        this.handle_fb = handle_fb;
    }

    public String getHandle_instagram() {
        return handle_instagram;
    }

    public void setHandle_instagram(String handle_instagram) {
        this.handle_instagram = handle_instagram;
    }

    public String getHandle_wiki() {
        return handle_wiki;
    }

    public void setHandle_wiki(String handle_wiki) {
        this.handle_wiki = handle_wiki;
    }

    public String getHandle_microsite() {
        return handle_microsite;
    }

    public void setHandle_microsite(String handle_microsite) {
        this.handle_microsite = handle_microsite;
    }

    public String getHandle_youtube() {
        return handle_youtube;
    }

    public void setHandle_youtube(String handle_youtube) {
        this.handle_youtube = handle_youtube;
    }

    public String getTale_16x9_small() {
        return tale_16x9_small;
    }

    public void setTale_16x9_small(String tale_16x9_small) {
        this.tale_16x9_small = tale_16x9_small;
    }

    public String getTale_16x9_medium_matchup() {
        return tale_16x9_medium_matchup;
    }

    public void setTale_16x9_medium_matchup(String tale_16x9_medium_matchup) {
        this.tale_16x9_medium_matchup = tale_16x9_medium_matchup;
    }

    public String getTale_16x9_large_matchup() {
        return tale_16x9_large_matchup;
    }

    public void setTale_16x9_large_matchup(String tale_16x9_large_matchup) {
        this.tale_16x9_large_matchup = tale_16x9_large_matchup;
    }

    public String getTale_16x9_master_matchup() {
        return tale_16x9_master_matchup;
    }

    public void setTale_16x9_master_matchup(String tale_16x9_master_matchup) {
        this.tale_16x9_master_matchup = tale_16x9_master_matchup;
    }

    public String getEventShortDescription() {
        return eventShortDescription;
    }

    public void setEventShortDescription(String eventShortDescription) {
        this.eventShortDescription = eventShortDescription;
    }

    /**
     * Orders by dateTime ascending with null dates after all dated ones: 10:00 against 12:00 gives
     * a negative result, a null date against 10:00 gives 1, and two nulls give 0.
     */
    @Override
    public int compareTo(LiveEventModel o) {
        Date a = getDateTime(), b = o.getDateTime();
        // Nulls are settled before a.compareTo(b), which cannot take a null argument; at this
        // point a == b is true only when both are null.
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        // Equal times compare as 0 and equals is not overridden, so a TreeSet or TreeMap keyed by
        // these models keeps only one of several events that share a start time.
        return a.compareTo(b);
    }
}
