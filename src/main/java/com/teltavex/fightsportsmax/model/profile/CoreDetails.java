package com.teltavex.fightsportsmax.model.profile;

/**
 * The core details of a ChannelDetail. No parser fills it and nothing reads it, so it carries no
 * fields.
 */
public class CoreDetails {
}
