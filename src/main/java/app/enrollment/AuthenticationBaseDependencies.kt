/*
 * Abstract bundle of one BaseView and two FeatureGroup values, each kept as a read-only
 * constructor property that subclasses inherit.
 */
package app.enrollment

import features.FeatureGroup
import app.settings5.BaseView

abstract class AuthenticationBaseDependencies(val authenticationBaseScreen: BaseView,
                                              val attSimQualifierGroup: FeatureGroup,
                                              val twilioDeviceAuthenticationGroup: FeatureGroup)
