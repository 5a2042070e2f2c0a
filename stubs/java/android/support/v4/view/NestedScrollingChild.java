/* Stand-in for the Android Support Library class of this name, which the SmartRefreshLayout AAR
 * (refresh-layout-kernel 2.0.5) is compiled against; a Jetifier pass would map it to its AndroidX
 * class. It adds nothing to that class. */
package android.support.v4.view;

/**
 * Unlike the support library's interface, every implementer here is also an AndroidX
 * NestedScrollingChild.
 */
public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
