/*
 * ContentCategory is a closed set of ten content labels built as a sealed class hierarchy, each
 * label a final nested subclass with a shared INSTANCE. The permits clause names every subclass,
 * so a pattern switch over a ContentCategory can be exhaustive without a default branch. Equality
 * goes by class: equals accepts any object of the same subclass, and hashCode returns a fixed
 * constant for each class, so two instances of one label compare equal and hash alike. toString
 * yields the label's class name.
 */
package app.calbetra;

public abstract sealed class ContentCategory permits ContentCategory.Drugs, ContentCategory.DrugsSevere, ContentCategory.Intolerance, ContentCategory.IntoleranceSevere, ContentCategory.NegativeSentiment, ContentCategory.Profanity, ContentCategory.ProfanitySevere, ContentCategory.SexuallyExplicit, ContentCategory.SexuallyExplicitEmoji, ContentCategory.SexuallyExplicitSevere {
    /**
     * The permits list, not this public constructor, limits which classes can extend
     * ContentCategory.
     */
    public ContentCategory() {
    }
    
    public static final class Drugs extends ContentCategory {
        /**
         * A shared instance for callers to reuse; the implicit public constructor still allows new
         * Drugs(), and that object equals this one.
         */
        public static final Drugs INSTANCE = new Drugs();
        
        public String toString() {
            return "Drugs";
        }
        
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with equals, since every Drugs equals
            // every other Drugs.
            return -2060099796;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            // instanceof is false for null, so equals(null) returns false; because the class is
            // final, no subclass can make equality asymmetric.
            if (!(other instanceof Drugs)) return false;
            
            // There are no fields to compare, so a matching type is enough for equality.
            return true;
        }
    }
    
    public static final class DrugsSevere extends ContentCategory {
        /**
         * DrugsSevere is a separate type from Drugs, so
         * DrugsSevere.INSTANCE.equals(Drugs.INSTANCE) is false.
         */
        public static final DrugsSevere INSTANCE = new DrugsSevere();
        
        public String toString() {
            return "DrugsSevere";
        }
        
        public int hashCode() {
            return 611122368;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof DrugsSevere)) return false;
            
            return true;
        }
    }
    
    public static final class Intolerance extends ContentCategory {
        public static final Intolerance INSTANCE = new Intolerance();
        
        public String toString() {
            return "Intolerance";
        }
        
        public int hashCode() {
            // All ten hash constants in this class differ, so instances of different labels never
            // share a hash value.
            return -1818423263;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof Intolerance)) return false;
            
            return true;
        }
    }
    
    public static final class IntoleranceSevere extends ContentCategory {
        public static final IntoleranceSevere INSTANCE = new IntoleranceSevere();
        
        public String toString() {
            return "IntoleranceSevere";
        }
        
        public int hashCode() {
            return 1923572213;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof IntoleranceSevere)) return false;
            
            return true;
        }
    }
    
    /**
     * The same pattern repeats for each label below: a shared instance, its name as the string, a
     * fixed hash, and equality by type only.
     */
    public static final class NegativeSentiment extends ContentCategory {
        public static final NegativeSentiment INSTANCE = new NegativeSentiment();
        
        public String toString() {
            return "NegativeSentiment";
        }
        
        public int hashCode() {
            return 642827475;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof NegativeSentiment)) return false;
            
            return true;
        }
    }
    
    public static final class Profanity extends ContentCategory {
        public static final Profanity INSTANCE = new Profanity();
        
        public String toString() {
            return "Profanity";
        }
        
        public int hashCode() {
            return -752168063;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof Profanity)) return false;
            
            return true;
        }
    }
    
    public static final class ProfanitySevere extends ContentCategory {
        public static final ProfanitySevere INSTANCE = new ProfanitySevere();
        
        public String toString() {
            return "ProfanitySevere";
        }
        
        public int hashCode() {
            return 1240276309;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof ProfanitySevere)) return false;
            
            return true;
        }
    }
    
    public static final class SexuallyExplicit extends ContentCategory {
        /**
         * SexuallyExplicit, SexuallyExplicitEmoji and SexuallyExplicitSevere are three distinct
         * types, so none of them compares equal to another.
         */
        public static final SexuallyExplicit INSTANCE = new SexuallyExplicit();
        
        public String toString() {
            return "SexuallyExplicit";
        }
        
        public int hashCode() {
            return 686670754;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof SexuallyExplicit)) return false;
            
            return true;
        }
    }
    
    public static final class SexuallyExplicitEmoji extends ContentCategory {
        public static final SexuallyExplicitEmoji INSTANCE = new SexuallyExplicitEmoji();
        
        public String toString() {
            return "SexuallyExplicitEmoji";
        }
        
        public int hashCode() {
            return 1017430468;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (!(other instanceof SexuallyExplicitEmoji)) return false;
            
            return true;
        }
    }
    
    public static final class SexuallyExplicitSevere extends ContentCategory {
        public static final SexuallyExplicitSevere INSTANCE = new SexuallyExplicitSevere();
        
        public String toString() {
            return "SexuallyExplicitSevere";
        }
        
        public int hashCode() {
            return 1869197494;
        }
        
        public boolean equals(final Object other) {
            if (this == other) return true;
            // As in every label here, a subclass instance can never equal an instance of another
            // label, because each class is final.
            if (!(other instanceof SexuallyExplicitSevere)) return false;
            
            return true;
        }
    }
}
