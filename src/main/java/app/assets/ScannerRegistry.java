/*
 * Looks up the scanner registered for an asset's exact runtime class.
 */
package app.assets;

import com.peltara.scan.ScannerException;

import java.util.HashMap;

public class ScannerRegistry {
    public HashMap<Class<?>, AssetScanner> handlers;
	
	public final void registerHandler(Class registered, AssetScanner handler) {
		handlers.put(registered, handler);	
	}		
	
    public final AssetScanner getHandler(Asset asset) throws ScannerException {
		// Subclasses of a registered class do not match, and an unregistered class gives null.
		if (handlers.containsKey(asset.getClass())) {
			return handlers.get(asset.getClass());
		}
		return null;
	}
}
