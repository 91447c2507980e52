/*
 * Pins the palette behind Color, where a Ribbon and RibbonLevel pair picks a hex value.
 * BaseObjCreator.createColor reads a hex string back into that pair, or falls back to Custom when
 * the string is not in the palette. Setters recompute the value, and ColorUtil's alpha helpers are
 * checked alongside.
 */
package com.solrotra.core.data.base;

import static org.junit.Assert.assertEquals;

import com.solrotra.core.base.util.ColorUtil;

import org.junit.Test;

public class ColorTest {

    @Test
    public void ribbonAndLevelGivePaletteValue() {
        assertEquals("#2f54eb", new Color().getValue());
        assertEquals("#1677ff", new Color(Ribbon.Blue).getValue());
        assertEquals("#fff1f0", new Color(Ribbon.Red, RibbonLevel.L1).getValue());
        assertEquals("#254000", new Color(Ribbon.LightGreen, RibbonLevel.L10).getValue());
        assertEquals("#eb2f96", new Color(Ribbon.Pink, RibbonLevel.L6).getValue());
        assertEquals("#666666", new Color(Ribbon.Gray, RibbonLevel.L6).getValue());
    }

    @Test
    public void paletteValueReadsBackRibbonAndLevel() {
        // Walks every ribbon and level, turning each pair into a value and back into a Color; the
        // value doubles as the assertion message, so a failure names the colour.
        for (Ribbon ribbon : Ribbon.values()) {
            for (RibbonLevel level : RibbonLevel.values()) {
                // Custom has no value, and Gray's L9 and L10 are both black.
                if (ribbon == Ribbon.Custom || (ribbon == Ribbon.Gray && level == RibbonLevel.L10)) {
                    continue;
                }
                String value = new Color(ribbon, level).getValue();
                // Upper-casing the input means the lookup has to match hex digits regardless of
                // case.
                Color read = BaseObjCreator.createColor(value.toUpperCase());
                assertEquals(value, ribbon, read.getRibbon());
                assertEquals(value, level, read.getLevel());
            }
        }
    }

    @Test
    public void valueOutsidePaletteIsCustom() {
        Color color = BaseObjCreator.createColor("#123456");
        assertEquals(Ribbon.Custom, color.getRibbon());
        // An unknown value keeps the exact string it was given and reports level L1.
        assertEquals(RibbonLevel.L1, color.getLevel());
        assertEquals("#123456", color.getValue());
    }

    @Test
    public void settersChangeValue() {
        Color color = new Color(Ribbon.Green);
        color.setLevel(RibbonLevel.L3);
        assertEquals("#b7eb8f", color.getValue());
        // Changing the ribbon keeps the level set above, so Volcano at L3 is what gets looked up.
        color.setRibbon(Ribbon.Volcano);
        assertEquals("#ffbb96", color.getValue());
    }

    @Test
    public void colorUtilAddsAndDropsAlpha() {
        // Alpha is the opacity times 255, dropped to a whole number and written as the first hex
        // pair: 0.5 gives 127.5, so 7f; 0.02 gives 5.1, so 05; 1 gives ff.
        assertEquals("#7f1677ff", ColorUtil.getColorWithAlpha("#1677ff", 0.5f));
        assertEquals("#ff1677ff", ColorUtil.getColorWithAlpha("#1677ff", 1f));
        assertEquals("#05fa541c", ColorUtil.getColorWithAlpha("#fa541c", 0.02f));
        // Going the other way drops the top byte, 80 here, and writes the remaining six digits in
        // upper case.
        assertEquals("#FF0000", ColorUtil.intToHexString(0x80FF0000));
    }
}
