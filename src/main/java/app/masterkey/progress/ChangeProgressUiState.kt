package app.masterkey.progress

import com.att.mobilesecurity.R

/**
 * The texts of the master-key progress screen; by default those of creating the vault.
 */
data class ChangeProgressUiState(
    val titleRes: Int = R.string.master_key_progress_title,
    val subtitleRes: Int = R.string.master_key_progress_subtitle,
    val bodyRes: Int = R.string.master_key_progress_body,
) {
    /** The texts of resetting the master password, which the forgot screen's reset shows. */
    fun reset() = copy(
        titleRes = R.string.master_key_reseting_progress_title,
        subtitleRes = R.string.master_key_reseting_hang_tie,
        bodyRes = R.string.master_key_reseting_description,
    )
}
