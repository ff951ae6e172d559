/*
 * Continuation object for the suspending parseMarketingHeroCards. Its fields hold that method's
 * locals across a suspension point, and label records where to resume. On resumption the parser
 * re-enters with this object and restores its state.
 */
package app.marketing;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.json.JSONArray;

@DebugMetadata(c = "com.att.mobilesecurity.ui.dashboard.pagercards.marketing.MarketingHeroCardsParser", f = "MarketingHeroCardsParser.kt", l = {111}, m = "parseMarketingHeroCards")
public final class MarketingHeroCardsParserContinuation extends ContinuationImpl {
    public MarketingHeroCardsParser currentParser;
    public ArrayList cards;
    public ArrayList heroCards;
    public JSONArray cardsJson;
    public String id;
    public String title;
    public String description;
    public MarketingHeroCard card;
    public MarketingUpShellUtils cardModel;
    public String location;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final MarketingHeroCardsParser parser;

    public MarketingHeroCardsParserContinuation(MarketingHeroCardsParser parser, Continuation continuation) {
        super(continuation);
        this.parser = parser;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Kotlin coroutine convention: setting the sign bit of label marks this call as a
        // resumption. The parser then reuses this continuation instead of creating a new one and
        // strips the bit before it reads the resume point.
        this.label |= Integer.MIN_VALUE;
        return MarketingHeroCardsParser.parseMarketingHeroCards(this.parser, this);
    }
}
