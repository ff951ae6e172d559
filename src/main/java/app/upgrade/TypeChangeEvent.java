/*
 * Base event that stores a fixed ChangeType. Its final subclasses for downgrade and upgrade each
 * expose a shared singleton instance.
 */
package app.upgrade;

public abstract class TypeChangeEvent implements ChangeEvent {
    public final ChangeType changeType;

    public TypeChangeEvent(ChangeType changeType) {
        this.changeType = changeType;
    }

    @Override // app.upgrade.ChangeEvent
    public final ChangeType getType() {
        return this.changeType;
    }

    public static final class DowngradeEvent extends TypeChangeEvent {
        /**
         * The public constructor still accepts any ChangeType, so getType on a newly built
         * instance returns whatever type was passed in, not necessarily DOWNGRADE.
         */
        public static final DowngradeEvent DOWNGRADE = new DowngradeEvent(ChangeType.DOWNGRADE);

        public DowngradeEvent(ChangeType changeType) {
            super(changeType);
        }
    }

    public static final class UpgradeEvent extends TypeChangeEvent {
        public static final UpgradeEvent UPGRADE = new UpgradeEvent(ChangeType.UPGRADE);

        public UpgradeEvent(ChangeType changeType) {
            super(changeType);
        }
    }
}
