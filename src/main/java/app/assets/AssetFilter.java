/*
 * Turns one finding collection into another; the class-based filter adds matches to a new
 * collection and never changes the source.
 */
package app.assets;

public abstract class AssetFilter {
	public abstract CallLogAllStateProvider filter(CallLogAllStateProvider findings);

	public static final class ClassAssetFilter extends AssetFilter {
		public Class targetClass;

		@Override
		public final CallLogAllStateProvider filter(CallLogAllStateProvider source) {
			CallLogAllStateProvider out = new CallLogAllStateProvider();
			for (Finding finding : source) {
				if (finding.getClass().isAssignableFrom(this.targetClass)) {
					out.add(finding);
				}
			}
			return out;
		}
	}
}
