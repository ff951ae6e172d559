package melvario;

/**
 * An entry of the spam text threats list: a date group's header or a threat.
 */
public interface SpamTextListItem {
}
