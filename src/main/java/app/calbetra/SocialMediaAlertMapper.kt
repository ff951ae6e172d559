/*
 * Converts an app.account4 alert into the app.calbetra SocialMediaMonitoringAlert. The id, date
 * and offendingUrl are copied across. The type, the severity and the rule inside each category are
 * translated one case to one through when expressions. The category mapping nests a second when
 * for each family to pick the matching rule object. Each when is used as an expression with no
 * else branch, so a new case on the account4 side stops compilation here until a branch is added
 * for it. The source field is converted by toStatus.
 */
package app.calbetra

import app.account4.AlertType

/**
 * This is an extension on the account4 alert, so callers write incoming.toAlert(). It reads only
 * the receiver and builds a new object. Most targets are INSTANCE singletons, but the nested
 * DataCategory groups such as ProfileInfo.ProfileContent are referenced directly. Names do not
 * always match across the two packages. For example, AccountBehaviorRule values become PostRisk,
 * ScamCategory becomes ScamType, and ViolenceCategory.WeaponDetection becomes
 * ImageRiskType.ObjectDetectionWeapons, so a search by name will miss some pairs.
 */
fun app.account4.SocialMediaMonitoringAlert.toAlert(): SocialMediaMonitoringAlert =
    SocialMediaMonitoringAlert(
        id = this.alertId.asString(),
        type = when (val t = this.type) {
            is AlertType.AccountInformation -> DataCategory.AccountInformation.INSTANCE
            is AlertType.Email2 -> DataCategory.Email2.INSTANCE
            is AlertType.LocationData -> DataCategory.LocationData.INSTANCE
            is AlertType.SearchQueryData -> DataCategory.SearchQueryData.INSTANCE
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
            is app.account4.Severity2.Info -> SeverityLevel.Info.INSTANCE
            is app.account4.Severity2.Low -> SeverityLevel.Low.INSTANCE
            is app.account4.Severity2.Medium -> SeverityLevel.Medium.INSTANCE
            is app.account4.Severity2.High -> SeverityLevel.High.INSTANCE
            is app.account4.Severity2.Critical -> SeverityLevel.Critical.INSTANCE
        },
        offendingUrl = this.offendingUrl,
        category = when (val cat = this.category) {
            is app.account4.RuleCategory.AccountBehavior -> AlertCategory.AccountBehavior(
                when (val origin = cat.rule) {
                    is app.account4.AccountBehaviorRule.HackedAccountIncomingPost -> PostRisk.HackedAccountIncomingPost.INSTANCE
                    is app.account4.AccountBehaviorRule.HackedAccountSelfPost -> PostRisk.HackedAccountSelfPost.INSTANCE
                    is app.account4.AccountBehaviorRule.RiskyImageChange -> PostRisk.RiskyImageChange.INSTANCE
                    is app.account4.AccountBehaviorRule.RiskyNameChange -> PostRisk.RiskyNameChange.INSTANCE
                }
            )

            is app.account4.RuleCategory.FraudScamsAndPiracy -> AlertCategory.FraudScamsAndPiracy(
                when (val origin = cat.rule) {
                    is app.account4.ScamCategory.ScamsFakeCoupon -> ScamType.ScamsFakeCoupon.INSTANCE
                    is app.account4.ScamCategory.ScamsGiveaway -> ScamType.ScamsGiveaway.INSTANCE
                    is app.account4.ScamCategory.ScamsMoneyFlipping -> ScamType.ScamsMoneyFlipping.INSTANCE
                }
            )

            is app.account4.RuleCategory.InappropriateUse -> {
                // The unqualified ContentCategory here is the app.calbetra type, because the
                // account4 one is always written fully qualified. The branches test `is
                // ...INSTANCE`, which matches each source case by type and maps it to the
                // same-named target, ten cases in all.
                val mapCategory: ContentCategory = when (val origin = cat.rule) {
                    is app.account4.ContentCategory.Drugs.INSTANCE -> ContentCategory.Drugs.INSTANCE
                    is app.account4.ContentCategory.DrugsSevere.INSTANCE -> ContentCategory.DrugsSevere.INSTANCE
                    is app.account4.ContentCategory.Intolerance.INSTANCE -> ContentCategory.Intolerance.INSTANCE
                    is app.account4.ContentCategory.IntoleranceSevere.INSTANCE -> ContentCategory.IntoleranceSevere.INSTANCE
                    is app.account4.ContentCategory.NegativeSentiment.INSTANCE -> ContentCategory.NegativeSentiment.INSTANCE
                    is app.account4.ContentCategory.Profanity.INSTANCE -> ContentCategory.Profanity.INSTANCE
                    is app.account4.ContentCategory.ProfanitySevere.INSTANCE -> ContentCategory.ProfanitySevere.INSTANCE
                    is app.account4.ContentCategory.SexuallyExplicit.INSTANCE -> ContentCategory.SexuallyExplicit.INSTANCE
                    is app.account4.ContentCategory.SexuallyExplicitSevere.INSTANCE -> ContentCategory.SexuallyExplicitSevere.INSTANCE
                    is app.account4.ContentCategory.SexuallyExplicitEmoji.INSTANCE -> ContentCategory.SexuallyExplicitEmoji.INSTANCE
                }

                // A block's last expression is its value, so this wrapped category is the result
                // of the InappropriateUse branch. For example, account4 Profanity yields
                // AlertCategory.InappropriateUse(ContentCategory.Profanity.INSTANCE).
                AlertCategory.InappropriateUse(mapCategory)
            }

            is app.account4.RuleCategory.MaliciousLinksAndFiles -> AlertCategory.MaliciousLinksAndFiles(
                when (val origin = cat.rule) {
                    is app.account4.MaliciousLinksAndFilesRule.MalwareLink -> LinkRiskType.MalwareLink.INSTANCE
                    is app.account4.MaliciousLinksAndFilesRule.PhishingLink -> LinkRiskType.PhishingLink.INSTANCE
                    is app.account4.MaliciousLinksAndFilesRule.SpamLink -> LinkRiskType.SpamLink.INSTANCE
                    is app.account4.MaliciousLinksAndFilesRule.SuspiciousLink -> LinkRiskType.SuspiciousLink.INSTANCE
                }
            )

            is app.account4.RuleCategory.PhysicalAndTravelSecurity -> AlertCategory.PhysicalAndTravelSecurity(
                when (val origin = cat.rule) {
                    is app.account4.ViolenceCategory.WeaponDetection -> ImageRiskType.ObjectDetectionWeapons.INSTANCE
                    is app.account4.ViolenceCategory.Violence -> ImageRiskType.Violence.INSTANCE
                }
            )
        }
    )
