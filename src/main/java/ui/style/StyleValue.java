/*
 * Tagged holder for a named style value. myType, using the codes 900 to 905, selects which of the
 * int, float, string or boolean fields is meaningful. toString renders "name:value" for that type.
 * Colors are formatted from the int field as eight-digit hex, and an unknown type prints "????"
 * after the colon.
 */
package ui.style;


import common.StringBuilderFactory;

public final class StyleValue {

    public static final int INT_TYPE = 900;
    public static final int FLOAT_TYPE = 901;
    public static final int COLOR_TYPE = 902;
    public static final int STRING_TYPE = 903;
    public static final int BOOLEAN_TYPE = 904;
    public static final int DIMENSION_TYPE = 905;

    public int myType;
    public String mName;
    public int mIntValue;
    public float mFloatValue;

    public String mStringValue;

    public boolean mBooleanValue;

    public static String toHexColor(int color) {
        // Padding with eight zeros and keeping the last eight characters gives a fixed width. For
        // example, 0xFF00 becomes "#0000ff00", and 0xFF112233 stays "#ff112233".
        String hexColor = "00000000" + Integer.toHexString(color);
        hexColor = "#" + hexColor.substring(hexColor.length() - 8);
        return hexColor;
    }

    @Override
    public final String toString() {
        // A null mName is still appended, which gives "null:".
        String result = new StringBuilder().append(mName).append(':').toString();
        switch (myType) {
            // Dimension falls through to the float case, so both types print mFloatValue.
            case DIMENSION_TYPE:
            case FLOAT_TYPE: {
                return StringBuilderFactory.newBuilder(result).append(mFloatValue).toString();
            }
            case COLOR_TYPE: {
                return StringBuilderFactory.newBuilder(result).append(toHexColor(mIntValue)).toString();
            }
            case INT_TYPE: {
                return StringBuilderFactory.newBuilder(result).append(mIntValue).toString();
            }
            case BOOLEAN_TYPE: {
                return StringBuilderFactory.newBuilder(result).append(Boolean.valueOf(mBooleanValue)).toString();
            }
            case STRING_TYPE: {
                return StringBuilderFactory.newBuilder(result).append(mStringValue).toString();
            }
            default: {
                return result + "????";
            }
        }
    }
}
