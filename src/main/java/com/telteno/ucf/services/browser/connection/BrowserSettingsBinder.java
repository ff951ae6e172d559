/*
 * Final subclass adding no members to BrowserSettingsStub; BrowserSettingsService creates one as
 * the binder it returns.
 */
package com.telteno.ucf.services.browser.connection;

public final class BrowserSettingsBinder extends BrowserSettingsStub {
}
