/*
 * Tests PicUtils on bitmaps drawn in code: the two cropping entry points, the bitmap helpers, and
 * the single steps of the binarise, fill, erode, trace and box pipeline. Small pictures are
 * written as rows of '#' for black and '.' for white, so expected results can be read like
 * pictures.
 */
package com.eltarix.happytakephoto.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.eltarix.happytakephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** PicUtils on real pixels. */
@RunWith(RobolectricTestRunner.class)
public class PicUtilsTest {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /** A dark head and shoulders on a light background, standing on the bottom edge. */
    private static Bitmap person(int headRadius) {
        Bitmap b = Bitmap.createBitmap(600, 740, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(235, 235, 235));
        Paint p = new Paint();
        p.setColor(Color.rgb(40, 40, 40));
        float headY = 740 * 0.35f;
        c.drawCircle(300, headY, headRadius, p);
        c.drawRect(300 - headRadius * 0.5f, headY, 300 + headRadius * 0.5f, headY + headRadius * 1.3f, p);
        c.drawRect(300 - headRadius * 2.2f, headY + headRadius * 1.2f, 300 + headRadius * 2.2f, 740, p);
        return b;
    }

    /** Black and white pixels from rows of '#' and '.'. */
    private static Bitmap drawn(String... rows) {
        Bitmap b = Bitmap.createBitmap(rows[0].length(), rows.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                b.setPixel(x, y, rows[y].charAt(x) == '#' ? BLACK : WHITE);
            }
        }
        return b;
    }

    private static void assertDrawn(Bitmap b, String... rows) {
        for (int y = 0; y < rows.length; y++) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < b.getWidth(); x++) {
                // Any colour other than pure black or white prints '?', so a stray grey fails the
                // row; only the first rows.length rows are compared.
                row.append(b.getPixel(x, y) == BLACK ? '#' : b.getPixel(x, y) == WHITE ? '.' : '?');
            }
            assertEquals("row " + y, rows[y], row.toString());
        }
    }

    @Test
    public void autoCurtCropsTheSubjectAndRefusesAnOverrunningBox() {
        // A radius-90 person gives a 358 by 441 crop, with background at the top and the subject
        // at the bottom.
        Bitmap photo = PicUtils.autoCurt(person(90));
        assertEquals(358, photo.getWidth());
        assertEquals(441, photo.getHeight());
        assertTrue("background at the top corner", Color.red(photo.getPixel(5, 5)) > 200);
        assertTrue("subject at the bottom", Color.red(photo.getPixel(179, 430)) < 80);

        // Radius 130 overruns the box and radius 40 leaves no black area, so both give null, as
        // does a null bitmap.
        assertNull(PicUtils.autoCurt(person(130)));
        assertNull(PicUtils.autoCurt(null));
        assertNull("no black area left to box", PicUtils.autoCurt(person(40)));

        Bitmap sized = PicUtils.zoomBitmap(person(90), 358, 441).copy(Bitmap.Config.ARGB_8888, false);
        PicUtils.autoCurt(sized);
        assertFalse("an immutable source of the target size is kept", sized.isRecycled());
    }

    @Test
    public void autoCurtHeadCropsByTheFaceAndNeedsOne() {
        Bitmap picture = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(picture);
        c.drawColor(Color.rgb(90, 140, 220));
        Paint skin = new Paint();
        skin.setColor(Color.rgb(224, 172, 140));
        // A skin oval 100 wide and 130 tall, centred at (200, 215) on blue, in the SKIN colour of
        // the camera test.
        c.drawOval(new RectF(150, 150, 250, 280), skin);
        Bitmap photo = PicUtils.autoCurtHead(picture);
        assertEquals(358, photo.getWidth());
        assertEquals(441, photo.getHeight());
        assertEquals("face in the middle", 224, Color.red(photo.getPixel(179, 200)), 8);
        Bitmap sized = PicUtils.zoomBitmap(picture, 358, 441).copy(Bitmap.Config.ARGB_8888, false);
        assertEquals(358, PicUtils.autoCurtHead(sized).getWidth());
        assertFalse("an immutable source of the target size is kept", sized.isRecycled());

        // Repainting the same canvas removes the face, and without a face autoCurtHead returns
        // null.
        c.drawColor(Color.rgb(90, 140, 220));
        assertNull(PicUtils.autoCurtHead(picture));
    }

    @Test
    public void helpersMakeConvertAndScaleBitmaps() {
        Bitmap white = PicUtils.getWhiteBitmap(4, 3);
        assertEquals(4, white.getWidth());
        assertEquals(3, white.getHeight());
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                assertEquals(WHITE, white.getPixel(x, y));
            }
        }

        Bitmap fail = PicUtils.getBitmapFromResources(RuntimeEnvironment.getApplication(), R.drawable.check_fail);
        assertEquals(48, fail.getWidth());
        assertEquals(0xFFE53935, fail.getPixel(24, 6));

        byte[] jpeg = PicUtils.convertBitmap2Bytes(fail);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap back = PicUtils.convertBytes2Bitmap(jpeg);
        assertEquals(48, back.getHeight());
        // JPEG is lossy, so the red channel may be up to 8 off the source's 0xE5.
        assertEquals(0xE5, Color.red(back.getPixel(24, 6)), 8);
        // Undecodable input, here zero bytes, yields null instead of throwing.
        assertNull(PicUtils.convertBytes2Bitmap(new byte[0]));

        Bitmap zoomed = PicUtils.zoomBitmap(fail, 10, 30);
        // Scaled to exactly 10 by 30 with no aspect kept: the 48 by 48 icon becomes 10 wide and 30
        // tall.
        assertEquals(10, zoomed.getWidth());
        assertEquals(30, zoomed.getHeight());
    }

    @Test
    public void getColorDifBinarisesToBlackWhereDarkerThanDiagonals() {
        Bitmap b = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 200, 200));
        // One dark pixel in flat grey is the only pixel darker than its diagonal neighbours, so it
        // alone turns black and all else turns white.
        b.setPixel(3, 3, Color.rgb(20, 20, 20));
        PicUtils.getColorDif(b);
        assertDrawn(b,
                ".......",
                ".......",
                ".......",
                "...#...",
                ".......",
                ".......",
                ".......");
    }

    @Test
    public void removeWhiteKeepsOnlyWhiteReachedFromTopLeftOrRight() {
        Bitmap b = drawn(
                ".........",
                ".#####...",
                ".#...#...",
                ".########",
                "......#.#",
                "......#.#");
        // The white inside the box at row 2 has no white path to the top, left or right edge and
        // is filled. Column 7 in rows 4 and 5 is filled as well, even though it touches the
        // bottom, so the bottom edge does not count. The bottom-left white stays, since it is
        // reached from the left edge.
        PicUtils.GH_removeWhite(b);
        assertDrawn(b,
                ".........",
                ".#####...",
                ".#####...",
                ".########",
                "......###",
                "......###");
    }

    @Test
    public void eroseWhitensBlackNextToWhiteOnlyWhenAsked() {
        String[] square = {
                ".......",
                ".#####.",
                ".#####.",
                ".#####.",
                ".#####.",
                ".#####.",
                "......."};
        Bitmap b = drawn(square);
        // Returns true either way; with false the pixels are left as they were.
        assertTrue(PicUtils.BitmapErose(b, false));
        assertDrawn(b, square);
        // One pass peels one ring, turning the 5 by 5 square into 3 by 3; neighbours are therefore
        // judged on the input pixels, not on pixels already whitened in the same pass.
        assertTrue(PicUtils.BitmapErose(b, true));
        assertDrawn(b,
                ".......",
                ".......",
                "..###..",
                "..###..",
                "..###..",
                ".......",
                ".......");
    }

    @Test
    public void removeBlackKeepsTheAreaTracedFromTheCentreAndDropsTheRest() {
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(WHITE);
        Canvas c = new Canvas(b);
        Paint black = new Paint();
        black.setColor(BLACK);
        // drawRect's right and bottom are exclusive, so the area covers pixels 15 to 105 with the
        // centre at 60 inside it; the stray square covers 3 to 8.
        c.drawRect(15, 15, 106, 106, black);
        c.drawRect(3, 3, 9, 9, black);
        PicUtils.GH_RemoveBlack(b);
        assertEquals("stray area", WHITE, b.getPixel(5, 5));
        assertEquals("area border", BLACK, b.getPixel(15, 60));
        assertEquals("area inside", BLACK, b.getPixel(60, 60));
        assertEquals(WHITE, b.getPixel(110, 60));
    }

    @Test
    public void tracingQueuesBlackBorderPixelsOnce() {
        // Indexed pix[first][second]; 255 is white and 0 is black.
        int[][] pix = {
                {0, 0, 0, 255},
                {0, 0, 0, 255},
                {0, 0, 0, 0},
                {0, 0, 0, 0}};
        assertTrue("on the image edge", PicUtils.validpix(0, 0, pix, 4, 4));
        // pix[1][2] is black and its diagonal pix[0][3] is 255, so it borders white; pix[2][1] has
        // only black around it and is not on the edge.
        assertTrue("next to white", PicUtils.validpix(1, 2, pix, 4, 4));
        assertFalse("inside the black area", PicUtils.validpix(2, 1, pix, 4, 4));
        assertFalse("white", PicUtils.validpix(0, 3, pix, 4, 4));

        List<Long> queue = new ArrayList<Long>();
        // Marks the start pixel with 1 and queues each valid neighbour as first*10000 + second, so
        // 10002 is (1, 2).
        PicUtils.findNextpix(1, 1, pix, 4, 4, queue);
        assertEquals(1, pix[1][1]);
        // A second call on the same pixel queues nothing new: the list still holds the seven
        // neighbours from the first call, without (2, 1), which lies inside the area.
        PicUtils.findNextpix(1, 1, pix, 4, 4, queue);
        assertEquals(new ArrayList<Long>(Arrays.asList(0L, 1L, 2L, 10000L, 10002L, 20000L, 20002L)), queue);
    }

    @Test
    public void getPositionBoxesTheBlackAreaAndMovesItByTheFace() {
        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(WHITE);
        Paint black = new Paint();
        black.setColor(BLACK);
        new Canvas(b).drawRect(50, 40, 150, 300, black);
        // The black area spans x 50 to 149 and y 40 to 299.
        assertArrayEquals(new int[]{25, 26, 150, 185}, PicUtils.GH_GetPosition(b, null));
        assertArrayEquals(new int[]{25, 26, 150, 185}, PicUtils.GH_GetPosition(b, new PointF(100, 100)));
        // Only the second entry follows the face: a face at y 100 gives the same 26 as no face,
        // while a face at y 200 gives 102.
        assertArrayEquals(new int[]{25, 102, 150, 185}, PicUtils.GH_GetPosition(b, new PointF(100, 200)));
    }
}
