/*
 * Builds two static lookup tables that turn an enum constant's ordinal into a fixed case number
 * from 1 to 35. One table is for SocialMediaType and one is for SdkDVSecuritySocialMediaService.
 * Both tables give the same number to constants with the same name, so FACEBOOK maps to 7
 * whichever enum it comes from, and code can switch on that number instead of on either enum. The
 * tables are filled once, in the static initializer, when the class is first loaded, and
 * afterwards they are only read.
 */
package renritia;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySocialMediaService;
import com.elrilio.shared.generated.SocialMediaType;

/**
 * Switch lookup tables for {@link SocialMediaType} and {@link SdkDVSecuritySocialMediaService}, indexed by ordinal.
 */
public final class SocialMediaSwitchMap
{
	/**
	 * Indexed by SocialMediaType ordinal. Each entry holds that constant's case number, or 0 for
	 * any constant that has no assignment below. Callers read it as table[value.ordinal()].
	 */
	public static final int[] $SwitchMap$com$elrilio$shared$generated$SocialMediaType;
	/**
	 * Same scheme for SdkDVSecuritySocialMediaService ordinals, using the same number for each
	 * constant name as the SocialMediaType table.
	 */
	public static final int[] $SwitchMap$com$lookout$sdkdatavaultsecurity$models$SdkDVSecuritySocialMediaService;

	/**
	 * Runs once at class initialization. Each final field is assigned here, and only after its
	 * local array has been fully written.
	 */
	static
	{
		// Sized from values().length, so every ordinal of the enum present at runtime is a valid
		// index. Slots that get no assignment keep Java's default of 0.
		int[] typeMap = new int[SocialMediaType.values().length];
		// Each assignment sits in its own try. A constant absent from the enum at runtime raises
		// NoSuchFieldError, which is swallowed, so that slot stays 0 and the remaining constants
		// are still mapped.
		try
		{
			// If AIM has ordinal 0, this stores 1 in slot 0. The number depends only on the
			// constant, not on its position in the enum.
			typeMap[SocialMediaType.AIM.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.ABOUT_ME.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.ANGEL_LIST.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.BEHANCE.ordinal()] = 4;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.CRUNCHBASE.ordinal()] = 5;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.DRIBBLE.ordinal()] = 6;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			// FACEBOOK gets 7 here and also 7 in serviceMap at that enum's own ordinal, which is
			// what lets the two tables share switch cases.
			typeMap[SocialMediaType.FACEBOOK.ordinal()] = 7;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.FLICKR.ordinal()] = 8;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.FOUR_SQUARE.ordinal()] = 9;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.GITHUB.ordinal()] = 10;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.GITLAB.ordinal()] = 11;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.GRAVATAR.ordinal()] = 12;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.GOOGLE.ordinal()] = 13;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.ICQ.ordinal()] = 14;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.INDEED.ordinal()] = 15;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.INSTAGRAM.ordinal()] = 16;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.KLOUT.ordinal()] = 17;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.LINKEDIN.ordinal()] = 18;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.MEDIUM.ordinal()] = 19;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.MSN.ordinal()] = 20;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.MYSPACE.ordinal()] = 21;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.PINTEREST.ordinal()] = 22;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.QUORA.ordinal()] = 23;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.REDDIT.ordinal()] = 24;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.SKYPE.ordinal()] = 25;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.SOUND_CLOUD.ordinal()] = 26;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.STACK_OVERFLOW.ordinal()] = 27;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.STEAM.ordinal()] = 28;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.TELEGRAM.ordinal()] = 29;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.TWITTER.ordinal()] = 30;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.VIMEO.ordinal()] = 31;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.WORDPRESS.ordinal()] = 32;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.XING.ordinal()] = 33;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			typeMap[SocialMediaType.YAHOO.ordinal()] = 34;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			// YOUTUBE gets the highest number, 35. Numbers run in this listing order, not in
			// ordinal order.
			typeMap[SocialMediaType.YOUTUBE.ordinal()] = 35;
		}
		catch (NoSuchFieldError e) {}
		// From here, a lookup of any listed SocialMediaType present at runtime returns 1 to 35. A
		// result of 0 means the constant had no entry.
		$SwitchMap$com$elrilio$shared$generated$SocialMediaType = typeMap;

		// Built the same way as typeMap, but sized and indexed by SdkDVSecuritySocialMediaService
		// ordinals, which need not match SocialMediaType ordinals.
		int[] serviceMap = new int[SdkDVSecuritySocialMediaService.values().length];
		try
		{
			// Same number as SocialMediaType.AIM, so both tables agree on 1 for AIM even if the
			// two enums order their constants differently.
			serviceMap[SdkDVSecuritySocialMediaService.AIM.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.ABOUT_ME.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.ANGEL_LIST.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.BEHANCE.ordinal()] = 4;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.CRUNCHBASE.ordinal()] = 5;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.DRIBBLE.ordinal()] = 6;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.FACEBOOK.ordinal()] = 7;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.FLICKR.ordinal()] = 8;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.FOUR_SQUARE.ordinal()] = 9;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.GITHUB.ordinal()] = 10;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.GITLAB.ordinal()] = 11;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.GRAVATAR.ordinal()] = 12;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.GOOGLE.ordinal()] = 13;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.ICQ.ordinal()] = 14;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.INDEED.ordinal()] = 15;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.INSTAGRAM.ordinal()] = 16;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.KLOUT.ordinal()] = 17;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.LINKEDIN.ordinal()] = 18;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.MEDIUM.ordinal()] = 19;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.MSN.ordinal()] = 20;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.MYSPACE.ordinal()] = 21;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.PINTEREST.ordinal()] = 22;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.QUORA.ordinal()] = 23;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.REDDIT.ordinal()] = 24;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.SKYPE.ordinal()] = 25;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.SOUND_CLOUD.ordinal()] = 26;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.STACK_OVERFLOW.ordinal()] = 27;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.STEAM.ordinal()] = 28;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.TELEGRAM.ordinal()] = 29;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.TWITTER.ordinal()] = 30;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.VIMEO.ordinal()] = 31;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.WORDPRESS.ordinal()] = 32;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.XING.ordinal()] = 33;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			serviceMap[SdkDVSecuritySocialMediaService.YAHOO.ordinal()] = 34;
		}
		catch (NoSuchFieldError e) {}
		try
		{
			// Last entry, matching YOUTUBE's 35 in the first table.
			serviceMap[SdkDVSecuritySocialMediaService.YOUTUBE.ordinal()] = 35;
		}
		catch (NoSuchFieldError e) {}
		// Because each entry has its own try, a constant missing from this enum leaves only its
		// own slot at 0 and never touches typeMap.
		$SwitchMap$com$lookout$sdkdatavaultsecurity$models$SdkDVSecuritySocialMediaService = serviceMap;
	}
}
