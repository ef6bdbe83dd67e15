/*
 * Sets the bottom bar's label visibility to LABEL_VISIBILITY_LABELED through the public Material
 * API, so every item shows its label.
 */
package com.unicom.xdxf.unicomsdk.override;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * 底部导航: every tab keeps its label, so items no longer shift when selected.
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
    }
}
