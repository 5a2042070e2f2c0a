/*
 * Static holder: getFragmentManager returns whatever was last assigned to the public field, and
 * null until then.
 */
package com.baidu.searchbox.noveladapter.appframework;

import androidx.fragment.app.FragmentManager;

/** The fragment manager that every NovelFragmentActivity shares; the host sets it. */
public final class FragmentManagerProvider {

    public static FragmentManager fragmentManager;

    /**
     * Private, so the class is never instantiated.
     */
    private FragmentManagerProvider() {
    }

    public static FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
