/*
 * Lists social-network identifiers whose string value equals the constant name, so toString and
 * name give the same text for every constant.
 */
package com.elrilio.shared.generated

enum class SocialMediaType(val type: String) {
    AIM("AIM"),
    ABOUT_ME("ABOUT_ME"),
    ANGEL_LIST("ANGEL_LIST"),
    BEHANCE("BEHANCE"),
    CRUNCHBASE("CRUNCHBASE"),
    DRIBBLE("DRIBBLE"),
    FACEBOOK("FACEBOOK"),
    FLICKR("FLICKR"),
    FOUR_SQUARE("FOUR_SQUARE"),
    GITHUB("GITHUB"),
    GITLAB("GITLAB"),
    GRAVATAR("GRAVATAR"),
    GOOGLE("GOOGLE"),
    ICQ("ICQ"),
    INDEED("INDEED"),
    INSTAGRAM("INSTAGRAM"),
    KLOUT("KLOUT"),
    LINKEDIN("LINKEDIN"),
    MEDIUM("MEDIUM"),
    MSN("MSN"),
    MYSPACE("MYSPACE"),
    PINTEREST("PINTEREST"),
    QUORA("QUORA"),
    REDDIT("REDDIT"),
    SKYPE("SKYPE"),
    SOUND_CLOUD("SOUND_CLOUD"),
    STACK_OVERFLOW("STACK_OVERFLOW"),
    STEAM("STEAM"),
    TELEGRAM("TELEGRAM"),
    TWITTER("TWITTER"),
    VIMEO("VIMEO"),
    WORDPRESS("WORDPRESS"),
    XING("XING"),
    YAHOO("YAHOO"),
    YOUTUBE("YOUTUBE"),
    MEETUP("MEETUP");
    /**
     * With no string lookup here, valueOf(type) works because each type matches its name; unlike
     * CreditCardTypes.fromString, it throws IllegalArgumentException on unknown input instead of
     * falling back.
     */
    override fun toString(): String {
        return type
    }
}
