package com.teltavex.fightsportsmax.model.profile;

import java.io.Serializable;

/**
 * A promo's demography entry. PromoComponentItem keeps a list of these, but no parser fills it and
 * nothing reads it, so it carries no fields. Serializable because PromoComponentItem, which is
 * Serializable, holds it.
 */
public class Demography implements Serializable {
}
