/*
 * Top-level Gson model of a shows response: the "data" array becomes a list of ShowsData, "design"
 * is kept as a raw Object, and "authorization_headers" is mapped into AuthorizationHeaders.
 * Getters and setters store and return references without copying.
 */
package com.teltavex.fightsportsmax.model.ondemand.shows;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltavex.fightsportsmax.model.auhtorization.AuthorizationHeaders;

import java.util.List;

public class ShowMain {
	/**
	 * Starts as null and stays null if "data" is absent, so check it before iterating.
	 */
	@SerializedName("data")
	@Expose
	private List<ShowsData> showsDataList = null;
	@SerializedName("design")
	@Expose
	private Object design;
	@SerializedName("authorization_headers")
	@Expose
	private AuthorizationHeaders authorizationHeaders;

	public List<ShowsData> getShowsDataList() {
		return showsDataList;
	}

	public void setShowsDataList(List<ShowsData> showsDataList) {
		this.showsDataList = showsDataList;
	}

	public Object getDesign() {
		return design;
	}

	public void setDesign(Object design) {
		this.design = design;
	}

	public AuthorizationHeaders getAuthorizationHeaders() {
		return authorizationHeaders;
	}

	public void setAuthorizationHeaders(AuthorizationHeaders authorizationHeaders) {
		this.authorizationHeaders = authorizationHeaders;
	}


}
