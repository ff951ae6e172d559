package app.calbetra

import app.account4.AlertType

/**
 * Converts the account4 alert into this package's model field by field. id is turned into a string
 * through asString, date is passed unchanged, and offendingUrl is passed through even when null.
 * Each when is used as an expression and has no else branch, so it must list every subtype. A
 * subtype added on the account4 side therefore breaks compilation here instead of being mapped
 * silently. Most names carry over one-to-one. The exception is WeaponDetection, which becomes
 * ImageRiskType.ObjectDetectionWeapons.
 */
fun app.account4.SocialMediaMonitoringAlert.toAlert(): SocialMediaMonitoringAlert =
    SocialMediaMonitoringAlert(
        id = this.alertId.asString(),
        type = when (val t = this.type) {
            is AlertType.AccountInformation -> DataCategory.AccountInformation
            is AlertType.Email2 -> DataCategory.Email2
            is AlertType.LocationData -> DataCategory.LocationData
            is AlertType.SearchQueryData -> DataCategory.SearchQueryData
            is AlertType.ProfileInfo.ProfileContent -> DataCategory.ProfileInfo.ProfileContent
            is AlertType.ProfileInfo.ProfileDetails -> DataCategory.ProfileInfo.ProfileDetails
            is AlertType.AccountActivity.AccountActivityAccount -> DataCategory.AccountActivity.AccountActivityAccount
            is AlertType.AccountActivity.AccountActivityComment -> DataCategory.AccountActivity.AccountActivityComment
            is AlertType.AccountActivity.AccountActivityPost -> DataCategory.AccountActivity.AccountActivityPost
            is AlertType.PublicActivity.PublicComment -> DataCategory.PublicActivity.PublicComment
            is AlertType.PublicActivity.PublicPost -> DataCategory.PublicActivity.PublicPost
            is AlertType.PublicActivity.PublicPrivateMessage -> DataCategory.PublicActivity.PublicPrivateMessage
            is AlertType.PrivateActivity.PrivateMessageActivity -> DataCategory.PrivateActivity.PrivateMessageActivity
            is AlertType.ShareActivity.ShareComment -> DataCategory.ShareActivity.ShareComment
            is AlertType.ShareActivity.SharePost -> DataCategory.ShareActivity.SharePost
        },
        source = this.source.toStatus(),
        date = this.date,
        severity = when (val severity = this.severity) {
            is app.account4.Severity2.Info -> SeverityLevel.Info
            is app.account4.Severity2.Low -> SeverityLevel.Low
            is app.account4.Severity2.Medium -> SeverityLevel.Medium
            is app.account4.Severity2.High -> SeverityLevel.High
            is app.account4.Severity2.Critical -> SeverityLevel.Critical
        },
        offendingUrl = this.offendingUrl,
        category = when (val cat = this.category) {
            is app.account4.RuleCategory.AccountBehavior -> AlertCategory.AccountBehavior(
                when (val origin = cat.rule) {
                    is app.account4.AccountBehaviorRule.HackedAccountIncomingPost -> PostRisk.HackedAccountIncomingPost
                    is app.account4.AccountBehaviorRule.HackedAccountSelfPost -> PostRisk.HackedAccountSelfPost
                    is app.account4.AccountBehaviorRule.RiskyImageChange -> PostRisk.RiskyImageChange
                    is app.account4.AccountBehaviorRule.RiskyNameChange -> PostRisk.RiskyNameChange
                }
            )

            is app.account4.RuleCategory.FraudScamsAndPiracy -> AlertCategory.FraudScamsAndPiracy(
                when (val origin = cat.rule) {
                    is app.account4.ScamCategory.ScamsFakeCoupon -> ScamType.ScamsFakeCoupon
                    is app.account4.ScamCategory.ScamsGiveaway -> ScamType.ScamsGiveaway
                    is app.account4.ScamCategory.ScamsMoneyFlipping -> ScamType.ScamsMoneyFlipping
                }
            )

            is app.account4.RuleCategory.InappropriateUse -> {
                // Two types here share the name ContentCategory: app.account4.ContentCategory and
                // this package's own. The explicit type on this val makes the result this
                // package's ContentCategory, which is what AlertCategory.InappropriateUse takes.
                val mapCategory: ContentCategory = when (val origin = cat.rule) {
                    is app.account4.ContentCategory.Drugs -> ContentCategory.Drugs
                    is app.account4.ContentCategory.DrugsSevere -> ContentCategory.DrugsSevere
                    is app.account4.ContentCategory.Intolerance -> ContentCategory.Intolerance
                    is app.account4.ContentCategory.IntoleranceSevere -> ContentCategory.IntoleranceSevere
                    is app.account4.ContentCategory.NegativeSentiment -> ContentCategory.NegativeSentiment
                    is app.account4.ContentCategory.Profanity -> ContentCategory.Profanity
                    is app.account4.ContentCategory.ProfanitySevere -> ContentCategory.ProfanitySevere
                    is app.account4.ContentCategory.SexuallyExplicit -> ContentCategory.SexuallyExplicit
                    is app.account4.ContentCategory.SexuallyExplicitSevere -> ContentCategory.SexuallyExplicitSevere
                    is app.account4.ContentCategory.SexuallyExplicitEmoji -> ContentCategory.SexuallyExplicitEmoji
                }

                AlertCategory.InappropriateUse(mapCategory)
            }

            is app.account4.RuleCategory.MaliciousLinksAndFiles -> AlertCategory.MaliciousLinksAndFiles(
                when (val origin = cat.rule) {
                    is app.account4.MaliciousLinksAndFilesRule.MalwareLink -> LinkRiskType.MalwareLink
                    is app.account4.MaliciousLinksAndFilesRule.PhishingLink -> LinkRiskType.PhishingLink
                    is app.account4.MaliciousLinksAndFilesRule.SpamLink -> LinkRiskType.SpamLink
                    is app.account4.MaliciousLinksAndFilesRule.SuspiciousLink -> LinkRiskType.SuspiciousLink
                }
            )

            is app.account4.RuleCategory.PhysicalAndTravelSecurity -> AlertCategory.PhysicalAndTravelSecurity(
                when (val origin = cat.rule) {
                    is app.account4.ViolenceCategory.WeaponDetection -> ImageRiskType.ObjectDetectionWeapons
                    is app.account4.ViolenceCategory.Violence -> ImageRiskType.Violence
                }
            )
        }
    )
