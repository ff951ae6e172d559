/*
 * Interface that gives other app components access to the scan policy checker.
 */
package com.peltara.filetype;

import com.peltara.component.AppComponent;
import com.peltara.filetype.config.ScanPolicyChecker;

public interface FileTypeComponent extends AppComponent {

    ScanPolicyChecker getScanPolicy();

}
