package com.elvalia.facearlib;

import render.BackgroundImage;

import java.io.File;

public class FaceSlotManager {
    public FaceSlotManager() {
    }

    public static void disableSlot(int slot) {
        faceslots.FaceSlotRegistry.getCurrentSlot(slot).enabled = false;
        faceslots.FaceSlotRegistry.getSlot(slot).enabled = false;
    }

    public static void configureSlot(int slot, String filePath, long matId, int width, int height, boolean flip, float _alpha) {
        faceslots.FaceSlot faceSlot = new faceslots.FaceSlot();
        faceSlot.alpha = _alpha;
        // faceSlot is brand new, so path is always null and the texture is always rebuilt from the
        // mat.
        if (faceSlot.path == null || !faceSlot.path.equals(filePath)) {
            faceSlot.path = filePath;
            faceSlot.matId = matId;
            faceSlot.width = width;
            faceSlot.height = height;
            faceSlot.texture = new render.MatTexture(1.0F, 1.0F);
            faceSlot.texture.loadFromMat(matId, faceSlot.width, faceSlot.height);
        }

        faceSlot.flip = flip;
        faceSlot.enabled = true;
        // Replaces any earlier slot object, so offsets or buffer set on the old one are lost.
        faceslots.FaceSlotRegistry.setSlot(slot, faceSlot);
    }

    public static void configureSlotWithOffsets(int slot, String filePath, long matId, int[] matSize, int x, int y, boolean flip, float _alpha) {
        // matSize must hold at least width then height.
        configureSlot(slot, filePath, matId, matSize[0], matSize[1], flip, _alpha);
        faceslots.FaceSlot faceSlot = faceslots.FaceSlotRegistry.getSlot(slot);
        faceSlot.offsetX = x;
        faceSlot.offsetY = y;
        faceSlot.hasOffsets = true;
    }

    /**
     * Buffer mode clears hasOffsets, so offsetX and offsetY from an earlier call are ignored.
     */
    public static void configureSlotWithBuffer(int slot, String filePath, long matId, int[] matSize, int buffer, boolean flip, float _alpha) {
        configureSlot(slot, filePath, matId, matSize[0], matSize[1], flip, _alpha);
        faceslots.FaceSlot faceSlot = faceslots.FaceSlotRegistry.getSlot(slot);
        faceSlot.buffer = buffer;
        faceSlot.hasOffsets = false;
    }

    /**
     * A non-null path that does not exist leaves the current background untouched; only null
     * clears it.
     */
    public static void clearFileIfExists(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                BackgroundImage.setPath(filePath);
            }
        } else {
            BackgroundImage.setPath((String)null);
        }

    }

    /**
     * Assumes the registry holds exactly slots 0 to 9; each slot is disabled in both its current
     * and stored entries.
     */
    public static void disableAllSlots() {
        for(int i = 0; i < 10; ++i) {
            disableSlot(i);
        }

    }
}
