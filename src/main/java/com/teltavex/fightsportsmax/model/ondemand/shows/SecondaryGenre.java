/*
 * Plain holder for a secondary genre's name and ID, both kept as strings, with setters that store
 * whatever they receive without checks.
 */
package com.teltavex.fightsportsmax.model.ondemand.shows;

public class SecondaryGenre {



	private String secondaryGenreName;
	private String secondaryGenreID;

	public String getSecondaryGenreName() {
		return secondaryGenreName;
	}

	
	public void setSecondaryGenreName(String secondaryGenreName) {
		this.secondaryGenreName = secondaryGenreName;
	}

	public String getSecondaryGenreID() {
		return secondaryGenreID;
	}

	public void setSecondaryGenreID(String secondaryGenreID) {
		this.secondaryGenreID = secondaryGenreID;
	}

}
