/*
 * Exposes one shared logger named after ResourceLogHolder through a static field.
 */
package app.scan9;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ResourceLogHolder {

    public static final Logger log = LoggerFactory.getLogger(ResourceLogHolder.class.getName());
}
