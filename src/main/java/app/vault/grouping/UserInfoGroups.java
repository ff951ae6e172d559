/*
 * Container for user information split by category, with one list field per type. Its constructor
 * takes ten lists by position.
 */
package app.vault.grouping;

import java.util.ArrayList;
import java.util.List;

public final class UserInfoGroups {
    public List<UserInformation> bankInfo;
    public List<UserInformation> creditCards;
    public final List<UserInformation> driversLicenses;
    public final List<UserInformation> emailAddresses;
    public final List<UserInformation> medicalInfo;
    public List<UserInformation> nationalInfo;
    public final List<UserInformation> passportInfo;
    public final List<UserInformation> phoneNumbers;
    public List<UserInformation> socialMediaInfo;
    public List<UserInformation> usernames;

    /**
     * Parameters list to list10 map by position to email, phone, medical, national, drivers
     * license, bank, credit card, username, passport and social media. Swapping two arguments at a
     * call site compiles but misfiles the data.
     */
    public UserInfoGroups(ArrayList<UserInformation> list, ArrayList<UserInformation> list2, ArrayList<UserInformation> list3, ArrayList<UserInformation> list4, ArrayList<UserInformation> list5, ArrayList<UserInformation> list6, ArrayList<UserInformation> list7, ArrayList<UserInformation> list8, ArrayList<UserInformation> list9, ArrayList<UserInformation> list10) {
        this.emailAddresses = list;
        this.phoneNumbers = list2;
        this.medicalInfo = list3;
        this.driversLicenses = list5;
        this.passportInfo = list9;
    }
}
