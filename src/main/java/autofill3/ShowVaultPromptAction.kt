/*
 * Sends the app navigator to the vault prompt destination, passing false as the second argument.
 */
package autofill3

import app.navigation2.Destination

fun ShowVaultPromptAction(viewModel: AutoFillViewModel) {
    viewModel.appNavigator.navigate(Destination.PlainScreenSeventeen, false)
}
