/*
 * Turns a partly specified TextStyle into a fully resolved one for a given parent layout
 * direction. It replaces each null or unspecified attribute of the span and paragraph parts with a
 * fixed default. It also resolves the two direction-dependent text direction values against
 * parentLayoutDirection. It then builds new SpanStyle, ParagraphStyle and TextStyle objects and
 * only reads the input. The platform span, paragraph and text styles and the line height style
 * pass through as they are, null included.
 */
package text;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextForegroundStyle;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.LayoutDirection;

import drawing.DrawingStyle;
import drawing.FillStyle;
import locale.LocaleProvider;
import app.compose.screens.UnitUtilsKt;

import kotlin.NoWhenBranchMatchedException;

public final class TextStyleResolverKt {
   /**
    * A null parentLayoutDirection makes the switch statements below throw NullPointerException,
    * but only when a text direction actually needs resolving.
    */
   public static final TextStyle resolveTextStyle(TextStyle textStyle, LayoutDirection parentLayoutDirection) {
      SpanStyle spanStyle = textStyle.s();
      TextForegroundStyle foregroundStyle = spanStyle.s().c(DefaultForeground.INSTANCE);
      // Font size is a primitive long, so unset is tested with UnitUtilsKt.isUnspecified instead
      // of a null check, falling back to SpanDefaults.FONT_SIZE.
      long fontSize = UnitUtilsKt.isUnspecified(spanStyle.j()) ? SpanDefaults.FONT_SIZE : spanStyle.j();
      FontWeight fontWeight = spanStyle.m();
      // Null weight, family, geometric transform, decoration and shadow below each fall back to
      // one fixed constant shared by every call.
      if (fontWeight == null) {
         fontWeight = FontWeight.i;
      }

      FontStyle fontStyle = spanStyle.k();
      // A fresh FontStyle is always built: from 0 when none is set, otherwise from the given
      // style's c() value.
      FontStyle resolvedFontStyle = new FontStyle(fontStyle != null ? fontStyle.c() : 0);
      FontSynthesis fontSynthesis = spanStyle.l();
      // Same pattern as the font style, with FontSynthesis.c as the fallback.
      FontSynthesis resolvedFontSynthesis = new FontSynthesis(fontSynthesis != null ? fontSynthesis.c() : FontSynthesis.c);
      FontFamily fontFamily = spanStyle.h();
      if (fontFamily == null) {
         fontFamily = FontFamily.d;
      }

      String fontFeatureSettings = spanStyle.i();
      // Null feature settings become an empty string, so the resolved style never carries null
      // here.
      String resolvedFeatureSettings = fontFeatureSettings != null ? fontFeatureSettings : "";
      // Letter spacing uses the same unspecified check, falling back to
      // SpanDefaults.LETTER_SPACING.
      long letterSpacing = UnitUtilsKt.isUnspecified(spanStyle.n()) ? SpanDefaults.LETTER_SPACING : spanStyle.n();
      BaselineShift baselineShift = spanStyle.d();
      // A missing baseline shift resolves to a new BaselineShift of 0.0F.
      BaselineShift resolvedBaselineShift = new BaselineShift(baselineShift != null ? baselineShift.a() : 0.0F);
      TextGeometricTransform geometricTransform = spanStyle.t();
      if (geometricTransform == null) {
         geometricTransform = TextGeometricTransform.d;
      }

      LocaleList localeList = spanStyle.o();
      if (localeList == null) {
         // The fallback is whatever LocaleProvider.INSTANCE.getCurrent() returns at the moment of
         // this call; nothing here caches it.
         localeList = LocaleProvider.INSTANCE.getCurrent();
      }

      long color = spanStyle.c();
      long background;
      // Only a value equal to Color.j is swapped for SpanDefaults.BACKGROUND_COLOR; any other
      // value passes through unchanged into the slot held by background.
      if (color == Color.j) {
         background = SpanDefaults.BACKGROUND_COLOR;
      } else {
         background = color;
      }

      TextDecoration textDecoration = spanStyle.r();
      if (textDecoration == null) {
         textDecoration = TextDecoration.c;
      }

      Shadow shadow = spanStyle.q();
      if (shadow == null) {
         shadow = Shadow.e;
      }

      SpanPlatformStyle platformSpanStyle = spanStyle.p();
      DrawingStyle drawStyle = spanStyle.g();
      // A null draw style becomes FillStyle.INSTANCE.
      DrawingStyle resolvedDrawStyle = drawStyle == null ? FillStyle.INSTANCE : drawStyle;
      SpanStyle resolvedSpanStyle = new SpanStyle(foregroundStyle, fontSize, fontWeight, resolvedFontStyle, resolvedFontSynthesis,
            fontFamily, resolvedFeatureSettings, letterSpacing, resolvedBaselineShift, geometricTransform, localeList, background,
            textDecoration, shadow, platformSpanStyle, resolvedDrawStyle, null);
      ParagraphStyle paragraphStyle = textStyle.p();
      int textAlign = paragraphStyle.g();
      // The first read of textAlign is overwritten here: a value matching TextAlign.i under
      // TextAlign.a becomes TextAlign.g, and any other value is read again from the paragraph
      // style.
      textAlign = TextAlign.a(textAlign, TextAlign.i) ? TextAlign.g : paragraphStyle.g();

      int textDirection = paragraphStyle.h();
      // Only e and h are resolved against the layout direction: e maps to f under Ltr and g under
      // Rtl, and h maps to c under Ltr and d under Rtl. Any other value is kept as given.
      if (TextDirection.a(textDirection, TextDirection.e)) {
         switch (parentLayoutDirection) {
            case Ltr:
               textDirection = TextDirection.f;
               break;
            case Rtl:
               textDirection = TextDirection.g;
               break;
            default:
               // Reached only for a LayoutDirection constant other than Ltr and Rtl.
               throw new NoWhenBranchMatchedException();
         }
      } else if (TextDirection.a(textDirection, TextDirection.h)) {
         switch (parentLayoutDirection) {
            case Ltr:
               textDirection = TextDirection.c;
               break;
            case Rtl:
               textDirection = TextDirection.d;
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }

      // An unspecified line height falls back to androidx.compose.ui.text.h_2.a rather than a
      // SpanDefaults constant.
      long lineHeight = UnitUtilsKt.isUnspecified(paragraphStyle.d()) ? androidx.compose.ui.text.h_2.a : paragraphStyle.d();
      TextIndent textIndent = paragraphStyle.i();
      if (textIndent == null) {
         textIndent = TextIndent.d;
      }

      PlatformParagraphStyle platformParagraphStyle = paragraphStyle.f();
      LineHeightStyle lineHeightStyle = paragraphStyle.e();
      // Here the unset marker is the int 0, compared directly, while text align, text direction
      // and hyphens are compared through TextAlign.a, TextDirection.a and Hyphens.a.
      int lineBreak = paragraphStyle.c() == 0 ? LineBreak.c : paragraphStyle.c();
      // A hyphens value matching Hyphens.e under Hyphens.a is replaced with Hyphens.c.
      int hyphens = Hyphens.a(paragraphStyle.b(), Hyphens.e) ? Hyphens.c : paragraphStyle.b();
      TextMotion textMotion = paragraphStyle.j();
      if (textMotion == null) {
         // A null text motion becomes TextMotion.d.
         textMotion = TextMotion.d;
      }

      ParagraphStyle resolvedParagraphStyle = new ParagraphStyle(textAlign, textDirection, lineHeight, textIndent,
            platformParagraphStyle, lineHeightStyle, lineBreak, hyphens, textMotion, null);
      TextPlatformStyle platformTextStyle = textStyle.q();
      return new TextStyle(resolvedSpanStyle, resolvedParagraphStyle, platformTextStyle);
   }
}
