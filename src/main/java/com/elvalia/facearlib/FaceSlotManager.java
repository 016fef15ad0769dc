/*
 * Manages face sticker slots held in TrackerParamsCache. configureSlot builds a fresh
 * TrackerParams, loads a renderer from a native image handle and stores it as the slot's secondary
 * entry marked flipped. The draw methods then place that entry by point or by landmark, while
 * clearSlot unmarks a slot and reset unmarks slots 0 to 9.
 */
package com.elvalia.facearlib;

import app.raltanix.TrackerParams;
import app.raltanix.TrackerParamsCache;
import render.BackgroundImage;
import render.ModelRenderer;

import java.io.File;

public class FaceSlotManager {
    public FaceSlotManager() {
    }

    public static void clearSlot(int slot) {
        TrackerParamsCache.getPrimary(slot).flipped = false;
        TrackerParamsCache.getSecondary(slot).flipped = false;
    }

    public static void configureSlot(int slot, String filePath, long matId, int width, int height, boolean flip, float _alpha) {
        TrackerParams faceSlot = new TrackerParams();
        faceSlot.scale = _alpha;
        // The renderer is rebuilt from matId only when the stored name differs from filePath.
        // Width and height are kept in count and index for that load.
        if (faceSlot.name == null || !faceSlot.name.equals(filePath)) {
            faceSlot.name = filePath;
            faceSlot.timestamp = matId;
            faceSlot.count = width;
            faceSlot.index = height;
            faceSlot.sticker = new ModelRenderer(1.0F, 1.0F);
            faceSlot.sticker.loadFromMat(matId, faceSlot.count, faceSlot.index);
        }

        faceSlot.enabled = flip;
        faceSlot.flipped = true;
        TrackerParamsCache.setSecondary(slot, faceSlot);
    }

    public static void drawAtPoint(int slot, String filePath, long matId, int[] matSize, int x, int y, boolean flip, float _alpha) {
        // matSize must hold at least two entries, width then height.
        configureSlot(slot, filePath, matId, matSize[0], matSize[1], flip, _alpha);
        TrackerParams faceSlot = TrackerParamsCache.getSecondary(slot);
        faceSlot.mode = x;
        faceSlot.type = y;
        faceSlot.visible = true;
    }

    public static void drawAtLandmark(int slot, String filePath, long matId, int[] matSize, int buffer, boolean flip, float _alpha) {
        configureSlot(slot, filePath, matId, matSize[0], matSize[1], flip, _alpha);
        TrackerParams faceSlot = TrackerParamsCache.getSecondary(slot);
        // Landmark placement stores buffer as rotation and leaves the slot hidden, unlike
        // drawAtPoint.
        faceSlot.rotation = buffer;
        faceSlot.visible = false;
    }

    public static void setSingleMask(String filePath) {
        // A path to a missing file is ignored and the previous background stays; only null clears
        // it.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                BackgroundImage.setPath(filePath);
            }
        } else {
            BackgroundImage.setPath((String)null);
        }

    }

    public static void reset() {
        for(int i = 0; i < 10; ++i) {
            clearSlot(i);
        }

    }
}
