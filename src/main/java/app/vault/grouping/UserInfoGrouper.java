/*
 * Splits the user-information records of a response into ten per-type lists, keyed by
 * SensitiveDataType, and passes them to UserInfoGroups. Records keep their input order within each
 * list. Records with no type, or with a type that has no case, are dropped.
 */
package app.vault.grouping;

import com.att.mobilesecurity.ui.my_identity.pelnolio.models.UserInformationDataResponse;
import com.att.mobilesecurity.ui.my_identity.pelnolio.models.UserInformationResponse;

import app.breach4.SensitiveDataType;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to handle grouping user information by type
 */
public final class UserInfoGrouper {

    /**
     * Groups the user information by type
     * @param userInformationResponse Response containing user information
     * @return Grouped user information by type
     */
    public static UserInfoGroups groupUserInfo(UserInformationResponse userInformationResponse) {
        // May be null. A null or empty list skips the loop and leaves all ten lists empty rather
        // than null.
        List<UserInformationDataResponse> userInfoList = userInformationResponse.getUserInformationData();

        // Declared in the same order as the constructor parameters they are passed to below.
        ArrayList<UserInformation> emailAddresses = new ArrayList<>();
        ArrayList<UserInformation> phoneNumbers = new ArrayList<>();
        ArrayList<UserInformation> medicalInfo = new ArrayList<>();
        ArrayList<UserInformation> nationalInfo = new ArrayList<>();
        ArrayList<UserInformation> driversLicenses = new ArrayList<>();
        ArrayList<UserInformation> bankInfo = new ArrayList<>();
        ArrayList<UserInformation> creditCards = new ArrayList<>();
        ArrayList<UserInformation> usernames = new ArrayList<>();
        ArrayList<UserInformation> passportInfo = new ArrayList<>();
        ArrayList<UserInformation> socialMediaInfo = new ArrayList<>();

        if (userInfoList != null && !userInfoList.isEmpty()) {
            for (UserInformationDataResponse userInfo : userInfoList) {
                SensitiveDataType infoType = userInfo.getUserInfoType();
                // Skipping records with no type matters because switching on a null enum throws
                // NullPointerException.
                if (infoType == null) {
                    continue;
                }
                // Each matched record is wrapped in a new UserInformation. An enum constant
                // without a case falls through the switch and is dropped without any error.
                switch (infoType) {
                    case EmailAddress:
                        emailAddresses.add(new UserInformation(userInfo));
                        break;
                    case PhoneNumber:
                        phoneNumbers.add(new UserInformation(userInfo));
                        break;
                    case MedicalInfo:
                        medicalInfo.add(new UserInformation(userInfo));
                        break;
                    case NationalInfo:
                        nationalInfo.add(new UserInformation(userInfo));
                        break;
                    case BankInfo:
                        bankInfo.add(new UserInformation(userInfo));
                        break;
                    case CreditCard:
                        creditCards.add(new UserInformation(userInfo));
                        break;
                    case DriversLicense:
                        driversLicenses.add(new UserInformation(userInfo));
                        break;
                    case PassportInfo:
                        passportInfo.add(new UserInformation(userInfo));
                        break;
                    case SocialMediaInfo:
                        socialMediaInfo.add(new UserInformation(userInfo));
                        break;
                    case Username:
                        usernames.add(new UserInformation(userInfo));
                        break;
                }
            }
        }

        // Arguments are positional and must follow the UserInfoGroups constructor order: email,
        // phone, medical, national, drivers license, bank, credit card, username, passport, social
        // media.
        return new UserInfoGroups(
                emailAddresses,
                phoneNumbers,
                medicalInfo,
                nationalInfo,
                driversLicenses,
                bankInfo,
                creditCards,
                usernames,
                passportInfo,
                socialMediaInfo
        );
    }
}
