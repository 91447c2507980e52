package com.solrotra.core.data.base;

/**
 * 标签样式与色值的对照
 */
class ColorParser {
    /**
     * Ant Design's preset palettes, one row per Ribbon in declaration order and one column per
     * RibbonLevel. Custom has no row.
     */
    private static final String[][] PALETTE = {
            // Red
            {"#fff1f0", "#ffccc7", "#ffa39e", "#ff7875", "#ff4d4f", "#f5222d", "#cf1322", "#a8071a", "#820014", "#5c0011"},
            // Volcano
            {"#fff2e8", "#ffd8bf", "#ffbb96", "#ff9c6e", "#ff7a45", "#fa541c", "#d4380d", "#ad2102", "#871400", "#610b00"},
            // Orange
            {"#fff7e6", "#ffe7ba", "#ffd591", "#ffc069", "#ffa940", "#fa8c16", "#d46b08", "#ad4e00", "#873800", "#612500"},
            // Gold
            {"#fffbe6", "#fff1b8", "#ffe58f", "#ffd666", "#ffc53d", "#faad14", "#d48806", "#ad6800", "#874d00", "#613400"},
            // Yellow
            {"#feffe6", "#ffffb8", "#fffb8f", "#fff566", "#ffec3d", "#fadb14", "#d4b106", "#ad8b00", "#876800", "#614700"},
            // LightGreen (lime)
            {"#fcffe6", "#f4ffb8", "#eaff8f", "#d3f261", "#bae637", "#a0d911", "#7cb305", "#5b8c00", "#3f6600", "#254000"},
            // Green
            {"#f6ffed", "#d9f7be", "#b7eb8f", "#95de64", "#73d13d", "#52c41a", "#389e0d", "#237804", "#135200", "#092b00"},
            // Cyan
            {"#e6fffb", "#b5f5ec", "#87e8de", "#5cdbd3", "#36cfc9", "#13c2c2", "#08979c", "#006d75", "#00474f", "#002329"},
            // GeekBlue
            {"#f0f5ff", "#d6e4ff", "#adc6ff", "#85a5ff", "#597ef7", "#2f54eb", "#1d39c4", "#10239e", "#061178", "#030852"},
            // Blue
            {"#e6f4ff", "#bae0ff", "#91caff", "#69b1ff", "#4096ff", "#1677ff", "#0958d9", "#003eb3", "#002c8c", "#001d66"},
            // Purple
            {"#f9f0ff", "#efdbff", "#d3adf7", "#b37feb", "#9254de", "#722ed1", "#531dab", "#391085", "#22075e", "#120338"},
            // Pink (magenta)
            {"#fff0f6", "#ffd6e7", "#ffadd2", "#ff85c0", "#f759ab", "#eb2f96", "#c41d7f", "#9e1068", "#780650", "#520339"},
            // Gray (grey)
            {"#a6a6a6", "#999999", "#8c8c8c", "#808080", "#737373", "#666666", "#404040", "#1a1a1a", "#000000", "#000000"},
    };

    private static final ColorParser instance = new ColorParser();

    private ColorParser() {
    }

    static ColorParser getInstance() {
        return instance;
    }

    /**
     * Returns null for Custom, which has no palette value.
     */
    String getValue(Ribbon ribbon, RibbonLevel level) {
        if (ribbon.ordinal() >= PALETTE.length) {
            return null;
        }
        return PALETTE[ribbon.ordinal()][level.ordinal()];
    }

    /**
     * Null when the value is not in the palette.
     */
    Ribbon getRibbon(String hex) {
        int[] cell = find(hex);
        return cell == null ? null : Ribbon.values()[cell[0]];
    }

    /**
     * Null when the value is not in the palette. Gray's "#000000" is both L9 and L10, and gives L9.
     */
    RibbonLevel getLevel(String hex) {
        int[] cell = find(hex);
        return cell == null ? null : RibbonLevel.values()[cell[1]];
    }

    private int[] find(String hex) {
        for (int i = 0; i < PALETTE.length; i++) {
            for (int j = 0; j < PALETTE[i].length; j++) {
                if (PALETTE[i][j].equalsIgnoreCase(hex)) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }
}
