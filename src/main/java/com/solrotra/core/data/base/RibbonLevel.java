package com.solrotra.core.data.base;

/**
 * 色阶, 由浅到深
 */
public enum RibbonLevel {
    /**
     * Ordinals are written to parcels and index ColorParser's palette, so keep this order stable.
     */
    L1,
    L2,
    L3,
    L4,
    L5,
    L6,
    L7,
    L8,
    L9,
    L10
}
