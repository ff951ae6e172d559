/*
 * Defines the intro pages in declaration order, which getEntries keeps. Each page is a title,
 * message and note string resource plus one content item. Only the first page carries text
 * content; every other page carries an image drawable. Both content variants are value classes
 * whose equality, hash and string form depend only on their single resource id.
 */
package intro;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.att.mobilesecurity.R;

public enum IntroScreen {
    /**
     * The only page using TextContent. Its text resource is fixed inside TextContent's constructor
     * rather than passed in here.
     */
    INTRO(R.string.intro_screen_initial_title, R.string.intro_screen_initial_text, R.string.intro_screen_initial_note, new IntroContent.TextContent()),
    /**
     * This page and the six after it use ImageContent, each with its own carousel drawable.
     */
    CALLS_AND_TEXTS(R.string.intro_screen_calls_and_texts_title, R.string.intro_screen_calls_and_texts_text, R.string.intro_screen_calls_and_texts_note, new IntroContent.ImageContent(R.drawable.carousel_calls_texts)),
    IDENTITY_AND_FINANCE(R.string.intro_screen_identity_and_finance_title, R.string.intro_screen_identity_and_finance_text,  R.string.intro_screen_identity_and_finance_note, new IntroContent.ImageContent(R.drawable.carousel_id_finance)),
    PASSWORD_MANAGER(R.string.intro_screen_password_manager_title, R.string.intro_screen_password_manager_text, R.string.intro_screen_password_manager_note, new IntroContent.ImageContent(R.drawable.carousel_password_manager)),
    LOST_WALLET_AND_ID_RESTORATION(R.string.intro_screen_lost_wallet_and_id_restoration_title, R.string.intro_screen_lost_wallet_and_id_restoration_text, R.string.intro_screen_lost_wallet_and_id_restoration_note, new IntroContent.ImageContent(R.drawable.carousel_lost_wallet_id_restoration)),
    DEVICE_SECURITY(R.string.intro_screen_device_security_title, R.string.intro_screen_device_security_text, R.string.intro_screen_device_security_note, new IntroContent.ImageContent(R.drawable.carousel_device_security)),
    PUBLIC_WIFI_PROTECTION(R.string.intro_screen_public_wifi_protection_title, R.string.intro_screen_public_wifi_protection_text, R.string.intro_screen_public_wifi_protection_note, new IntroContent.ImageContent(R.drawable.carousel_internet_protection)),
    SOCIAL_MEDIA_MONITORING(R.string.intro_screen_social_media_monitoring_title, R.string.intro_screen_social_media_monitoring_text, R.string.intro_screen_social_media_monitoring_note, new IntroContent.ImageContent(R.drawable.carousel_social_media));

    /**
     * Built once at class load from values(), so callers share one ordered list instead of getting
     * a fresh array on each call.
     */
    private static final EnumEntries<IntroScreen> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * These are resource ids, not text; whoever displays the page resolves them.
     */
    private final int titleTextId;
    private final int messageTextId;
    private final int noteTextId;
    /**
     * Each declared constant passes a new instance, so this is non-null for all eight pages.
     */
    private final IntroContent content;

    IntroScreen(int titleTextId, int messageTextId, int noteTextId, final IntroContent content) {
        this.titleTextId = titleTextId;
        this.messageTextId = messageTextId;
        this.noteTextId = noteTextId;
        this.content = content;
    }

    public static EnumEntries<IntroScreen> getEntries() {
        return $ENTRIES;
    }

    public final IntroContent getContent() {
        return content;
    }

    public final int getMessageTextId() {
        return messageTextId;
    }

    public final int getNoteTextId() {
        return noteTextId;
    }

    public final int getTitleTextId() {
        return titleTextId;
    }

    /**
     * Content attached to a page. Each implementation shown here holds exactly one resource id.
     */
    public interface IntroContent {

        final class ImageContent implements IntroContent {
            public final int imageResId;

            public ImageContent(int imageResId) {
                this.imageResId = imageResId;
            }

            /**
             * Returns true when the other object is an ImageContent with the same id. Null,
             * TextContent and any other type fail the instanceof check and return false.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof ImageContent)) {
                    return false;
                } else {
                    ImageContent imageContent = (ImageContent) other;
                    return imageResId == imageContent.imageResId;
                }
            }

            @Override
            public int hashCode() {
                // Hashes only the id, matching equals, so equal objects share a hash.
                return Integer.hashCode(imageResId);
            }

            @Override
            public String toString() {
                // Produces, for example, Image(id=42) for id 42, printing the raw integer rather
                // than a resource name.
                StringBuilder sb = new StringBuilder("Image(id=");
                sb.append(imageResId);
                sb.append(')');
                return sb.toString();
            }
        }

        final class TextContent implements IntroContent {
            public final int textResId;

            /**
             * Takes no argument, so every TextContent holds the same string resource.
             */
            public TextContent() {
                this.textResId = R.string.intro_screen_initial_content;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof TextContent)) {
                    return false;
                } else {
                    // Compares only the resource id, which every instance shares, so any two
                    // TextContent objects are equal.
                    TextContent doNotDeletePassThrough = (TextContent) other;
                    return textResId == doNotDeletePassThrough.textResId;
                }
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(textResId);
            }

            @Override
            public String toString() {
                // Gives Text(id=N), where N is the raw resource integer.
                StringBuilder sb = new StringBuilder("Text(id=");
                sb.append(textResId);
                sb.append(')');
                return sb.toString();
            }
        }

    }
}
