/*
 * Mutable holder for one account's profile: name, id, email, contact number, address, cc,
 * bill-cycle and status fields. All are held as strings, and each is exposed through a getter and
 * setter pair. No accessor transforms, validates or defaults its value, so a field never set reads
 * back as null, and dates keep whatever text format the setter received. Getters hand back the
 * stored string and setters replace it outright, so the last write wins.
 */
package com.teltavex.fightsportsmax.model.profile;

public class ProfileDetails {

    private String cnsmrFirstName;

    private String cnsmrLastName;

    private String cnsmrId;

    private String cnsmrEmail;

    private String contactNo;

    /**
     * busId, geoId and locId are separate strings, and nothing here checks any link between them.
     * geoName is set independently of geoId, so the two can disagree.
     */
    private String busId;

    private String geoId;

    private String locId;

    private String geoName;

    /**
     * Address parts are stored separately and never joined here. A caller building a full address
     * must handle null in each part, including an unset addressLine2.
     */
    private String addressLine1;

    private String addressLine2;

    private String registrationDate;

    private String city;

    private String state;

    private String zipcode;

    private String country;

    private String ccHandle;

    private String ccDesc;

    /**
     * ccExpiryDate, billCycleStartDate and billCycleEndDate are strings, so comparing them as
     * dates needs parsing by the caller. Nothing here checks that the start falls before the end.
     */
    private String ccExpiryDate;

    private String billCycleStartDate;

    private String billCycleEndDate;

    /**
     * activeFlag is a string rather than a boolean, so an unset flag reads back as null.
     * deactivation_date is not tied to it by any check.
     */
    private String activeFlag;

    /**
     * This field keeps its lower-case first letter, so its accessors are getlTV and setlTV, and
     * code calling them must use that exact spelling.
     */
    private String lTV;

    /**
     * dateOfBirth and gender are free text; no format or allowed set of values is enforced.
     */
    private String dateOfBirth;

    private String gender;

    private String deactivation_date;

    public String getCnsmrFirstName() {
        return cnsmrFirstName;
    }

    public void setCnsmrFirstName(String cnsmrFirstName) {
        this.cnsmrFirstName = cnsmrFirstName;
    }

    public String getCnsmrLastName() {
        return cnsmrLastName;
    }

    public void setCnsmrLastName(String cnsmrLastName) {
        this.cnsmrLastName = cnsmrLastName;
    }

    public String getCnsmrId() {
        return cnsmrId;
    }

    public void setCnsmrId(String cnsmrId) {
        this.cnsmrId = cnsmrId;
    }

    public String getCnsmrEmail() {
        return cnsmrEmail;
    }

    public void setCnsmrEmail(String cnsmrEmail) {
        this.cnsmrEmail = cnsmrEmail;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getGeoId() {
        return geoId;
    }

    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCcHandle() {
        return ccHandle;
    }

    public void setCcHandle(String ccHandle) {
        this.ccHandle = ccHandle;
    }

    public String getCcDesc() {
        return ccDesc;
    }

    public void setCcDesc(String ccDesc) {
        this.ccDesc = ccDesc;
    }

    public String getCcExpiryDate() {
        return ccExpiryDate;
    }

    public void setCcExpiryDate(String ccExpiryDate) {
        this.ccExpiryDate = ccExpiryDate;
    }

    public String getBillCycleStartDate() {
        return billCycleStartDate;
    }

    public void setBillCycleStartDate(String billCycleStartDate) {
        this.billCycleStartDate = billCycleStartDate;
    }

    public String getBillCycleEndDate() {
        return billCycleEndDate;
    }

    public void setBillCycleEndDate(String billCycleEndDate) {
        this.billCycleEndDate = billCycleEndDate;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    /**
     * Returns deactivation_date as stored. It is null until set, whatever activeFlag holds.
     */
    public String getDeactivation_date() {
        return deactivation_date;
    }

    public void setDeactivation_date(String deactivation_date) {
        this.deactivation_date = deactivation_date;
    }

    public String getlTV() {
        return lTV;
    }

    public void setlTV(String lTV) {
        this.lTV = lTV;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
