/*
 * Creates a width-by-height RgbObject filled with one fixed color constant.
 */
package HD.tool;

import JObject.RgbObject;

public class RGBBackground {

    public static RgbObject getStatusBackground(int width, int height) {
        return new RgbObject(width, height, 1281509172);
    }
}
