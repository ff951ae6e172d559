/*
 * Builds a self-contained HTML block page for a requested URL and opens it in a browser. When
 * invoked, it first checks the overlay permission and the accessibility service. It then fills
 * placeholders in a bundled HTML template with CSS, localized strings, base64 images, colors, the
 * URL and the screen orientation. It writes the result to app-private storage and sends a VIEW
 * intent with a FileProvider URI to a fixed browser package. After starting that activity it
 * notifies the overlay's block page listener, and it reaches every collaborator through the
 * OverlayWindowController it was given.
 */
package app.blockpage

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import app.overlay2.AssetReader
import app.ralvevex.permission.SiteStatus
import com.att.mobilesecurity.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder

/**
 * Implements (String?) -> Unit, so an instance can be passed wherever such a URL callback is
 * expected.
 */
class BlockPageLauncher(private val overlay: OverlayWindowController) : (String?) -> Unit {

    override fun invoke(requestedUrl: String?) {
        val helper = overlay.viewModel.accessibilityAndOverlayPermissionHelper
        // Returns without doing anything when the request equals the generated page's own path,
        // when drawing over other apps is not allowed, or when the accessibility service is off.
        if (requestedUrl == "block_page_directory/block_page.html" || !Settings.canDrawOverlays(helper.context) || !helper.getAccessibilityServiceEnabled()) return
        val strings = overlay.stringResources
        var url = requestedUrl!!
        // A shopping-site status selects the single shopping description below instead of the
        // two-part generic one.
        val isShoppingSite = overlay.stateFlowDispatcher.value == SiteStatus.SHOPPING_SITE
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "https://$url"
        val TEXT_COLOR_LINK = Color(4278212536)
        val SURFACE_COLOR = Color(4293980925)
        val HEADER_COLOR = Color(4293980925)
        val SECONDARY_BACKGROUND_COLOR = Color(4293980925)
        val DARK_COLOR = Color(4278520330)
        val BACKGROUND_COLOR = Color(4294637045)
        val TEXT_COLOR_ERROR = Color(12517377)
        val TEXT_COLOR = Color(4279637526)
        val TEXT_COLOR_DISABLED = Color(4293519849)
        val ALPHA50_PRIMARY = Color(4278212536).copy(alpha = 0.5f)
        val ALPHA50_ACCENT = Color(4278212536).copy(alpha = 0.5f)
        val encodedUrl = URLEncoder.encode(url, "UTF-8")

        // Fill the placeholders of the bundled block page template
        val originalFile = strings.readAsset("inline/inline_blockpage.html")
        // The later replace calls run over the whole document, so any placeholders inside the
        // inserted CSS are filled too.
        var str1 = originalFile.replace("/*style*/", strings.readAsset("inline/inline_style.css"))

        val part1: String
        val part2: String
        if (isShoppingSite) {
            part1 = strings.getEncodedString(R.string.block_view_harmful_shopping_websites_description)
            part2 = ""
        } else {
            part1 = strings.getEncodedString(R.string.block_view_harmful_websites_description_part1)
            part2 = strings.getEncodedString(R.string.block_view_harmful_websites_description_part2)
        }
        // Builds a JavaScript object literal with single-quoted values taken from
        // getEncodedString; in the shopping case MESSAGE_PART2 is an empty string.
        val str2 = "var StringResources = {\n                TITLE: '${strings.getEncodedString(R.string.block_view_harmful_websites_title)}',\n" +
                "                HEADING: '${strings.getEncodedString(R.string.block_view_harmful_websites_title)}',\n" +
                "                MESSAGE_PART1: '$part1',\n" +
                "                MESSAGE_PART2: '$part2',\n" +
                "                REPORT_URL_TITLE: '${strings.getEncodedString(R.string.block_view_harmful_websites_action_description)}',\n" +
                "                REPORT_URL_MESSAGE: '${strings.getEncodedString(R.string.block_view_harmful_websites_action_title)}',\n" +
                "                PROCEED_ANYWAY: '${strings.getEncodedString(R.string.block_view_proceed_anyway_button)}',\n            }"

        val iconBase64 = strings.readAsset("inline/inline_warning_icon.base64")
        // "blockedSiteUrl" is a bare token, so every occurrence of it in the template is replaced
        // with the raw URL.
        str1 = str1.replace("/*StringResources*/", str2).replace("/*icon*/", iconBase64).replace("blockedSiteUrl", url)

        val footerBase64 = strings.readAsset("inline/inline_powered_by_f_secure_light.base64")
        val logoBase64 = strings.readAsset("inline/inline_product_logo_light.base64")
        val noSurfBase64 = strings.readAsset("inline/inline_illustration_restrict.base64")

        val str3 = str1.replace("/*encoded_url*/", encodedUrl).replace("/*original_url*/", url)
            .replace("/*footer*/", footerBase64).replace("/*product_logo*/", logoBase64)
            .replace("/*no_surf*/", noSurfBase64)
            .replace("/*background_color*/", AssetReader.toHexColor(BACKGROUND_COLOR))
            .replace("/*text_color*/", AssetReader.toHexColor(TEXT_COLOR))
            .replace("/*text_color_error*/", AssetReader.toHexColor(TEXT_COLOR_ERROR))
            .replace("/*text_color_link*/", AssetReader.toHexColor(TEXT_COLOR_LINK))

        val context = strings.context
        // Replaces the token initialBodyOrientaion, spelled as in the template, with "l" in
        // landscape and "p" for any other orientation value; it is read once, when the page is
        // built.
        val str4 = str3.replace("initialBodyOrientaion",
            when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> { "l" }
                else -> { "p" }
            }
        )

        val altProductLogo = context.getString(R.string.splash_screen_active_armor_logo_content_description)
        val altHarmfulSiteLogo = context.getString(R.string.website_is_suspicious_banner_content_description)
        val altWarningSign = context.getString(R.string.warning_icon_content_description)

        // The template names these alt texts as StringResources.* tokens, which are replaced
        // textually with localized strings rather than added to the object above.
        var resultHtml = str4.replace("StringResources.ALT_PRODUCT_LOGO", altProductLogo)
            .replace("StringResources.ALT_NO_SURF_BANNER", altHarmfulSiteLogo)
            .replace("StringResources.ALT_Warning_Icon", altWarningSign)

        var uri: Uri? = null
        try {
            // Writes to filesDir/block_page/block_page.html and overwrites the previous page each
            // time; mkdir's result is ignored, so an existing directory is fine.
            val externalDir = File(context.filesDir, "block_page")
            externalDir.mkdir()
            val localFile = File(externalDir.path, "block_page.html")
            val fw = FileOutputStream(localFile)
            val bytes = resultHtml.toByteArray(Charsets.UTF_8)
            fw.write(bytes)
            fw.close()
            // The authority is the package name plus ".provider" and must match a declared
            // FileProvider whose paths cover this directory.
            uri = FileProvider.getUriForFile(context, context.packageName + ".provider", localFile)
        } catch (e: IOException) {
            Log.i("BlockPageHelper", e.toString())
        }

        // Open the generated page in Chrome
        val fullIntent = ShareCompat.IntentBuilder(context).setStream(uri).intent
            .setAction("android.intent.action.VIEW")
            .setDataAndType(uri, "text/html")
            .setPackage("com.android.chrome")
            .putExtra("com.android.browser.application_id", "com.android.chrome")
            .addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        context.startActivity(fullIntent)
        // Runs only after startActivity returns normally.
        overlay.blockPageListener.onBlockPageOpened()
    }
}
