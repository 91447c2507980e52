/*
 * Renders SVG path data into solid-filled bitmaps for icons and point symbols. ColorUtil merges
 * the colour and opacity into an ARGB int, then drawBMP parses the path and fills it on a fresh
 * canvas.
 */
package com.solrotra.core.base.factory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.solrotra.core.base.util.ColorUtil;
import com.solrotra.core.base.util.PathParser;
import com.solrotra.core.data.base.Color;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.Image;
import com.solrotra.core.data.base.PointSymbol;

public class CsBitmapFactory {

    public static Bitmap convertByImage(Image image){
        return null;
    }

    public static Bitmap convertByImage(Image image,int zoomSize){
        return null;
    }

    /**
     * Always draws at full opacity on a size-by-size bitmap; an unparseable colour value makes
     * ColorUtil.parseColor rethrow.
     */
    public static Bitmap convertByIcon(Icon icon, int size) throws Exception{
        Color color = icon.getColor();
        float alpha = 1.0f;
        //取得SVG图标得path数据
        return drawBMP(icon.getSvgData(),ColorUtil.parseColor(color.getValue(), alpha),size,size);
    }

    /**
     * Colour, alpha, glyph and edge length all come from the symbol's public fields.
     */
    public static Bitmap convertByPointSymbol(PointSymbol pointSymbol) throws Exception {
        Color color = pointSymbol.fillColor;
        float alpha = pointSymbol.alpha;
        Icon icon = pointSymbol.mapSign;
        int size = pointSymbol.size;
        return drawBMP(icon.getSvgData(),ColorUtil.parseColor(color.getValue(), alpha),size,size);
    }

    private static Bitmap drawBMP(String svgPath,int color,int width, int height){
        Bitmap container = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(container);

        // Path coordinates are used as pixels with no scaling, so anything beyond width and height
        // is clipped.
        Path path = PathParser.createPathFromPathData(svgPath);
        canvas.drawPath(path, getPaint(color));

        return container;
    }

    /**
     * 画笔
     *
     * */
    private static Paint getPaint(int color) {
        Paint svgPaint = new Paint();
        svgPaint.setColor(color);
        // FILL_AND_STROKE with a 1px stroke paints the interior plus a thin outline.
        svgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        svgPaint.setAntiAlias(true);
        svgPaint.setStrokeWidth(1f);
        return svgPaint;
    }


}
