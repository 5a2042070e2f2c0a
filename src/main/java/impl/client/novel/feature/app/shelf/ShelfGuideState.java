/*
 * sShown is a static flag that starts false for the process.
 */
package impl.client.novel.feature.app.shelf;

/** Whether the add-to-shelf guide was asked for in this reading. */
public class ShelfGuideState {
    public static boolean sShown;
}
