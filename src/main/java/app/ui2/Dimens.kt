/*
 * Holds only fixed values. Each top-level property is a Dp or TextUnit literal or an alias that
 * reads an earlier property, and the nested objects from Badge to Sizes hold further literals
 * under a group name. Equal numbers under different names are separate literals, so editing one
 * changes only that name; only the alias pairs move together. The aliases need @get:JvmName
 * because two property names that differ only in the case of their first letter compile to the
 * same JVM getter name. The annotation gives the second spelling its own getter, while Kotlin
 * callers keep using the property name.
 */
package app.ui2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared sizes of the design system: the DpN grid of Dimens.java as Dp values, the TextSizeN text
 * sizes, and the named paddings, spacings and sizes that the screens read. Names that differ only in
 * case stand for one value; the second spelling reads the first.
 */
object Dimens {
    /**
     * 48 dp, like buttonHeight, BUTTON_HEIGHT and controlHeight, but each is its own literal;
     * changing one leaves the others at 48 dp.
     */
    val ActionButtonHeight: Dp = 48.dp
    val alertIconBottomPadding: Dp = 16.dp
    val alertIconCornerRadius: Dp = 8.dp
    val alertIconEndPadding: Dp = 16.dp
    val alertIconPadding: Dp = 8.dp
    val alertIconTopPadding: Dp = 16.dp
    val AlertTypeIconSize: Dp = 40.dp
    val anotherVpnTextTopPadding: Dp = 16.dp
    val appIconBoxSize: Dp = 40.dp
    val appIconSize: Dp = 24.dp
    val avatarPadding: Dp = 16.dp
    val avatarSize: Dp = 40.dp
    val backIconPadding: Dp = 8.dp
    val backIconStartPadding: Dp = 16.dp
    val badgeIconSize: Dp = 16.dp
    val BadgePadding: Dp = 4.dp
    /**
     * BadgePadding and badgePadding would both compile to the getter getBadgePadding. The JvmName
     * renames this one to getbadgePaddingAlias so both can exist; it holds BadgePadding's 4 dp.
     */
    @get:JvmName("getbadgePaddingAlias")
    val badgePadding: Dp = BadgePadding
    val BadgeSize: Dp = 16.dp
    val bannerEndPadding: Dp = 16.dp
    val barHeight: Dp = 8.dp
    val barSpacing: Dp = 16.dp
    val barWidth: Dp = 24.dp
    val blockSpacing: Dp = 16.dp
    /**
     * Paired with bodyLineHeight: 22 sp over 16 sp gives a line height of 1.375 times the font
     * size.
     */
    val bodyFontSize: TextUnit = 16.sp
    val bodyLineHeight: TextUnit = 22.sp
    /**
     * The 1 dp border of MivaLorButton's NEUTRAL style and of MivaLorOutlinedButton.
     */
    val borderWidth: Dp = 1.dp
    /**
     * Keep each alias below its source: object properties initialise top to bottom, so
     * borderWidth's 1 dp is set before BorderWidth reads it.
     */
    @get:JvmName("getBorderWidthAlias")
    val BorderWidth: Dp = borderWidth
    val bottomBarBottomPadding: Dp = 16.dp
    /**
     * Same 16 dp as bottomBarBottomPadding, under a renamed JVM getter.
     */
    @get:JvmName("getBottomBarBottomPaddingAlias")
    val BottomBarBottomPadding: Dp = bottomBarBottomPadding
    val bottomBarHorizontalPadding: Dp = 16.dp
    /**
     * Follows bottomBarHorizontalPadding's 16 dp; editing the source moves both spellings.
     */
    @get:JvmName("getBottomBarHorizontalPaddingAlias")
    val BottomBarHorizontalPadding: Dp = bottomBarHorizontalPadding
    val bottomBarPadding: Dp = 16.dp
    val bottomBarTopPadding: Dp = 16.dp
    val bottomPadding: Dp = 16.dp
    val bottomSpacing: Dp = 16.dp
    /**
     * Reads bottomSpacing, 16 dp; the Alias getter name keeps it apart from bottomSpacing's
     * getter.
     */
    @get:JvmName("getBottomSpacingAlias")
    val BottomSpacing: Dp = bottomSpacing
    /**
     * A separate 48 dp literal, not tied to buttonHeight below.
     */
    val BUTTON_HEIGHT: Dp = 48.dp
    val buttonBottomPadding: Dp = 16.dp
    /**
     * Tracks buttonBottomPadding, so both spellings stay at 16 dp together.
     */
    @get:JvmName("getButtonBottomPaddingAlias")
    val ButtonBottomPadding: Dp = buttonBottomPadding
    /**
     * Its own 16 dp value; unlike ButtonBottomPadding above, it does not read buttonBottomPadding.
     */
    val ButtonBottomSpacing: Dp = 16.dp
    val buttonEdgePadding: Dp = 16.dp
    val buttonHeight: Dp = 48.dp
    /**
     * 48 dp through buttonHeight; BUTTON_HEIGHT and ActionButtonHeight do not follow it.
     */
    @get:JvmName("getButtonHeightAlias")
    val ButtonHeight: Dp = buttonHeight
    val buttonHorizontalPadding: Dp = 16.dp
    /**
     * Reads buttonHorizontalPadding: 16 dp under either spelling.
     */
    @get:JvmName("getButtonHorizontalPaddingAlias")
    val ButtonHorizontalPadding: Dp = buttonHorizontalPadding
    val buttonPadding: Dp = 16.dp
    val buttonRowHorizontalPadding: Dp = 16.dp
    val buttonsBottomPadding: Dp = 16.dp
    val buttonsHorizontalPadding: Dp = 16.dp
    val buttonSpacing: Dp = 16.dp
    /**
     * Both spellings give buttonSpacing's 16 dp; only this one has a renamed getter.
     */
    @get:JvmName("getButtonSpacingAlias")
    val ButtonSpacing: Dp = buttonSpacing
    val buttonsTopSpacing: Dp = 16.dp
    val buttonTopPadding: Dp = 16.dp
    /**
     * Reads buttonTopPadding, 16 dp, declared just above.
     */
    @get:JvmName("getButtonTopPaddingAlias")
    val ButtonTopPadding: Dp = buttonTopPadding
    val buttonTopSpacing: Dp = 16.dp
    /**
     * Tied to buttonTopSpacing, not to buttonTopPadding, though both are 16 dp.
     */
    @get:JvmName("getButtonTopSpacingAlias")
    val ButtonTopSpacing: Dp = buttonTopSpacing
    val buttonVerticalPadding: Dp = 8.dp
    val callIconBoxSize: Dp = 40.dp
    val callIconCornerRadius: Dp = 8.dp
    val callIconSize: Dp = 24.dp
    /**
     * A TextUnit in sp, so it scales with the user's font size setting, unlike the Dp values
     * around it.
     */
    val cancelButtonTextUnit: TextUnit = 14.sp
    val cancelButtonTopSpacing: Dp = 16.dp
    val cardBottomPadding: Dp = 16.dp
    /**
     * Reads cardBottomPadding, so a new card bottom padding needs only the source changed.
     */
    @get:JvmName("getCardBottomPaddingAlias")
    val CardBottomPadding: Dp = cardBottomPadding
    val cardContentPadding: Dp = 16.dp
    val cardContentSpacing: Dp = 16.dp
    val CardContentTopSpacing: Dp = 16.dp
    val cardCornerRadius: Dp = 8.dp
    /**
     * 8 dp via cardCornerRadius; cornerRadius and CornerRadius further down are a separate 8 dp
     * pair.
     */
    @get:JvmName("getCardCornerRadiusAlias")
    val CardCornerRadius: Dp = cardCornerRadius
    val CardEndPadding: Dp = 16.dp
    val CardHeaderTopSpacing: Dp = 16.dp
    val cardHeaderVerticalPadding: Dp = 8.dp
    val cardHorizontalMargin: Dp = 16.dp
    val cardHorizontalPadding: Dp = 16.dp
    /**
     * Follows cardHorizontalPadding's 16 dp; cardHorizontalMargin above is its own literal.
     */
    @get:JvmName("getCardHorizontalPaddingAlias")
    val CardHorizontalPadding: Dp = cardHorizontalPadding
    val CardImagePadding: Dp = 16.dp
    val CardImageTopPadding: Dp = 16.dp
    val CardInnerPadding: Dp = 8.dp
    val CardInset: Dp = 16.dp
    val cardItemSpacing: Dp = 8.dp
    val cardPadding: Dp = 16.dp
    /**
     * Reads cardPadding, 16 dp; cardPaddingHorizontal and cardPaddingVertical below do not.
     */
    @get:JvmName("getCardPaddingAlias")
    val CardPadding: Dp = cardPadding
    val cardPaddingHorizontal: Dp = 16.dp
    val cardPaddingVertical: Dp = 16.dp
    val cardSpacerLargeHeight: Dp = 24.dp
    val cardSpacerSmallHeight: Dp = 12.dp
    val cardsTopSpacing: Dp = 16.dp
    val cardTopPadding: Dp = 16.dp
    /**
     * Reads cardTopPadding, 16 dp; cardTopSpacing below is a separate value.
     */
    @get:JvmName("getCardTopPaddingAlias")
    val CardTopPadding: Dp = cardTopPadding
    val cardTopSpacing: Dp = 16.dp
    val cardVerticalPadding: Dp = 8.dp
    /**
     * 8 dp from cardVerticalPadding: half of cardPadding's 16 dp, but not derived from it.
     */
    @get:JvmName("getCardVerticalPaddingAlias")
    val CardVerticalPadding: Dp = cardVerticalPadding
    val categoryHorizontalPadding: Dp = 16.dp
    val CategoryListSpacing: Dp = 16.dp
    val ChartBarMinWidth: Dp = 4.dp
    val ChartBarWidth: Dp = 12.dp
    val ChartPadding: Dp = 16.dp
    val ChartTextSize: TextUnit = 12.sp
    val CheckboxInset: Dp = 12.dp
    val checkboxLabelStartPadding: Dp = 16.dp
    val checkboxLabelTopPadding: Dp = 16.dp
    val checkItemLineHeight: TextUnit = 20.sp
    val checkItemSpacing: Dp = 8.dp
    val checkItemTextSize: TextUnit = 14.sp
    val chipSpacing: Dp = 16.dp
    val chipVerticalPadding: Dp = 8.dp
    val closeIconOffset: Dp = 8.dp
    val closeIconSize: Dp = 24.dp
    val compactSpacing: Dp = 8.dp
    /**
     * Reads compactSpacing; both spellings are 8 dp, like smallSpacing, which is unrelated.
     */
    @get:JvmName("getCompactSpacingAlias")
    val CompactSpacing: Dp = compactSpacing
    val connectedTypePadding: Dp = 16.dp
    val containerBottomPadding: Dp = 16.dp
    val containerHorizontalPadding: Dp = 16.dp
    val containerTopPadding: Dp = 16.dp
    val contentBottomPadding: Dp = 16.dp
    val contentBottomSpacing: Dp = 16.dp
    val contentHorizontalPadding: Dp = 16.dp
    /**
     * Aliases contentHorizontalPadding, 16 dp; contentPadding and contentInset are separate 16 dp
     * literals.
     */
    @get:JvmName("getContentHorizontalPaddingAlias")
    val ContentHorizontalPadding: Dp = contentHorizontalPadding
    val contentInset: Dp = 16.dp
    val ContentMinHeight: Dp = 56.dp
    val contentPadding: Dp = 16.dp
    val contentSheetTopPadding: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    /**
     * Reads contentSpacing, 16 dp; contentToButtonSpacing below is not tied to it.
     */
    @get:JvmName("getContentSpacingAlias")
    val ContentSpacing: Dp = contentSpacing
    val contentToButtonSpacing: Dp = 16.dp
    val contentTopPadding: Dp = 16.dp
    /**
     * Reads contentTopPadding, declared on the line above, so both are 16 dp.
     */
    @get:JvmName("getContentTopPaddingAlias")
    val ContentTopPadding: Dp = contentTopPadding
    val ContentVerticalPadding: Dp = 8.dp
    val controlHeight: Dp = 48.dp
    val cornerRadius: Dp = 8.dp
    /**
     * Reads cornerRadius, 8 dp, which Sizes.CornerRadius does not share.
     */
    @get:JvmName("getCornerRadiusAlias")
    val CornerRadius: Dp = cornerRadius
    val countSpacing: Dp = 16.dp
    /**
     * countSpacing's 16 dp under the capitalised name.
     */
    @get:JvmName("getCountSpacingAlias")
    val CountSpacing: Dp = countSpacing
    val defaultPadding: Dp = 16.dp
    val deleteButtonSpacing: Dp = 16.dp
    val descriptionBottomPadding: Dp = 16.dp
    val descriptionBottomSpacing: Dp = 16.dp
    val descriptionEndPadding: Dp = 16.dp
    val DescriptionFieldHeight: Dp = 48.dp
    val descriptionLineHeight: Dp = 22.dp
    val descriptionPadding: Dp = 16.dp
    val descriptionPaddingHorizontal: Dp = 16.dp
    val descriptionTextSize: Dp = 16.dp
    val descriptionTopPadding: Dp = 16.dp
    /**
     * Reads descriptionTopPadding; descriptionTopSpacing below stays its own 16 dp.
     */
    @get:JvmName("getDescriptionTopPaddingAlias")
    val DescriptionTopPadding: Dp = descriptionTopPadding
    val descriptionTopSpacing: Dp = 16.dp
    val detailTopPadding: Dp = 16.dp
    val DetectionTimeSpacing: Dp = 16.dp
    val disconnectedTypePadding: Dp = 16.dp
    val dividerHeight: Dp = 1.dp
    val dividerPadding: Dp = 16.dp
    val dividerThickness: Dp = 1.dp
    /**
     * A DpN name is N dp. The suffix Alt or _Alt marks a second, independent literal of the same
     * size, such as Dp11Alt beside Dp11.
     */
    val Dp0: Dp = 0.dp
    val Dp1: Dp = 1.dp
    val Dp10: Dp = 10.dp
    val Dp108: Dp = 108.dp
    val Dp11: Dp = 11.dp
    val Dp11Alt: Dp = 11.dp
    val Dp12: Dp = 12.dp
    val Dp12Alt: Dp = 12.dp
    val Dp13: Dp = 13.dp
    val Dp14: Dp = 14.dp
    val Dp144: Dp = 144.dp
    val Dp145: Dp = 145.dp
    val Dp14Alt: Dp = 14.dp
    val Dp15: Dp = 15.dp
    val Dp16: Dp = 16.dp
    val Dp168: Dp = 168.dp
    val Dp178: Dp = 178.dp
    val Dp18: Dp = 18.dp
    val Dp184: Dp = 184.dp
    val Dp19: Dp = 19.dp
    val Dp192: Dp = 192.dp
    /**
     * An underscore in the name stands for the decimal point: Dp1_5 is 1.5 dp and Dp2_5 is 2.5 dp.
     */
    val Dp1_5: Dp = 1.5.dp
    /**
     * The stroke width of the spinner that ButtonProgressOrContent draws; changing it changes
     * every loading button.
     */
    val Dp2: Dp = 2.dp
    val Dp20: Dp = 20.dp
    val Dp200: Dp = 200.dp
    val Dp200Alt: Dp = 200.dp
    val Dp21: Dp = 21.dp
    val Dp22: Dp = 22.dp
    val Dp23: Dp = 23.dp
    val Dp23Alt: Dp = 23.dp
    val Dp24: Dp = 24.dp
    val Dp25: Dp = 25.dp
    val Dp26: Dp = 26.dp
    val Dp27: Dp = 27.dp
    val Dp28: Dp = 28.dp
    val Dp29: Dp = 29.dp
    val Dp2_5: Dp = 2.5.dp
    val Dp3: Dp = 3.dp
    val Dp30: Dp = 30.dp
    val Dp31: Dp = 31.dp
    val Dp32: Dp = 32.dp
    val Dp33: Dp = 33.dp
    val Dp330: Dp = 330.dp
    val Dp34: Dp = 34.dp
    val Dp35: Dp = 35.dp
    val Dp36: Dp = 36.dp
    val Dp36Alt: Dp = 36.dp
    val Dp37: Dp = 37.dp
    val Dp38: Dp = 38.dp
    val Dp4: Dp = 4.dp
    val Dp40: Dp = 40.dp
    /**
     * Dp40, Dp40_Alt and Dp40Alt are three separate 40 dp literals.
     */
    val Dp40_Alt: Dp = 40.dp
    val Dp40Alt: Dp = 40.dp
    val Dp42: Dp = 42.dp
    val Dp42Alt: Dp = 42.dp
    val Dp44: Dp = 44.dp
    val Dp45: Dp = 45.dp
    val Dp47: Dp = 47.dp
    val Dp48: Dp = 48.dp
    val Dp4Alt: Dp = 4.dp
    val Dp5: Dp = 5.dp
    val Dp50: Dp = 50.dp
    val Dp53: Dp = 53.dp
    val Dp55: Dp = 55.dp
    val Dp56: Dp = 56.dp
    val Dp6: Dp = 6.dp
    val Dp60: Dp = 60.dp
    val Dp64: Dp = 64.dp
    val Dp68: Dp = 68.dp
    val Dp6Alt: Dp = 6.dp
    val Dp7: Dp = 7.dp
    val Dp72: Dp = 72.dp
    val Dp76: Dp = 76.dp
    val Dp78: Dp = 78.dp
    val Dp8: Dp = 8.dp
    val Dp80: Dp = 80.dp
    val Dp83: Dp = 83.dp
    val Dp88: Dp = 88.dp
    val Dp9: Dp = 9.dp
    val Dp90: Dp = 90.dp
    val Dp94: Dp = 94.dp
    val Dp99: Dp = 99.dp
    val dragHandleHorizontalPadding: Dp = 16.dp
    val dropdownPadding: Dp = 16.dp
    val elementSpacing: Dp = 16.dp
    val emptyCardHeight: Dp = 120.dp
    val emptySectionSpacing: Dp = 24.dp
    val emptyTextSpacing: Dp = 8.dp
    val ErrorSheetTopSpacing: Dp = 16.dp
    val errorSpace: Dp = 20.dp
    val errorTopPadding: Dp = 4.dp
    val expandableRowPadding: Dp = 16.dp
    val ExportButtonBottomPadding: Dp = 16.dp
    val favoriteIconOffset: Dp = 4.dp
    val FeatureItemTopPadding: Dp = 16.dp
    val featureListHorizontalPadding: Dp = 16.dp
    val FeatureListVerticalPadding: Dp = 8.dp
    val featureRowSpacing: Dp = 16.dp
    val FieldGap: Dp = 16.dp
    val FieldPadding: Dp = 16.dp
    val fieldSpacing: Dp = 16.dp
    /**
     * Reads fieldSpacing, 16 dp; FieldGap and FieldPadding above are independent.
     */
    @get:JvmName("getFieldSpacingAlias")
    val FieldSpacing: Dp = fieldSpacing
    val FileOptionSpacing: Dp = 16.dp
    val FirstButtonSpacing: Dp = 16.dp
    val firstFieldTopPadding: Dp = 16.dp
    val footerHorizontalPadding: Dp = 16.dp
    val headerBottomPadding: Dp = 16.dp
    val HeaderHorizontalPadding: Dp = 16.dp
    val headerIconBackgroundSize: Dp = 56.dp
    val headerIconBoxSize: Dp = 40.dp
    val headerIconContainerSize: Dp = 56.dp
    val headerIconCornerRadius: Dp = 8.dp
    val headerIconSize: Dp = 40.dp
    val headerIconSpacing: Dp = 8.dp
    val headerLineHeight: TextUnit = 22.sp
    val headerPadding: Dp = 16.dp
    val headerSpacing: Dp = 16.dp
    /**
     * Reads headerSpacing, 16 dp, under a JVM getter of its own.
     */
    @get:JvmName("getHeaderSpacingAlias")
    val HeaderSpacing: Dp = headerSpacing
    val headerStrokeWidth: Dp = 2.dp
    val headerTopPadding: Dp = 16.dp
    /**
     * Reads headerTopPadding, not headerTopSpacing; both are 16 dp.
     */
    @get:JvmName("getHeaderTopPaddingAlias")
    val HeaderTopPadding: Dp = headerTopPadding
    val headerTopSpacing: Dp = 16.dp
    val headerVerticalPadding: Dp = 8.dp
    val headingHorizontalPadding: Dp = 16.dp
    val HiddenContentPadding: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    /**
     * Reads horizontalPadding, 16 dp; horizontalSpacing below is separate.
     */
    @get:JvmName("getHorizontalPaddingAlias")
    val HorizontalPadding: Dp = horizontalPadding
    val horizontalSpacing: Dp = 16.dp
    val iconBottomSpacing: Dp = 16.dp
    val iconBoxCornerRadius: Dp = 8.dp
    val iconBoxSize: Dp = 40.dp
    /**
     * 40 dp from iconBoxSize; iconContainerSize below has its own 40 dp pair.
     */
    @get:JvmName("getIconBoxSizeAlias")
    val IconBoxSize: Dp = iconBoxSize
    val IconButtonSize: Dp = 48.dp
    val iconContainerCornerRadius: Dp = 8.dp
    val iconContainerPadding: Dp = 16.dp
    val iconContainerSize: Dp = 40.dp
    /**
     * Reads iconContainerSize, 40 dp.
     */
    @get:JvmName("getIconContainerSizeAlias")
    val IconContainerSize: Dp = iconContainerSize
    val IconCornerRadius: Dp = 8.dp
    val iconPadding: Dp = 8.dp
    /**
     * Reads iconPadding, 8 dp.
     */
    @get:JvmName("getIconPaddingAlias")
    val IconPadding: Dp = iconPadding
    val iconSize: Dp = 24.dp
    /**
     * Reads iconSize, 24 dp; IconWidth is a separate 24 dp literal.
     */
    @get:JvmName("getIconSizeAlias")
    val IconSize: Dp = iconSize
    val iconSpacing: Dp = 8.dp
    /**
     * Reads iconSpacing, 8 dp; iconTextSpacing is its own pair.
     */
    @get:JvmName("getIconSpacingAlias")
    val IconSpacing: Dp = iconSpacing
    val iconStartPadding: Dp = 16.dp
    val iconTextSpacing: Dp = 8.dp
    /**
     * Reads iconTextSpacing, 8 dp.
     */
    @get:JvmName("getIconTextSpacingAlias")
    val IconTextSpacing: Dp = iconTextSpacing
    val IconWidth: Dp = 24.dp
    val IMAGE_TOP_PADDING: Dp = 24.dp
    val ImageBoxSize: Dp = 56.dp
    val imageCornerRadius: Dp = 8.dp
    /**
     * Reads imageCornerRadius, 8 dp.
     */
    @get:JvmName("getImageCornerRadiusAlias")
    val ImageCornerRadius: Dp = imageCornerRadius
    val imageHorizontalPadding: Dp = 16.dp
    val imageSize: Dp = 120.dp
    val ImageTopPadding: Dp = 16.dp
    val importButtonBottomPadding: Dp = 16.dp
    val importButtonHorizontalPadding: Dp = 16.dp
    val importButtonSpacing: Dp = 16.dp
    val importButtonTopPadding: Dp = 16.dp
    val indicatorBottomPadding: Dp = 16.dp
    val indicatorSpacing: Dp = 16.dp
    val IndicatorTextStartPadding: Dp = 16.dp
    val InfoBottomPadding: Dp = 16.dp
    val InfoTopPadding: Dp = 16.dp
    val InfoVerticalPadding: Dp = 8.dp
    val innerPadding: Dp = 8.dp
    val inputStartPadding: Dp = 16.dp
    val InsightChartBarWidth: Dp = 12.dp
    val InsightChartHeight: Dp = 120.dp
    val itemBottomPadding: Dp = 16.dp
    val ItemCornerRadius: Dp = 8.dp
    val itemHorizontalPadding: Dp = 16.dp
    val itemSpacing: Dp = 8.dp
    /**
     * Reads itemSpacing, 8 dp.
     */
    @get:JvmName("getItemSpacingAlias")
    val ItemSpacing: Dp = itemSpacing
    val itemTopPadding: Dp = 16.dp
    val itemVerticalPadding: Dp = 8.dp
    /**
     * Reads itemVerticalPadding, 8 dp.
     */
    @get:JvmName("getItemVerticalPaddingAlias")
    val ItemVerticalPadding: Dp = itemVerticalPadding
    val java: Dp = 16.dp
    val L: Dp = 24.dp
    val L_12: Dp = 12.dp
    val LabelSpacing: Dp = 4.dp
    val labelTopPadding: Dp = 16.dp
    val labelValueSpacing: Dp = 4.dp
    val LARGE: Dp = 24.dp
    val LARGE_TOP_PADDING_CTA: Dp = 32.dp
    val largeIconSize: Dp = 48.dp
    val largePadding: Dp = 24.dp
    val largeSpacing: Dp = 24.dp
    val LinkTopPadding: Dp = 16.dp
    val listBottomPadding: Dp = 16.dp
    val listItemSpacing: Dp = 8.dp
    /**
     * Reads listItemSpacing, 8 dp; listItemTagsSpacing below is separate.
     */
    @get:JvmName("getListItemSpacingAlias")
    val ListItemSpacing: Dp = listItemSpacing
    val listItemTagsSpacing: Dp = 8.dp
    val listItemTextBottomPadding: Dp = 16.dp
    val listItemTextTopPadding: Dp = 16.dp
    val listItemVerticalPadding: Dp = 8.dp
    val listPadding: Dp = 16.dp
    val listSpacing: Dp = 16.dp
    val listTitleSpacing: Dp = 16.dp
    val listTopPadding: Dp = 16.dp
    val logoBorderWidth: Dp = 1.dp
    val logoCornerRadius: Dp = 8.dp
    val logoSize: Dp = 40.dp
    val logoSpacing: Dp = 16.dp
    val logoTextSize: Dp = 20.dp
    val M_8: Dp = 8.dp
    val MaxEntriesHorizontalPadding: Dp = 16.dp
    val MaxEntriesTopPadding: Dp = 16.dp
    val MEDIUM_LARGE: Dp = 20.dp
    val mediumSpacing: Dp = 16.dp
    val messageLineHeight: TextUnit = 20.sp
    val messageSpacing: Dp = 16.dp
    /**
     * Twice errorSpace's 20 dp, but a literal: changing errorSpace leaves this at 40 dp.
     */
    val multilineErrorSpace: Dp = 40.dp
    val NetworkIconSize: Dp = 40.dp
    val paddingMedium: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    val pagerHorizontalPadding: Dp = 16.dp
    val pagerSpacing: Dp = 16.dp
    val PasswordFieldScrollOffset: Dp = 120.dp
    val passwordStartPadding: Dp = 16.dp
    val passwordVerticalPadding: Dp = 8.dp
    /**
     * 24 sp text on the 28 sp percentageLineHeight line leaves 4 sp of leading.
     */
    val percentageFontSize: TextUnit = 24.sp
    val percentageLineHeight: TextUnit = 28.sp
    val photoCornerRadius: Dp = 8.dp
    val photoPadding: Dp = 16.dp
    val photoSpacing: Dp = 16.dp
    val platformEndPadding: Dp = 16.dp
    val PriceBottomSpacing: Dp = 16.dp
    val profileImageCornerRadius: Dp = 8.dp
    val profileImageSize: Dp = 96.dp
    val progressCardHeight: Dp = 72.dp
    val progressCardPadding: Dp = 16.dp
    val progressCornerRadius: Dp = 8.dp
    /**
     * Used by ButtonProgressOrContent for the loading spinner of MivaLorButton and TintedButton.
     */
    val progressIndicatorSize: Dp = 24.dp
    val progressSheetBottomSpacing: Dp = 16.dp
    val progressSize: Dp = 48.dp
    val progressStrokeWidth: Dp = 2.dp
    val progressTextSpacing: Dp = 8.dp
    val ProgressTitleSpacing: Dp = 16.dp
    val RadioButtonLabelSpacing: Dp = 4.dp
    val readMorePadding: Dp = 8.dp
    val recoveryKeySpacing: Dp = 16.dp
    val ringRadius: Dp = 40.dp
    val ringStrokeWidth: Dp = 8.dp
    val rowEndSpacing: Dp = 16.dp
    val rowInset: Dp = 16.dp
    val rowSpacing: Dp = 16.dp
    val rowStartSpacing: Dp = 16.dp
    val RowTopPadding: Dp = 16.dp
    val rowVerticalPadding: Dp = 8.dp
    val RulesBottomSpacing: Dp = 16.dp
    val RuleSpacing: Dp = 16.dp
    val SaveButtonTopPadding: Dp = 16.dp
    val screenBottomSpacing: Dp = 16.dp
    /**
     * Reads screenBottomSpacing, 16 dp.
     */
    @get:JvmName("getScreenBottomSpacingAlias")
    val ScreenBottomSpacing: Dp = screenBottomSpacing
    val screenHorizontalPadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    /**
     * Reads screenPadding; screenHorizontalPadding above is a separate 16 dp.
     */
    @get:JvmName("getScreenPaddingAlias")
    val ScreenPadding: Dp = screenPadding
    val scrollbarCornerRadius: Dp = 8.dp
    val scrollbarWidth: Dp = 4.dp
    val scrollMargin: Dp = 16.dp
    val searchSpacing: Dp = 16.dp
    val SecondButtonSpacing: Dp = 16.dp
    val sectionPadding: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    /**
     * Reads sectionSpacing, 24 dp; SectionTopSpacing below is a separate 24 dp literal.
     */
    @get:JvmName("getSectionSpacingAlias")
    val SectionSpacing: Dp = sectionSpacing
    val sectionStartPadding: Dp = 16.dp
    val sectionTopPadding: Dp = 24.dp
    val SectionTopSpacing: Dp = 24.dp
    val serviceIconPadding: Dp = 8.dp
    val serviceIconSize: Dp = 32.dp
    val settingsBannerTopPadding: Dp = 16.dp
    val settingsButtonTopPadding: Dp = 16.dp
    val SetupBottomPadding: Dp = 16.dp
    val SetupHorizontalPadding: Dp = 16.dp
    val SetupTopPadding: Dp = 16.dp
    val ShadowRadius: Dp = 4.dp
    val SheetBottomPadding: Dp = 16.dp
    /**
     * Here the capitalised name is the source and the lower-case one the alias, so the getter
     * becomes getsheetBottomPaddingAlias; the value is 16 dp.
     */
    @get:JvmName("getsheetBottomPaddingAlias")
    val sheetBottomPadding: Dp = SheetBottomPadding
    val SheetBottomSpacing: Dp = 16.dp
    /**
     * The same inverted pattern: sheetBottomSpacing reads SheetBottomSpacing, 16 dp.
     */
    @get:JvmName("getsheetBottomSpacingAlias")
    val sheetBottomSpacing: Dp = SheetBottomSpacing
    val sheetButtonSpacing: Dp = 16.dp
    val sheetButtonTopSpacing: Dp = 16.dp
    val SheetContentTopSpacing: Dp = 16.dp
    val SheetCornerRadius: Dp = 8.dp
    /**
     * sheetCornerRadius reads SheetCornerRadius, 8 dp.
     */
    @get:JvmName("getsheetCornerRadiusAlias")
    val sheetCornerRadius: Dp = SheetCornerRadius
    val sheetHorizontalPadding: Dp = 16.dp
    /**
     * Back to a lower-case source: SheetHorizontalPadding reads sheetHorizontalPadding, 16 dp.
     */
    @get:JvmName("getSheetHorizontalPaddingAlias")
    val SheetHorizontalPadding: Dp = sheetHorizontalPadding
    val sheetIconBottomSpacing: Dp = 16.dp
    val sheetIconHeight: Dp = 64.dp
    val sheetIconSize: Dp = 64.dp
    val sheetIconSpacing: Dp = 8.dp
    val sheetIconWidth: Dp = 64.dp
    val SheetSpacing: Dp = 16.dp
    val sheetTextSpacing: Dp = 8.dp
    val sheetTitleBottomSpacing: Dp = 16.dp
    val sheetTitleSpacing: Dp = 16.dp
    val sheetTitleTopPadding: Dp = 16.dp
    val SheetTopPadding: Dp = 16.dp
    /**
     * sheetTopPadding reads SheetTopPadding, 16 dp; the sheet top spacing pair below runs the
     * other way.
     */
    @get:JvmName("getsheetTopPaddingAlias")
    val sheetTopPadding: Dp = SheetTopPadding
    val sheetTopSpacing: Dp = 16.dp
    /**
     * SheetTopSpacing reads sheetTopSpacing, 16 dp.
     */
    @get:JvmName("getSheetTopSpacingAlias")
    val SheetTopSpacing: Dp = sheetTopSpacing
    val sheetVerticalPadding: Dp = 8.dp
    /**
     * SheetVerticalPadding reads sheetVerticalPadding, 8 dp.
     */
    @get:JvmName("getSheetVerticalPaddingAlias")
    val SheetVerticalPadding: Dp = sheetVerticalPadding
    val SliderInset: Dp = 8.dp
    val sliderLabelsPadding: Dp = 16.dp
    val smallSpacing: Dp = 8.dp
    /**
     * Reads smallSpacing, 8 dp.
     */
    @get:JvmName("getSmallSpacingAlias")
    val SmallSpacing: Dp = smallSpacing
    val spaceLarge: Dp = 24.dp
    val spaceMedium: Dp = 16.dp
    val Spacer: Dp = 16.dp
    val spacerHeight: Dp = 16.dp
    val spaceSmall: Dp = 8.dp
    val spacing: Dp = 16.dp
    val spacingBottom: Dp = 16.dp
    val spacingExtraLarge: Dp = 32.dp
    val spacingExtraSmall: Dp = 4.dp
    val spacingHorizontal: Dp = 16.dp
    val spacingLarge: Dp = 24.dp
    /**
     * Reads spacingLarge, 24 dp; spaceLarge and largeSpacing are unrelated 24 dp literals.
     */
    @get:JvmName("getSpacingLargeAlias")
    val SpacingLarge: Dp = spacingLarge
    val spacingMedium: Dp = 16.dp
    /**
     * Reads spacingMedium, 16 dp.
     */
    @get:JvmName("getSpacingMediumAlias")
    val SpacingMedium: Dp = spacingMedium
    val spacingNormal: Dp = 16.dp
    val spacingRegular: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    /**
     * Reads spacingSmall, 8 dp.
     */
    @get:JvmName("getSpacingSmallAlias")
    val SpacingSmall: Dp = spacingSmall
    val spacingTiny: Dp = 4.dp
    val StateIconSize: Dp = 24.dp
    val statusBoxInnerPadding: Dp = 8.dp
    val statusBoxOuterPadding: Dp = 16.dp
    val statusIconEndPadding: Dp = 16.dp
    val StatusIconOffset: Dp = 4.dp
    val statusIconSize: Dp = 24.dp
    /**
     * Reads statusIconSize, 24 dp.
     */
    @get:JvmName("getStatusIconSizeAlias")
    val StatusIconSize: Dp = statusIconSize
    val statusIconSpacing: Dp = 8.dp
    val statusImageContainerSize: Dp = 48.dp
    val statusImageCornerRadius: Dp = 8.dp
    val statusImageSpacing: Dp = 16.dp
    val statusStartPadding: Dp = 16.dp
    val StatusTextEndPadding: Dp = 16.dp
    val statusTopPadding: Dp = 16.dp
    val StepIndicatorBorderWidth: Dp = 1.dp
    val StepIndicatorCornerRadius: Dp = 8.dp
    val StepIndicatorSize: Dp = 24.dp
    val stepNumberCornerRadius: Dp = 8.dp
    val stepNumberSize: Dp = 24.dp
    val StrokeWidth: Dp = 2.dp
    val subStatusEndPadding: Dp = 16.dp
    val subStatusFontSize: TextUnit = 12.sp
    val subStatusTopPadding: Dp = 16.dp
    val subtextTopPadding: Dp = 16.dp
    val subtitleSpacing: Dp = 16.dp
    val SubtitleTopSpacing: Dp = 16.dp
    val summaryItemSpacing: Dp = 8.dp
    val surfaceCornerRadius: Dp = 8.dp
    val surfaceSize: Dp = 40.dp
    val tabCornerRadius: Dp = 8.dp
    val tabHeight: Dp = 48.dp
    val tabsBorderWidth: Dp = 1.dp
    val tabsHorizontalPadding: Dp = 16.dp
    val tabSpacing: Dp = 16.dp
    val tabsRowVerticalPadding: Dp = 8.dp
    val tabsTopPadding: Dp = 16.dp
    val tabTitleFontSize: TextUnit = 14.sp
    val tabTitleVerticalPadding: Dp = 8.dp
    val tagStartPadding: Dp = 16.dp
    val TEXT_FIELD_ERROR_SPACING: Dp = 4.dp
    val TEXT_SPACING: Dp = 8.dp
    val textBottomPadding: Dp = 16.dp
    val textButtonLineHeight: TextUnit = 20.sp
    val textEndPadding: Dp = 16.dp
    val textFieldHeight: Dp = 56.dp
    val textHorizontalPadding: Dp = 16.dp
    /**
     * Reads textHorizontalPadding, 16 dp.
     */
    @get:JvmName("getTextHorizontalPaddingAlias")
    val TextHorizontalPadding: Dp = textHorizontalPadding
    /**
     * TextSizeN is N sp; TextSize19_2 and TextSize57_6 use the underscore as a decimal point,
     * giving 19.2 sp and 57.6 sp.
     */
    val TextSize14: TextUnit = 14.sp
    val TextSize16: TextUnit = 16.sp
    val TextSize18: TextUnit = 18.sp
    val TextSize19_2: TextUnit = 19.2.sp
    val TextSize20: TextUnit = 20.sp
    val TextSize22: TextUnit = 22.sp
    val TextSize24: TextUnit = 24.sp
    val TextSize28: TextUnit = 28.sp
    val TextSize48: TextUnit = 48.sp
    val TextSize57_6: TextUnit = 57.6.sp
    val textSpacing: Dp = 8.dp
    val textStartPadding: Dp = 16.dp
    val textTopPadding: Dp = 16.dp
    val thinSpacing: Dp = 2.dp
    val threatIconBoxSize: Dp = 40.dp
    val threatStatusIconSize: Dp = 16.dp
    val threatStatusOffset: Dp = 4.dp
    val timeColumnSpacing: Dp = 16.dp
    val timeLineSpacing: Dp = 16.dp
    val TinySpacing: Dp = 4.dp
    val TitleBottomPadding: Dp = 16.dp
    val titleBottomSpacing: Dp = 16.dp
    /**
     * Reads titleBottomSpacing; TitleBottomPadding above is a separate 16 dp.
     */
    @get:JvmName("getTitleBottomSpacingAlias")
    val TitleBottomSpacing: Dp = titleBottomSpacing
    val titleEndPadding: Dp = 16.dp
    val TitleGap: Dp = 8.dp
    val titleHorizontalPadding: Dp = 16.dp
    /**
     * Reads titleHorizontalPadding, 16 dp.
     */
    @get:JvmName("getTitleHorizontalPaddingAlias")
    val TitleHorizontalPadding: Dp = titleHorizontalPadding
    val TitleLineHeight: TextUnit = 28.sp
    val titleSpacing: Dp = 16.dp
    val titleStartPadding: Dp = 16.dp
    val titleSubtitleSpacing: Dp = 16.dp
    val titleTopPadding: Dp = 16.dp
    val titleTopSpacing: Dp = 16.dp
    /**
     * 64 dp, not the 48 dp of toolbarHeight below; the two are unrelated literals.
     */
    val Toolbar: Dp = 64.dp
    val toolbarHeight: Dp = 48.dp
    val TopCornerRadius: Dp = 8.dp
    val topSpacing: Dp = 16.dp
    /**
     * Reads topSpacing, 16 dp; this is the last alias pair in the object.
     */
    @get:JvmName("getTopSpacingAlias")
    val TopSpacing: Dp = topSpacing
    val uploadedFileSpacing: Dp = 16.dp
    val uploadedFileVerticalPadding: Dp = 8.dp
    val verticalPadding: Dp = 8.dp
    val verticalSpacing: Dp = 16.dp
    val viewAllTopPadding: Dp = 16.dp
    val warningTopPadding: Dp = 16.dp
    val XL_40: Dp = 40.dp
    val XS: Dp = 4.dp


    /**
     * The nested objects repeat grid sizes under a group name: Dimens.Badge.Dp2 and Dimens.Dp2 are
     * both 2 dp but separate values, so editing one leaves the other.
     */
    object Badge {
        val Dp2: Dp = 2.dp
        val Dp19: Dp = 19.dp
        val Dp33: Dp = 33.dp
    }

    /**
     * Dp200 and Dp200Alt here are both 200 dp, separate from the top-level Dp200 and Dp200Alt.
     */
    object Button2 {
        val Dp200: Dp = 200.dp
        val Dp40: Dp = 40.dp
        val Dp200Alt: Dp = 200.dp
    }

    object Chip {
        val Dp3: Dp = 3.dp
        val Dp28: Dp = 28.dp
        val Dp60: Dp = 60.dp
    }

    /**
     * Dp64 here matches Toolbar's 64 dp by number only.
     */
    object Height {
        val Dp64: Dp = 64.dp
    }

    object Spacing {
        val Dp16: Dp = 16.dp
        val Dp18: Dp = 18.dp
        val Dp30: Dp = 30.dp
        val Dp36: Dp = 36.dp
    }

    /**
     * 3 dp and 60 dp, the same numbers as Chip's Dp3 and Dp60, but defined apart.
     */
    object Progress {
        val Dp3: Dp = 3.dp
        val Dp60: Dp = 60.dp
    }

    object Icon {
        val Large: Dp = 48.dp
    }

    /**
     * Indicator.size and Sizes.Indicator are both 8 dp, defined apart.
     */
    object Indicator {
        val size: Dp = 8.dp
    }

    /**
     * 2 dp, like the top-level StrokeWidth and progressStrokeWidth; none of them reads another.
     */
    object Defaults {
        val strokeWidth: Dp = 2.dp
    }

    /**
     * Upper-case names such as CIRCULAR are still plain vals: const val allows only primitives and
     * String, so a Dp cannot be const.
     */
    object CircularProgress {
        val CIRCULAR: Dp = 40.dp
        val EXTRA_SMALL: Dp = 16.dp
    }

    /**
     * Sizes.CornerRadius is 16 dp, while the top-level cornerRadius and CornerRadius are 8 dp; the
     * qualifier decides which value a caller gets.
     */
    object Sizes {
        val ButtonWidth: Dp = 200.dp
        val CornerRadius: Dp = 16.dp
        val Indicator: Dp = 8.dp
        val RatingIconHeight: Dp = 40.dp
        val RatingIconWidth: Dp = 40.dp
    }
}
