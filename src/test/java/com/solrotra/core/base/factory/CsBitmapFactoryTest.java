package com.solrotra.core.base.factory;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.solrotra.core.data.base.BaseObjCreator;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.PointSymbol;
import com.solrotra.core.data.base.Ribbon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CsBitmapFactoryTest {
    private static final int RED = Color.parseColor("#f5222d");

    private static Bitmap draw(String data) throws Exception {
        return CsBitmapFactory.convertByIcon(icon(data), 32);
    }

    private static Icon icon(String data) throws Exception {
        JSONObject json = new JSONObject();
        json.put("id", 1);
        json.put("data", data);
        json.put("fillColor", "#F5222D");
        return BaseObjCreator.createIcon(json);
    }

    /**
     * Each point is {x, y, 1 if it must be in the icon's colour or 0 if it must be transparent}.
     */
    private static void assertPixels(Bitmap bitmap, int[][] points) {
        for (int[] p : points) {
            assertEquals("pixel " + p[0] + "," + p[1], p[2] == 1 ? RED : Color.TRANSPARENT,
                    bitmap.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void relativeSquareIsFilledInIconColour() throws Exception {
        Bitmap bitmap = draw("m8 8h16v16h-16z");
        assertEquals(32, bitmap.getWidth());
        assertPixels(bitmap, new int[][]{{9, 9, 1}, {16, 16, 1}, {22, 22, 1},
                {4, 16, 0}, {27, 16, 0}, {16, 4, 0}, {16, 27, 0}});
    }

    @Test
    public void curvesAndArcDrawWhereTheyShould() throws Exception {
        // A cubic bulging down to y 8, a quadratic down to y 10, and the larger part, below the
        // chord y = 12, of a disc of radius 10 around (12, 18).
        Bitmap bitmap = draw("M2 2C2 10 10 10 10 2Z m16 0q4 16 8 0z M4 12A10 10 0 1 0 20 12Z");
        assertPixels(bitmap, new int[][]{{6, 6, 1}, {6, 10, 0},
                {22, 7, 1}, {22, 13, 0}, {14, 2, 0},
                {12, 22, 1}, {12, 27, 1}, {2, 18, 1}, {12, 9, 0}, {12, 30, 0}, {1, 27, 0}});
    }

    @Test
    public void tightNumbersDrawWhereTheyShould() throws Exception {
        // A 12 by 12 square from (16.5, .5): a lineto by a pair after the moveto, written 2.85e1.5,
        // then relative -0 12 and -12-0.
        Bitmap bitmap = draw("M16.5.5 2.85e1.5l-0 12-12-0z");
        assertPixels(bitmap, new int[][]{{18, 2, 1}, {22, 6, 1}, {27, 11, 1},
                {14, 6, 0}, {30, 6, 0}, {22, 15, 0}});
    }

    @Test
    public void pointSymbolDrawsItsIconInItsOwnColourAndSize() throws Exception {
        PointSymbol symbol = new PointSymbol(icon("m2 2h8v8h-8z"), 12,
                new com.solrotra.core.data.base.Color(Ribbon.Blue));
        Bitmap bitmap = CsBitmapFactory.convertByPointSymbol(symbol);
        assertEquals(12, bitmap.getHeight());
        assertEquals(Color.parseColor("#1677ff"), bitmap.getPixel(6, 6));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(11, 11));
    }
}
