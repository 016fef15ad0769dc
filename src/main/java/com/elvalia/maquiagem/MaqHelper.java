/*
 * Draws makeup layers onto Android bitmaps and canvases from face landmarks, and holds the
 * palettes and reference point tables that makeup choices index into. drawFaceOverlay and
 * drawPatternLayer turn a landmark list into a Path, take its bounds inside a source bitmap,
 * render into an offscreen bitmap of that size with the path shifted to local coordinates, and
 * draw the result back at the bounds' top-left corner. drawEyeliner builds its path the same way
 * but passes the local path and bounds to MakeupUtils.drawBrightnessLayer. drawEyeColor builds one
 * iris layer per eye and stores the layers, their matrices and a paint on a MaquiagemView, which
 * draws them later. MakeupUtils supplies path building, bounds, blending and layer helpers; the
 * enums map a palette index taken from a MaquiagemItem to a color, a color set or a drawable id.
 */
package com.elvalia.maquiagem;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.elvalia.maquiagem.layout.MaquiagemView;
import com.elvalia.maquiagem.model.Face;
import com.elvalia.maquiagem.model.Landmark;
import com.elvalia.maquiagem.model.MaquiagemItem;

import java.util.ArrayList;
import java.util.List;

import app.drawable.DrawableIds;
import app.drawable.MakeupUtils;

/**
 * Has only static members and no instance state; every method works from its arguments and the
 * static tables.
 */
public class MaqHelper {

    /**
     * Sixteen rows of four colors each, read by position into ColorPaletteEyelid C0 to C15, so
     * reordering rows changes which palette entry gets which set. Row 0 is all zeros.
     */
    public static  int[][] eyelidColorSets= {
            {0, 0, 0, 0}, {-1906442, -4148008, -7703675, -9803875},
            {-2050915, -5340049, -9350066, -6520470}, {-923931, -2120799, -8951647, -10802331},
            {-2641754, -10899534, -15963774, -11838364}, {-923931, -6467248, -4101457, -11458513},
            {-5664371, -10273226, -7383214, -15790572}, {-1572866, -9528616, -7381913, -11454146},
            {-1647672, -5466765, -10860219, -10068656}, {-4353887, -10269614, -12902626, -14609378},
            {-3757689, -3950691, -10923923, -12832198}, {-3757689, -3950691, -10923884, -12767930},
            {-3563366, -536210, -10938083, -9294750}, {-1250068, -8232653, -6473646, -12116190},
            {-3954535, -4697297, -13557494, -16777216},{-1912895, -513, -12444883, -38480}
    };

    /**
     * Index 0 holds 0xFFFFFFFF where the other entries hold drawable ids, as in the other icon
     * arrays and the P0 constants of the pattern enums. Indexes 1 to 11 are eyebrow icons, so this
     * array matches eyebrowRects and PatternPaletteEyebrow in length and order, twelve entries
     * each.
     */
    public static int[] eyebrowIcons = {
            0xFFFFFFFF, DrawableIds.ic_eyebrow_01,
            DrawableIds.ic_eyebrow_02, DrawableIds.ic_eyebrow_03,
            DrawableIds.ic_eyebrow_04, DrawableIds.ic_eyebrow_05,
            DrawableIds.ic_eyebrow_06, DrawableIds.ic_eyebrow_07,
            DrawableIds.ic_eyebrow_08, DrawableIds.ic_eyebrow_09,
            DrawableIds.ic_eyebrow_10, DrawableIds.ic_eyebrow_11
    };

    /**
     * One row of four ints per eyebrowIcons index. Row 0 is all -1, next to the 0xFFFFFFFF entry
     * at index 0, and rows 1 to 11 belong to the eleven eyebrow icons. Keep this array's length
     * and order in step with eyebrowIcons.
     */
    public static int eyebrowRects[][] = {
            {-1,-1,-1,-1},
            {0x12, 0x50, 0xc4, 0x50},
            {0x12, 0x4a, 0xde, 0x4a},
            {0x14, 0x52, 0xd0, 0x52},
            {0x14, 0x52, 0xcc, 0x52},
            {0x18, 0x46, 0xe4, 0x4e},
            {0x14, 0x4c, 0xd0, 0x4c},
            {0x16, 0x54, 0xd8, 0x54},
            {0x12, 0x56, 0xe4, 0x56},
            {0x14, 0x50, 0xd2, 0x50},
            {0x12, 0x54, 0xde, 0x54},
            {0x18, 0x54, 0xe0, 0x54}
    };

    /**
     * Eighteen entries: the 0xFFFFFFFF entry followed by seventeen eyelash icons. This is the same
     * count and order as PatternPaletteEyelash.
     */
    public static int[] eyelashIcons = {
            0xFFFFFFFF, DrawableIds.ic_eyeslashes1,DrawableIds.ic_eyeslashes2,
            DrawableIds.ic_eyeslashes3, DrawableIds.ic_eyeslashes4,
            DrawableIds.ic_eyeslashes5, DrawableIds.ic_eyeslashes6,
            DrawableIds.ic_eyeslashes7, DrawableIds.ic_eyeslashes8,
            DrawableIds.ic_eyeslashes9, DrawableIds.ic_eyeslashes10,
            DrawableIds.ic_eyeslashes11,DrawableIds.ic_eyeslashes12,
            DrawableIds.ic_eyeslashes13,DrawableIds.ic_eyeslashes14,
            DrawableIds.ic_eyeslashes15,DrawableIds.ic_eyeslashes16,
            DrawableIds.ic_eyeslashes17
    };

    /**
     * Fourteen entries: index 0 holds 0xFFFFFFFF and 1 to 13 hold the eyeliner icons. This matches
     * PatternPaletteEyeline in length and layout.
     */
    public static int[] eyelinerIcons = {
            0xFFFFFFFF,DrawableIds.ic_eyeline1,
            DrawableIds.ic_eyeline2, DrawableIds.ic_eyeline3,
            DrawableIds.ic_eyeline4, DrawableIds.ic_eyeline5,
            DrawableIds.ic_eyeline6, DrawableIds.ic_eyeline7,

            DrawableIds.ic_eyeline8, DrawableIds.ic_eyeline9,
            DrawableIds.ic_eyeline10,   DrawableIds.ic_eyeline11,
            DrawableIds.ic_eyeline12, DrawableIds.ic_eyeline13
    };

    /**
     * Ten entries: 0xFFFFFFFF followed by nine contour icons. This is the same length as
     * blushColorPairs and ColorPaletteColorContour.
     */
    public static int[] contourIcons = {
            0xFFFFFFFF,DrawableIds.ic_contour1,
            DrawableIds.ic_contour2, DrawableIds.ic_contour3,
            DrawableIds.ic_contour4, DrawableIds.ic_contour5,
            DrawableIds.ic_contour6, DrawableIds.ic_contour7,
            DrawableIds.ic_contour8, DrawableIds.ic_contour9
    };

    /**
     * Ten two-color rows, read by position into ColorPaletteColorContour C0 to C9; row 0 is {0,
     * 0}. The enum stores these row arrays themselves, so a write through getArrColorCode changes
     * this table too.
     */
    public static int[][] blushColorPairs = {
            {0, 0}, {16775160, 13872277},
            {16772062, 13804401}, {16772062, 10576704},
            {15187344, 10515036}, {14854031, 11367520},
            {14391671, 9197890}, {13213040, 9131314},
            {13075553, 8475192}, {10181167, 5649451}
    };

    /**
     * Sixteen entries: 0xFFFFFFFF followed by fifteen shadow icons. This is the same count as
     * ColorPaletteEyelid.
     */
    public static int[] shadowIcons = {
            0xFFFFFFFF,DrawableIds.ic_shadow1,
            DrawableIds.ic_shadow2, DrawableIds.ic_shadow3,
            DrawableIds.ic_shadow4, DrawableIds.ic_shadow5,
            DrawableIds.ic_shadow6, DrawableIds.ic_shadow7,
            DrawableIds.ic_shadow8, DrawableIds.ic_shadow9,
            DrawableIds.ic_shadow10,DrawableIds.ic_shadow11,
            DrawableIds.ic_shadow12,DrawableIds.ic_shadow13,
            DrawableIds.ic_shadow14,DrawableIds.ic_shadow15
    };

    /**
     * Sixteen reference points in two groups of eight, one per brow. Each group runs left to right
     * along the upper edge and back along the lower edge. Like every PointF table here, the array
     * and its points are public and mutable, so a caller that moves a point moves it for every
     * other reader.
     */
    public static PointF[] browLandmarkPoints = {
            new PointF(340, 520), new PointF(385, 475) ,
            new PointF(450, 475), new PointF(505, 485) ,
            new PointF(555, 505), new PointF(505, 520) ,
            new PointF(450, 510), new PointF(385, 500) ,

            new PointF(675, 515), new PointF(725, 495) ,
            new PointF(775, 480), new PointF(830, 485) ,
            new PointF(870, 520), new PointF(825, 510) ,
            new PointF(780, 515), new PointF(725, 520)
    };

    /**
     * Eighteen points, nine per eye: the first eight of each group trace the eye outline in order,
     * and the ninth lies inside that outline. faceOutlinePoints repeats the two eight-point
     * outlines verbatim.
     */
    public static PointF[] eyeLandmarkPoints = {
        new PointF(389.08243f, 601.6667f),
        new PointF(427.8482f, 572.8693f),
        new PointF(453.7182f, 567.4807f),
        new PointF(478.49142f, 574.2431f),
        new PointF(518.66833f, 614.5232f),
        new PointF(473.07022f, 625.0705f),
        new PointF(449.577f, 624.9007f),
        new PointF(426.47253f, 620.3573f),
        new PointF(448.65625f, 593.54254f),

        new PointF(688.5553f, 615.363f),
        new PointF(727.6076f, 575.2352f),
        new PointF(752.72235f, 568.1091f),
        new PointF(778.9541f, 573.8688f),
        new PointF(817.2579f, 603.28235f),
        new PointF(779.3606f, 623.1073f),
        new PointF(756.20496f, 627.70795f),
        new PointF(732.6241f, 627.44476f),
        new PointF(753.34106f, 591.6548f)
    };


    /**
     * Twenty lip points: the first twelve trace the outer contour, starting at the left corner,
     * and the last eight trace a smaller loop inside it. faceOutlinePoints repeats the first
     * twelve.
     */
    public static PointF[] lipLandmarkPoints = {
        new PointF(456.7441f, 888.5406f),
        new PointF(515.92505f, 875.88464f),
        new PointF(570.63654f, 873.4864f),
        new PointF(613.05566f, 877.6039f),
        new PointF(655.32294f, 872.2639f),
        new PointF(707.5749f, 874.8107f),
        new PointF(756.5289f, 886.65857f),
        new PointF(719.05994f, 948.4831f),
        new PointF(666.61456f, 979.0856f),
        new PointF(618.2852f, 985.9522f),
        new PointF(566.21173f, 978.1029f),
        new PointF(507.90442f, 948.7335f),

        new PointF(511.49625f, 895.39813f),
        new PointF(566.2599f, 898.4487f),
        new PointF(614.0646f, 902.11597f),
        new PointF(660.3552f, 896.86993f),
        new PointF(708.51294f, 893.7606f),
        new PointF(666.52795f, 938.7735f),
        new PointF(617.5001f, 944.73975f),
        new PointF(563.57117f, 939.33044f)
    };

    /**
     * Eight points, all copied from other tables. Index 4 equals left-eye point 4 of
     * eyeLandmarkPoints, index 7 equals the first right-eye point, and the other six also appear
     * in faceRegionPoints.
     */
    public static PointF[] noseLandmarkPoints = {
        new PointF(546.48975f, 504.89896f),
        new PointF(608.89856f, 591.70386f),
        new PointF(615.2157f, 826.4048f),
        new PointF(528.43964f, 798.8937f),
        new PointF(518.66833f, 614.5232f),
        new PointF(672.85126f, 512.66376f),
        new PointF(706.36523f, 796.363f),
        new PointF(688.5553f, 615.363f)

    };

    /**
     * Seventy-two points in sections that start at indexes 0, 33, 44, 52 and 60. The sections are:
     * thirty-three along the jaw from one side to the other, eleven back over the top of the head,
     * the eight-point left-eye outline, the eight-point right-eye outline, and the twelve outer
     * lip points. Inserting a point shifts every later section boundary.
     */
    public static PointF[] faceOutlinePoints={
            new PointF(278.3765f, 620.96497f),
            new PointF(280.40326f, 663.9337f),
            new PointF(284.49805f, 706.4193f),
            new PointF(290.72748f, 748.8076f),
            new PointF(299.06308f, 790.704f),
            new PointF(309.7615f, 833.0265f),
            new PointF(322.66058f, 874.83484f),
            new PointF(336.93176f, 914.02246f),
            new PointF(353.18344f, 952.74744f),
            new PointF(377.62842f, 985.65875f),
            new PointF(401.91306f, 1016.8737f),
            new PointF(432.2871f, 1047.5731f),
            new PointF(465.86304f, 1073.5488f),
            new PointF(501.71954f, 1094.347f),
            new PointF(540.6223f, 1110.6482f),
            new PointF(572.5642f, 1120.115f),
            new PointF(609.6303f, 1126.1439f),
            new PointF(644.8825f, 1119.6726f),
            new PointF(677.7578f, 1109.9446f),
            new PointF(710.38477f, 1095.8777f),
            new PointF(740.2735f, 1078.0514f),
            new PointF(770.9445f, 1053.2031f),
            new PointF(798.07275f, 1023.49567f),
            new PointF(821.0559f, 989.95337f),
            new PointF(840.6925f, 951.82f),
            new PointF(856.5475f, 916.59283f),
            new PointF(868.3414f, 879.1138f),
            new PointF(879.4461f, 834.3815f),
            new PointF(887.478f, 789.1845f),
            new PointF(892.1041f, 747.81396f),
            new PointF(894.2061f, 706.0619f),
            new PointF(893.85864f, 665.86f),
            new PointF(891.67065f, 625.3797f),
            new PointF(889.93585f, 427.27637f),
            new PointF(870.54724f, 335.7876f),
            new PointF(834.2749f, 285.97952f),
            new PointF(770.6658f, 243.41002f),
            new PointF(709.4418f, 222.7366f),
            new PointF(614.14154f, 231.13972f),
            new PointF(495.6923f, 217.10956f),
            new PointF(408.53098f, 246.87885f),
            new PointF(345.90436f, 304.9961f),
            new PointF(312.21393f, 384.77966f),
            new PointF(297.00912f, 467.22345f),
            //left eye
            new PointF(389.08243f, 601.6667f),
            new PointF(427.8482f, 572.8693f),
            new PointF(453.7182f, 567.4807f),
            new PointF(478.49142f, 574.2431f),
            new PointF(518.66833f, 614.5232f),
            new PointF(473.07022f, 625.0705f),
            new PointF(449.577f, 624.9007f),
            new PointF(426.47253f, 620.3573f),
            //right eye
            new PointF(688.5553f, 615.363f),
            new PointF(727.6076f, 575.2352f),
            new PointF(752.72235f, 568.1091f),
            new PointF(778.9541f, 573.8688f),
            new PointF(817.2579f, 603.28235f),
            new PointF(779.3606f, 623.1073f),
            new PointF(756.20496f, 627.70795f),
            new PointF(732.6241f, 627.44476f),
            //Lips
            new PointF(456.7441f, 888.5406f),
            new PointF(515.92505f, 875.88464f),
            new PointF(570.63654f, 873.4864f),
            new PointF(613.05566f, 877.6039f),
            new PointF(655.32294f, 872.2639f),
            new PointF(707.5749f, 874.8107f),
            new PointF(756.5289f, 886.65857f),
            new PointF(719.05994f, 948.4831f),
            new PointF(666.61456f, 979.0856f),
            new PointF(618.2852f, 985.9522f),
            new PointF(566.21173f, 978.1029f),
            new PointF(507.90442f, 948.7335f)};


    /**
     * Three points. The first two equal faceOutlinePoints indexes 2 and 30, on opposite sides of
     * the face at almost the same height. The third lies between them and also appears in
     * faceRegionPoints.
     */
    public static PointF[] facialAnchorPoints = {
            new PointF(284.49805f, 706.4193f),
            new PointF(894.2061f, 706.0619f),
            new PointF(614.27606f, 652.48627f)
    };

    /**
     * Twelve points in two mirrored groups of six, each copied from another table. Each group
     * holds three face outline points, an eye outline point, a point from noseLandmarkPoints and
     * an outer lip corner.
     */
    public static PointF[] mouthCornerPoints = {
        new PointF(501.71954f, 1094.347f),
        new PointF(353.18344f, 952.74744f),
        new PointF(284.49805f, 706.4193f),
        new PointF(426.47253f, 620.3573f),
        new PointF(528.43964f, 798.8937f),
        new PointF(456.7441f, 888.5406f),

        new PointF(710.38477f, 1095.8777f),
        new PointF(840.6925f, 951.82f),
        new PointF(894.2061f, 706.0619f),
        new PointF(779.3606f, 623.1073f),
        new PointF(706.36523f, 796.363f),
        new PointF(756.5289f, 886.65857f)};

    /**
     * Eight points, four per side. Each group runs from an upper outline point down to the chin
     * point (609.6303, 1126.1439), which both groups repeat as their last entry.
     */
    public static PointF[] jawPoints = {
        new PointF(280.40326f, 663.9337f),
        new PointF(353.18344f, 952.74744f),
        new PointF(540.6223f, 1110.6482f),
        new PointF(609.6303f, 1126.1439f),

        new PointF(893.85864f, 665.86f),
        new PointF(840.6925f, 951.82f),
        new PointF(677.7578f, 1109.9446f),
        new PointF(609.6303f, 1126.1439f)};

    /**
     * The densest table. It holds the thirty-three jaw outline points, then groups for the brows,
     * the nose, six points of each eye outline, further eye-area and mid-face points, and all
     * twenty lip points. It ends with the eleven top-of-head points of faceOutlinePoints in
     * reverse order.
     */
    public static PointF[] faceRegionPoints = {

        new PointF(278.3765f, 620.96497f),
        new PointF(280.40326f, 663.9337f),
        new PointF(284.49805f, 706.4193f),
        new PointF(290.72748f, 748.8076f),
        new PointF(299.06308f, 790.704f),
        new PointF(309.7615f, 833.0265f),
        new PointF(322.66058f, 874.83484f),
        new PointF(336.93176f, 914.02246f),
        new PointF(353.18344f, 952.74744f),
        new PointF(377.62842f, 985.65875f),
        new PointF(401.91306f, 1016.8737f),
        new PointF(432.2871f, 1047.5731f),
        new PointF(465.86304f, 1073.5488f),
        new PointF(501.71954f, 1094.347f),
        new PointF(540.6223f, 1110.6482f),
        new PointF(572.5642f, 1120.115f),
        new PointF(609.6303f, 1126.1439f),
        new PointF(644.8825f, 1119.6726f),
        new PointF(677.7578f, 1109.9446f),
        new PointF(710.38477f, 1095.8777f),
        new PointF(740.2735f, 1078.0514f),
        new PointF(770.9445f, 1053.2031f),
        new PointF(798.07275f, 1023.49567f),
        new PointF(821.0559f, 989.95337f),
        new PointF(840.6925f, 951.82f),
        new PointF(856.5475f, 916.59283f),
        new PointF(868.3414f, 879.1138f),
        new PointF(879.4461f, 834.3815f),
        new PointF(887.478f, 789.1845f),
        new PointF(892.1041f, 747.81396f),
        new PointF(894.2061f, 706.0619f),
        new PointF(893.85864f, 665.86f),
        new PointF(891.67065f, 625.3797f),



        new PointF(320.34482f, 528.21857f),
        new PointF(365.3567f, 493.61685f),
        new PointF(425.71094f, 472.9674f),
        new PointF(486.55145f, 478.0061f),
        new PointF(546.48975f, 504.89896f),

        new PointF(672.85126f, 512.66376f),
        new PointF(723.1875f, 487.36087f),
        new PointF(777.8771f, 479.11835f),
        new PointF(831.3559f, 494.3292f),
        new PointF(871.3569f, 524.933f),



        new PointF(608.89856f, 591.70386f),
        new PointF(614.27606f, 652.48627f),
        new PointF(617.7578f, 710.82245f),
        new PointF(618.5758f, 769.57837f),
        new PointF(552.42053f, 811.6033f),
        new PointF(582.47644f, 818.4251f),
        new PointF(615.2157f, 826.4048f),
        new PointF(645.0692f, 819.9215f),
        new PointF(673.9117f, 812.66724f),


        new PointF(389.08243f, 601.6667f),
        new PointF(427.8482f, 572.8693f),
        new PointF(478.49142f, 574.2431f),
        new PointF(518.66833f, 614.5232f),
        new PointF(473.07022f, 625.0705f),
        new PointF(426.47253f, 620.3573f),
        new PointF(688.5553f, 615.363f),
        new PointF(727.6076f, 575.2352f),
        new PointF(778.9541f, 573.8688f),
        new PointF(817.2579f, 603.28235f),
        new PointF(779.3606f, 623.1073f),
        new PointF(732.6241f, 627.44476f),


        new PointF(371.32877f, 524.2718f),
        new PointF(426.2604f, 518.1472f),
        new PointF(484.4604f, 520.4374f),
        new PointF(726.6908f, 524.7094f),
        new PointF(778.2361f, 519.2504f),
        new PointF(824.0222f, 523.6968f),

        new PointF(453.7182f, 567.4807f),
        new PointF(449.577f, 624.9007f),
        new PointF(448.65625f, 593.54254f),

        new PointF(752.72235f, 568.1091f),
        new PointF(756.20496f, 627.70795f),
        new PointF(753.34106f, 591.6548f),

        new PointF(563.78345f, 603.1135f),
        new PointF(648.7269f, 603.53345f),

        new PointF(555.2593f, 729.83044f),
        new PointF(673.87634f, 728.1433f),

        new PointF(528.43964f, 798.8937f),
        new PointF(706.36523f, 796.363f),
        //Lips
        new PointF(456.7441f, 888.5406f),
        new PointF(515.92505f, 875.88464f),
        new PointF(570.63654f, 873.4864f),
        new PointF(613.05566f, 877.6039f),
        new PointF(655.32294f, 872.2639f),
        new PointF(707.5749f, 874.8107f),
        new PointF(756.5289f, 886.65857f),
        new PointF(719.05994f, 948.4831f),
        new PointF(666.61456f, 979.0856f),
        new PointF(618.2852f, 985.9522f),
        new PointF(566.21173f, 978.1029f),
        new PointF(507.90442f, 948.7335f),
        new PointF(511.49625f, 895.39813f),
        new PointF(566.2599f, 898.4487f),
        new PointF(614.0646f, 902.11597f),
        new PointF(660.3552f, 896.86993f),
        new PointF(708.51294f, 893.7606f),
        new PointF(666.52795f, 938.7735f),
        new PointF(617.5001f, 944.73975f),
        new PointF(563.57117f, 939.33044f),

        new PointF(297.00912f, 467.22345f),
        new PointF(312.21393f, 384.77966f),
        new PointF(345.90436f, 304.9961f),
        new PointF(408.53098f, 246.87885f),
        new PointF(495.6923f, 217.10956f),
        new PointF(614.14154f, 231.13972f),
        new PointF(709.4418f, 222.7366f),
        new PointF(770.6658f, 243.41002f),
        new PointF(834.2749f, 285.97952f),
        new PointF(870.54724f, 335.7876f),
        new PointF(889.93585f, 427.27637f)};

    /**
     * Points on a contour set slightly inside faceRegionPoints, followed by brow, nose, eye, mouth
     * and top-of-head groups. Several literals use an upper-case F suffix, which Java reads the
     * same as f.
     */
    public static PointF[] foreheadPoints = {
        new PointF(312.01135f, 572.35535f),
        new PointF(315.4124f, 659.6604f),
        new PointF(327.19333f, 718.07404f),
        new PointF(346.33728f, 802.99475f),
        new PointF(383.1526f, 892.3331f),
        new PointF(426.34924f, 954.18286f),
        new PointF(481.81763f, 996.8887f),
        new PointF(538.75867f, 1036.1583f),
        new PointF(605.4883f, 1046.341f),
        new PointF(677.1842f, 1040.0853f),
        new PointF(745.4153f, 996.77936f),
        new PointF(795.4841f, 938.3658f),
        new PointF(846.53467f, 876.51605f),
        new PointF(874.0234f, 802.8852f),
        new PointF(891.6947f, 726.8002f),
        new PointF(909.85693f, 651.2063f),
        new PointF(918.2017f, 572.17615f),
        //Eyebrow
        new PointF(348.97253f, 499.97626f),
        new PointF(386.34338f, 472.51782f),
        new PointF(435.67773f, 466.73944f),
        new PointF(484.75995f, 473.92633f),
        new PointF(533.18506f, 491.6124f),
        new PointF(688.4967f, 489.86127f),
        new PointF(737.59174f, 472.95856f),
        new PointF(787.7213f, 465.54022f),
        new PointF(837.26514f, 473.9277f),
        new PointF(873.67194f, 504.3003f),

        new PointF(610.23505f, 565.4019f),
        new PointF(610.7151F, 616.26434f),
        new PointF(611.4498f, 666.5372f),
        new PointF(613.0748f, 714.7013f),
        new PointF(560.06055f, 759.37476f),
        new PointF(585.52F, 766.6233f),
        new PointF(611.95935f, 770.0812f),
        new PointF(638.25146f, 766.02454f),
        new PointF(663.91693f, 758.6013f),

        new PointF(412.61072f, 574.1399f),
        new PointF(454.8256F, 550.0873f),
        new PointF(488.69568f, 550.0873f),
        new PointF(532.3832f, 583.95734f),
        new PointF(490.16827f, 597.7017f),
        new PointF(446.97168f, 598.1926f),

        new PointF(692.4071F, 579.04865f),
        new PointF(732.1676f, 549.1055f),
        new PointF(772.9099f, 550.5781f),
        new PointF(811.0348f, 570.49646f),
        new PointF(771.9281f, 598.6835f),
        new PointF(734.1311f, 599.6652f),

        new PointF(497.41782F, 847.5549f),
        new PointF(536.63635f, 833.10583f),
        new PointF(571.65283f, 825.18896f),
        new PointF(611.12195F, 828.7257f),
        new PointF(653.1374f, 825.4655F),
        new PointF(684.9596f, 836.85535f),
        new PointF(725.18994f, 850.49927f),

        new PointF(692.3257F, 889.78107f),

        new PointF(651.62683f, 911.7416f),
        new PointF(610.54834f, 917.22455f),
        new PointF(569.64404f, 910.9861f),
        new PointF(529.00433f, 887.3527f),

        new PointF(570.14465F, 852.2058f),
        new PointF(611.6128F, 854.51715f),
        new PointF(653.9579f, 854.6939f),

        new PointF(654.2923f, 867.8229f),
        new PointF(611.0395F, 868.7977f),

        new PointF(568.3524f, 864.91077f),

        new PointF(331.64618f, 430.00284f),
        new PointF(350.29926f, 376.00705f),
        new PointF(380.24237f, 325.44736f),
        new PointF(439.14688f, 276.85114f),
        new PointF(520.11145f, 238.04163f),
        new PointF(610.77f, 222.49963f),
        new PointF(690.782f, 234.7714f),
        new PointF(774.7208f, 259.31494f),
        new PointF(841.47925f, 311.8381f),
        new PointF(875.8402f, 371.23346f),
        new PointF(897.4386F, 429.6471f),
        new PointF(312.5022f, 496.2704f),
        new PointF(912.8022f, 491.18246f),
        new PointF(471.32803f, 567.66174f),
        new PointF(750.70245f, 568.77856f)
    };

    /**
     * Tints one eye region of inputBitmap with that region's average color and draws the result
     * onto canvas. It takes the left or right eye landmarks from face, expands them, fits a spline
     * outline and clips the outline's bounds to inputBitmap. It returns without drawing when face
     * is null, the landmark list is empty, or the bounds are under one pixel in either direction.
     * Landmarks 0 and 4 must exist, since their distance sets the radius given to
     * renderPathToBitmap. opacity goes straight to createLayerCopy.
     */
    public static void drawFaceOverlay(Bitmap inputBitmap, Face face, int opacity, Canvas canvas, boolean isLeft) {
        Paint paint;
        Path expandedOutlinePath;
        Rect overlayRect;
        paint = new Paint();

        // SRC_IN keeps source pixels only where the destination already has coverage. This paint
        // goes to createLayerCopy along with the pattern paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (face == null) {
            return;
        }
        List<Landmark> faceSideLandmarks;
        Bitmap bmFaceOverlayLayer;

        // isLeft chooses which eye list to use; the same flag also goes to averageRegionColor
        // below.
        faceSideLandmarks = (isLeft) ? face.getLeftEye() : face.getRightEye();

        if (faceSideLandmarks == null || faceSideLandmarks.size() == 0) { return; }

        expandedOutlinePath = MakeupUtils.buildSplineOutline(MakeupUtils.expandLandmarks(faceSideLandmarks));

        // A margin of 0 makes the rectangle the outline's bounds alone; it serves as both the
        // layer size and the draw offset.
        overlayRect = MakeupUtils.getClippedBounds(expandedOutlinePath, inputBitmap, 0);

        // A side under one pixel cannot back a bitmap, so nothing is drawn.
        if((overlayRect.width() <1)||(overlayRect.height() <1)) {
            return;
        }
        int avgColor;
        Paint patternPaint;

        patternPaint = new Paint();
        // The fill color is the average of inputBitmap inside overlayRect, so the overlay follows
        // the underlying image rather than a palette entry.
        avgColor=MakeupUtils.averageRegionColor(inputBitmap, overlayRect, isLeft);
        patternPaint.setColor(avgColor);
        // Sized exactly to overlayRect at four bytes per pixel; for example, a 140 x 60 rectangle
        // takes 33,600 bytes.
        bmFaceOverlayLayer = Bitmap.createBitmap(overlayRect.width(), overlayRect.height(), Bitmap.Config.ARGB_8888);
        Canvas cvs;
        cvs = new Canvas();
        double dEyeHeight;
        // Straight-line distance between landmarks 0 and 4. With the left-eye points of
        // eyeLandmarkPoints, dx = 129.59 and dy = 12.86, which gives about 130.2.
        dEyeHeight=Math.sqrt(Math.pow(faceSideLandmarks.get(0).getPoint().x - faceSideLandmarks.get(4).getPoint().x, 2) + Math.pow(faceSideLandmarks.get(0).getPoint().y - faceSideLandmarks.get(4).getPoint().y, 2));

        int birghtRegionRadius;

        // A quarter of that distance, truncated: 130.2 / 4 gives 32.
        birghtRegionRadius = (int)( dEyeHeight / 4);

        // cvs has no bitmap yet. renderPathToBitmap receives the layer bitmap and the path, still
        // in image coordinates, together with overlayRect.
        MakeupUtils.renderPathToBitmap(cvs, expandedOutlinePath, overlayRect,
                bmFaceOverlayLayer, patternPaint, birghtRegionRadius);

        // Moves the outline into layer-local coordinates, where overlayRect's top-left corner is
        // (0, 0). This must come after renderPathToBitmap, which was given image coordinates, and
        // before createLayerCopy, which draws on the layer.
        expandedOutlinePath.offset(-overlayRect.left, -overlayRect.top);

        Bitmap bitmapFinal;
        bitmapFinal = MakeupUtils.createLayerCopy(cvs, bmFaceOverlayLayer, expandedOutlinePath, patternPaint, paint,opacity);

        // The returned layer is recycled right after drawing to free its pixel memory. The null
        // and isRecycled test covers a helper that yields no usable layer.
        if (bitmapFinal!= null && !bitmapFinal.isRecycled()) {
            canvas.drawBitmap(bitmapFinal, overlayRect.left, overlayRect.top, null);

            bitmapFinal.recycle();
        }

    }


    /**
     * Paints a blurred, soft-light-blended pattern built from makeupLandmarks onto showCanvas.
     * makeupProperties fields take roles set here: getAlpha picks style 1 to 4, getColor sets draw
     * opacity, and getDensity indexes ColorPaletteBlush (0 to 18). The landmark polygon is trimmed
     * and scaled by style, then filled with a blur into a layer sized to its bounds. That layer is
     * blended with the matching pixels of colorLayersBitmap, drawn at the bounds' corner, and then
     * cleared. face only sets the fade radius; when face is null the radius stays at 50.
     */
    public static void drawPatternLayer(Face face , Bitmap colorLayersBitmap, List<Landmark> makeupLandmarks, MaquiagemItem makeupProperties, Canvas showCanvas) {
        int iFadeRadius = 50;

        if (face != null) {
            // One eighth of the face width; a 640-pixel-wide face gives 80. This value is both the
            // bounds margin and the blur radius.
            iFadeRadius = face.getBounds().width() / 8;
        }
        // Without landmarks there is nothing to outline. The fade-radius setup above has no side
        // effects, so returning here is harmless.
        if (makeupLandmarks == null || makeupLandmarks.size() == 0) { return; }

        List<Landmark> parPoints;
        // A working copy, so the removals below never change the caller's list.
        parPoints = new ArrayList<>();

        parPoints.addAll(makeupLandmarks);

        if (parPoints.size() == 0 && makeupLandmarks.size() != 0) {
            parPoints.addAll(makeupLandmarks);
        }

        Path polyPath;
        polyPath = new Path();

        // Here getAlpha carries the style number, not a transparency value.
        int iStyle = makeupProperties.getAlpha();

        // The style decides which landmarks outline the pattern
        if (parPoints.size() != 0) {
            // Styles 3 and 4 use every landmark. Any style outside 1 to 4 leaves polyPath empty
            // and the scale matrix at identity.
            if (iStyle == 3 || iStyle == 4) {

                polyPath = MakeupUtils.buildPolygonPath(parPoints);
            } else if (iStyle == 2) {

                // Style 2 drops the first landmark, so later indexes into parPoints refer to the
                // shortened list. get(3) below then needs at least five landmarks from the caller.
                parPoints.remove(0);
                polyPath = MakeupUtils.buildPolygonPath(parPoints);

            } else if (iStyle == 1) {
                // Style 1 drops both the first and the last landmark. With n landmarks, get(2)
                // below needs n to be at least 5.
                parPoints.remove(0);
                parPoints.remove(parPoints.size() - 1);
                polyPath = MakeupUtils.buildPolygonPath(parPoints);
            }
        }


        Rect patternRect;
        // iFadeRadius is passed as the margin argument, which the other callers set to 0. The blur
        // painted below spreads about that far past the polygon.
        patternRect = MakeupUtils.getClippedBounds(polyPath, colorLayersBitmap, iFadeRadius);

        // The path moves into layer-local coordinates before the size test. This is why each scale
        // pivot below subtracts patternRect.left and patternRect.top.
        polyPath.offset(-patternRect.left, -patternRect.top);
        if (patternRect.width() < 1 || patternRect.height() < 1) {
            return;
        }
        Bitmap originalPatternBitmap;
        // One pixel per point of patternRect. The two int arrays below have the same
        // width-times-height length.
        originalPatternBitmap = Bitmap.createBitmap(patternRect.width(), patternRect.height(), Bitmap.Config.ARGB_8888);


        if (originalPatternBitmap == null || originalPatternBitmap.isRecycled()) return;

        Canvas patternCanvas;

        patternCanvas = new Canvas(originalPatternBitmap);

        Paint patternPaint;
        patternPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // BlurMaskFilter requires a radius above 0. A face narrower than 8 pixels gives 0 and
        // leaves the fill unblurred.
        if (iFadeRadius >0) {
            patternPaint.setMaskFilter(new BlurMaskFilter(iFadeRadius, BlurMaskFilter.Blur.NORMAL));
        }

        Matrix matTransform;
        matTransform = new Matrix();

        // Each style scales the local polygon about its own pivot inside the shape: style 4 by
        // 0.45 x 0.65, style 2 by 0.45 x 0.55, style 1 by 0.65 x 0.5, and style 3 by 0.45 x 0.55.
        if (parPoints.size() != 0) {
            if (iStyle == 4) {
                // Style 4 pivot: x is one eighth of the way from point 1 to point 3, and y is a
                // quarter of the way from point 3 to point 1. For example, point 1 at (100, 300)
                // and point 3 at (180, 260) give (110, 270) before patternRect's corner is
                // subtracted.
                matTransform.setScale(0.45f, 0.65f, parPoints.get(1).getPoint().x+(parPoints.get(3).getPoint().x-parPoints.get(1).getPoint().x)/8-patternRect.left,
                        parPoints.get(3).getPoint().y+(parPoints.get(1).getPoint().y-parPoints.get(3).getPoint().y)/4-patternRect.top);
            } else if (iStyle == 2) {
                // Style 2 pivot: x is a quarter of the way from point 1 to point 3, and y is
                // halfway between them. The same two points as in the style 4 example give (120,
                // 280).
                matTransform.setScale(.45f, 0.55f, parPoints.get(1).getPoint().x+(parPoints.get(3).getPoint().x-parPoints.get(1).getPoint().x)/4-patternRect.left,
                        parPoints.get(3).getPoint().y+(parPoints.get(1).getPoint().y-parPoints.get(3).getPoint().y)/2-patternRect.top);
            } else if (iStyle == 1) {
                // Style 1 pivot: x is halfway between points 0 and 2, and y is at point 0's
                // height.
                matTransform.setScale(.65f, 0.5f, parPoints.get(0).getPoint().x + (parPoints.get(2).getPoint().x-parPoints.get(0).getPoint().x)/2-patternRect.left, parPoints.get(0).getPoint().y-patternRect.top);
            } else if (iStyle == 3) {
                // Style 3 pivot: x is a third of the way from point 1 to point 4, and y is at
                // point 1's height.
                matTransform.setScale(0.45f, 0.55f, parPoints.get(1).getPoint().x + (parPoints.get(4).getPoint().x-parPoints.get(1).getPoint().x)/3-patternRect.left, parPoints.get(1).getPoint().y-patternRect.top);
            }
        }

        // Only the path is scaled. patternRect stays sized to the unscaled polygon plus its
        // margin, so the shrunken shape and its blur fit inside.
        polyPath.transform(matTransform);


        Paint oPaint = new Paint();
        // Opacity is 1.25 times getColor: 100 gives 125, and 204 is the largest input that stays
        // within 255.
        int iOpacity = (int)(1.25f*makeupProperties.getColor());
        oPaint.setAlpha(iOpacity);

        int[] patternColors;
        // patternColors will hold the rendered layer and baseColors the pixels of
        // colorLayersBitmap under it. Both have width times height entries; a 120 x 80 rectangle
        // gives 9,600 each.
        patternColors = new int[patternRect.width() * patternRect.height()];
        int colorSized = patternRect.width()*patternRect.height();
        int[] baseColors=new int[colorSized];

        ColorPaletteBlush patternColor;
        // getDensity indexes values() directly. Anything outside 0 to 18 throws
        // ArrayIndexOutOfBoundsException.
        patternColor=ColorPaletteBlush.values()[makeupProperties.getDensity()];

        // The blur mask filter set earlier stays on this paint, so the fill gets soft edges in
        // this color.
        patternPaint.setColor(patternColor.getColorCode());

        // The blurred, scaled polygon is drawn on the empty layer, so the layer's alpha carries
        // the soft edge into the blend.
        patternCanvas.drawPath(polyPath, patternPaint);

        // getPixels throws IllegalArgumentException if patternRect extends outside
        // colorLayersBitmap, so the rectangle must lie inside it. Using the rectangle width as the
        // stride packs the rows without gaps.
        colorLayersBitmap.getPixels(baseColors, 0, patternRect.width(), patternRect.left, patternRect.top, patternRect.width(), patternRect.height());
        originalPatternBitmap.getPixels(patternColors, 0, patternRect.width(), 0, 0, patternRect.width(), patternRect.height());

        // patternColors, not baseColors, is the array written back to the layer next.
        MakeupUtils.blendSoftLightInt(baseColors, patternColors);

        // Replaces the layer's content with the blended pixels before it is drawn.
        originalPatternBitmap.setPixels(patternColors, 0, (int)patternRect.width(), 0, 0, (int)patternRect.width(), (int)patternRect.height());
        if (originalPatternBitmap.isRecycled()) return;


        // oPaint applies the opacity from getColor as the layer is composited at patternRect's
        // corner.
        showCanvas.drawBitmap(originalPatternBitmap, patternRect.left, patternRect.top, oPaint);
        // Zeroing baseColors and writing it back leaves the layer fully transparent after it has
        // been drawn.
        for(int ii=0; ii<colorSized; ii++) {
            baseColors[ii] = 0;
        }
        originalPatternBitmap.setPixels(baseColors, 0, (int) patternRect.width(), 0, 0, (int) patternRect.width(), (int) patternRect.height());


    }



    /**
     * Builds an iris layer for each eye, hands the layers to the view hel, and returns the mean
     * iris size, or -1 on any early exit. For each eye, the half-spline outline is scaled up by
     * irisWidth / irisSize around the center of its clipped bounds, so the iris bitmap can be
     * drawn at its natural size. A square of the iris size around the scaled center is combined
     * with the outline bounds, the iris is drawn into a bitmap of that size, and everything
     * outside the outline is erased. makeupProperties supplies getStrength for size, getColor for
     * tint opacity and getDensity as a ColorPaletteEyeColor index (0 to 10).
     */
    public static float drawEyeColor(Bitmap irisBitmap, List<Landmark> leftEyeMakeupPoints, PointF leftEyeCenter,
                                     List<Landmark> rightEyeMakeupPoints, PointF rightEyeCenter,
                                     Bitmap originalBitmap, MaquiagemItem makeupProperties, MaquiagemView hel) {
        // Missing left-eye points stop everything, including the right eye.
        if (leftEyeMakeupPoints == null || leftEyeMakeupPoints.size() == 0) { return -1f; }

        Path leftEyePath;
        leftEyePath = MakeupUtils.buildHalfSplinePath(leftEyeMakeupPoints);

        Rect leftEyeRect;

        leftEyeRect = MakeupUtils.getClippedBounds(leftEyePath, originalBitmap, 0);

        // Distance between left-eye landmarks 0 and 4. With the left-eye points of
        // eyeLandmarkPoints it is about 130.2.
        double actualHeight = Math.sqrt(Math.pow(leftEyeMakeupPoints.get(0).getPoint().x - leftEyeMakeupPoints.get(4).getPoint().x, 2) + Math.pow(leftEyeMakeupPoints.get(0).getPoint().y - leftEyeMakeupPoints.get(4).getPoint().y, 2));

        float eyeWidths[] = new float[2];
        // Iris size is half that distance times (0.5 + strength / 100). Strength 50 gives 130.2 /
        // 2 * 1.0 = 65.1, strength 0 gives about 32.6, and strength 100 gives about 97.7.
        eyeWidths[0] = ( float)(actualHeight / 2f * (.5f + makeupProperties.getStrength()/100f));

        // The iris bitmap's width over the iris size; a 200-pixel iris over 65.1 gives about 3.07.
        // The outline and center are enlarged by this factor to match the bitmap's pixel scale,
        // and the color matrix below scales back by its inverse.
        float xFactor = (float)irisBitmap.getWidth()/eyeWidths[0];

        Matrix oMatrix;
        oMatrix = new Matrix();
        oMatrix.setScale(xFactor, xFactor, leftEyeRect.centerX(), leftEyeRect.centerY());    //Scale EyeColor

        leftEyePath.transform(oMatrix);
        PointF eye1Center = new PointF();
        float[] points = new float[2];
        points[0] = leftEyeCenter.x;
        points[1] = leftEyeCenter.y;

        // The eye center goes through the same matrix, so it keeps its place relative to the
        // enlarged outline.
        oMatrix.mapPoints(points);
        eye1Center.x = points[0];
        eye1Center.y = points[1];

        // Bounds covering both the scaled eye outline and the iris around its center
        RectF eye1RectFInPath=new RectF();
        leftEyePath.computeBounds(eye1RectFInPath,true);
        RectF eye1RectF=new RectF();

        // Each edge takes whichever of the outline bounds and the iris square reaches further. For
        // example, an outline from x 200 to 600 with center x 420 and size 65.1 keeps left at 200,
        // since 420 - 32.55 = 387.45 lies inside.
        eye1RectF.left=Math.min(eye1RectFInPath.left,eye1Center.x-eyeWidths[0]/2f);
        eye1RectF.top=Math.min(eye1RectFInPath.top,eye1Center.y-eyeWidths[0]/2f);
        eye1RectF.right=Math.max(eye1RectFInPath.right,eye1Center.x+eyeWidths[0]/2f);
        eye1RectF.bottom=Math.max(eye1RectFInPath.bottom,eye1Center.y+eyeWidths[0]/2f);

        // A side under one pixel cannot back a bitmap, so the method returns -1.
        if((eye1RectF.width()<1)||(eye1RectF.height()<1))return -1f;


        Bitmap bmEyeLayer=null;
        // An IllegalArgumentException from createBitmap becomes the same -1 result.
        try {
            bmEyeLayer = Bitmap.createBitmap((int) eye1RectF.width(), (int) eye1RectF.height(), Bitmap.Config.ARGB_8888);
        }
        catch (IllegalArgumentException e) {
            return -1f;
        }

        // The iris bitmap is checked before each use, because drawing a recycled bitmap throws.
        if(irisBitmap.isRecycled()) return -1f;

        if(bmEyeLayer==null || bmEyeLayer.isRecycled()) return -1f;

        Canvas meyeCanvas = new Canvas(bmEyeLayer);

        // From here the path is in layer-local coordinates, where eye1RectF's top-left corner is
        // (0, 0).
        leftEyePath.offset(-eye1RectF.left,-eye1RectF.top);

        // Clears everything outside the eye outline
        leftEyePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Paint bmPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

        if(irisBitmap.isRecycled()) return -1f;

        // Centers the iris bitmap on the mapped eye center, converted into layer coordinates by
        // subtracting eye1RectF's corner.
        meyeCanvas.drawBitmap(irisBitmap, eye1Center.x - irisBitmap.getWidth() / 2-eye1RectF.left, eye1Center.y - irisBitmap.getHeight() / 2-eye1RectF.top, bmPaint);

        // Erasing after the draw trims the iris to the eye shape. Reversing the two steps would
        // leave the full iris square on the layer.
        meyeCanvas.drawPath(leftEyePath, xPaint);


        //Handling Eye Color
        if (ColorPaletteEyeColor.values()[makeupProperties.getDensity()].getColorCode() != 0) {
            // C0 holds code 0, so density 0 skips this block and leaves hel untouched for the left
            // eye.
            Paint eyeColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Left-eye tint opacity is 1.5 times getColor, so 100 gives 150. The right eye uses
            // 2.0 times.
            int iOpacity = (int)(1.5f*makeupProperties.getColor());
            eyeColorPaint.setAlpha(iOpacity);

            // LightingColorFilter multiplies each channel by the palette color's matching channel
            // and adds nothing, pulling the iris toward that color.
            eyeColorPaint.setColorFilter(new LightingColorFilter(ColorPaletteEyeColor.values()[makeupProperties.getDensity()].getColorCode(),0));
            if (bmEyeLayer.isRecycled())    return -1f;

            // The inverse of xFactor, which brings the enlarged layer back to image scale; for
            // example, 65.1 / 200 = 0.3255.
            float scaleXL = eyeWidths[0] / (float)irisBitmap.getWidth();

            Matrix eyeColorMatrix = new Matrix();
            eyeColorMatrix.preScale(scaleXL, scaleXL);


            // The translation, applied after the scale, is leftEyeRect's corner: the clipped
            // bounds of the unscaled outline.
            eyeColorMatrix.postTranslate(leftEyeRect.left, leftEyeRect.top);
            // The layer, its matrix, the paint and the enabled flag are handed to the view
            // together. The bitmap is not recycled here, since hel keeps a reference to it.
            hel.leftEyeMatrix = eyeColorMatrix;
            hel.isEyeEnabled = true;
            hel.leftEyeBitmap = bmEyeLayer;
            hel.eyePaint = eyeColorPaint;
        }

        int iOpa2 ;

        // The right eye repeats the left-eye steps with its own landmarks. If it is absent, the
        // method returns -1 even though left-eye state may already be stored on hel.
        if (rightEyeMakeupPoints != null && rightEyeMakeupPoints.size() != 0) {

            // Built the same way as the left outline, and its bounds also use margin 0.
            Path eye2Path = MakeupUtils.buildHalfSplinePath(rightEyeMakeupPoints);

            Rect eye2Rect;


            eye2Rect = MakeupUtils.getClippedBounds(eye2Path, originalBitmap, 0);

            actualHeight = Math.sqrt(Math.pow(rightEyeMakeupPoints.get(0).getPoint().x - rightEyeMakeupPoints.get(4).getPoint().x, 2) + Math.pow(rightEyeMakeupPoints.get(0).getPoint().y - rightEyeMakeupPoints.get(4).getPoint().y, 2));

            // Same size rule as the left eye, stored in the second slot for the final average.
            eyeWidths[1] = (float)(actualHeight / 2.0 * (0.5f+makeupProperties.getStrength()/100f));
            xFactor = (float)irisBitmap.getWidth() / eyeWidths[1];

            Matrix matEyeColor2 = new Matrix();
            matEyeColor2.setScale(xFactor, xFactor, eye2Rect.centerX(), eye2Rect.centerY());
            eye2Path.transform(matEyeColor2);

            PointF eye2Center = new PointF();
            float[] pointsEye2 = new float[2];
            pointsEye2[0] = rightEyeCenter.x;
            pointsEye2[1] = rightEyeCenter.y;

            matEyeColor2.mapPoints(pointsEye2);
            eye2Center.x = pointsEye2[0];
            eye2Center.y = pointsEye2[1];

            RectF eye2ClipRect = new RectF();
            eye2Path.computeBounds(eye2ClipRect, true);
            RectF eye2RectF = new RectF();

            // Same union of outline bounds and the iris square as for the left eye, here built
            // from the unclipped path bounds.
            if (eye2ClipRect.left > eye2Center.x - eyeWidths[1] / 2.0f)
                eye2RectF.left = eye2Center.x - eyeWidths[1] / 2.0f;
            else eye2RectF.left = eye2ClipRect.left;

            if (eye2ClipRect.top > eye2Center.y - eyeWidths[1] / 2.0f)
                eye2RectF.top = eye2Center.y - eyeWidths[1] / 2.0f;
            else eye2RectF.top = eye2ClipRect.top;

            if (eye2ClipRect.right > eyeWidths[1] / 2.0f + eye2Center.x)
                eye2RectF.right = eye2ClipRect.right;
            else eye2RectF.right = eyeWidths[1] / 2.0f + eye2Center.x;

            if (eye2ClipRect.bottom > eyeWidths[1] / 2.0f + eye2Center.y)
                eye2RectF.bottom = eye2ClipRect.bottom;
            else eye2RectF.bottom = eye2Center.y + eyeWidths[1] / 2.0f;

            if((eye2RectF.width()<1)||(eye2RectF.height()<1))return -1f;


            Bitmap eye2ColorLayer2 = Bitmap.createBitmap((int)eye2RectF.width(), (int)eye2RectF.height(), Bitmap.Config.ARGB_8888);

            if(irisBitmap.isRecycled()) return -1f;

            if(eye2ColorLayer2==null || eye2ColorLayer2.isRecycled()) return -1f;
            Canvas cvEye2 = new Canvas(eye2ColorLayer2);

            // As for the left eye: first move to local coordinates, then invert the fill so the
            // CLEAR draw removes iris pixels outside the outline.
            eye2Path.offset(-eye2RectF.left,-eye2RectF.top);

            eye2Path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

            Paint xPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            xPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            if(irisBitmap.isRecycled()) return -1f;

            // The iris is drawn before the erase, in the same order as for the left eye.
            cvEye2.drawBitmap(irisBitmap, eye2Center.x - irisBitmap.getWidth() / 2-eye2RectF.left, eye2Center.y - irisBitmap.getHeight() / 2-eye2RectF.top, bmPaint);
            cvEye2.drawPath(eye2Path, xPaint2);


            //Handling Eye Color
            if (ColorPaletteEyeColor.values()[makeupProperties.getDensity()].getColorCode() != 0) {
                Paint eye2ColorPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

                // Right-eye tint opacity is 2.0 times getColor, so 100 gives 200.
                iOpa2 = (int)(2.0f*makeupProperties.getColor());
                eye2ColorPaint2.setAlpha(iOpa2);

                eye2ColorPaint2.setColorFilter(new LightingColorFilter(ColorPaletteEyeColor.values()[makeupProperties.getDensity()].getColorCode(),0));
                if (eye2ColorLayer2.isRecycled())    return -1f;

                // The right-eye counterpart of scaleXL: the inverse of this eye's xFactor.
                float scalePercent = (float)eyeWidths[1] / (float)irisBitmap.getWidth();

                Matrix eye2ColorMatrix = new Matrix();
                eye2ColorMatrix.preScale(scalePercent, scalePercent);

                // Translated by eye2Rect's corner, the clipped bounds of the unscaled right-eye
                // outline.
                eye2ColorMatrix.postTranslate(eye2Rect.left, eye2Rect.top);
                // hel.eyePaint is overwritten with the right eye's paint, so after both eyes run
                // the view holds this one paint.
                hel.rightEyeMatrix = eye2ColorMatrix;
                hel.isEyeEnabled = true;
                hel.rightEyeBitmap = eye2ColorLayer2;
                hel.eyePaint = eye2ColorPaint2;
            }

            // Mean iris size of both eyes; for example, 65.1 and 70.0 give 67.55.
            return (float) ((eyeWidths[0]+eyeWidths[1])/2f);
        }

        // Reached only when the right-eye list is null or empty.
        return -1f;


    }

    /**
     * Draws a brightness layer along the eyeliner outline onto showCanvas, and does nothing for a
     * null or empty landmark list. The half-spline outline's bounds are taken inside
     * colorLayersBitmap with no margin, and the path is shifted into those bounds before
     * drawBrightnessLayer receives it. A white fill paint, an SRC_IN paint and a filtering paint
     * go along with it. The last argument is half of getColor by integer division, so 120 gives 60
     * and 121 also gives 60.
     */
    public static void drawEyeliner(List<Landmark> eyelinerPoints, Bitmap colorLayersBitmap,
                                          MaquiagemItem makeupProperties, Canvas showCanvas) {

        if(eyelinerPoints!=null && eyelinerPoints.size()!=0) {
            Path eyelinerPath = MakeupUtils.buildHalfSplinePath(eyelinerPoints);

            Rect patternRect = MakeupUtils.getClippedBounds(eyelinerPath, colorLayersBitmap, 0);

            Paint xPaint2 = new Paint();
            // SRC_IN keeps source pixels only where the destination already has coverage.
            // drawBrightnessLayer receives this paint along with the others.
            xPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            Paint patternPaint = new Paint();
            // White is the fill color given to drawBrightnessLayer, and anti-aliasing smooths the
            // outline's edge.
            patternPaint.setColor(Color.WHITE);
            patternPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            patternPaint.setAntiAlias(true);

            if(eyelinerPoints.size()==0) return;

            // Local coordinates, matching the patternRect passed alongside.
            eyelinerPath.offset(-patternRect.left, -patternRect.top);

            Paint patternLayerPaint=new Paint();
            // Filtering smooths any scaling when this paint draws a bitmap.
            patternLayerPaint.setFilterBitmap(true);

            MakeupUtils.drawBrightnessLayer(showCanvas,colorLayersBitmap, eyelinerPath, patternRect, patternPaint,xPaint2, patternLayerPaint, makeupProperties.getColor()/2);
        }


    }
    /**
     * Twenty-two eyebrow colors stored as signed ints, with C0 holding 0. Each name string matches
     * its constant's name.
     */
    public enum ColorPaletteEyebrow {

        C0(0, "C0"),
        C1(-15266036, "C1"),
        C2(-13290187, "C2"),
        C3(-11382190, "C3"),
        C4(-8158333, "C4"),
        C5(-11586527, "C5"),
        C6(-7713228, "C6"),
        C7(-4957141, "C7"),
        C8(-12312544, "C8"),
        C9(-11200230, "C9"),
        C10(-9633790, "C10"),
        C11(-5543679, "C11"),
        C12(-7060991, "C12"),
        C13(-1275121, "C13"),
        C14(-12172027, "C14"),
        C15(-13824705, "C15"),
        C16(-11393452, "C16"),
        C17(-5404588, "C17"),
        C18(-4225204, "C18"),
        C19(-7509431, "C19"),
        C20(-2331709, "C20"),
        C21(-16711423, "C21");

        private int colorCode;
        private String name;

        ColorPaletteEyebrow(int code, String name) {
            colorCode = code;
            this.name = name;
        }

        public int getColorCode() {
            return this.colorCode;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Builds a new array in declaration order on every call, the same order as values(), so a
         * caller may change the array without affecting the enum.
         */
        public static ColorPaletteEyebrow[] listAll() {
            return new ColorPaletteEyebrow[]{C0, C1, C2, C3, C4, C5, C6, C7, C8, C9, C10, C11, C12, C13, C14, C15,	C16, C17, C18, C19, C20, C21};
        }
    }

    /**
     * Five blush patterns: P0 holds 0xFFFFFFFF, and P1 to P4 hold drawable ids.
     */
    public enum PatternPaletteBlush {
        P0(0xFFFFFFFF,"P0"),P1(DrawableIds.blush_style_1,"P1"),P2(DrawableIds.blush_style_2,"P2"),P3(DrawableIds.blush_style_3,"P3"),P4(DrawableIds.blush_style_4,"P4");
        private int patternCode;
        private String name;
        PatternPaletteBlush(int iPatternCode, String strName) {
            this.patternCode= iPatternCode;
            this.name=strName;
        }
        public String getName() {
            return this.name;
        }
        public int getPatternCode() {
            return this.patternCode;
        }
        public static PatternPaletteBlush[] listAll() {
            return new PatternPaletteBlush[]{P0,P1,P2,P3,P4};
        }
    }

    /**
     * Nine entries: P0 holds 0xFFFFFFFF, followed by eight drawable ids. listAll returns them in
     * declaration order.
     */
    public enum PatternPaletteAuto {
        P0(0xFFFFFFFF,"P0"),P1(DrawableIds.ic_auto1,"P1"),P2(DrawableIds.ic_auto2,"P2"),P3(DrawableIds.ic_auto3,"P3"),P4(DrawableIds.ic_auto4,"P4"),P5(DrawableIds.ic_auto5,"P5"),P6(DrawableIds.ic_auto6,"P6"),P7(DrawableIds.ic_auto7,"P7"),P8(DrawableIds.ic_auto8,"P8");
        private int patternCode;
        private String name;
        PatternPaletteAuto(int iPatternCode, String strName) {
            this.patternCode= iPatternCode;
            this.name=strName;
        }
        public String getName() {
            return this.name;
        }
        public int getPatternCode() {
            return this.patternCode;
        }
        public static PatternPaletteAuto[] listAll() {
            return new PatternPaletteAuto[]{P0,P1,P2,P3, P4, P5, P6, P7, P8};
        }
    }

    /**
     * Fourteen eyeliner patterns, with the same length as eyelinerIcons and 0xFFFFFFFF at index 0
     * like it.
     */
    public enum PatternPaletteEyeline {
        P0(0xFFFFFFFF, "P0"), P1(DrawableIds.eyeline1, "P1"), P2(DrawableIds.eyeline2, "P2"), P3(DrawableIds.eyeline3, "P3"), P4(DrawableIds.eyeline4, "P4"), P5(DrawableIds.eyeline5, "P5"), P6(DrawableIds.eyeline6, "P6"), P7(DrawableIds.eyeline7, "P7"), P8(DrawableIds.eyeline8, "P8"), P9(DrawableIds.eyeline9, "P9"), P10(DrawableIds.eyeline10, "P10"), P11(DrawableIds.eyeline11, "P11"), P12(DrawableIds.eyeline12, "P12"), P13(DrawableIds.eyeline13, "P13");

        private int patternCode;
        private String name;

        PatternPaletteEyeline(int iPatternCode, String strName) {
            this.patternCode= iPatternCode;
            this.name=strName;
        }

        public String getName() {
            return this.name;
        }

        public int getPatternCode() {
            return this.patternCode;
        }

        public static PatternPaletteEyeline[] listAll() {
            return new PatternPaletteEyeline[]{P0,P1,P2,P3, P4, P5, P6, P7, P8, P9,P10,P11,P12,P13};
        }
    }


    /**
     * Nineteen blush colors. drawPatternLayer picks one with values()[getDensity()], so only
     * indexes 0 to 18 are valid there.
     */
    public enum ColorPaletteBlush {
        C0(0,"C0"),
        C1(-251761,"C1"),
        C2(-307566,"C2"),
        C3(-39519,"C3"),
        C4(-1142822,"C4"),
        C5(-6553596,"C5"),
        C6(-65536,"C6"),
        C7(-46080,"C7"),
        C8(-373699,"C8"),
        C9(-35000,"C9"),
        C10(-2543280,"C10"),
        C11(-1624490,"C11"),
        C12(-4177570,"C12"),
        C13(-1352083,"C13"),
        C14(-1082488,"C14"),
        C15(-2924936,"C15"),
        C16(-2526840,"C16"),
        C17(-1930340,"C17"),
        C18(-6083036,"C18");

        private int colorCode;
        private String name;
        ColorPaletteBlush(int iColorCode, String strName) {
            this.colorCode=iColorCode;
            this.name=strName;
        }
        public String getName(){
            return this.name;
        }
        public int getColorCode() {
            return this.colorCode;
        }

        public static ColorPaletteBlush[] listAll() {
            return new ColorPaletteBlush[]{C0, C1, C2, C3, C4, C5,	C6,	C7,	C8,	C9,	C10, C11, C12, C13, C14, C15, C16, C17, C18};
        }
    }

    /**
     * Eleven iris tints. drawEyeColor indexes values() with getDensity and treats code 0, held by
     * C0, as no tint, skipping the filter and the view update.
     */
    public enum ColorPaletteEyeColor {
        C0(0,"C0"),
        C1(-16736513,"C1"),
        C2(-16726273,"C2"),
        C3(-8804330,"C3"),
        C4(-4349163,"C4"),
        C5(-1340927,"C5"),
        C6(-10937663,"C6"),
        C7(-3815995,"C7"),
        C8(-15066598,"C8"),
        C9(-8570600,"C9"),
        C10(-13421815,"C10");

        private int colorCode;
        private String name;
        ColorPaletteEyeColor(int iColorCode, String strName) {
            this.colorCode=iColorCode;
            this.name=strName;
        }
        public String getName(){
            return this.name;
        }
        public int getColorCode() {
            return this.colorCode;
        }

        public static ColorPaletteEyeColor[] listAll() {
            return new ColorPaletteEyeColor[]{C0, C1, C2, C3, C4, C5,	C6,	C7,	C8,	C9,	C10};
        }
    }

    /**
     * Nine eyelid patterns: 0xFFFFFFFF in P0, then eight drawable ids.
     */
    public enum PatternPaletteEyelid {
        P0(0xFFFFFFFF, "P0"), P1(DrawableIds.ic_shadow_pattern1, "P1"), P2(DrawableIds.ic_shadow_pattern2, "P2"), P3(DrawableIds.ic_shadow_pattern3, "P3"), P4(DrawableIds.ic_shadow_pattern4, "P4"), P5(DrawableIds.ic_shadow_pattern5, "P5"), P6(DrawableIds.ic_shadow_pattern6, "P6"), P7(DrawableIds.ic_shadow_pattern7, "P7"), P8(DrawableIds.ic_shadow_pattern8, "P8");
        private int patternCode;
        private String name;
        PatternPaletteEyelid(int iPatternCode, String strName) {
            this.patternCode= iPatternCode;
            this.name=strName;
        }
        public String getName() {
            return this.name;
        }
        public int getPatternCode() {
            return this.patternCode;
        }
        public static PatternPaletteEyelid[] listAll() {
            return new PatternPaletteEyelid[]{P0, P1, P2, P3, P4, P5, P6, P7, P8};
        }
    }

    /**
     * Eighteen lash patterns, matching eyelashIcons in count and in the position of the 0xFFFFFFFF
     * entry.
     */
    public enum PatternPaletteEyelash {
        P0(0xFFFFFFFF,"P0"),P1(DrawableIds.eyeslashes1,"P1"),P2(DrawableIds.eyeslashes2,"P2"),P3(DrawableIds.eyeslashes3,"P3"),P4(DrawableIds.eyeslashes4,"P4"),P5(DrawableIds.eyeslashes5,"P5"),P6(DrawableIds.eyeslashes6,"P6"),P7(DrawableIds.eyeslashes7,"P7"),P8(DrawableIds.eyeslashes8,"P8"),P9(DrawableIds.eyeslashes9,"P9"),P10(DrawableIds.eyeslashes10,"P10"),P11(DrawableIds.eyeslashes11,"P11"),P12(DrawableIds.eyeslashes12,"P12"),P13(DrawableIds.eyeslashes13,"P13"),P14(DrawableIds.eyeslashes14,"P14"),P15(DrawableIds.eyeslashes15,"P15"),P16(DrawableIds.eyeslashes16,"P16"),P17(DrawableIds.eyeslashes17,"P17");
        private int patternCode;
        private String name;
        PatternPaletteEyelash(int iPatternCode, String strName) {
            this.patternCode= iPatternCode;
            this.name=strName;
        }
        public String getName() {
            return this.name;
        }
        public int getPatternCode() {
            return this.patternCode;
        }
        public static PatternPaletteEyelash[] listAll() {
            return new PatternPaletteEyelash[]{P0, P1, P2, P3, P4, P5, P6, P7, P8, P9,P10,P11,P12,P13,P14,P15,P16,P17};
        }
    }

    /**
     * Twenty-nine lash colors, with C0 holding 0.
     */
    public enum ColorPaletteEyelash {
        C0(0,"C0"),
        C1(-16777216,"C1"),
        C2(-14277082,"C2"),
        C3(-12968156,"C3"),
        C4(-11718354,"C4"),
        C5(-16573056,"C5"),
        C6(-11640099,"C6"),
        C7(-14140329,"C7"),
        C8(-7877147,"C8"),
        C9(-11856041,"C9"),
        C10(-8712937,"C10"),
        C11(-2901504,"C11"),
        C12(-963252,"C12"),
        C13(-3790336,"C13"),
        C14(-10311894,"C14"),
        C15(-16352252,"C15"),
        C16(-491733,"C16"),
        C17(-14919016,"C17"),
        C18(-15988660,"C18"),
        C19(-10270782,"C19"),
        C20(-6147203,"C20"),
        C21(-4689608,"C21"),
        C22(-8765156,"C22"),
        C23(-1,"C23"),
        C24(-11711155,"C24"),
        C25(-6316129,"C25"),
        C26(-6316099,"C26"),
        C27(-5995188,"C27"),
        C28(-4151185,"C28");

        private int colorCode;
        private String name;
        ColorPaletteEyelash(int iColorCode, String strName) {
            this.colorCode=iColorCode;
            this.name=strName;
        }
        public String getName(){
            return this.name;
        }
        public int getColorCode() {
            return this.colorCode;
        }

        public static ColorPaletteEyelash[] listAll() {
            return new ColorPaletteEyelash[]{C0, C1, C2, C3, C4, C5,	C6,	C7,	C8,	C9,	C10, C11, C12, C13, C14, C15, C16, C17, C18, C19, C20, C21, C22, C23, C24, C25, C26, C27, C28};
        }
    }

    /**
     * Sixteen foundation colors, with C0 holding 0.
     */
    public enum ColorPaletteFoundation {
        C0(0,"C0"),
        C1(-3082,"C1"),
        C2(-274484,"C2"),
        C3(-1261154,"C3"),
        C4(-2177866,"C4"),
        C5(-3103333,"C5"),
        C6(-1988751,"C6"),
        C7(-1144447,"C7"),
        C8(-2384766,"C8"),
        C9(-6791885,"C9"),
        C10(-4491697,"C10"),
        C11(-8169654,"C11"),
        C12(-10211050,"C12"),
        C13(-10535896,"C13"),
        C14(-12838650,"C14"),
        C15(-1988737,"C15");


        private int colorCode;
        private String name;
        ColorPaletteFoundation(int iColorCode, String strName) {
            this.colorCode=iColorCode;
            this.name=strName;
        }
        public String getName(){
            return this.name;
        }
        public int getColorCode() {
            return this.colorCode;
        }

        public static ColorPaletteFoundation[] listAll() {
            return new ColorPaletteFoundation[]{C0, C1, C2, C3, C4, C5,	C6,	C7,	C8,	C9,	C10, C11, C12, C13, C14, C15};
        }
    }

    /**
     * Forty-six lip colors with C0 holding 0. Unlike the other palettes, its fields are final, so
     * an entry's code and name cannot be reassigned.
     */
    public enum ColorPaletteLip {
        C0(0,"C0"),
        C1(-2079108,"C1"),
        C2(-492098,"C2"),
        C3(-1016670,"C3"),
        C4(-5826257,"C4"),
        C5(-3800785,"C5"),
        C6(-500667,"C6"),
        C7(-1703893,"C7"),
        C8(-2866599,"C8"),
        C9(-1071694,"C9"),
        C10(-2226104,"C10"),
        C11(-2024616,"C11"),
        C12(-1893255,"C12"),
        C13(-51814,"C13"),
        C14(-8841899,"C14"),
        C15(-7466410,"C15"),
        C16(-5240204,"C16"),
        C17(-5027445,"C17"),
        C18(-5483914,"C18"),
        C19(-4246940,"C19"),
        C20(-2279839,"C20"),
        C21(-1424566,"C21"),
        C22(-2414307,"C22"),
        C23(-44719,"C23"),
        C24(-174040,"C24"),
        C25(-1409187,"C25"),
        C26(-2653841,"C26"),
        C27(-2714742,"C27"),
        C28(-4496545,"C28"),
        C29(-4818593,"C29"),
        C30(-5546921,"C30"),
        C31(-5552813,"C31"),
        C32(-6539208,"C32"),
        C33(-7077376,"C33"),
        C34(-5308404,"C34"),
        C35(-10018014,"C35"),
        C36(-9754313,"C36"),
        C37(-11204045,"C37"),
        C38(-12310990,"C38"),
        C39(-16777216,"C39"),
        C40(-16164064,"C40"),
        C41(-12511508,"C41"),
        C42(-15015915,"C42"),
        C43(-14946595,"C43"),
        C44(-14848,"C44"),
        C45(-5131086,"C45");
        private final int colorCode;
        private final String name;
        ColorPaletteLip(int iColorCode, String strName) {
            this.colorCode=iColorCode;
            this.name=strName;
        }
        public String getName(){
            return this.name;
        }
        public int getColorCode() {
            return this.colorCode;
        }

        public static ColorPaletteLip[] listAll() {
            return new ColorPaletteLip[]{C0, C1, C2, C3, C4, C5,	C6,	C7,	C8,	C9,	C10, C11, C12, C13, C14, C15, C16, C17, C18, C19, C20, C21, C22, C23, C24, C25, C26, C27, C28, C29, C30, C31, C32, C33, C34, C35, C36, C37, C38, C39, C40, C41, C42, C43, C44, C45};
        }
    }

        /**
         * Sixteen entries, each wrapping the eyelidColorSets row at the same index. The row array
         * is stored without copying, so the enum and the static table share it.
         */
        public enum ColorPaletteEyelid {
            C0(eyelidColorSets[0],"C0"),
            C1(eyelidColorSets[1],"C1"),
            C2(eyelidColorSets[2],"C2"),
            C3(eyelidColorSets[3],"C3"),
            C4(eyelidColorSets[4],"C4"),
            C5(eyelidColorSets[5],"C5"),
            C6(eyelidColorSets[6],"C6"),
            C7(eyelidColorSets[7],"C7"),
            C8(eyelidColorSets[8],"C8"),
            C9(eyelidColorSets[9],"C9"),
            C10(eyelidColorSets[10],"C10"),
            C11(eyelidColorSets[11],"C11"),
            C12(eyelidColorSets[12],"C12"),
            C13(eyelidColorSets[13],"C13"),
            C14(eyelidColorSets[14],"C14"),
            C15(eyelidColorSets[15],"C15");

            private int[] arrColorCode;
            private String name;
            ColorPaletteEyelid(int[] iColorCode, String strName) {
                this.arrColorCode=iColorCode;
                this.name=strName;
            }
            public String getName(){
                return this.name;
            }
            /**
             * Returns the shared row, so a change made through it also appears in eyelidColorSets;
             * copy the array before altering values.
             */
            public int[] getArrColorCode() {
                return this.arrColorCode;
            }

            public static ColorPaletteEyelid[] listAll() {
                return new ColorPaletteEyelid[]{C0, C1, C2, C3, C4, C5,	C6,	C7,	C8,	C9,	C10, C11, C12, C13, C14, C15};
            }
        }


        /**
         * Ten entries over blushColorPairs rows 0 to 9. Like ColorPaletteEyelid, it holds the rows
         * by reference.
         */
        public enum ColorPaletteColorContour {
            C0(blushColorPairs[0],"C0"),
            C1(blushColorPairs[1],"C1"),
            C2(blushColorPairs[2],"C2"),
            C3(blushColorPairs[3],"C3"),
            C4(blushColorPairs[4],"C4"),
            C5(blushColorPairs[5],"C5"),
            C6(blushColorPairs[6],"C6"),
            C7(blushColorPairs[7],"C7"),
            C8(blushColorPairs[8],"C8"),
            C9(blushColorPairs[9],"C9");

            private int[] arrColorCode;
            private String name;
            ColorPaletteColorContour(int[] iColorCode, String strName) {
                this.arrColorCode=iColorCode;
                this.name=strName;
            }
            public String getName(){
                return this.name;
            }
            public int[] getArrColorCode() {
                return this.arrColorCode;
            }

            public static ColorPaletteColorContour[] listAll() {
                return new ColorPaletteColorContour[]{C0, C1, C2, C3, C4, C5,	C6,	C7,	C8,	C9};
            }
        }

    /**
     * Twelve eyebrow patterns with P0 holding 0xFFFFFFFF, matching eyebrowIcons and eyebrowRects
     * in length and order.
     */
    public enum PatternPaletteEyebrow {
        P0(0xFFFFFFFF,"P0"),P1(DrawableIds.eyebrow_01,"P1"),P2(DrawableIds.eyebrow_02,"P2"),P3(DrawableIds.eyebrow_03,"P3"),P4(DrawableIds.eyebrow_04,"P4"),P5(DrawableIds.eyebrow_05,"P5"),P6(DrawableIds.eyebrow_06,"P6"),P7(DrawableIds.eyebrow_07,"P7"),P8(DrawableIds.eyebrow_08,"P8"),P9(DrawableIds.eyebrow_09,"P9"),P10(DrawableIds.eyebrow_10,"P10"),P11(DrawableIds.eyebrow_11,"P11");
        private int patternCode;
        private String name;
        PatternPaletteEyebrow(int iPatternCode, String strName) {
            this.patternCode= iPatternCode;
            this.name=strName;
        }
        public String getName() {
            return this.name;
        }
        public int getPatternCode() {
            return this.patternCode;
        }
        public static PatternPaletteEyebrow[] listAll() {
            return new PatternPaletteEyebrow[]{P0, P1, P2, P3, P4, P5, P6, P7, P8, P9,P10,P11};
        }
    }

    /**
     * Six contour icons with P0 holding 0xFFFFFFFF. getIconCode plays the part that getPatternCode
     * plays in the pattern enums.
     */
    public enum IconPaletteContour {
        P0(0xFFFFFFFF,"P0"),P1(DrawableIds.cont_1,"P1"),P2(DrawableIds.cont_2,"P2"),P3(DrawableIds.cont_3,"P3"),P4(DrawableIds.cont_4,"P4"),P5(DrawableIds.cont_5,"P5");

        private int iconCode;
        private String name;
        IconPaletteContour(int iPatternCode, String strName) {
            this.iconCode= iPatternCode;
            this.name=strName;
        }
        public String getName() {
            return this.name;
        }
        public int getIconCode() {
            return this.iconCode;
        }
        public static IconPaletteContour[] listAll() {
            return new IconPaletteContour[]{P0, P1, P2, P3, P4, P5};
        }
    }



}
