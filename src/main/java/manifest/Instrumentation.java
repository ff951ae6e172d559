/*
 * Builds an Instrumentation from the attributes of the current manifest element. label, name and
 * targetPackage are required and checked in that order, so the first one found missing decides
 * which exception is thrown. The comma-separated targetProcesses list is stored on the returned
 * object.
 */
package manifest;

import com.peltara.android.apk.manifest.ManifestException;
import com.peltara.android.apk.manifest.MissingAttributeException;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import arsc.table.AttributeName;
import arsc.table.ManifestReader;

public final class Instrumentation {
    public List<String> targetProcesses;

    public static Instrumentation parse(ManifestReader manifestReader) throws ManifestException {
        Instrumentation instr = new Instrumentation();
        boolean isFunctionalTest = manifestReader.getBoolean(AttributeName.FUNCTIONAL_TEST).orElse(false);
        boolean handleProfiling = manifestReader.getBoolean(AttributeName.HANDLE_PROFILING).orElse(false);
        Optional<String> icon = manifestReader.getString(AttributeName.ICON);
        // AltRecordSupplier kind 0 supplies a MissingAttributeException for LABEL, which is thrown
        // only when the label is absent.
        String label = manifestReader.getString(AttributeName.LABEL).orElseThrow((Supplier<MissingAttributeException>) new AltRecordSupplier(0));
        String name = manifestReader.getString(AttributeName.NAME).orElseThrow((Supplier<MissingAttributeException>) new ComponentSupplier(1));
        String targetPackage = manifestReader.getString(AttributeName.TARGET_PACKAGE).orElseThrow((Supplier<MissingAttributeException>) new RecordTypeSupplier(0));
        instr.targetProcesses = manifestReader.getList(AttributeName.TARGET_PROCESSES, ",");
        return instr;
    }
}
