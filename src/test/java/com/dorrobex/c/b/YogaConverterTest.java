/*
 * Fixes the integer codes that YogaConverter turns into Yoga enums, the defaults it falls back to
 * for unknown codes, and how it parses strings with a percent sign or "auto" into a value and a
 * unit.
 */
package com.dorrobex.c.b;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaOverflow;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaWrap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class YogaConverterTest {

    @Test
    public void codesMapToYogaValues() {
        assertEquals(YogaFlexDirection.ROW_REVERSE, YogaConverter.toFlexDirection(1));
        assertEquals(YogaWrap.WRAP_REVERSE, YogaConverter.toWrap(2));
        assertEquals(YogaAlign.BASELINE, YogaConverter.toAlignItems(3));
        // Code 3 means baseline for align items but space-between for align content, so the two
        // tables differ.
        assertEquals(YogaAlign.SPACE_BETWEEN, YogaConverter.toAlignContent(3));
        assertEquals(YogaJustify.SPACE_EVENLY, YogaConverter.toJustify(5));
        assertEquals(YogaOverflow.SCROLL, YogaConverter.toOverflow(2));
        // alignSelf takes -1 for auto and 4 for stretch, in addition to the codes it shares with
        // align items.
        assertEquals(YogaAlign.AUTO, YogaConverter.toAlignSelf(-1));
        assertEquals(YogaAlign.BASELINE, YogaConverter.toAlignSelf(3));
        assertEquals(YogaAlign.STRETCH, YogaConverter.toAlignSelf(4));
        assertEquals(YogaPositionType.ABSOLUTE, YogaConverter.toPositionType(2));
        assertEquals(YogaDisplay.NONE, YogaConverter.toDisplay(1));
        // positionTypeToInt and toPositionType undo each other for every constant, so adding a
        // position type means changing both sides.
        for (YogaPositionType type : YogaPositionType.values()) {
            assertEquals(type, YogaConverter.toPositionType(YogaConverter.positionTypeToInt(type)));
        }
    }

    @Test
    public void unknownCodesFallBack() {
        // Code 9 lies outside every table, and each converter returns its own default instead of
        // throwing.
        assertEquals(YogaFlexDirection.COLUMN, YogaConverter.toFlexDirection(9));
        assertEquals(YogaWrap.NO_WRAP, YogaConverter.toWrap(9));
        assertEquals(YogaAlign.FLEX_START, YogaConverter.toAlignItems(9));
        assertEquals(YogaAlign.FLEX_START, YogaConverter.toAlignContent(9));
        assertEquals(YogaJustify.FLEX_START, YogaConverter.toJustify(9));
        assertEquals(YogaOverflow.VISIBLE, YogaConverter.toOverflow(9));
        assertEquals(YogaAlign.FLEX_START, YogaConverter.toAlignSelf(9));
        assertEquals(YogaPositionType.RELATIVE, YogaConverter.toPositionType(9));
        assertEquals(YogaDisplay.FLEX, YogaConverter.toDisplay(9));
    }

    @Test
    public void parsesValuesWithTheirUnits() {
        assertEquals(YogaUnit.PERCENT, YogaConverter.parseValue("50%").unit);
        // parseFloat drops the percent sign, so "50%" gives 50.
        assertEquals(50f, YogaConverter.parseFloat("50%"), 0f);
        assertEquals(YogaUnit.AUTO, YogaConverter.parseValue("auto").unit);
        // A bare number parses as its float value and carries no unit sign.
        assertEquals(12f, YogaConverter.parseFloat("12"), 0f);
    }
}
