/*
 * Holder for a single String id, bus_episode_id, with a getter and setter and no other state.
 */
package com.teltavex.fightsportsmax.model.authenticate;

public class EpisodeVOD {
    private String bus_episode_id;

    public String getBus_episode_id() {
        return bus_episode_id;
    }

    public void setBus_episode_id(String bus_episode_id) {
        this.bus_episode_id = bus_episode_id;
    }
}
