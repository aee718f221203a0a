/*
 * Converts integer codes and strings into Yoga layout enums and values. Each to* method is a
 * stateless switch from a small code table to one enum constant. Any code outside its table falls
 * back to a fixed default instead of failing. The tables differ per property, so the same number
 * can mean different things: 3 is BASELINE for align-items but SPACE_BETWEEN for align-content.
 * positionTypeToInt runs the position table backwards.
 */
package com.dorrobex.c.b;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.YogaWrap;

public class YogaConverter {

    /**
     * Parses a Yoga value string and returns only its number, dropping the unit, so "50%" yields
     * 50 and the percent is lost.
     */
    public static float parseFloat(String value) {
        return YogaValue.parse(value).value;
    }

    /**
     * Returns the whole parsed YogaValue, keeping the unit that parseFloat discards.
     */
    public static YogaValue parseValue(String value) {
        return YogaValue.parse(value);
    }

    /**
     * Any code outside 0..3, such as -1 or 7, falls back to COLUMN, so it behaves exactly like
     * code 2.
     */
    public static YogaFlexDirection toFlexDirection(int value) {
        switch (value) {
            case 0:
                return YogaFlexDirection.ROW;
            case 1:
                return YogaFlexDirection.ROW_REVERSE;
            case 2:
                return YogaFlexDirection.COLUMN;
            case 3:
                return YogaFlexDirection.COLUMN_REVERSE;
            default:
                return YogaFlexDirection.COLUMN;
        }
    }

    /**
     * Unknown codes fall back to NO_WRAP, making them indistinguishable from code 0.
     */
    public static YogaWrap toWrap(int value) {
        switch (value) {
            case 0:
                return YogaWrap.NO_WRAP;
            case 1:
                return YogaWrap.WRAP;
            case 2:
                return YogaWrap.WRAP_REVERSE;
            default:
                return YogaWrap.NO_WRAP;
        }
    }

    /**
     * Codes run 0..5, with 5 meaning AUTO. Unknown codes give FLEX_START, the same as 0.
     */
    public static YogaAlign toAlignItems(int value) {
        switch (value) {
            case 0:
                return YogaAlign.FLEX_START;
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 3:
                return YogaAlign.BASELINE;
            case 4:
                return YogaAlign.STRETCH;
            case 5:
                return YogaAlign.AUTO;
            default:
                return YogaAlign.FLEX_START;
        }
    }

    /**
     * Shares codes 0 to 2 with toAlignItems, but from 3 on the table shifts: 3 and 4 are the space
     * distributions, 5 is STRETCH and 6 is AUTO. The same integer therefore cannot be passed to
     * both converters and mean the same thing.
     */
    public static YogaAlign toAlignContent(int value) {
        switch (value) {
            case 0:
                return YogaAlign.FLEX_START;
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 3:
                return YogaAlign.SPACE_BETWEEN;
            case 4:
                return YogaAlign.SPACE_AROUND;
            case 5:
                return YogaAlign.STRETCH;
            case 6:
                return YogaAlign.AUTO;
            default:
                return YogaAlign.FLEX_START;
        }
    }

    /**
     * Codes 0..5, with 5 for SPACE_EVENLY. Unknown codes give FLEX_START.
     */
    public static YogaJustify toJustify(int value) {
        switch (value) {
            case 0:
                return YogaJustify.FLEX_START;
            case 1:
                return YogaJustify.FLEX_END;
            case 2:
                return YogaJustify.CENTER;
            case 3:
                return YogaJustify.SPACE_BETWEEN;
            case 4:
                return YogaJustify.SPACE_AROUND;
            case 5:
                return YogaJustify.SPACE_EVENLY;
            default:
                return YogaJustify.FLEX_START;
        }
    }

    /**
     * Unknown codes fall back to VISIBLE, the same as 0.
     */
    public static YogaOverflow toOverflow(int value) {
        switch (value) {
            case 0:
                return YogaOverflow.VISIBLE;
            case 1:
                return YogaOverflow.HIDDEN;
            case 2:
                return YogaOverflow.SCROLL;
            default:
                return YogaOverflow.VISIBLE;
        }
    }

    /**
     * Only this converter uses -1, for AUTO; 3 is BASELINE, as in toAlignItems.
     */
    public static final YogaAlign toAlignSelf(int value) {
        // The default label sits before case 4, but a Java switch matches by value, not by
        // position, so 4 still returns STRETCH and only unmatched codes reach default. Unlike
        // toAlignItems, code 5 lands in default here and gives FLEX_START rather than AUTO.
        switch (value) {
            case -1:
                return YogaAlign.AUTO;
            case 0:
                return YogaAlign.FLEX_START;
            case 1:
                return YogaAlign.FLEX_END;
            case 2:
                return YogaAlign.CENTER;
            case 3:
                return YogaAlign.BASELINE;
            default:
                return YogaAlign.FLEX_START;
            case 4:
                return YogaAlign.STRETCH;
        }
    }

    /**
     * Unknown codes give RELATIVE, not STATIC, so the fallback matches code 1 rather than code 0.
     */
    public static final YogaPositionType toPositionType(int value) {
        switch (value) {
            case 0:
                return YogaPositionType.STATIC;
            case 1:
                return YogaPositionType.RELATIVE;
            case 2:
                return YogaPositionType.ABSOLUTE;
            default:
                return YogaPositionType.RELATIVE;
        }
    }

    /**
     * Only 1 gives NONE. Every other code, including negatives, gives FLEX.
     */
    public static final YogaDisplay toDisplay(int value) {
        switch (value) {
            case 0:
                return YogaDisplay.FLEX;
            case 1:
                return YogaDisplay.NONE;
            default:
                return YogaDisplay.FLEX;
        }
    }

    /**
     * Inverse of toPositionType: STATIC maps to 0, ABSOLUTE to 2, and RELATIVE reaches default and
     * maps to 1. Each of these three comes back unchanged through toPositionType. A null argument
     * throws NullPointerException, as any switch on a null enum does.
     */
    public static final int positionTypeToInt(YogaPositionType positionType) {
        switch (positionType) {
            case STATIC:
                return 0;
            case ABSOLUTE:
                return 2;
            default:
                return 1;
        }
    }

}
