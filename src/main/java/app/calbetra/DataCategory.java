/*
 * Defines data category markers as a class hierarchy: an abstract root, five abstract groups
 * holding one to three final leaves each, and four final leaves directly under the root. Every
 * leaf has no fields, exposes a shared INSTANCE, and implements equals, hashCode and toString so
 * that any two objects of the same leaf are interchangeable. Callers test a group with instanceof
 * on the abstract class and a single category with equals or instanceof on the leaf. The toString
 * labels are short display names that repeat across groups, so they cannot stand in for the type.
 */
package app.calbetra;

/**
 * Not sealed and with no abstract methods, so what a category means is carried entirely by which
 * leaf class an object is and which group it sits under.
 */
public abstract class DataCategory {

    /**
     * Group for the profile leaves; an instanceof check against this class matches both
     * ProfileContent and ProfileDetails and nothing else in this hierarchy.
     */
    public static abstract class ProfileInfo extends DataCategory {

        public static final class ProfileContent extends ProfileInfo {
            /**
             * Shared instance to pass around; the implicit public constructor still allows new
             * ones, which the equals and hashCode below treat as identical to this one.
             */
            public static final ProfileContent INSTANCE = new ProfileContent();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ProfileContent)) return false;
                ProfileContent other = (ProfileContent) o;
                return true;
            }

            @Override
            public final int hashCode() {
                // Fixed constant rather than an identity hash, so every instance hashes alike, as
                // equals requires; in a HashMap or HashSet all ProfileContent objects collapse to
                // one key.
                return 1272935889;
            }

            @Override
            public final String toString() {
                // Display label is Content, not the class name.
                return "Content";
            }
        }

        public static final class ProfileDetails extends ProfileInfo {
            public static final ProfileDetails INSTANCE = new ProfileDetails();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ProfileDetails)) return false;
                ProfileDetails other = (ProfileDetails) o;
                return true;
            }

            @Override
            public final int hashCode() {
                // Each leaf returns its own fixed constant; a new leaf needs one too, though equal
                // hashes across different leaves would only cost bucket collisions, never a wrong
                // equals result.
                return 11979521;
            }

            @Override
            public final String toString() {
                // Label is Profile while the class is ProfileDetails, so code that reads these
                // strings must map the label, not the class name.
                return "Profile";
            }
        }
    }

    /**
     * Group of three leaves; two of its labels, Post and Comment, also appear in the public and
     * share groups.
     */
    public static abstract class AccountActivity extends DataCategory {

        public static final class AccountActivityPost extends AccountActivity {
            public static final AccountActivityPost INSTANCE = new AccountActivityPost();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof AccountActivityPost)) return false;
                AccountActivityPost other = (AccountActivityPost) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return -859458113;
            }

            @Override
            public final String toString() {
                // Post is also the label of PublicPost and SharePost, so a set of labels built
                // from all three holds one entry where a set of the objects holds three.
                return "Post";
            }
        }

        public static final class AccountActivityComment extends AccountActivity {
            public static final AccountActivityComment INSTANCE = new AccountActivityComment();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof AccountActivityComment)) return false;
                AccountActivityComment other = (AccountActivityComment) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return -474887968;
            }

            @Override
            public final String toString() {
                // Comment also labels PublicComment and ShareComment; only the group class tells
                // them apart.
                return "Comment";
            }
        }

        public static final class AccountActivityAccount extends AccountActivity {
            public static final AccountActivityAccount INSTANCE = new AccountActivityAccount();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof AccountActivityAccount)) return false;
                AccountActivityAccount other = (AccountActivityAccount) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return 1692361902;
            }

            @Override
            public final String toString() {
                // Account is the only label that appears once among the grouped leaves.
                return "Account";
            }
        }
    }

    /**
     * Group of three leaves including a private-message leaf, which instanceof PrivateActivity
     * does not match since that group has its own leaf.
     */
    public static abstract class PublicActivity extends DataCategory {

        public static final class PublicPost extends PublicActivity {
            public static final PublicPost INSTANCE = new PublicPost();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof PublicPost)) return false;
                PublicPost other = (PublicPost) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return -1593956831;
            }

            @Override
            public final String toString() {
                return "Post";
            }
        }

        public static final class PublicComment extends PublicActivity {
            public static final PublicComment INSTANCE = new PublicComment();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof PublicComment)) return false;
                PublicComment other = (PublicComment) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return 932177214;
            }

            @Override
            public final String toString() {
                return "Comment";
            }
        }

        public static final class PublicPrivateMessage extends PublicActivity {
            public static final PublicPrivateMessage INSTANCE = new PublicPrivateMessage();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof PublicPrivateMessage)) return false;
                PublicPrivateMessage other = (PublicPrivateMessage) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return 515123525;
            }

            @Override
            public final String toString() {
                // Same label as PrivateMessageActivity, yet the two objects are never equal
                // because each equals accepts only its own final class.
                return "PrivateMessage";
            }
        }
    }

    /**
     * Two leaves, both reusing labels from the other groups.
     */
    public static abstract class ShareActivity extends DataCategory {

        public static final class SharePost extends ShareActivity {
            public static final SharePost INSTANCE = new SharePost();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof SharePost)) return false;
                SharePost other = (SharePost) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return -1345254597;
            }

            @Override
            public final String toString() {
                return "Post";
            }
        }

        public static final class ShareComment extends ShareActivity {
            public static final ShareComment INSTANCE = new ShareComment();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ShareComment)) return false;
                ShareComment other = (ShareComment) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return 1201844708;
            }

            @Override
            public final String toString() {
                return "Comment";
            }
        }
    }

    /**
     * Group with a single leaf, so instanceof PrivateActivity and equals against
     * PrivateMessageActivity.INSTANCE select the same objects.
     */
    public static abstract class PrivateActivity extends DataCategory {

        public static final class PrivateMessageActivity extends PrivateActivity {
            public static final PrivateMessageActivity INSTANCE = new PrivateMessageActivity();

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof PrivateMessageActivity)) return false;
                PrivateMessageActivity other = (PrivateMessageActivity) o;
                return true;
            }

            @Override
            public final int hashCode() {
                return -1108068033;
            }

            @Override
            public final String toString() {
                return "PrivateMessage";
            }
        }
    }

    /**
     * Leaf directly under the root with no group; its label is Email, without the digit in the
     * class name.
     */
    public static final class Email2 extends DataCategory {
        public static final Email2 INSTANCE = new Email2();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Email2)) return false;
            Email2 other = (Email2) o;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1442208459;
        }

        @Override
        public final String toString() {
            return "Email";
        }
    }

    /**
     * Root-level leaves like this one match no group, so code dispatching by group must test them
     * by their own class.
     */
    public static final class SearchQueryData extends DataCategory {
        public static final SearchQueryData INSTANCE = new SearchQueryData();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SearchQueryData)) return false;
            SearchQueryData other = (SearchQueryData) o;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1705963815;
        }

        @Override
        public final String toString() {
            return "SearchQuery";
        }
    }

    /**
     * Labelled Location, the class name without its Data suffix.
     */
    public static final class LocationData extends DataCategory {
        public static final LocationData INSTANCE = new LocationData();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LocationData)) return false;
            LocationData other = (LocationData) o;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1134349444;
        }

        @Override
        public final String toString() {
            return "Location";
        }
    }

    /**
     * Last root-level leaf; its label equals the class name exactly.
     */
    public static final class AccountInformation extends DataCategory {
        public static final AccountInformation INSTANCE = new AccountInformation();

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AccountInformation)) return false;
            AccountInformation other = (AccountInformation) o;
            return true;
        }

        @Override
        public final int hashCode() {
            return -903140410;
        }

        @Override
        public final String toString() {
            return "AccountInformation";
        }
    }
}
