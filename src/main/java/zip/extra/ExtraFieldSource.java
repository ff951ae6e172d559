package zip.extra;

import java.util.ArrayList;

public interface ExtraFieldSource
{
	/**
	 * @return list of individual extra fields contained within this entry extra field.
	 */
	ArrayList getExtraFields();
}
