package com.peltara.acquisition;

import com.peltara.acquisition.repository.PackageRepository;
import com.peltara.component.AppComponent;

/**
 * Component exposing the acquisition package repository.
 */
public interface AcquisitionContext extends AppComponent {
    /**
     * Gives other components access to this subsystem's package repository.
     */
    PackageRepository getRepository();
}
