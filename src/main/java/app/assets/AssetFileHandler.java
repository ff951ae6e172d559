/*
 * Scans an asset by opening its stream and handing the stream, with the root scanner, to the
 * entropy heuristic. Only SmsUriHandler assets are accepted; any other type fails at once with
 * ScannerException.
 */
package app.assets;

import com.peltara.scan.ScannerException;

import java.io.IOException;

import app.scan.heuristics.EntropyHeuristic;
import sms.AssetStream;
import sms.SmsUriHandler;

public final class AssetFileHandler implements AssetScanner {
	
	public static final com.peltara.shaded.slf4j.Logger LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(AssetFileHandler.class);

	public EntropyHeuristic writer;
	
	@Override
    public final void scan(Scanner2 root, Asset asset) throws ScannerException {
		if (!(asset instanceof SmsUriHandler)) {
			throw new ScannerException("Not valid for type " + asset.getClass().getName());
		}
		SmsUriHandler file = (SmsUriHandler)asset;
		try {
			AssetStream stream = file.openStream();
			// writer must be assigned before scan is called, otherwise this line throws
			// NullPointerException.
			writer.evaluate(root, stream);
		} catch (IOException e) {
			throw new ScannerException(e.getMessage(), e);
		} finally {
			// Runs on success and on failure, so the handler is closed even when evaluation
			// throws.
			if (file != null) file.close();			
		}
	}
}
